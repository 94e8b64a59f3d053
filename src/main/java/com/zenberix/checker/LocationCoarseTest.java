/*
 * Probes coarse location through the enabled providers. An enabled network provider passes at
 * once, and so does a device without network-location hardware. Otherwise the result is the
 * negation of the network provider's enabled state.
 */
package com.zenberix.checker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import java.util.List;

/**
 * <p>Test location coarse permission.</p>
 */
class LocationCoarseTest implements PermissionTest {

    private Context mContext;

    LocationCoarseTest(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean test() throws Throwable {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only providers that are currently enabled.
        List<String> providers = locationManager.getProviders(true);
        boolean networkEnabled = providers.contains(LocationManager.NETWORK_PROVIDER);

        // 如果允许网络定位，直接返回true
        if (networkEnabled) {
            return true;
        }

        PackageManager pm = mContext.getPackageManager();
        boolean hasNetworkLoc = pm.hasSystemFeature("android.hardware.location.network");

        // 如果设备没有所需的硬件定位功能，则返回true
        if (!hasNetworkLoc) {
            return true;
        }

        // Reached only when network is absent from the enabled list on a device that reports the
        // network-location feature.
        return !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
