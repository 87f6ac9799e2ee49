/*
 * Holds the app's custom KW_SDK_BROADCAST permission name as a string constant.
 */
package com.norvivel.radiomoney;

public final class Manifest {
  public static final class permission {
    public static final String KW_SDK_BROADCAST = "com.norvivel.radiomoney.permission.KW_SDK_BROADCAST";
  }
}
