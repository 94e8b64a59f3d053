/*
 * Tells the server that an under-age session has ended by posting the uid, package, device and SDK
 * details to user_health/finish_alive asynchronously; errors are ignored and success is only
 * logged.
 */
package app.underage;

import android.app.Activity;
import android.util.Log;

import com.dornebex.util.HttpCallback;
import com.dornebex.util.HttpUtil;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.Utils;

import java.util.HashMap;

public class UnderAgeFinisher {
    public void finishUnderAgeAlive(Activity activity, String uid){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("package_code", SDKSettings.package_code);
        map.put("uid", uid);
        map.put("ifa", SDKSettings.imei);
        // Only the SDK version is URL-encoded; the other values are sent as they are.
        map.put("sdk_ver", Utils.toURLEncoded(SDKSettings.SDK_VERSION));
        map.put("system", "android");

        HttpUtil.doPostAsync(2, "user_health/finish_alive", map, new HttpCallback(null,activity.getString(ResourceUtil.getStringId(activity, "shsdk_underage_limit"))){

            @Override
            public void onError(int erroCode, String message) {
            }

            @Override
            public void onSuccess(int dataCode, String message) {
                Log.i("SHLog","SDK921_USER_FINISH_ALIVE onSuccess code="+dataCode+"---message= "+message);
            }
        });
    }

}
