/*
 * Checks LocalPackagesHelper against the test app's manifest: the comma-joined list of declared
 * permissions, the grant state of each permission in a given list, and the version name. Grants
 * are changed through Robolectric's application shadow, so READ_PHONE_STATE reads as granted while
 * READ_SMS stays refused.
 */
package com.jallania.util;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.jallania.bean.PermissionsAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalPackagesHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheManifestPermissionsWithWhatIsGrantedAndTheVersion() {
        // The expected string fixes both the set and the order of the declared permissions, so any
        // manifest change must be mirrored here.
        assertEquals(String.join(",", INTERNET, ACCESS_NETWORK_STATE, READ_PHONE_STATE, READ_SMS, READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION),
                LocalPackagesHelper.getAllPermissionsAccessString(app));

        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        List<PermissionsAccess> access = LocalPackagesHelper.getAllPermissionsAccess(app,
                List.of(READ_PHONE_STATE, READ_SMS));
        // The results keep the order of the requested list.
        assertEquals(READ_PHONE_STATE, access.get(0).getPermissions());
        assertTrue(access.get(0).isAcc() && !access.get(1).isAcc());
        // A null list gives an empty result, not an exception.
        assertTrue(LocalPackagesHelper.getAllPermissionsAccess(app, null).isEmpty());

        assertEquals("3.0", LocalPackagesHelper.getVersionName(app));
    }
}
