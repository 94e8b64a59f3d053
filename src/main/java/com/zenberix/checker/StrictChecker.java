/*
 * Answers whether every listed permission holds, and stops at the first one that fails. Four
 * permissions are proved by running a PermissionTest that exercises them. Any other permission
 * falls back to checkSelfPermission.
 */
package com.zenberix.checker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

/**
 * Runs the matching test for each permission; one without a test is granted by the platform check.
 * All must pass.
 */
public final class StrictChecker implements PermissionChecker {

    @Override
    public boolean hasPermission(Context context, String... permissions) {
        // An empty array gives true, because the loop finds nothing to reject.
        return hasPermission(context, Arrays.asList(permissions));
    }

    @Override
    public boolean hasPermission(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!passes(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private boolean passes(Context context, String permission) {
        PermissionTest test;
        // A new test object is built for every check, so no probe result is cached between calls.
        switch (permission) {
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                test = new LocationCoarseTest(context);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                test = new LocationFineTest(context);
                break;
            case Manifest.permission.READ_PHONE_STATE:
                test = new PhoneStateReadTest(context);
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                test = new StorageReadTest();
                break;
            default:
                return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        // A test that throws counts as a denial, so an exception raised while probing reads as not
        // granted.
        try {
            return test.test();
        } catch (Throwable e) {
            return false;
        }
    }
}
