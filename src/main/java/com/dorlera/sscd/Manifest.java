/*
 * Holds the app's manifest permission name as a constant for use in code.
 */
package com.dorlera.sscd;

/**
 * Wrapper class for AndroidManifest.xml
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.longpu.ksc.permission.JPUSH_MESSAGE";
  }
}
