/*
 * Passes three alarm broadcast actions on to one static AlarmListener, and does nothing for any
 * action while no listener is set. The "underAgeDialog" and "underAgeSleepTime" actions only
 * trigger a callback. "underAgeAlive" also re-arms itself, so the alive callback repeats about
 * every ten minutes once the first alarm fires and a listener is set. gerInstance lazily creates a
 * shared instance, and setIAlarmBroadcastReceiver must be called before broadcasts are acted on.
 */
package com.dornebex.timeBroadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class AlarmBroadcastReceiver extends BroadcastReceiver {
    public static AlarmBroadcastReceiver instance;
    /**
     * Static, so a listener set through any instance is seen by every receiver instance, including
     * ones not obtained through gerInstance.
     */
    private static AlarmListener alarmListener;

    //定义一个共有的静态方法，返回该类型实例
    public static AlarmBroadcastReceiver gerInstance() {
        if (instance == null) {
            //保证异步处理安全操作
            synchronized (AlarmBroadcastReceiver.class) {
                //此处为什么要判断instance是否为null呢？如果线程A和线程B同时看到instance = null，如果A获得CPU优先权，B在门口等等，A一看instance=null所以A就new了一个instance然后把它赋给了instance，结束了，然后B也获得了执行权，因为B之一看instance==null了，所以B也就new了一个instance，然后赋它给instance，这样就侧面印证了上面的观点。
                if (instance == null) {
                    instance = new AlarmBroadcastReceiver();
                }
            }
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("SHLog" , "action = " + action);
        if("underAgeDialog".equals(action)){
            if(alarmListener!=null){
                alarmListener.showUnderAgeDialog();
            }
        }else if("underAgeAlive".equals(action)){
            if(alarmListener!=null){
                alarmListener.sendAlive();
                // Wraps the incoming intent again with request code 222, so the next alarm carries
                // the same "underAgeAlive" action and lands back in this branch.
                PendingIntent alivePendingIntent = PendingIntent.getBroadcast(context, 222, intent, 0);
                AlarmManager mAlarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                // From KitKat on, set() may be deferred or batched by the system, so setExact is
                // used there; 10*60*1000 = 600000 ms, ten minutes from now in wall-clock time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10*60*1000, alivePendingIntent);                       //10分钟发一次存活广播
                } else {
                    mAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10*60*1000, alivePendingIntent);                       //10分钟发一次存活广播
                }
            }
        }else if("underAgeSleepTime".equals(action)){
            if(alarmListener!=null){
                alarmListener.showSleepDialog();
            }
        }
    }

    public interface AlarmListener{
        void showUnderAgeDialog();
        void sendAlive();
        void showSleepDialog();
    }

    /**
     * Writes the static field, so the latest call replaces the listener for all instances.
     */
    public void setIAlarmBroadcastReceiver(AlarmListener alarmListener){
        AlarmBroadcastReceiver.alarmListener = alarmListener;
    }
}
