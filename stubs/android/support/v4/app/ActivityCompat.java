// Stand-in for the Android support library's ActivityCompat (not served by any registry here). PermissionUtil
// looks it up by reflection; the constructor is protected, as in the library, so PermissionUtil cannot instantiate
// it and falls back to the platform. The static methods it names are never reached, so none are written here.
package android.support.v4.app;

public class ActivityCompat {
    protected ActivityCompat() {
    }
}
