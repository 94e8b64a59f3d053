// Stand-in for the MSA device-identifier SDK's helper (not served by any registry).
// This machine is no phone with a vendor ID service: every call answers "device not supported".
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    /** The "device not supported" code MiitHelper knows. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    // 不支持的设备不会回调 listener
    public static int InitSdk(Context context, boolean isDebug, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
