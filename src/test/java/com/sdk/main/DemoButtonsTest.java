package com.sdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dornebex.floatingView.data.FloatViewStore;
import com.dornebex.sdk.SDKEntry;
import com.dornebex.sdk.callback.LogoutCallback;
import com.dornebex.util.ParamEncoder;
import com.dornebex.util.SDKSettings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.SdkServer;
import support.Harness;

/** The demo's buttons after login: upload role, pay, logout, reward video, back. */
@RunWith(RobolectricTestRunner.class)
public class DemoButtonsTest {
    private SdkServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Harness.freshServer();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Harness.waitFor("initSdk", () -> !FloatViewStore.getURLLIST().isEmpty());
    }

    /** A real id number born 1990-01-01 (ISO 7064 MOD 11-2 check digit). */
    static String adultId() {
        String body = "11010119900101123";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    static JSONObject post(String path, String param) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Harness.BASE_URL + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("param=" + URLEncoder.encode(param, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(path + " " + answer, 0, answer.getInt("ret"));
            return answer;
        }
    }

    /** Registers an account bound to an adult, then logs in with it as a user would: 登录 → LoginDialog. */
    public static String logIn(MainActivity activity) throws Exception {
        String[] device = {"1001", "1001", "imei", "android", "15"};
        JSONObject msg = post("user/register", ParamEncoder.getRegisterAndLoginParams(
                new String[]{"player1", "secret1"}, device, null, true)).getJSONObject("msg");
        post("userExt/act_realname", ParamEncoder.getRegisterAndLoginParams(
                new String[]{"1001", "1001", msg.getString("tokenid"), "张三", adultId()}, null, null, true));
        activity.findViewById(R.id.login_btn).performClick();
        Dialog login = Harness.latestDialog();
        ((EditText) Harness.view(login, "login_account_edit")).setText("player1");
        ((EditText) Harness.view(login, "login_pwd_edit")).setText("secret1");
        Harness.click(login, "login_enter_btn");
        String uid = msg.getString("uid");
        Harness.waitForToast("LoginSuccessed:uid=" + uid);
        assertTrue(SDKEntry.getSdkInstance().isLogin);
        return uid;
    }

    @Test
    public void uploadButtonPostsTheRoleWithTheUid() throws Exception {
        String uid = logIn(activity);
        activity.findViewById(R.id.upload_btn).performClick();
        Harness.waitFor("role/upload", () -> server.role(uid) != null);
        Map<String, String> role = server.role(uid);
        assertEquals("11", role.get("roleid"));
        assertEquals("测试", role.get("rolename"));
        assertEquals("1000", role.get("sword"));
    }

    @Test
    public void payButtonToastsOnlyAnOrderTheTestMarkedPaid() throws Exception {
        logIn(activity);
        server.payNextOrder();
        activity.findViewById(R.id.pay_btn).performClick();
        Harness.waitForToast("code=0,msg=paid");
    }

    @Test
    public void logoutButtonClearsTheSession() throws Exception {
        logIn(activity);
        boolean[] out = new boolean[2];
        SDKEntry.getSdkInstance().setSDKLogoutListener(activity, new LogoutCallback() {
            public void onLogoutSuccess() {
                out[0] = true;
            }

            public void onLogoutFailed() {
                out[1] = true;
            }
        });
        activity.findViewById(R.id.logout_btn).performClick();
        assertTrue(out[0]);
        assertFalse(SDKEntry.getSdkInstance().isLogin);
        assertEquals("", SDKSettings.uid);
        assertEquals("", SDKSettings.token);
        activity.findViewById(R.id.logout_btn).performClick();
        assertTrue("a second logout has no session", out[1]);
    }

    @Test
    public void rewardVideoButtonReachesTheDemoCallback() {
        ShadowLog.clear();
        activity.findViewById(R.id.videoreward).performClick();
        assertTrue(ShadowLog.getLogsForTag("SHLog").stream().anyMatch(l -> "video success".equals(l.msg)));
    }

    @Test
    public void backShowsTheExitDialogAndStayingKeepsTheGame() {
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(Harness.string("sh_exit_tip"), Harness.<TextView>view(exit, "tv_exit_tip").getText().toString());
        Harness.click(exit, "bt_exit_stay");
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void destroyingTheDemoDropsTheSdkDialogs() {
        activity.findViewById(R.id.login_btn).performClick();
        Dialog login = Harness.latestDialog();
        assertTrue(login.isShowing());
        controller.pause().stop().destroy();
        assertFalse(login.isShowing());
    }
}
