/*
 * Asks a server whether the current account is play-limited and turns the answer into dialogs and
 * alarms. requestShowUnderAgeView posts the uid and SDK settings; on a code 0 reply it stores the
 * limit message, bind state and alive flag in fields. It then either sends a message to the
 * main-thread handler to show the limit dialog, or cancels old alarms and starts the heartbeat
 * plus an optional alarm for when the allowed online time runs out. A login_limit entry schedules
 * a separate alarm. Alarm broadcasts reach alarmListener, which posts codes 2 to 4 to the same
 * handler, and handleMessage maps each code to a showDialog call.
 */
package app.underage;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dornebex.certification.CertificationDialog;
import com.dornebex.certification.ILoginUnderAge;
import com.dornebex.timeBroadcast.AlarmBroadcastReceiver;
import com.dornebex.util.HttpCallback;
import com.dornebex.util.HttpUtil;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UnderAgeChecker {
    private Activity activity;
    private UnderAgeTimer timer;
    private UnderAgeFinisher finisher;
    private LoginLimitCallback callback;
    private UnderAgeDialog dialog; // 未认证提醒的弹框
    /**
     * Message from the last successful reply, shown by handler codes 0 to 3.
     */
    private String limitMessage;
    /**
     * Used only by handler code 4, the login-time dialog.
     */
    private String loginLimitMessage;
    /**
     * Set from bind_idcard.is_bind; keeps its previous value when a reply has no bind_idcard
     * entry, and chooses between handler codes 1/2 and 0/3.
     */
    private boolean isBound;
    private UnderAgeHandler handler;
    private static UnderAgeChecker instance;
    /**
     * Replaced by each reply's alive field, or an empty string when the field is absent; only the
     * exact value "false" makes showDialog and cancelAlarms stop the heartbeat alarm.
     */
    private String aliveFlag = "true";

    public UnderAgeChecker(Activity activity) {
        this.activity = activity;
        // handler, dialog and timer stay null until this runnable has run on the UI thread, which
        // also binds the Handler to the main looper.
        activity.runOnUiThread(new Runnable() {//保证在主线程运行
            @Override
            public void run() {
                handler = new UnderAgeHandler();
                dialog = new UnderAgeDialog(activity);//实名未认证弹框、登录时间限制弹框
                timer = new UnderAgeTimer(activity);
            }
        });
    }

    /**
     * The Activity from the first call is the one kept; activities passed to later calls are
     * ignored once the instance exists.
     */
    public static UnderAgeChecker getInstance(Activity activity) {
        if (instance == null) {
            synchronized (UnderAgeChecker.class) {
                if (instance == null) {
                    instance = new UnderAgeChecker(activity);
                }
            }
        }
        return instance;
    }

    /**
     * 查询当前账号是否受限，受限时弹框，不受限时开启相应的定时器
     *
     * @param uid        用户id
     * @param callback   不受限时的回调
     * @param needNotify 为true时，不受限会回调callback
     */
    public void requestShowUnderAgeView(String uid, LoginLimitCallback callback, boolean needNotify) {
        this.callback = callback;
        HashMap<String, String> params = new HashMap<>();
        params.put("package_code", SDKSettings.package_code);
        params.put("channel_code", SDKSettings.channelId);
        params.put("uid", uid);
        params.put("sdk_ver", Utils.toURLEncoded(SDKSettings.SDK_VERSION));
        params.put("system", "android");
        // onError is empty, so a failed request changes no dialogs, alarms or fields except the
        // stored callback.
        HttpUtil.doPostAsync(2, "user_health/refresh_limit", params, new HttpCallback(null, activity.getString(ResourceUtil.getStringId(activity,"shsdk_underage_limit"))) {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onSuccess(int code, String message) {
                Log.i("SHLog", "onSuccess code=" + code + "---message= " + message);
                if (code == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        // Only the string "true" counts as limited; a missing field reads as ""
                        // and takes the unlimited branch.
                        String limit = jsonObject.optString("limit", "");
                        aliveFlag = jsonObject.optString("alive", "");
                        // optInt yields 0 when the field is missing, which sends the unlimited
                        // branch to the heartbeat-only path.
                        int onlineSecondsLimit = jsonObject.optInt("online_time_limit");
                        int todayAlive = jsonObject.optInt("today_alive");
                        String limitMessage = jsonObject.optString("message", "");
                        if (message.contains("bind_idcard")) {
                            // optString returns the nested value as JSON text, which is parsed
                            // again; if "bind_idcard" appears in the text but not as this key,
                            // parsing "" throws and the rest of this handler is skipped.
                            JSONObject object = new JSONObject(jsonObject.optString("bind_idcard", ""));
                            isBound = object.optBoolean("is_bind");
                        }
                        UnderAgeChecker.this.limitMessage = limitMessage;
                        // Codes 1 and 0 differ only in forceView, so a bound account gets the
                        // real-name dialog layout.
                        if ("true".equals(limit)) {
                            if (isBound) {//已绑定身份证
                                handler.sendEmptyMessage(1);
                            } else {//未绑定身份证
                                handler.sendEmptyMessage(0);
                            }
                        } else {
                            if (callback != null && needNotify) {
                                callback.isLoginLimit(false);
                            }
                            // All three alarms are cleared before new ones are set, so each query
                            // starts from a fresh schedule.
                            cancelAlarms(activity); // 如果用户未受限，取消发送未实名暂停游戏弹框的定时器
                            // Example: online_time_limit 3600 and today_alive 3000 schedule the
                            // pause dialog about 605 seconds from now.
                            if (onlineSecondsLimit > 0) {
                                scheduleUnderAgeDialog(onlineSecondsLimit, todayAlive);
                            } else {
                                startAliveTimer(); // 开启心跳定时器上报游戏时长
                            }
                        }
                        // 登录时间限制：在剩余时间后触发登录限制弹框
                        if (message.contains("login_limit")) {
                            JSONObject object = new JSONObject(jsonObject.optString("login_limit", ""));
                            long currentTimeSec = System.currentTimeMillis() / 1000;// 当前时间（秒）
                            // max defaults to the current time, so a missing max gives 0 seconds
                            // left and no alarm.
                            long limitTimeSec = object.optLong("max", currentTimeSec);//限制结束时间（秒）
                            loginLimitMessage = object.optString("message", "");
                            // Example: max equal to now plus 1800 schedules the login-limit dialog
                            // 1800 seconds from now.
                            long incomingSecond = limitTimeSec - currentTimeSec;//当前时间距离登录限制结束剩余时间（秒）
                            Log.i("SHLog", currentTimeSec - limitTimeSec + "还剩" + incomingSecond + "秒当前时间 = " + currentTimeSec + "\\n限制时间=" + limitTimeSec);
                            if (incomingSecond > 0) {
                                scheduleSleepTime(incomingSecond);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * @param forceView  true时设置为实名认证弹框
     * @param activity   显示弹框的页面
     * @param needNotify 认证成功后重新查询时传递
     * @param startTimer true时结束未成年心跳上报
     * @param message    弹框提示内容
     */
    public void showDialog(boolean forceView, Activity activity, boolean needNotify, boolean startTimer, String message) {
        if (timer != null) {
            // Stops the heartbeat only when the last reply said alive was "false".
            if (aliveFlag.equals("false")) {
                timer.cancelAlarm();
            }
        }
        if (forceView) {//实名认证弹框
            dialog.setRealDialogView(activity);
        }
        dialog.setMessage(message);
        // A finishing activity gets no dialog, but the click listener and the finisher below are
        // still set up.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        dialog.setOnMyDialogClickListener(new UnderAgeDialog.DialogClickListener() {
            @Override
            public void onCancelClick(Dialog dialog) {
                activity.finish();
                System.exit(0);
            }

            @Override
            public void onConfirmClick(Dialog dialog) {
                CertificationDialog certificationDialog = new CertificationDialog(activity);
                certificationDialog.setForceView();
                certificationDialog.setiLoginUnderAge(new ILoginUnderAge() {
                    @Override
                    public void onSuccess() {
                        // Builds a new checker rather than reusing the singleton; its handler,
                        // dialog and timer are created later on the UI thread.
                        new UnderAgeChecker(activity).requestShowUnderAgeView(SDKSettings.uid, callback, needNotify);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            }
        });
        // Handler codes 0 to 3 pass true here; only the login-time dialog (code 4) leaves the
        // finisher unstarted.
        if (startTimer) {
            finisher = new UnderAgeFinisher();
            finisher.finishUnderAgeAlive(activity, SDKSettings.uid);
        }
    }

    /**
     * Heartbeat only, with a fixed "600" interval and alarmListener as the target of its alarms.
     */
    private void startAliveTimer() {
        String onlineTimeInterval = "600";
        timer.aliveTimer(onlineTimeInterval, alarmListener);
    }

    private void scheduleUnderAgeDialog(int onlineSecondsLimit, int todayAlive) {//开启定时器来发送未实名暂停弹框
        String onlineTimeInterval = "600";
        timer.aliveTimer(onlineTimeInterval, alarmListener);// 开启心跳定时器上报游戏时长
        // Seconds left before the daily online limit, taken from the two reply fields.
        int duration = onlineSecondsLimit - todayAlive;
        Log.i("SHLog", "实名框剩余" + duration + "秒");// 计算用户在线时长与最大游戏时长差值（单位：秒）
        // Registers this instance's listener with the receiver singleton so the broadcast calls
        // back into this checker.
        AlarmBroadcastReceiver.gerInstance().setIAlarmBroadcastReceiver(alarmListener);
        Intent intent = new Intent(activity, AlarmBroadcastReceiver.class).setAction("underAgeDialog");
        // Action "underAgeDialog" with request code 111 identifies this alarm; cancelAlarms
        // rebuilds the same pair to cancel it.
        final PendingIntent pIntent = PendingIntent.getBroadcast(activity, 111, intent, 0);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // From KitKat on, set() may be deferred, so setExact is used to fire at the computed time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A 5-second margin is added after the remaining online time.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + duration * 1000 + 5000, pIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + duration * 1000 + 5000, pIntent);
        }
    }

    /**
     * Rebuilds the PendingIntents for the dialog (111), heartbeat (222) and sleep-time (333)
     * alarms; the heartbeat alarm is cancelled only when aliveFlag is "false".
     */
    private void cancelAlarms(Activity activity) {
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent underAgeIntent = new Intent(activity, AlarmBroadcastReceiver.class).setAction("underAgeDialog");
        final PendingIntent underAgePIntent = PendingIntent.getBroadcast(activity, 111, underAgeIntent, 0);
        Intent underAgeAliveIntent = new Intent(activity, AlarmBroadcastReceiver.class).setAction("underAgeAlive");
        final PendingIntent underAgeAlivePIntent = PendingIntent.getBroadcast(activity, 222, underAgeAliveIntent, 0);
        Intent sleepTimeIntent = new Intent(activity, AlarmBroadcastReceiver.class).setAction("underAgeSleepTime");
        final PendingIntent sleepTimePIntent = PendingIntent.getBroadcast(activity, 333, sleepTimeIntent, 0);
        if (underAgePIntent != null) {
            Log.i("SHLog", "cancel underAgeDialog alarm");
            alarmManager.cancel(underAgePIntent);
        }
        if (underAgeAlivePIntent != null) {
            if (aliveFlag.equals("false")) {
                Log.i("SHLog", "cancel underAgeAlive alarm");
                alarmManager.cancel(underAgeAlivePIntent);
            }
        }
        if (sleepTimePIntent != null) {
            Log.i("SHLog", "cancel underAgeSleepTime alarm");
            alarmManager.cancel(sleepTimePIntent);
        }
    }

    /**
     * Fires the "underAgeSleepTime" broadcast with request code 333 incomingSecond seconds from
     * now, with no extra margin.
     */
    private void scheduleSleepTime(long incomingSecond) {
        AlarmBroadcastReceiver.gerInstance().setIAlarmBroadcastReceiver(alarmListener);
        Intent intent = new Intent(activity, AlarmBroadcastReceiver.class).setAction("underAgeSleepTime");
        final PendingIntent pIntent = PendingIntent.getBroadcast(activity, 333, intent, 0);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + incomingSecond * 1000, pIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + incomingSecond * 1000, pIntent);
        }
    }

    /**
     * Callbacks invoked by AlarmBroadcastReceiver when one of the scheduled alarms fires; the
     * dialog ones go through the handler.
     */
    AlarmBroadcastReceiver.AlarmListener alarmListener = new AlarmBroadcastReceiver.AlarmListener() {
        @Override
        public void sendAlive() {
            String intervalTime = "600";
            // Each heartbeat reports with the fixed "600" interval for the uid held in
            // SDKSettings.
            timer.requestUderAgeAlive(intervalTime, SDKSettings.uid);
        }

        @Override
        public void showUnderAgeDialog() {
            Log.i("SHLog", "showUnderAgeDialog");
            // Same choice as codes 1 and 0, but with needNotify false, so a re-query after
            // certification passes false.
            if (isBound) {//已绑定身份证
                handler.sendEmptyMessage(2);
            } else {//未绑定身份证
                handler.sendEmptyMessage(3);
            }
        }

        @Override
        public void showSleepDialog() {
            handler.sendEmptyMessage(4);
        }

    };

    /**
     * Created inside runOnUiThread, so it is bound to the main looper and every dialog is shown on
     * the UI thread.
     */
    private class UnderAgeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity != null) {
                // Codes 0 and 1 come from the query reply, 2 and 3 from the online-time alarm, 4
                // from the login-time alarm.
                switch (msg.what) {
                    case 0:
                        showDialog(false, activity, true, true, limitMessage);
                        break;
                    case 1:
                        showDialog(true, activity, true, true, limitMessage);
                        break;
                    case 2:
                        showDialog(true, activity, false, true, limitMessage);
                        break;
                    case 3:
                        showDialog(false, activity, false, true, limitMessage);
                        break;
                    case 4://登录时间限制弹框
                        showDialog(true, activity, false, false, loginLimitMessage);
                        break;
                }
            }
        }
    }
}
