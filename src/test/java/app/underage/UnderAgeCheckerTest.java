package app.underage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dornebex.certification.LimitEditText;
import com.dornebex.sdk.SDKEntry;
import com.dornebex.timeBroadcast.AlarmBroadcastReceiver;
import com.dornebex.util.ParamEncoder;
import com.dornebex.util.SDKSettings;
import com.sdk.main.MainActivity;
import com.sdk.main.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import standin.SdkServer;
import support.Harness;

/** 登录后的实名与防沉迷检查：未实名、成年、未成年（心跳、时长、夜间）以及闹钟广播的分发。 */
@RunWith(RobolectricTestRunner.class)
public class UnderAgeCheckerTest {
    private SdkServer server;
    static MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Harness.freshServer();
        ShadowLog.clear();
    }

    // ---- tests ----

    @Test
    public void unboundLoginIsCertifiedInForcedDialogThenGoesOn() throws Exception {
        JSONObject account = account("wang01");
        Dialog limit = login("wang01");
        assertEquals("根据国家规定，游戏用户需要进行实名认证", text(limit, "sh_tv_content"));
        waitForLog(FINISH);
        Dialog cert = openCertification(limit);
        assertEquals(View.GONE, Harness.view(cert, "bt_uncer").getVisibility());
        assertEquals(View.INVISIBLE, Harness.view(cert, "iv_close").getVisibility());
        certify(cert, "张三", id(LocalDate.of(1990, 5, 1)));
        Harness.waitForToast("LoginSuccessed:uid=" + account.getString("uid"));
        assertTrue(SDKEntry.getSdkInstance().isLogin);
        assertFalse(cert.isShowing());
        assertNull(underAgeDialog());
    }

    @Test
    public void certificationRejectsLatinNameEmptyIdAndBadId() throws Exception {
        account("wang02");
        Dialog cert = openCertification(login("wang02"));
        LimitEditText name = Harness.view(cert, "et_name_input");
        assertFalse(name.onCreateInputConnection(new EditorInfo()).commitText("Tom", 1));
        Harness.waitForToast(Harness.string("sh_input_realname_tip"));
        certify(cert, "Tom", id(LocalDate.of(1990, 5, 1)));
        Harness.waitForToast(Harness.string("sh_input_realname_tip"));
        certify(cert, "张三", "");
        Harness.waitForToast(Harness.string("sh_id_certification_fail_tip"));
        String good = id(LocalDate.of(1990, 5, 1));
        certify(cert, "张三", good.substring(0, 17) + (good.endsWith("1") ? "2" : "1"));
        Harness.waitForToast("身份证号码无效");
        assertTrue(cert.isShowing());
        assertFalse(SDKEntry.getSdkInstance().isLogin);
    }

    @Test
    public void adultLoginGoesOnWithoutDialogOrCap() throws Exception {
        JSONObject adult = account("zhou01");
        realName(adult, LocalDate.of(1990, 5, 1));
        assertNull(login("zhou01"));
        Harness.waitForToast("LoginSuccessed:uid=" + adult.getString("uid"));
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
        server.setClock(at(10));
        JSONObject minor = account("xiao01");
        realName(minor, LocalDate.now().minusYears(10));
        post("user_health/alive", "package_code", "pk1001", "uid", minor.getString("uid"), "duration", "1800");
        assertNull(login("xiao01"));
        Harness.waitForToast("LoginSuccessed:uid=" + minor.getString("uid"));
        ScheduledAlarm cap = alarm(111);
        assertDue(600_000, "underAgeAlive", alarm(222));
        assertDue((5400 - 1800) * 1000 + 5000, "underAgeDialog", cap);
        assertNull(alarm(333));

        // 心跳到点：上报 600 秒并重新定时
        ScheduledAlarm heartbeat = shadowOf(alarmManager()).getNextScheduledAlarm();
        assertNull(alarm(222));
        deliver(saved(heartbeat));
        waitForLog("SDK921_USER_HEALTH_ALIVE onSuccess code=0");
        assertEquals(2400, post("user_health/refresh_limit", "uid", minor.getString("uid")).getInt("today_alive"));
        assertDue(600_000, "underAgeAlive", alarm(222));

        deliver(saved(cap));
        Harness.waitFor("cap dialog", () -> underAgeDialog() != null);
        assertEquals("未成年人每日游戏时间不得超过1.5小时", text(underAgeDialog(), "sh_tv_content"));
        assertEquals(Harness.string("sh_have_real_name"), text(underAgeDialog(), "sh_tv_fill_real_name"));
        waitForLog(FINISH);
        assertTrue(alarm(222) != null);
    }

    @Test
    public void minorAtNightGetsLoginLimitAlarm() throws Exception {
        ZonedDateTime night = ZonedDateTime.now(at(23));
        server.setClock(at(23));
        JSONObject minor = account("xiao02");
        realName(minor, LocalDate.now().minusYears(10));
        assertNull(login("xiao02"));
        Harness.waitForToast("LoginSuccessed:uid=" + minor.getString("uid"));
        ScheduledAlarm sleep = alarm(333);
        long max = night.toLocalDate().plusDays(1).atTime(8, 0).atZone(night.getZone()).toEpochSecond();
        assertEquals(max, sleep.getTriggerAtMs() / 1000);
        assertEquals("underAgeSleepTime", saved(sleep).getAction());
        deliver(saved(sleep));
        Harness.waitFor("sleep dialog", () -> underAgeDialog() != null);
        assertEquals("每日22时至次日8时不得为未成年人提供游戏服务", text(underAgeDialog(), "sh_tv_content"));
    }

    // ---- helpers ----

    static final String FINISH = "SDK921_USER_FINISH_ALIVE onSuccess code=0";

    /** 去实名认证 on the UnderAgeDialog: answers the CertificationDialog it opens. */
    public static Dialog openCertification(Dialog limit) {
        Harness.click(limit, "sh_tv_fill_real_name");
        return Harness.latestDialog();
    }

    static void certify(Dialog cert, String name, String id) {
        ShadowToast.reset();
        ((EditText) Harness.view(cert, "et_name_input")).setText(name);
        ((EditText) Harness.view(cert, "et_id_input")).setText(id);
        Harness.click(cert, "bt_cer");
    }

    public static String text(Dialog dialog, String id) {
        return ((TextView) Harness.view(dialog, id)).getText().toString();
    }

    /** The stand-in's clock fixed at tomorrow, the given hour. */
    static Clock at(int hour) {
        ZonedDateTime t = LocalDate.now().plusDays(1).atTime(hour, 0).atZone(ZoneId.systemDefault());
        return Clock.fixed(t.toInstant(), t.getZone());
    }

    AlarmManager alarmManager() {
        return (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    ScheduledAlarm alarm(int requestCode) {
        for (ScheduledAlarm a : shadowOf(alarmManager()).getScheduledAlarms()) {
            if (shadowOf(a.operation).getRequestCode() == requestCode) return a;
        }
        return null;
    }

    /** The alarm is set delayMs from now (the app reads the wall clock) for the given action. */
    static void assertDue(long delayMs, String action, ScheduledAlarm alarm) {
        long delay = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(delay + " ms", delay <= delayMs && delay > delayMs - 5000);
        assertEquals(action, saved(alarm).getAction());
    }

    static Intent saved(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** The system's delivery of an alarm broadcast. */
    void deliver(Intent intent) {
        new AlarmBroadcastReceiver().onReceive(activity, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers an account on the stand-in (password "pw1234") and answers its {uid, tokenid}. */
    public static JSONObject account(String name) throws Exception {
        return post("user/register", "param", ParamEncoder.getRegisterAndLoginParams(
                new String[]{name, "pw1234", "1001", "1001", "imei", "android", "1"}, null, null, true));
    }

    public static JSONObject realName(JSONObject account, LocalDate birth) throws Exception {
        return post("userExt/act_realname", "param", ParamEncoder.getRegisterAndLoginParams(new String[]{"1001", "1001",
                account.getString("tokenid"), "李四", id(birth)}, null, null, true));
    }

    /** An 18-digit id number with its ISO 7064 MOD 11-2 check digit. */
    public static String id(LocalDate birth) {
        String s = "110101" + birth.format(DateTimeFormatter.BASIC_ISO_DATE) + "123";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return s + "10X98765432".charAt(sum % 11);
    }

    /** A form POST to the stand-in; answers msg as an object when it is one. */
    public static JSONObject post(String path, String... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Harness.BASE_URL + path).openConnection();
        c.setDoOutput(true);
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject answer = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(answer.toString(), 0, answer.getInt("ret"));
        return answer.optJSONObject("msg");
    }

    /** Starts MainActivity, taps 登录 and logs in through LoginDialog; answers the UnderAgeDialog if one shows. */
    public static Dialog login(String name) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.waitFor("initSdk", () -> !SDKSettings.lb_title.isEmpty());
        activity.findViewById(R.id.login_btn).performClick();
        Dialog login = Harness.latestDialog();
        ((EditText) Harness.view(login, "login_account_edit")).setText(name);
        ((EditText) Harness.view(login, "login_pwd_edit")).setText("pw1234");
        Harness.click(login, "login_enter_btn");
        Harness.waitFor("limit answer", () -> underAgeDialog() != null || SDKEntry.getSdkInstance().isLogin);
        return underAgeDialog();
    }

    public static Dialog underAgeDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UnderAgeDialog && d.isShowing()) return d;
        }
        return null;
    }

    static void waitForLog(String text) {
        Harness.waitFor(text, () -> ShadowLog.getLogsForTag("SHLog").stream().anyMatch(l -> l.msg.contains(text)));
    }
}
