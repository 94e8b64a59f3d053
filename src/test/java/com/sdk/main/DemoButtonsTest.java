/*
 * Drives MainActivity's buttons after an adult account has logged in through the demo, and checks
 * each result on the SdkServer or in the SDK's static state. setUp resets the server and the SDK
 * statics, takes the activity through its full lifecycle, and waits until initSdk has filled the
 * float-view URL list. Each test therefore starts with the SDK initialised and nobody logged in.
 * Most checks run the main looper until a condition holds; the pay test waits another way, for the
 * reason noted there.
 */
package com.sdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.Harness.logInAdult;
import static support.Harness.logs;

import android.app.Dialog;

import com.dornebex.floatingView.data.FloatViewStore;
import com.dornebex.sdk.SDKEntry;
import com.dornebex.sdk.callback.LogoutCallback;
import com.dornebex.util.SDKSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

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

    @Test
    public void uploadButtonPostsTheRoleWithTheUid() throws Exception {
        String uid = logInAdult(activity);
        activity.findViewById(R.id.upload_btn).performClick();
        // The upload does not land on the server during the click itself, so the test polls while
        // idling the main looper.
        Harness.waitFor("role/upload", () -> server.role(uid) != null);
        Map<String, String> role = server.role(uid);
        // The expected fields are the role the demo's upload button sends, stored by the server
        // under the uid.
        assertEquals("11", role.get("roleid"));
        assertEquals("测试", role.get("rolename"));
        assertEquals("1000", role.get("sword"));
    }

    @Test
    public void payButtonPlacesTheOrderAndToastsItOncePaid() throws Exception {
        logInAdult(activity);
        activity.findViewById(R.id.pay_btn).performClick();
        // Not Harness.waitFor: idling the main looper would deliver the order's answer, and so the query, before markPaid.
        for (int i = 0; i < 1500 && server.lastOrder() == null; i++) {
            // Only sleeps, leaving the main looper alone: up to 1500 × 10 ms, about 15 s, the same
            // limit waitFor uses.
            Thread.sleep(10);
        }
        server.markPaid(server.lastOrder());
        // Only now does idling let the payment query run, and the query finds the order paid.
        Harness.waitForToast("code=0,msg=Pay success");
    }

    @Test
    public void logoutButtonClearsTheSession() throws Exception {
        logInAdult(activity);
        // Slot 0 records onLogoutSuccess and slot 1 onLogoutFailed; an array lets the anonymous
        // callback write to them.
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
        // Nothing is awaited after the click, so logout must call back synchronously.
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
        // Clearing the log first makes sure the match comes from this click.
        assertTrue(logs().anyMatch("video success"::equals));
    }

    @Test
    public void backShowsTheExitDialogAndTheGameKeepsRunning() {
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(Harness.string("sh_exit_tip"), Harness.text(exit, "tv_exit_tip"));
        // Back only shows the dialog; the activity is not finishing.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void destroyingTheDemoDropsTheSdkDialogs() {
        activity.findViewById(R.id.login_btn).performClick();
        Dialog login = Harness.latestDialog();
        assertTrue(login.isShowing());
        // Taking the controller through pause, stop and destroy must dismiss the SDK's login
        // dialog.
        controller.pause().stop().destroy();
        assertFalse(login.isShowing());
    }
}
