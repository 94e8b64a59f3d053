// Stand-in for the MSA device-identifier SDK's library entry (not served by any registry).
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    // 原库在此加载本地库；这里没有本地库要加载
    public static void InitEntry(Context context) {
    }
}
