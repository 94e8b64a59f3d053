package third.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ParamCnfUtil {
    private static final String TAG = "SHLog";
    /**
     * 获取assets 目录下特定内容
     */
    public static String getParamCnfValuebyKey (Context context, String cnf_name, String key) throws IOException {
        String web_str = "";
        try {
            InputStream input_stream = context.getAssets().open(cnf_name);
            InputStreamReader inputStreamReader = new InputStreamReader(input_stream);

            BufferedReader reader = new BufferedReader(inputStreamReader);

            String tempString = null;

            while ((tempString = reader.readLine()) != null) {
                // The text before the first '=' must be the key, so key "id" does not match
                // "app_id=5".
                if (tempString.split("=", 2)[0].trim().equals(key)) {
                    // With no '=', indexOf gives -1 and the whole line is returned.
                    web_str = tempString.substring(tempString.indexOf("=") + 1,tempString.length());
                    break;
                }
            }
            reader.close();
        } catch (IOException e) {
            // IOException is caught here, so callers never actually see the declared exception.
            e.printStackTrace();
            web_str = "";
        }
        return web_str;
    }

    /**
     * Writes metaName under metaKey in the application's own ApplicationInfo, which
     * Utils.GetApplicationMetaData reads first; an empty metaName aborts with only a log.
     */
    public static void setApplicationMetaData(Context context,String metaKey, String metaName) {
        if (metaName == null || metaName.isEmpty()) {
            Log.e(TAG,"metaName is empty when call GetApplicationMetaData");
            return;
        }

        try {
            // The package manager answers copies, so the value goes into the application's own
            // ApplicationInfo, starting from the manifest's meta-data.
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo.metaData == null) {
                appInfo.metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA).metaData;
            }
            // Throws NullPointerException when the manifest has no meta-data, and the put is then
            // skipped.
            Log.e(TAG,"before setApplicationMetaData data : " + metaKey + "---" + appInfo.metaData.get(metaKey));
            appInfo.metaData.putString(metaKey,metaName);
            Log.e(TAG,"after setApplicationMetaData data : " + metaKey + "---" + appInfo.metaData.get(metaKey));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG,"must config application meta data : " + metaName);
        }catch (NullPointerException e){
            Log.e(TAG,"NullPointerException : ");
        }
    }
}
