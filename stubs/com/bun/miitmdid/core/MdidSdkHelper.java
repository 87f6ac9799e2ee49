/*
 * Stand-in for the MSA device-id SDK (com.bun.miitmdid, the 1.0.13-style aar; not served by any registry here):
 * InitSdk answers as on a device whose system offers no OAID service, with the SDK's "device not supported" code
 * and no call to the listener.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    /** ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT of the MSA SDK. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
