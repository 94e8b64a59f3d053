// Stand-in for the Android support library's ContextCompat (not served by any registry here):
// delegates to the platform call of the same name.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
