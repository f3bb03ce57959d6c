/*
 * Shared app constants: a list size value and a key string.
 */
package com.dorlera.sscd.acticity.base;

/**
 * <p>描述：通用常量</p>
 */
public interface Constans {
    int LIST_NUM = 10;
    String KEY = "TJFS_ANDROID_2018_001";
}
