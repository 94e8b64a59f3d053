/*
 * Runs the post-login real-name and minor play-time checks end to end on the demo MainActivity,
 * against a fresh SdkServer whose clock a test may fix. Accounts are made on the server and logged
 * in through Harness. Results are read from dialogs, toasts, log lines and the alarms the app
 * schedules, which are found by request code: 111 carries underAgeDialog, 222 underAgeAlive and
 * 333 underAgeSleepTime, as the assertions show. Alarms are fired by handing their saved intents
 * to AlarmBroadcastReceiver, so no real time passes, while assertDue still compares trigger times
 * with the wall clock.
 */
package app.underage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Harness.ADULT_ID;
import static support.Harness.adult;
import static support.Harness.certify;
import static support.Harness.demo;
import static support.Harness.logIn;
import static support.Harness.logs;
import static support.Harness.openCertification;
import static support.Harness.post;
import static support.Harness.realName;
import static support.Harness.register;
import static support.Harness.text;
import static support.Harness.underAgeDialog;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.dornebex.certification.LimitEditText;
import com.dornebex.sdk.SDKEntry;
import com.dornebex.timeBroadcast.AlarmBroadcastReceiver;
import com.sdk.main.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import standin.SdkServer;
import support.Harness;

/** 登录后的实名与防沉迷检查：未实名、成年、未成年（心跳、时长、夜间）以及闹钟广播的分发。 */
@RunWith(RobolectricTestRunner.class)
public class UnderAgeCheckerTest {
    private static final String PWD = "pw1234";
    private SdkServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Harness.freshServer();
        ShadowLog.clear();
        activity = demo();
    }

    // ---- tests ----

    @Test
    public void unboundLoginIsCertifiedInForcedDialogThenGoesOn() throws Exception {
        JSONObject account = register("wang01", PWD);
        Dialog limit = logIn(activity, "wang01", PWD);
        assertEquals("根据国家规定，游戏用户需要进行实名认证", text(limit, "sh_tv_content"));
        // Waits for the FINISH log line, the successful finish-alive report, before opening the
        // form.
        waitForLog(FINISH);
        Dialog cert = openCertification(limit);
        // In forced mode bt_uncer is removed from the layout, while iv_close only turns invisible
        // and keeps its space.
        assertEquals(View.GONE, Harness.view(cert, "bt_uncer").getVisibility());
        assertEquals(View.INVISIBLE, Harness.view(cert, "iv_close").getVisibility());
        certify(cert, "张三", ADULT_ID);
        // Certifying with an adult ID completes the held login: the success toast carries the
        // account's uid and no under-age dialog follows.
        Harness.waitForToast("LoginSuccessed:uid=" + account.getString("uid"));
        assertTrue(SDKEntry.getSdkInstance().isLogin);
        assertFalse(cert.isShowing());
        assertNull(underAgeDialog());
    }

    @Test
    public void certificationRejectsLatinNameEmptyIdAndBadId() throws Exception {
        register("wang02", PWD);
        Dialog cert = openCertification(logIn(activity, "wang02", PWD));
        LimitEditText name = Harness.view(cert, "et_name_input");
        // LimitEditText refuses Latin text at the input connection, so commitText returns false
        // and the real-name tip is toasted.
        assertFalse(name.onCreateInputConnection(new EditorInfo()).commitText("Tom", 1));
        Harness.waitForToast(Harness.string("sh_input_realname_tip"));
        refused(cert, "Tom", ADULT_ID, Harness.string("sh_input_realname_tip"));
        refused(cert, "张三", "", Harness.string("sh_id_certification_fail_tip"));
        // Keeps the first 17 characters of ADULT_ID and swaps the last one for a different digit
        // ('1' becomes '2', anything else becomes '1'), which gives an ID that is refused.
        refused(cert, "张三", ADULT_ID.substring(0, 17) + (ADULT_ID.endsWith("1") ? "2" : "1"), "身份证号码无效");
        assertTrue(cert.isShowing());
        assertFalse(SDKEntry.getSdkInstance().isLogin);
    }

    @Test
    public void adultLoginGoesOnWithoutDialogOrCap() throws Exception {
        JSONObject adult = adult("zhou01", PWD);
        // A null from logIn means no dialog stopped the login.
        assertNull(logIn(activity, "zhou01", PWD));
        Harness.waitForToast("LoginSuccessed:uid=" + adult.getString("uid"));
        // Neither a cap alarm (111) nor a night alarm (333) is set for an adult.
        assertNull(alarm(111));
        assertNull(alarm(333));
        // 应答 alive 为 "false"：心跳照常定时，但分发到该检查器的弹框会把它停掉
        assertTrue(alarm(222) != null);
        deliver(new Intent(activity, AlarmBroadcastReceiver.class).setAction("underAgeDialog"));
        Harness.waitFor("dialog", () -> underAgeDialog() != null);
        assertNull(alarm(222));
    }

    @Test
    public void minorGetsHeartbeatAndCapWhoseAlarmShowsTheDialog() throws Exception {
        // Server time is fixed at 10:00 tomorrow, so the login is not stopped for the night.
        server.setClock(at(10));
        JSONObject minor = register("xiao01", PWD);
        realName(minor, LocalDate.now().minusYears(10));
        // Reports 1800 seconds already played today before the login, so the cap is computed from
        // a partly used day.
        post("user_health/alive", "package_code", "pk1001", "uid", minor.getString("uid"), "duration", "1800");
        assertNull(logIn(activity, "xiao01", PWD));
        Harness.waitForToast("LoginSuccessed:uid=" + minor.getString("uid"));
        ScheduledAlarm cap = alarm(111);
        assertDue(600_000, "underAgeAlive", alarm(222));
        // With 1800 of 5400 seconds used, 3600 s remain, so the cap alarm is due 3,600,000 + 5,000
        // = 3,605,000 ms from now.
        assertDue((5400 - 1800) * 1000 + 5000, "underAgeDialog", cap);

        // 心跳到点：上报 600 秒并重新定时
        ScheduledAlarm heartbeat = shadowOf(alarmManager()).getNextScheduledAlarm();
        // getNextScheduledAlarm takes the alarm off the shadow's list; request code 222 being gone
        // shows that the alarm taken was the heartbeat.
        assertNull(alarm(222));
        deliver(saved(heartbeat));
        waitForLog("SDK921_USER_HEALTH_ALIVE onSuccess code=0");
        // The server total is now 1800 + 600 = 2400 seconds.
        assertEquals(2400, post("user_health/refresh_limit", "uid", minor.getString("uid")).getJSONObject("msg").getInt("today_alive"));
        assertDue(600_000, "underAgeAlive", alarm(222));

        // Firing the cap alarm shows the cap dialog, and after the finish-alive report a heartbeat
        // alarm is still scheduled.
        deliver(saved(cap));
        Harness.waitFor("cap dialog", () -> underAgeDialog() != null);
        assertEquals("未成年人每日游戏时间不得超过1.5小时", text(underAgeDialog(), "sh_tv_content"));
        assertEquals(Harness.string("sh_have_real_name"), text(underAgeDialog(), "sh_tv_fill_real_name"));
        waitForLog(FINISH);
        assertTrue(alarm(222) != null);
    }

    @Test
    public void minorIsStoppedAtNightGetsTheNightAlarmByDayAndLogoutEndsTheAlarms() throws Exception {
        String night = "每日22时至次日8时不得为未成年人提供游戏服务";
        server.setClock(at(23));
        JSONObject minor = register("xiao02", PWD);
        realName(minor, LocalDate.now().minusYears(10));
        // At 23:00 the login is stopped by the night dialog and the SDK stays logged out.
        Dialog stopped = logIn(activity, "xiao02", PWD);
        assertEquals(night, text(stopped, "sh_tv_content"));
        assertFalse(SDKEntry.getSdkInstance().isLogin);
        stopped.dismiss();

        server.setClock(at(15));
        assertNull(logIn(activity, "xiao02", PWD));
        Harness.waitForToast("LoginSuccessed:uid=" + minor.getString("uid"));
        ScheduledAlarm sleep = alarm(333);
        ZonedDateTime day = ZonedDateTime.now(at(15));
        // The night alarm is set for 22:00 on the same day as the fixed 15:00 clock, compared in
        // whole epoch seconds.
        assertEquals(day.toLocalDate().atTime(22, 0).atZone(day.getZone()).toEpochSecond(), sleep.getTriggerAtMs() / 1000);
        assertEquals("underAgeSleepTime", saved(sleep).getAction());
        deliver(saved(sleep));
        Harness.waitFor("sleep dialog", () -> underAgeDialog() != null);
        assertEquals(night, text(underAgeDialog(), "sh_tv_content"));
        underAgeDialog().dismiss();

        // 注销后闹钟不再弹框，心跳也不再上报
        activity.findViewById(com.sdk.main.R.id.logout_btn).performClick();
        // The log is cleared after logout so that only the alarm deliveries below can produce a
        // heartbeat line.
        ShadowLog.clear();
        deliver(saved(sleep));
        deliver(saved(alarm(222)));
        assertNull(underAgeDialog());
        assertFalse(logs().anyMatch(l -> l.contains("SDK921_USER_HEALTH_ALIVE")));
    }

    // ---- helpers ----

    static final String FINISH = "SDK921_USER_FINISH_ALIVE onSuccess code=0";

    /** A refused certification: the toast it gives. */
    static void refused(Dialog cert, String name, String id, String toast) {
        // Clears earlier toasts, because the same tip may already be the latest toast and would
        // satisfy the wait at once.
        ShadowToast.reset();
        certify(cert, name, id);
        Harness.waitForToast(toast);
    }

    /** The stand-in's clock fixed at tomorrow, the given hour. */
    static Clock at(int hour) {
        // Tomorrow at the given hour in the system zone, as a fixed clock for SdkServer.setClock.
        ZonedDateTime t = LocalDate.now().plusDays(1).atTime(hour, 0).atZone(ZoneId.systemDefault());
        return Clock.fixed(t.toInstant(), t.getZone());
    }

    AlarmManager alarmManager() {
        return (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Finds a scheduled alarm by the request code of its PendingIntent; returns null when none
     * matches.
     */
    ScheduledAlarm alarm(int requestCode) {
        for (ScheduledAlarm a : shadowOf(alarmManager()).getScheduledAlarms()) {
            if (shadowOf(a.operation).getRequestCode() == requestCode) return a;
        }
        return null;
    }

    /** The alarm is set delayMs from now (the app reads the wall clock) for the given action. */
    static void assertDue(long delayMs, String action, ScheduledAlarm alarm) {
        long delay = alarm.getTriggerAtMs() - System.currentTimeMillis();
        // Accepts a delay in (delayMs − 5000, delayMs]: for 600_000, anything from 595,001 to
        // 600,000 ms passes.
        assertTrue(delay + " ms", delay <= delayMs && delay > delayMs - 5000);
        assertEquals(action, saved(alarm).getAction());
    }

    static Intent saved(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** The system's delivery of an alarm broadcast. */
    void deliver(Intent intent) {
        // Calls the receiver directly, then idles the main looper so the work it posts runs before
        // the caller checks.
        new AlarmBroadcastReceiver().onReceive(activity, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitForLog(String text) {
        Harness.waitFor(text, () -> logs().anyMatch(l -> l.contains(text)));
    }
}
