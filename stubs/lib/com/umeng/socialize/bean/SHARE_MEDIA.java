/*
 * Stand-in for the Umeng share SDK's SHARE_MEDIA (not served): the share platforms this app uses.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
