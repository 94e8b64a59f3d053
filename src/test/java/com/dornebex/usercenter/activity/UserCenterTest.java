/*
 * Tests the user center screen and its account screens (password change, binding and unbinding of
 * email and phone, the real-name and custody pages) by starting them with intents and driving
 * their views by resource id name. setUp resets the server, opens the demo host and logs player1
 * in by writing uid, token and name straight into SDKSettings and setting the SDK's isLogin flag,
 * which is the state the screens read. Server-side effects are checked with signed requests such
 * as userExt/user_info. Codes the server never returns come from answerAlways, which points
 * SDKSettings.baseUrl at a local HttpServer that tearDown stops. Answers arrive asynchronously, so
 * most checks wait through Harness for a toast, dialog or started activity.
 */
package com.dornebex.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Harness.register;
import static support.Harness.signed;
import static support.Harness.string;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornebex.sdk.SDKEntry;
import com.dornebex.util.DbHelper;
import com.dornebex.util.SDKSettings;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import standin.SdkServer;
import support.Harness;

/** The user center and its account screens, started by intent as the host starts them, logged in against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * Password every test account is registered with; the password screens and the signed helper
     * requests reuse it.
     */
    private static final String PWD = "pass123";
    private final Application app = RuntimeEnvironment.getApplication();
    private SdkServer server;
    /**
     * Local server made by answerAlways; it stays null until a test needs it and is stopped in
     * tearDown so its port is released.
     */
    private HttpServer scripted;
    /**
     * Demo host activity, used later to press login and read back the saved password.
     */
    private Activity demo;

    @Before
    public void setUp() throws Exception {
        server = Harness.freshServer();
        demo = Harness.demo();
        // login registers the account and sets the session fields directly, without going through
        // the login dialog.
        login("player1");
    }

    @After
    public void tearDown() {
        if (scripted != null) {
            // Argument 0 stops the server without waiting for exchanges in progress.
            scripted.stop(0);
        }
    }

    // ---- user center ----

    @Test
    public void centerShowsEachStatusPageWithTokenAndTheUser() {
        // Index i here matches index i in pageUrl's names, with "usercenter" loading the "user"
        // page.
        String[] statuses = {"usercenter", "gift", "game", "service", "bbs"};
        for (int i = 0; i < statuses.length; i++) {
            UserCenterActivity a = center(statuses[i]);
            // Each page URL has the current token appended as tokenid.
            assertEquals(pageUrl(i) + "&tokenid=" + SDKSettings.token, loaded(a));
            assertEquals(string("shsdk_player921_text") + SDKSettings.uid, text(a, "tv_user_id"));
            assertEquals(string("shsdk_account_text") + "player1", text(a, "tv_user_name"));
        }
    }

    @Test
    public void popupButtonsSwitchThePage() {
        UserCenterActivity a = center("usercenter");
        // Each pair is a popup button id and the pageUrl index it should load; the prefecture, msg
        // and forum buttons all load index 4, the bbs page.
        String[][] steps = {{"bt_gift", "1"}, {"bt_prefecture", "4"}, {"bt_msg", "4"}, {"bt_forum", "4"}, {"bt_user", "0"}};
        for (String[] step : steps) {
            // The left button opens the popup again each round, and the newest popup is read from
            // the application shadow.
            a.getLeftButton().performClick();
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(id(step[0])).performClick();
            // Tapping a popup button must also dismiss the popup.
            assertFalse(popup.isShowing());
            // The button id is the assertion message, so a failure names the step.
            assertEquals(step[0], pageUrl(Integer.parseInt(step[1])) + "&tokenid=" + SDKSettings.token, loaded(a));
        }
        assertEquals(string("shsdk_player921_text") + SDKSettings.uid, text(a, "tv_user_id"));
        // The bind-email icon must still start a screen after the page switches.
        clickAndStarted(a, "iv_band_email");
    }

    @Test
    public void linksOffTheCenterHostAndDownloadsGoToActionView() {
        UserCenterActivity a = center("usercenter");
        WebView web = a.findViewById(id("wb_user_info"));
        // A link on the center host returns false and stays in the WebView, while one on another
        // host returns true and is handed out as ACTION_VIEW.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Harness.BASE_URL + "center/other?x=1"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example/item"));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://shop.example/item"), view.getData());

        shadowOf(app).checkActivities(true); // no app takes the download: the page stays
        // With checkActivities(true) an unresolved startActivity throws, so this download hits the
        // path where no app can take it.
        shadowOf(web).getDownloadListener().onDownloadStart("https://shop.example/game.apk", "", "", "application/vnd.android.package-archive", 1);
        // The activity must survive that failure rather than finish.
        assertFalse(a.isFinishing());
    }

    @Test
    public void userInfoSetsTheNameAndBindIconsAndTheirClicksOpenScreensByBindState() throws Exception {
        // Clearing the stored name makes tv_user_name depend on the user-info answer filling it
        // back in.
        SDKSettings.uname = "";
        // centerWithInfo waits for the user-info loading dialog to close, so the icons reflect the
        // server's answer.
        UserCenterActivity a = centerWithInfo();
        assertEquals(string("shsdk_account_text") + "player1", text(a, "tv_user_name"));
        // Before binding, the icons show the bind drawables and their clicks open the bind
        // screens.
        assertIcon(a, "iv_band_email", "sh_user_band_email");
        assertIcon(a, "iv_band_phone", "sh_user_band_phone");
        assertEquals(UserCenterBandEmailActivity.class.getName(), clickAndStarted(a, "iv_band_email").getComponent().getClassName());
        assertEquals(UserCenterBandPhoneActivity.class.getName(), clickAndStarted(a, "iv_band_phone").getComponent().getClassName());
        assertEquals(UserCenterModifyPwdActivity.class.getName(), clickAndStarted(a, "iv_modify_pwd").getComponent().getClassName());

        // Binding is done with signed server requests, then a new center is built so it loads the
        // new state.
        bindMailAndPhone("p1@mail.example", "13800000001");
        a = centerWithInfo();
        // Loading user info also stores mail and phone in SDKSettings.
        assertEquals("p1@mail.example", SDKSettings.mail);
        assertEquals("13800000001", SDKSettings.phone);
        // Once bound, the icons switch to the unbind drawables and the clicks open the unbind
        // screens.
        assertIcon(a, "iv_band_email", "sh_unband_email");
        assertIcon(a, "iv_band_phone", "sh_unband_phone");
        assertEquals(UserCenterUnbandEmailActivity.class.getName(), clickAndStarted(a, "iv_band_email").getComponent().getClassName());
        assertEquals(UserCenterUnbandPhoneActivity.class.getName(), clickAndStarted(a, "iv_band_phone").getComponent().getClassName());
    }

    @Test
    public void certificationAndCustodyOpenTheirPages() {
        UserCenterActivity a = center("usercenter");
        Intent realName = clickAndStarted(a, "iv_certification");
        String url = realName.getStringExtra("url");
        // The real-name page URL carries one Base64 parameter after param=.
        String prefix = "https://mixsdk.sdk.example/userExt/act_realname?param=";
        assertTrue(url, url.startsWith(prefix));
        // Flag 0 is Base64.DEFAULT; the decoded text must start with "1001,1001," followed by the
        // token and a comma.
        String param = new String(android.util.Base64.decode(url.substring(prefix.length()), 0), StandardCharsets.UTF_8);
        assertTrue(param, param.startsWith("1001,1001," + SDKSettings.token + ","));
        Intent custody = clickAndStarted(a, "iv_custody");
        assertEquals("http://wap.sdk.example/parent/?hidetop=1", custody.getStringExtra("url"));
        // Both intents must target UserCertificationActivity, which is then built from each one to
        // check it loads the url extra.
        for (Intent intent : new Intent[]{realName, custody}) {
            assertEquals(UserCertificationActivity.class.getName(), intent.getComponent().getClassName());
            Activity page = Robolectric.buildActivity(UserCertificationActivity.class, intent).setup().get();
            WebView web = page.findViewById(id("wb_user_info"));
            assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
            shadowOf(app).checkActivities(true); // no app takes the download: the page stays
            shadowOf(web).getDownloadListener().onDownloadStart("https://shop.example/game.apk", "", "", "application/vnd.android.package-archive", 1);
            assertFalse(page.isFinishing());
        }
    }

    @Test
    public void backAndCloseFinish() {
        UserCenterActivity a = center("usercenter");
        // The close button finishes the center itself.
        a.findViewById(id("ib_center_close")).performClick();
        assertTrue(a.isFinishing());
        // Each account screen and the certification page has an ib_center_back button that must
        // finish it.
        List<Class<? extends Activity>> screens = Arrays.asList(UserCenterModifyPwdActivity.class, UserCenterBandEmailActivity.class, UserCenterUnbandEmailActivity.class,
                UserCenterBandPhoneActivity.class, UserCenterUnbandPhoneActivity.class, UserCertificationActivity.class);
        for (Class<? extends Activity> screen : screens) {
            Activity s = start(screen);
            s.findViewById(id("ib_center_back")).performClick();
            assertTrue(screen.getSimpleName(), s.isFinishing());
        }
    }

    // ---- modify password ----

    @Test
    public void modifyPasswordRefusesMismatchAndBadLengthWithoutSendingAndTellsWrongOldPassword() {
        Activity a = start(UserCenterModifyPwdActivity.class);
        // Each case is new password, confirmation and expected toast resource; 5 and 16 characters
        // are both refused, while the 8-character newpass1 used later is accepted.
        String[][] cases = {{"newpass1", "newpass2", "shsdk_modify_pwd_not_same"}, {"abc12", "abc12", "shsdk_regist_pwd_error"},
                {"abcdefghij123456", "abcdefghij123456", "shsdk_regist_pwd_error"}};
        for (String[] c : cases) {
            ShadowToast.reset();
            // Counting shown dialogs before and after proves no loading dialog opened, so nothing
            // was sent.
            int dialogs = ShadowDialog.getShownDialogs().size();
            fillAndClick(a, "iv_usercenter_commit", "et_pwd_input", PWD, "et_new_pwd_input", c[0], "et_confirm_new_pwd_input", c[1]);
            assertEquals(string(c[2]), ShadowToast.getTextOfLatestToast());
            assertEquals("nothing sent", dialogs, ShadowDialog.getShownDialogs().size());
        }
        // A wrong old password passes the local checks and is refused by the server with its own
        // toast.
        fillAndClick(a, "iv_usercenter_commit", "et_pwd_input", "wrong1", "et_new_pwd_input", "newpass1", "et_confirm_new_pwd_input", "newpass1");
        Harness.waitForToast(string("shsdk_input_wrong_pwd"));
        a.findViewById(id("iv_usercenter_commit")).performClick(); // the next try shows the loading dialog again
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Waiting for the loading dialog to close keeps the request from outliving the test.
        Harness.waitFor("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void modifyPasswordSavesAndReturnsToCenter() throws Exception {
        // A saved-account row for player1 is inserted first, so the test can check that the
        // password change updates it.
        DbHelper db = new DbHelper(app);
        db.getWritableDatabase().execSQL("insert into user(name, pwd, time, realname, restime, logincount) values(?, ?, ?, '', '', 1)",
                new Object[]{"player1", PWD, "1"});
        Activity a = start(UserCenterModifyPwdActivity.class);
        fillAndClick(a, "iv_usercenter_commit", "et_pwd_input", PWD, "et_new_pwd_input", "newpass1", "et_confirm_new_pwd_input", "newpass1");
        // On success the screen starts the center with status usercenter and CLEAR_TOP, as
        // assertBackToCenter checks.
        assertBackToCenter(started(a));
        assertEquals(string("shsdk_modify_pwd_success"), ShadowToast.getTextOfLatestToast());
        // Pressing login in the demo must show the new password already filled in.
        assertEquals("newpass1", Harness.text(Harness.pressLogin(demo), "login_pwd_edit"));
        try (Cursor c = db.getReadableDatabase().rawQuery("select pwd from user where name = ?", new String[]{"player1"})) {
            assertTrue(c.moveToFirst());
            assertEquals("newpass1", c.getString(0));
        }
        // A signed login with the new password must get ret 0 from the server.
        assertEquals(0, signed("user/login", "player1", "newpass1", "1001", "1001", "", "android", "15").getInt("ret"));
    }

    // ---- email ----

    @Test
    public void bindEmailConfirmsThenReturnsToCenter() throws Exception {
        Activity a = start(UserCenterBandEmailActivity.class);
        // The screen shows the logged-in account name.
        assertEquals("player1", text(a, "tv_band_account_email"));
        fillAndClick(a, "iv_email_band_commit", "et_email_input", "p1@mail.example", "et_email_pwd_input", PWD);
        // Success shows an AlertDialog, and the center opens only after its positive button is
        // tapped.
        Harness.waitFor("confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(string("shsdk_band_email_success"), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertBackToCenter(started(a));
        assertEquals("p1@mail.example", userInfo().getString("mail"));
    }

    @Test
    public void bindEmailErrorCodesEachHaveTheirMessage() throws Exception {
        Activity a = start(UserCenterBandEmailActivity.class);
        // Cases in order: wrong password, account already bound, address used by another account,
        // bad address format, and ret -3 from the local server.
        bindEmailAndExpect(a, "p1@mail.example", "wrong1", "shsdk_band_email_fail_9");
        bindMailAndPhone("p1@mail.example", null);
        bindEmailAndExpect(a, "p2@mail.example", PWD, "shsdk_band_email_fail_8");
        login("player2");
        bindEmailAndExpect(a, "p1@mail.example", PWD, "shsdk_band_email_fail_7");
        bindEmailAndExpect(a, "not-an-email", PWD, "shsdk_band_email_fail_1");
        // From here on, every request gets ret -3 from the local HttpServer.
        answerAlways(-3);
        bindEmailAndExpect(a, "p3@mail.example", PWD, "shsdk_band_email_fail_fu1");
    }

    @Test
    public void unbindEmailReturnsToCenter() throws Exception {
        bindMailAndPhone("p1@mail.example", null);
        // The screen shows the bound address from SDKSettings.mail, so it is set to match the
        // server.
        SDKSettings.mail = "p1@mail.example";
        Activity a = start(UserCenterUnbandEmailActivity.class);
        assertEquals("p1@mail.example", text(a, "tv_unband_phone_number"));
        a.findViewById(id("usercenter_unband_email_commit")).performClick();
        assertBackToCenter(started(a));
        assertEquals(string("sh_unband_email_tip"), ShadowToast.getTextOfLatestToast());
        // bMailBind in user info must now be false.
        assertFalse(userInfo().getBoolean("bMailBind"));
    }

    // ---- phone ----

    @Test
    public void bindPhoneCountsDownFillsTheCodeFromSmsAndBindsAndLeavingStopsReadingSms() throws Exception {
        // Kept as a controller so the test can later pause, stop and destroy the screen.
        ActivityController<UserCenterBandPhoneActivity> screen = open(UserCenterBandPhoneActivity.class);
        UserCenterBandPhoneActivity a = screen.get();
        TextView getCode = a.findViewById(id("tv_get_code"));
        // Tapping get code with password and phone asks the server for a pin and starts the
        // countdown.
        fillAndClick(a, "tv_get_code", "et_pwd_input", PWD, "et_phone_input", "13800000001");
        assertCountdown(getCode);
        String pin = server.lastPin("13800000001");
        // The screen must read the received SMS and copy the pin into the code field.
        Harness.receiveSms("【游戏】您的验证码是" + pin + "，5分钟内有效");
        assertEquals(pin, text(a, "et_code_input"));
        a.findViewById(id("iv_phone_band_commit")).performClick();
        // Binding stops the countdown and re-enables the get-code button.
        assertTrue(getCode.isEnabled());
        assertBackToCenter(started(a));
        assertEquals(string("shsdk_band_phone_success"), ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", userInfo().getString("phone"));
        screen.pause().stop().destroy();
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(Uri.parse("content://sms")).isEmpty());
    }

    @Test
    public void bindPhoneErrorCodesEachHaveTheirMessage() throws Exception {
        Activity a = start(UserCenterBandPhoneActivity.class);
        // Cases: wrong password on get code, the made-up code 000000 on commit, an account that
        // already has a phone, and a phone bound to another account.
        bindPhoneAndExpect(a, "tv_get_code", "wrong1", "13800000001", "shsdk_band_pwd_error");
        bindPhoneAndExpect(a, "iv_phone_band_commit", PWD, "13800000001", "shsdk_band_phone_fail");
        bindMailAndPhone(null, "13800000001");
        bindPhoneAndExpect(a, "tv_get_code", PWD, "13800000002", "shsdk_band_account_hasband");
        login("player2");
        bindPhoneAndExpect(a, "tv_get_code", PWD, "13800000001", "shsdk_band_phone_hasband");
    }

    @Test
    public void unbindPhoneCountsDownAndUnbinds() throws Exception {
        bindMailAndPhone(null, "13800000001");
        // As with email, the number shown comes from SDKSettings.phone.
        SDKSettings.phone = "13800000001";
        Activity a = start(UserCenterUnbandPhoneActivity.class);
        assertEquals("13800000001", text(a, "tv_unband_phone_number"));
        TextView getCode = a.findViewById(id("tv_unband_get_code"));
        getCode.performClick();
        assertCountdown(getCode);
        // Only the code field is filled, with the last pin the server issued for this phone.
        fillAndClick(a, "usercenter_unband_commit", "et_unband_code_input", server.lastPin("13800000001"));
        assertTrue(getCode.isEnabled());
        assertBackToCenter(started(a));
        assertEquals(string("sh_unband_success_tip"), ShadowToast.getTextOfLatestToast());
        assertFalse(userInfo().getBoolean("bPhoneBind"));
    }

    @Test
    public void unbindPhoneErrorCodesEachHaveTheirMessage() throws Exception {
        Activity a = start(UserCenterUnbandPhoneActivity.class);
        // With no phone bound, get code and commit give the same refusal.
        clickAndExpect(a, "sh_your_account_unbind_phone", "tv_unband_get_code");
        clickAndExpect(a, "sh_your_account_unbind_phone", "usercenter_unband_commit");
        bindMailAndPhone(null, "13800000001");
        // With a phone bound, code 0 is refused as a wrong code.
        clickAndExpect(a, "sh_your_send_code_error", "usercenter_unband_commit", "et_unband_code_input", "0");
        // ret -2 from the local server maps to the parameter-error message on both buttons.
        answerAlways(-2);
        clickAndExpect(a, "shsdk_find_pwd_param_error", "tv_unband_get_code");
        clickAndExpect(a, "shsdk_find_pwd_param_error", "usercenter_unband_commit");
    }

    // ---- helpers ----

    private void bindEmailAndExpect(Activity a, String mail, String pwd, String message) {
        clickAndExpect(a, message, "iv_email_band_commit", "et_email_input", mail, "et_email_pwd_input", pwd);
    }

    private void bindPhoneAndExpect(Activity a, String button, String pwd, String phone, String message) {
        // Fills password, phone and the fixed code 000000 for either button, so one helper covers
        // get-code and commit errors.
        clickAndExpect(a, message, button, "et_pwd_input", pwd, "et_phone_input", phone, "et_code_input", "000000");
    }

    /** Fills the fields, taps the button and waits for the message's toast. */
    private void clickAndExpect(Activity a, String message, String button, String... idsAndTexts) {
        // Resetting toasts first keeps waitForToast from matching a toast left by an earlier step.
        ShadowToast.reset();
        fillAndClick(a, button, idsAndTexts);
        Harness.waitForToast(string(message));
    }

    private void assertCountdown(TextView getCode) {
        // Waits until the button is disabled and expects 59s; idling the main looper one second
        // must tick it to 58s.
        Harness.waitFor("countdown", () -> !getCode.isEnabled());
        assertEquals(string("sh_get_code_time") + "59s", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(string("sh_get_code_time") + "58s", getCode.getText().toString());
    }

    /** Registers the account in the stand-in and keeps the session as a login does. */
    private void login(String name) throws Exception {
        // register returns the server's message, which holds uid and tokenid.
        JSONObject msg = register(name, PWD);
        SDKSettings.uid = msg.getString("uid");
        SDKSettings.token = msg.getString("tokenid");
        SDKSettings.uname = name;
        // isLogin is set too, so screens that check the flag treat the session as active.
        SDKEntry.getSdkInstance().isLogin = true;
    }

    private void bindMailAndPhone(String mail, String phone) throws Exception {
        // A null argument skips that binding; both requests are signed with the current
        // SDKSettings.uname and PWD.
        if (mail != null) {
            signed("userExt/bind_email", SDKSettings.uname, PWD, mail);
        }
        if (phone != null) {
            // A phone binding takes two requests: ask for a code, then bind with the pin the
            // server recorded.
            signed("userExt/bind_phone_code", SDKSettings.uname, PWD, phone);
            signed("userExt/bind_phone", SDKSettings.uname, PWD, phone, server.lastPin(phone));
        }
    }

    private JSONObject userInfo() throws Exception {
        // Returns only the msg object, which holds mail, phone and the bind flags.
        return signed("userExt/user_info", SDKSettings.token).getJSONObject("msg");
    }

    /** Points the SDK at a local server that answers every request with this ret (codes the stand-in never gives). */
    private void answerAlways(int ret) throws Exception {
        // An earlier scripted server is stopped so only one runs.
        if (scripted != null) {
            scripted.stop(0);
        }
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        scripted = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        scripted.createContext("/", ex -> {
            // Every path gets the same JSON body, with the given ret and an empty msg and extra.
            byte[] body = ("{\"ret\":" + ret + ",\"msg\":\"\",\"extra\":\"\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        scripted.start();
        // SDKSettings.baseUrl is static, so the switch affects every later request in the test.
        SDKSettings.baseUrl = "http://127.0.0.1:" + scripted.getAddress().getPort() + "/";
    }

    private UserCenterActivity center(String status) {
        // The status extra picks the center's start page.
        Intent intent = new Intent(app, UserCenterActivity.class).putExtra("status", status);
        return Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
    }

    private UserCenterActivity centerWithInfo() {
        UserCenterActivity a = center("usercenter");
        // The center shows a loading dialog while fetching user info; once it closes, the answer
        // has arrived.
        Harness.waitFor("user info", () -> !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    private <T extends Activity> T start(Class<T> type) {
        return open(type).get();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        // Every screen gets the same url extra, pointing at the center user page.
        Intent intent = new Intent(app, type).putExtra("url", Harness.BASE_URL + "center/user?game=1001");
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Maps an index to a center page, e.g. 1 gives BASE_URL + "center/gift?game=1001".
     */
    private static String pageUrl(int id) {
        String[] names = {"user", "gift", "game", "service", "bbs"};
        return Harness.BASE_URL + "center/" + names[id] + "?game=1001";
    }

    private String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(id("wb_user_info"))).getLastLoadedUrl();
    }

    private Intent clickAndStarted(Activity a, String view) {
        a.findViewById(id(view)).performClick();
        // getNextStartedActivity removes the intent it returns, so each started screen is seen
        // once.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(view, next);
        return next;
    }

    private static Intent started(Activity a) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it removed, since a second call
        // would not return it.
        Harness.waitFor("a started screen", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void assertBackToCenter(Intent intent) {
        assertEquals(UserCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("usercenter", intent.getStringExtra("status"));
        // CLEAR_TOP must be set, so an existing center in the task is reused and the screens above
        // it close.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    private void assertIcon(Activity a, String view, String drawable) {
        View icon = a.findViewById(id(view));
        // Compares the drawable resource id the background was created from, with the view name as
        // the message.
        assertEquals(view, app.getResources().getIdentifier(drawable, "drawable", app.getPackageName()),
                shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    private void fillAndClick(Activity a, String button, String... idsAndTexts) {
        // idsAndTexts alternates view id and text, so it must have an even length.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) a.findViewById(id(idsAndTexts[i]))).setText(idsAndTexts[i + 1]);
        }
        a.findViewById(id(button)).performClick();
    }

    private String text(Activity a, String view) {
        return ((TextView) a.findViewById(id(view))).getText().toString();
    }

    private int id(String name) {
        // Looks ids up by name at run time; getIdentifier gives 0 when no such id exists.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** One SMS in the inbox, as the platform's SMS provider answers the observer's query. */
}
