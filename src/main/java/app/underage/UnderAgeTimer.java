/*
 * Handles the timed under-age session report. aliveTimer registers a listener on the
 * AlarmBroadcastReceiver singleton and schedules one wake-up alarm that broadcasts the
 * underAgeAlive action after underTime seconds. cancelAlarm removes that alarm, and
 * requestUderAgeAlive posts the duration for a uid to user_health/alive. The pending intent and
 * alarm manager are kept in fields so cancelAlarm can cancel the last alarm set.
 */
package app.underage;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.dornebex.timeBroadcast.AlarmBroadcastReceiver;
import com.dornebex.util.HttpCallback;
import com.dornebex.util.HttpUtil;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.Utils;

import java.util.HashMap;

public class UnderAgeTimer {

    private Activity activity;
    private PendingIntent pendingIntent;
    private AlarmManager alarmManager;
    public UnderAgeTimer(Activity activity){
        this.activity = activity;
    }

    public void aliveTimer(String underTime, AlarmBroadcastReceiver.AlarmListener alarmListener){
        //添加定时器监听
        AlarmBroadcastReceiver.gerInstance().setIAlarmBroadcastReceiver(alarmListener);

        Intent intent = new Intent(activity, AlarmBroadcastReceiver.class).setAction("underAgeAlive");
       //requestCode相同会被覆盖
        pendingIntent = PendingIntent.getBroadcast(activity,222,intent, 0);
        alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        // From KitKat on, set may be deferred and batched, so setExact is used there to fire on
        // time.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            // underTime is whole seconds as text: "60" fires at now plus 60000 ms, while
            // non-numeric text throws NumberFormatException.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + Integer.valueOf(underTime) * 1000,
                    pendingIntent);
        }else {
            alarmManager.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis()+Integer.valueOf(underTime)*1000,
                    pendingIntent);
        }
    }

    public void cancelAlarm(){
        // If aliveTimer was never called there is nothing to cancel, so this does nothing.
        if (alarmManager!=null){
            alarmManager.cancel(pendingIntent);
        }
    }

    public void requestUderAgeAlive(String underTime,String uid){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("package_code", SDKSettings.package_code);
        map.put("uid", uid);
        // The duration is sent as the raw underTime string, without parsing.
        map.put("duration",underTime);
        map.put("ifa", SDKSettings.imei);
        map.put("sdk_ver", Utils.toURLEncoded(SDKSettings.SDK_VERSION));
        map.put("system", "android");

        // As in UnderAgeFinisher, errors are ignored and success is only logged.
        HttpUtil.doPostAsync(2, "user_health/alive", map, new HttpCallback(null,activity.getString(ResourceUtil.getStringId(activity, "shsdk_underage_limit"))){

            @Override
            public void onError(int erroCode, String message) {
            }

            @Override
            public void onSuccess(int dataCode, String message) {
                Log.i("SHLog","SDK921_USER_HEALTH_ALIVE onSuccess code="+dataCode+"---message= "+message);
            }
        });
    }


}
