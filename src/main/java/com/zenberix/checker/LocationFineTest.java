/*
 * Probes fine location through the enabled providers. GPS or passive being enabled passes at once,
 * and so does a device lacking GPS hardware. Otherwise the result is the negation of the GPS
 * provider's enabled state.
 */
package com.zenberix.checker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import java.util.List;

class LocationFineTest implements PermissionTest {

    private Context mContext;

    LocationFineTest(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean test() throws Throwable {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        List<String> providers = locationManager.getProviders(true);
        boolean gpsEnabled = providers.contains(LocationManager.GPS_PROVIDER);
        // The passive provider alone is enough to pass, even when GPS is not enabled.
        boolean passiveEnabled = providers.contains(LocationManager.PASSIVE_PROVIDER);

        // 如果允许GPS定位，直接返回true
        if (gpsEnabled || passiveEnabled) {
            return true;
        }

        PackageManager pm = mContext.getPackageManager();
        boolean hasGPSLoc = pm.hasSystemFeature("android.hardware.location.gps");

        // 如果设备没有所需的硬件定位功能，则返回true
        if (!hasGPSLoc) {
            return true;
        }

        // Reached only when neither GPS nor passive is enabled on a device that reports the GPS
        // feature.
        return !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
