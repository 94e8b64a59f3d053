/*
 * Drives the phone registration dialog, opened through DialogManager, against a fresh SdkServer.
 * It covers a refused number, the terms check, a wrong code, the end of the code countdown and
 * leaving the dialog. Each step reads its outcome from the latest toast, the PINs the server
 * stored or the get-code button's state, so the steps must run in this order on the one dialog.
 */
package app.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Harness.click;
import static support.Harness.setText;
import static support.Harness.shown;
import static support.Harness.string;
import static support.Harness.view;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import sdk.core.dialog.DialogManager;
import standin.SdkServer;
import support.Harness;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterDialogTest {

    @Test
    public void badNumberUncheckedTermsAndWrongCodeGiveTheirMessagesAndLeavingStopsReadingSms() throws Exception {
        SdkServer server = Harness.freshServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogManager.getInstance().startDialogView(activity, PhoneRegisterDialog.class);
        Dialog reg = shown("enter_btn");
        Button getCode = view(reg, "get_regist_code");

        // A ten-digit number is refused before any request: the toast asks for the number, the
        // server holds no PIN for it and the button stays enabled.
        setText(reg, "reg_phone_edit", "2380013800");
        click(reg, "get_regist_code");
        assertEquals(string("sh_input_your_number"), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastPin("2380013800"));
        assertTrue(getCode.isEnabled());

        setText(reg, "reg_phone_edit", "13800138000");
        click(reg, "get_regist_code");
        // The button turning disabled marks the code as sent and the countdown as started.
        Harness.waitFor("code sent", () -> !getCode.isEnabled());
        String pin = server.lastPin("13800138000");
        // Picks a code that is sure to differ from the real PIN, so the later failure comes from
        // the code alone.
        setText(reg, "reg_code_edit", pin.equals("000000") ? "111111" : "000000");
        setText(reg, "reg_pwd_edit", "abc12345");
        click(reg, "enter_btn");
        // With the terms unchecked, the terms toast comes first even though the code is also
        // wrong.
        assertEquals(string("shsdk_should_agree_regist_terms"), ShadowToast.getTextOfLatestToast());

        ((CheckBox) view(reg, "checkbox")).setChecked(true);
        click(reg, "enter_btn");
        Harness.waitForToast(string("shsdk_input_phone_code_fail"));
        assertTrue(reg.isShowing());

        // Sixty-one seconds of main-looper time run out the countdown, which restores the button's
        // text and enabled state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals(string("sh_get_code"), getCode.getText().toString());

        click(reg, "reg_phone_back_btn"); // back to the login dialog: the SMS observer goes
        assertTrue(shadowOf(activity.getContentResolver()).getContentObservers(Uri.parse("content://sms")).isEmpty());
    }
}
