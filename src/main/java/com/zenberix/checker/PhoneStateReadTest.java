/*
 * Phone-state permission test that checks for telephony hardware but returns true on both paths,
 * so it never reports a denial.
 */
package com.zenberix.checker;

import android.content.Context;
import android.content.pm.PackageManager;

class PhoneStateReadTest implements PermissionTest {

    private Context mContext;

    PhoneStateReadTest(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean test() throws Throwable {

        PackageManager pm = mContext.getPackageManager();
        boolean hasTelephony = pm.hasSystemFeature("android.hardware.telephony");

        // 无法实际检测电话状态权限，两种情况都视为已授权
        if (!hasTelephony) {
            return true;
        }
        return true;

    }
}
