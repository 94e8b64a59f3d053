// Stand-in for the Android support library's ActivityCompat (not served by any registry here):
// each method delegates to the platform call of the same name. PermissionUtil looks it up by reflection; the
// constructor is protected, as in the library, so PermissionUtil cannot instantiate it and falls back to the platform.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

public class ActivityCompat {
    protected ActivityCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
