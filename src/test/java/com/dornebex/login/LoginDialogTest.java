/*
 * Drives the SDK's login dialog under Robolectric against a freshly reset server, with a
 * LoginCallback that records only the failure message and turns a success or error into a test
 * failure. Tests find each dialog by a view id it shows and act on it through Harness helpers. One
 * test checks that the server refusing a wrong password keeps the dialog open, and that an empty
 * password is refused at once. The other checks that the back key on the login, register and
 * phone-register dialogs opens the exit prompt over them.
 */
package com.dornebex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.Harness.click;
import static support.Harness.setText;
import static support.Harness.shown;
import static support.Harness.string;
import static support.Harness.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import com.dornebex.sdk.SDKEntry;
import com.dornebex.sdk.callback.LoginCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.Harness;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    /**
     * Message from the last onLoginFailed call; it stays null until the server refuses a login.
     */
    private String failed;
    private Dialog login;

    @Before
    public void setUp() throws Exception {
        // The server is reset before the activity is built, so accounts registered in earlier
        // tests do not exist.
        Harness.freshServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKEntry.getSdkInstance().login(activity, new LoginCallback() {
            @Override
            public void onLoginSuccess(int code, LoginResult result) {
                throw new AssertionError("logged in");
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                failed = msg;
            }

            @Override
            public void onLoginError(String msg) {
                throw new AssertionError(msg);
            }
        });
        // shown returns the dialog holding the login button, so each test starts with the login
        // dialog open.
        login = shown("login_enter_btn");
    }

    @Test
    public void wrongPasswordKeepsTheDialogAndEmptyFieldsAreNotSent() throws Exception {
        Harness.register("player1", "pass1234");
        setText(login, "login_account_edit", "player1");
        setText(login, "login_pwd_edit", "pass9999");
        click(login, "login_enter_btn");
        Harness.waitForToast("账号或密码错误");
        assertEquals("账号或密码错误", failed);
        assertTrue(login.isShowing());
        assertFalse(SDKEntry.getSdkInstance().isLogin);

        // With the password cleared, the refusal is read as a toast right after the click with no
        // wait, which shows no request was made.
        setText(login, "login_pwd_edit", "");
        click(login, "login_enter_btn");
        assertEquals(string("shsdk_account_pwd_login_null"), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isShowing());

        setText(login, "login_pwd_edit", "pass8888");
        view(login, "login_enter_btn").performClick(); // the next try shows the loading dialog again
        // The loading dialog is then the latest dialog, and waiting for it to close lets the
        // server's answer arrive before the test ends.
        assertTrue(Harness.latestDialog().isShowing());
        assertEquals(string("shsdk_login_ing"), Harness.text(Harness.latestDialog(), "id_tv_loadingmsg"));
        Harness.waitFor("the answer", () -> !Harness.latestDialog().isShowing());
    }

    /** Back on each of the three dialogs asks through the exit dialog, over the dialog (never the exit button). */
    @Test
    public void backKeyOnEachDialogAsksToExit() {
        backAsksToExit(login);
        click(login, "login_regist_btn");
        Dialog reg = shown("reg_compete_btn");
        backAsksToExit(reg);
        click(reg, "phone_reg_btn");
        backAsksToExit(shown("enter_btn"));
    }

    private static void backAsksToExit(Dialog dialog) {
        // Only a key-up event is dispatched, and the exit prompt must appear from it alone.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog exit = shown("bt_exit_stay");
        assertEquals(string("sh_exit_tip"), Harness.text(exit, "tv_exit_tip"));
        // The dialog that got the back key stays open under the exit prompt.
        assertTrue(dialog.isShowing());
    }
}
