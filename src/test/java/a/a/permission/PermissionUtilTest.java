/*
 * Robolectric tests for PermissionUtil's static helpers on a freshly set-up MainActivity. They
 * cover when permission requests are made, which manifest permissions count as dangerous, which
 * permission infos are found, and how grant results are judged. ShadowActivity records the last
 * permission request, so a null record means no request was made.
 */
package a.a.permission;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.sdk.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import support.Harness;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {
    private Activity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() throws Exception {
        Harness.freshServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    @Test
    public void requestPermissionByTypeAsksOnlyWhenNotGranted() {
        PermissionUtil.closeAndroidPDialog(); // API 35 has no such flag: logged, no throw
        // Grants CAMERA to the application so that the type 4 call below finds nothing missing.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        // With CAMERA granted, type 4 must lead to no permission request.
        PermissionUtil.requestPermission(activity, 4);
        assertNull(shadow.getLastRequestedPermission());

        // Type 2 must ask for READ_PHONE_STATE alone, and it uses the type as the request code.
        PermissionUtil.requestPermission(activity, 2);
        assertArrayEquals(new String[]{READ_PHONE_STATE}, shadow.getLastRequestedPermission().requestedPermissions);
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
    }

    @Test
    public void requestPermissionListAsksForAllWhenPhoneStateIsNotGrantedToThePackage() {
        String[] wanted = {READ_PHONE_STATE, ACCESS_FINE_LOCATION};
        PermissionUtil.requestPermission(activity, wanted); // Robolectric's package holds what its manifest asks for
        assertNull(shadow.getLastRequestedPermission());

        // the package manager refuses phone state to a package that does not hold it
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // Cutting the package's requested permissions down to INTERNET leaves phone state not
        // granted. The whole list is then requested, with request code 0.
        info.requestedPermissions = new String[]{INTERNET};
        PermissionUtil.requestPermission(activity, wanted);
        assertArrayEquals(wanted, shadow.getLastRequestedPermission().requestedPermissions);
        assertEquals(0, shadow.getLastRequestedPermission().requestCode);
    }

    @Test
    public void dangerousManifestPermissionsAreSortedOutAndInfosLookedUp() {
        // The arrays are compared element by element, so this checks both which names come back
        // and their order.
        assertArrayEquals(new String[]{READ_PHONE_STATE, READ_SMS, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE,
                ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION}, PermissionUtil.getDangerPermissions(activity));

        // names the system does not know are skipped
        assertTrue(PermissionUtil.getPermissionInfo(activity).isEmpty());
        // Registering only these two with the package manager lets getPermissionInfo find them,
        // and the assertion below checks the order they come back in.
        for (String name : new String[]{INTERNET, ACCESS_NETWORK_STATE}) {
            PermissionInfo known = new PermissionInfo();
            known.name = name;
            shadowOf(activity.getPackageManager()).addPermissionInfo(known);
        }
        List<String> names = new ArrayList<>();
        for (PermissionInfo info : PermissionUtil.getPermissionInfo(activity)) {
            names.add(info.name);
        }
        assertEquals(List.of(INTERNET, ACCESS_NETWORK_STATE), names);
    }

    @Test
    public void allGrantedOnlyWhenNoResultIsDenied() {
        int granted = PackageManager.PERMISSION_GRANTED;
        assertTrue(PermissionUtil.hasAllPermissionsGranted(new int[]{granted, granted}));
        // A single PERMISSION_DENIED entry makes the result false.
        assertFalse(PermissionUtil.hasAllPermissionsGranted(new int[]{granted, PackageManager.PERMISSION_DENIED}));
    }
}
