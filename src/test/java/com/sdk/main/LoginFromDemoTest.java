/*
 * Follows the demo's login button through the SDK's dialogs to the game's login callback, using
 * accounts created directly on the SdkServer. Each path waits for the toast the demo shows with
 * the uid, then checks SDKSettings.uid, so success is judged by what the game receives. Three
 * paths are covered: a saved account filled in from the deepsea preferences, account registration
 * with a suggested password, and phone registration whose code comes from a simulated SMS. New
 * registrations have no real name, so both registration paths must clear the limit dialog by
 * certifying an adult before login completes.
 */
package com.sdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.Harness.ADULT_ID;
import static support.Harness.adult;
import static support.Harness.certify;
import static support.Harness.click;
import static support.Harness.demo;
import static support.Harness.openCertification;
import static support.Harness.pressLogin;
import static support.Harness.setText;
import static support.Harness.shown;
import static support.Harness.signed;
import static support.Harness.text;
import static support.Harness.underAgeDialog;
import static support.Harness.view;
import static support.Harness.waitFor;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.Button;
import android.widget.CheckBox;

import com.dornebex.sdk.SDKEntry;
import com.dornebex.util.DbHelper;
import com.dornebex.util.SDKSettings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import a.a.dialog.ForceNoticeDialog;
import standin.SdkServer;
import support.Harness;

/** The jobs behind the demo's 登录 button, from the button to the game's login callback. */
@RunWith(RobolectricTestRunner.class)
public class LoginFromDemoTest {
    /**
     * Used to request the code, to read the issued code back with lastPin, and as the login name
     * once the account is registered.
     */
    private static final String PHONE = "13800138000";
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.freshServer();
    }

    @Test
    public void loginWithTheSavedAccountReachesTheGame() throws Exception {
        JSONObject account = adult("player1", "pass1234");
        // commit writes synchronously, so the login dialog finds the saved name and password as
        // soon as it opens.
        prefs().edit().putString("username", "player1").putString("password", "pass1234").commit();

        Dialog login = pressLogin(demo());
        assertEquals("player1", text(login, "login_account_edit"));
        assertEquals("pass1234", text(login, "login_pwd_edit"));
        click(login, "login_enter_btn");

        waitForGame(account.getString("uid"));
        assertFalse(login.isShowing());
        assertTrue(SDKEntry.getSdkInstance().isLogin);
        // The SDK keeps logged-in accounts in its user table; this row shows the password was
        // stored locally after the login.
        try (Cursor row = new DbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select pwd from user where name = ?", new String[]{"player1"})) {
            assertTrue(row.moveToFirst());
            assertEquals("pass1234", row.getString(0));
        }
    }

    @Test
    public void accountRegistrationLogsTheNewAccountIn() throws Exception {
        Dialog login = pressLogin(demo());
        click(login, "login_regist_btn");
        Dialog reg = shown("reg_compete_btn");
        // The suggested password, exactly seven digits, may appear only after the dialog shows, so
        // the test waits before reading it.
        waitFor("suggested password", () -> text(reg, "reg_pwd_edit").matches("\\d{7}"));
        String password = text(reg, "reg_pwd_edit");
        ((CheckBox) view(reg, "checkbox")).setChecked(true);
        click(reg, "reg_compete_btn");

        certifyAdult();
        waitFor("login", () -> SDKEntry.getSdkInstance().isLogin);
        // The generated username is not known in advance, so the uid comes from logging the saved
        // username in directly against the server.
        waitForGame(login(prefs().getString("username", ""), password));
        assertTrue(ShadowToast.showedToast(Harness.string("shsdk_regist_suc")));
        assertFalse(reg.isShowing());
        ForceNoticeDialog notice = null;
        // Keeps the last ForceNoticeDialog among all shown dialogs; notice stays null if none was
        // shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            notice = d instanceof ForceNoticeDialog ? (ForceNoticeDialog) d : notice;
        }
        // The notice's title shows SDKSettings.lb_title.
        assertEquals(SDKSettings.lb_title, text(notice, "tv_fn_title"));
    }

    @Test
    public void phoneRegistrationWithTheCodeFilledFromTheSms() throws Exception {
        Dialog reg = phoneDialogWithCodeSent();
        // The message carries the code last issued for PHONE; the SDK reads it from the inbox and
        // fills in the code field.
        Harness.receiveSms("【游戏】您的验证码是" + server.lastPin(PHONE) + "，5分钟内有效");
        waitFor("code from the SMS", () -> text(reg, "reg_code_edit").equals(server.lastPin(PHONE)));
        finishPhoneRegistration(reg);
    }

    private Dialog phoneDialogWithCodeSent() throws Exception {
        click(pressLogin(demo()), "login_phone_regist_btn");
        Dialog reg = shown("enter_btn");
        setText(reg, "reg_phone_edit", PHONE);
        click(reg, "get_regist_code");
        Button getCode = view(reg, "get_regist_code");
        // A disabled button whose label is digits followed by s shows the code request went
        // through and the countdown has started.
        waitFor("countdown", () -> !getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches("\\d+s"));
        return reg;
    }

    /** The new phone account is fresh, so its limit query must go with its own uid, not the last session's. */
    private void finishPhoneRegistration(Dialog reg) throws Exception {
        JSONObject earlier = adult("adult1", "pass1234");
        SDKSettings.uid = earlier.getString("uid");
        SDKSettings.token = earlier.getString("tokenid");

        setText(reg, "reg_pwd_edit", "abc12345");
        ((CheckBox) view(reg, "checkbox")).setChecked(true);
        click(reg, "enter_btn");
        certifyAdult();
        // Waiting for PHONE's uid proves the game received the new account, not the earlier adult
        // left in SDKSettings.
        waitForGame(login(PHONE, "abc12345"));
        assertFalse(reg.isShowing());
    }

    /** The fresh account has no real name: the limit dialog shows; fill in an adult's name and id. */
    private static void certifyAdult() {
        waitFor("limit dialog", () -> underAgeDialog() != null);
        // ADULT_ID carries an adult's birth date and a valid check digit, so the certification
        // passes as an adult.
        certify(openCertification(underAgeDialog()), "张三", ADULT_ID);
    }

    private static void waitForGame(String uid) {
        // The demo's login callback toasts exactly this text, so seeing it means the game received
        // this uid.
        waitFor("the demo's login toast", () -> ShadowToast.showedToast("LoginSuccessed:uid=" + uid));
        assertEquals(uid, SDKSettings.uid);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("deepsea", Context.MODE_PRIVATE);
    }

    private static String login(String name, String pwd) throws Exception {
        // The two 1001 values match the game and channel ids that freshServer sets; the uid is
        // read from the answer's msg.
        return signed("user/login", name, pwd, "1001", "1001", "", "android", "").getJSONObject("msg").getString("uid");
    }
}
