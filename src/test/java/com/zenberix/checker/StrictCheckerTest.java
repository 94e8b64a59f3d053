/*
 * Checks StrictChecker, which judges permissions by probing the feature behind them. For CAMERA it
 * falls back on the grant state. TESTED lists the location, phone and storage permissions. The
 * first test shows them passing on a device without the hardware, with it, and with every location
 * provider off, and the varargs and List forms give the same answer. The second test shows that
 * one failing probe, whether it returns false or throws, or one refused grant makes the whole call
 * false.
 */
package com.zenberix.checker;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.location.LocationManager;
import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StrictCheckerTest {
    private static final String[] TESTED = {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, READ_PHONE_STATE, READ_EXTERNAL_STORAGE};

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final PermissionChecker checker = new StrictChecker();

    @Test
    public void locationPhoneAndStorageTestsPassOnAWorkingDevice() throws Exception {
        assertTrue(checker.hasPermission(app, TESTED)); // no providers' hardware, storage removed

        for (String feature : new String[]{"location.gps", "location.network", "telephony"}) {
            // Declaring the hardware makes the location and telephony probes run against a device
            // that has it.
            shadowOf(app.getPackageManager()).setSystemFeature("android.hardware." + feature, true);
        }
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager location = shadowOf(manager);
        // Only the network provider is on, and that is enough for the location probe to pass.
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A real temporary folder holding one file gives the storage probe a mounted directory it
        // can list.
        ShadowEnvironment.setExternalStorageDirectory(temp.newFolder("sdcard").toPath());
        temp.newFile("sdcard/save.dat");
        assertTrue(checker.hasPermission(app, TESTED));

        // The result stays true with every provider off, so a disabled provider does not fail the
        // location probe.
        for (String provider : manager.getAllProviders()) {
            location.setProviderEnabled(provider, false);
        }
        assertTrue(checker.hasPermission(app, List.of(TESTED)));
    }

    @Test
    public void aFailingTestOrARefusedPermissionFailsTheWholeCheck() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(temp.newFile("not-a-dir").toPath()); // cannot be listed
        // Mounted storage whose directory is a plain file fails the storage probe.
        assertFalse(checker.hasPermission(app, READ_EXTERNAL_STORAGE));

        Context noLocationService = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                // Only the location service is hidden; every other service still comes from the
                // app.
                return Context.LOCATION_SERVICE.equals(name) ? null : super.getSystemService(name);
            }
        };
        assertFalse(checker.hasPermission(noLocationService, ACCESS_FINE_LOCATION)); // a thrown test

        // READ_PHONE_STATE passes here, so the refused CAMERA grant alone makes the call false,
        // and granting it turns the result true.
        assertFalse(checker.hasPermission(app, READ_PHONE_STATE, CAMERA));
        shadowOf(app).grantPermissions(CAMERA);
        assertTrue(checker.hasPermission(app, READ_PHONE_STATE, CAMERA));
    }
}
