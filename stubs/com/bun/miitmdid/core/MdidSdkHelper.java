/*
 * Stand-in for the MSA device-id SDK (com.bun.miitmdid; not served by any registry here): InitSdk answers as on a
 * device whose system offers no OAID service, with 1008612, one of the codes that blacklist Utils takes for "no
 * OAID", and no call to the listener.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return 1008612;
    }
}
