/*
 * Calls the GameClientSDK bridge methods the way the page does and reads each answer from the
 * JavaScript URL the bridge loads into the activity's WebView. js waits for a URL with a given
 * prefix and then loads about:blank, so each answer is consumed once and a later wait cannot match
 * a stale one. If about:blank is still the last loaded URL, no answer came. setUp starts a fresh
 * SdkServer and activity and consumes the initCallback answer first.
 */
package com.client.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Harness.adult;
import static support.Harness.enter;
import static support.Harness.logs;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.client.GameClientActivity;
import com.dornebex.usercenter.activity.UserCenterActivity;
import com.dornebex.usercenter.activity.UserCertificationActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.SdkServer;
import support.Harness;

/** The page's bridge calls, made on GameClientSDK as the page makes them, answered through the page's JS. */
@RunWith(RobolectricTestRunner.class)
public class GameClientSDKTest {
    private SdkServer server;
    private GameClientActivity activity;
    private GameClientSDK bridge;
    private WebView page;

    @Before
    public void start() throws Exception {
        server = Harness.freshServer();
        activity = Robolectric.buildActivity(GameClientActivity.class).setup().get();
        bridge = GameClientSDK.getIntance();
        page = (WebView) bridge.getWeb().getView();
        // The init answer carries float_urls, and consuming it clears the way for the first call a
        // test makes.
        assertTrue(js("javascript:initCallback('").contains("float_urls"));
    }

    @Test
    public void loggedInSessionUploadsPaysAndLogsOut() throws Exception {
        JSONObject account = adult("player1", "secret1");
        bridge.login();
        enter(Harness.latestDialog(), "player1", "secret1");
        String loginJs = js("javascript:loginCallback(");
        // Strips the 'javascript:loginCallback(' prefix and the closing ')' to leave the JSON
        // object.
        JSONObject result = new JSONObject(loginJs.substring("javascript:loginCallback(".length(), loginJs.length() - 1));
        assertEquals(account.getString("uid"), result.getString("uid"));
        // The page receives the account's tokenid under the key token.
        assertEquals(account.getString("tokenid"), result.getString("token"));

        bridge.uploadInfo("{\"type\":\"enterServer\",\"roleid\":\"r7\",\"rolename\":\"剑客\",\"level\":\"12\",\"server_id\":\"s1\"}");
        // The role upload finishes asynchronously, so the test waits until the server holds a role
        // for the uid.
        Harness.waitFor("the role", () -> server.role(account.optString("uid")) != null);
        Map<String, String> role = server.role(account.getString("uid"));
        assertEquals("剑客", role.get("rolename"));
        assertEquals("12", role.get("level"));

        String order = "{\"game_no\":\"g%s\",\"pay_money\":\"6\",\"product_id\":\"p1\"}";
        // Order g1 is not marked paid on the server, so pay answers fail/unpaid; g2 is marked paid
        // first and succeeds.
        bridge.pay(String.format(order, 1));
        assertEquals("{\"ret\":\"fail\",\"info\":\"unpaid\"}", payment(js("javascript:")));
        server.markPaid("g2");
        bridge.pay(String.format(order, 2));
        assertEquals("{\"ret\":\"success\",\"info\":\"Pay success\"}", payment(js("javascript:")));

        bridge.logout();
        assertEquals("javascript:logoutCallback('{\"ret\":\"success\",\"info\":\"\"}')", js("javascript:"));
    }

    @Test
    public void failedLoginCancelsAndNoSessionRefusesPayAndLogout() throws Exception {
        bridge.login();
        // A wrong login answers onLoginCancel, and the server's error message is toasted.
        enter(Harness.latestDialog(), "nobody", "wrong");
        assertEquals("javascript:onLoginCancel()", js("javascript:"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        // Without a session, a JSON order gets the need-login answer, and non-JSON input gets its
        // own parse answer.
        bridge.pay("{\"game_no\":\"g1\"}");
        assertEquals("{\"ret\":\"fail\",\"info\":\"" + Harness.string("shsdk_pay_need_login") + "\"}", payment(js("javascript:")));
        bridge.pay("not json");
        assertEquals("{\"ret\":\"fail\",\"info\":\"pay info is not JSON\"}", payment(js("javascript:")));
        bridge.logout();
        // about:blank still being last shows that logout sent no callback.
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void exitShowsTheExitDialog() {
        bridge.exit();
        Dialog exit = Harness.latestDialog();
        assertTrue(exit.isShowing());
        assertEquals(Harness.string("sh_exit_tip"), Harness.text(exit, "tv_exit_tip"));
    }

    @Test
    public void playAdAnswersAdCallback() throws Exception {
        // A JSON request answers adCallback with ret success and code 0; a non-JSON one answers
        // with fail and code -1.
        bridge.playAD("{\"video\":\"v1\"}");
        JSONObject played = new JSONObject(quoted(js("javascript:adCallback('")));
        assertEquals("success", played.getString("ret"));
        assertEquals(0, played.getJSONObject("info").getInt("code"));
        bridge.playAD("no json");
        JSONObject refused = new JSONObject(quoted(js("javascript:adCallback('")));
        assertEquals("fail", refused.getString("ret"));
        assertEquals(-1, refused.getJSONObject("info").getInt("code"));
    }

    @Test
    public void customerServiceAndShopOpenTheirPages() {
        bridge.showCustomerService();
        Intent service = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("service", service.getStringExtra("status"));
        // The shop URL from the JSON is passed to UserCertificationActivity in the url extra.
        bridge.openShop("{\"url\":\"" + Harness.BASE_URL + "center/shop\"}");
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCertificationActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(Harness.BASE_URL + "center/shop", shop.getStringExtra("url"));
    }

    @Test
    public void weChatShareAndLoginWithoutTheApp() {
        // Neither call reaches an app here: share ends in a toast and a false "share sent" log
        // line, and wxLogin starts no activity and sends the page nothing.
        bridge.share("{\"url\":\"" + Harness.BASE_URL + "game/index.html\",\"title\":\"来玩\",\"scene\":\"timeline\"}");
        assertEquals("请打开设置-应用程序-打开读写权限", ShadowToast.getTextOfLatestToast());
        assertTrue(logs().anyMatch("share sent = false"::equals));
        bridge.wxLogin("{\"appid\":\"wx0123456789abcdef\",\"scope\":\"snsapi_userinfo\",\"state\":\"s1\"}");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
    }

    /** Waits for the page to be handed a URL starting with prefix, returns it and blanks the marker. */
    private String js(String prefix) {
        Harness.waitFor(prefix, () -> {
            String url = shadowOf(page).getLastLoadedUrl();
            return url != null && url.startsWith(prefix);
        });
        String url = shadowOf(page).getLastLoadedUrl();
        // Without this, a second js call with the same prefix would return the previous answer at
        // once.
        page.loadUrl("about:blank");
        return url;
    }

    /** The payment callback's argument; its (hidden) function name is not spelled here. */
    private static String payment(String url) {
        // The URL must have the form javascript:name('...'), and the name must not be one of the
        // other known callbacks.
        assertTrue(url, url.matches("javascript:[^(]+\\('.*'\\)"));
        assertFalse(url, url.startsWith("javascript:adCallback(") || url.startsWith("javascript:logoutCallback("));
        return quoted(url);
    }

    private static String quoted(String url) {
        // Takes the text between the first "('" and the final two characters: javascript:f('abc')
        // gives abc.
        return url.substring(url.indexOf("('") + 2, url.length() - 2);
    }
}
