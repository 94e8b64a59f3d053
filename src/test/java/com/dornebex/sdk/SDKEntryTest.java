/*
 * Exercises SDKEntry's singleton against a fresh server with a MainActivity host, turning every
 * callback into a text line in events so assertions compare plain strings. pay sends one fixed
 * order through whatever base URL SDKSettings holds at call time, so a test can change the URL
 * between calls to get first a refused order and then an unreachable one. The SDK instance and
 * SDKSettings are static, so setUp resets the server and each test logs in again where it needs a
 * session.
 */
package com.dornebex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dornebex.bean.PayInfo;
import com.dornebex.sdk.callback.PayCallback;
import com.dornebex.util.SDKSettings;
import com.sdk.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.SdkServer;
import support.Harness;

/** SDKEntry's branches that the demo's own callbacks do not show: refused and unreachable pay, logout without a listener, exit or stay. */
@RunWith(RobolectricTestRunner.class)
public class SDKEntryTest {
    private final SDKEntry sdk = SDKEntry.getSdkInstance();
    /**
     * Each callback adds one line such as "failed <code> <msg>" or "error <msg>", so codes and
     * order are checked with string equality.
     */
    private final List<String> events = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Harness.freshServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void pay() {
        PayInfo info = new PayInfo();
        info.setRole_id("11");
        info.setGame_no("order-1");
        info.setPay_money("100");
        sdk.pay(info, new PayCallback() {
            public void onPaySuccess(int code, String msg) {
                events.add("success " + code + " " + msg);
            }

            public void onPayFailed(int code, String msg) {
                events.add("failed " + code + " " + msg);
            }

            public void onPayError(String msg) {
                events.add("error " + msg);
            }
        }, activity);
    }

    @Test
    public void anOrderTheServerRefusesFailsAndOneItCannotReachIsAnError() throws Exception {
        Harness.logInAdult(activity);
        // Resetting the server after logging in makes it refuse the order with code -3.
        SdkServer.start().reset();
        pay();
        Harness.waitFor("pay/order", () -> !events.isEmpty());
        // remove(0) empties the list so the next waitFor waits for the second answer instead of
        // seeing this one.
        assertEquals("failed -3 登录已失效，请重新登录", events.remove(0));
        // Appending none/ to the base URL makes the order request fail, and that must reach
        // onPayError rather than onPayFailed.
        SDKSettings.baseUrl = Harness.BASE_URL + "none/";
        pay();
        Harness.waitFor("pay/order", () -> !events.isEmpty());
        assertTrue(events.get(0), events.get(0).startsWith("error "));
    }

    @Test
    public void logoutWithoutAListenerStillEndsTheSession() throws Exception {
        Harness.logInAdult(activity);
        sdk.setSDKLogoutListener(activity, null);
        sdk.logOut();
        assertFalse(sdk.isLogin);
        // Logging out leaves the token as an empty string, not null.
        assertEquals("", SDKSettings.token);
    }

    @Test
    public void exitDialogAnswersExitOrStay() {
        for (String button : new String[]{"bt_exit_game", "bt_exit_stay"}) {
            // The lambda captures button, so each event line names the button that was tapped.
            sdk.exitGame(activity, isExit -> events.add(button + " " + isExit));
            Dialog dialog = Harness.latestDialog();
            Harness.click(dialog, button);
            assertFalse(dialog.isShowing());
        }
        // Exit answers true and stay answers false, in loop order.
        assertEquals("[bt_exit_game true, bt_exit_stay false]", events.toString());
    }
}
