/*
 * Tests the switch between the real-name dialog and the phone-bind dialog, and the phone-bind flow
 * itself, against a fresh SdkServer. Every switch closes the current dialog and shows a new one,
 * which switchMode returns. The bind tests then drive the get-code countdown, a wrong and a right
 * PIN, and the refusals for a phone or an account that is already bound. bindPhone binds a phone
 * for another account directly on the server, using the same two requests the dialog makes.
 */
package com.dornebex.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Harness.demo;
import static support.Harness.logIn;
import static support.Harness.openCertification;
import static support.Harness.post;
import static support.Harness.register;
import static support.Harness.setText;
import static support.Harness.signed;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.dornebex.util.ParamEncoder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.SdkServer;
import support.Harness;

/** 实名框 ↔ 手机绑定框，以及手机绑定：验证码倒计时、绑定、-1/-7/-8 提示。 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindDialogTest {
    private static final String PWD = "pw1234";
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.freshServer();
    }

    @Test
    public void switchesBothWaysThenBindsPhoneAfterCountdown() throws Exception {
        register("sun01", PWD);
        Dialog cert = openCertification(logIn(demo(), "sun01", PWD));
        // The dialogs go cert → bind → cert → bind, each step a new dialog told apart by the input
        // it holds.
        Dialog bind = switchMode(cert);
        assertNotNull(Harness.view(bind, "et_phone_input"));
        Dialog back = switchMode(bind);
        assertNotNull(Harness.view(back, "et_id_input"));
        bind = switchMode(back);

        TextView getCode = Harness.view(bind, "tv_get_code");
        fill(bind, "13900000001", "");
        Harness.click(bind, "tv_get_code");
        Harness.waitFor("code sent", () -> !getCode.isEnabled());
        // After 30 s of looper time, the label reads the get-code text plus 29 or 30 seconds left,
        // and the view is still disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(getCode.getText().toString().matches(Harness.string("sh_get_code") + "(29|30)s"));
        assertFalse(getCode.isEnabled());
        // Thirty-one more seconds, 61 in all, end the countdown and restore the plain label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(getCode.isEnabled());
        assertEquals(Harness.string("sh_get_code"), getCode.getText().toString());

        String pin = server.lastPin("13900000001");
        // A code sure to differ from the real PIN is refused; the real PIN then binds the phone
        // and closes the dialog.
        fill(bind, "13900000001", pin.equals("000000") ? "111111" : "000000");
        Harness.click(bind, "bt_cer");
        Harness.waitForToast(Harness.string("shsdk_band_phone_fail"));
        fill(bind, "13900000001", pin);
        Harness.click(bind, "bt_cer");
        Harness.waitForToast(Harness.string("sh_id_certification_suc"));
        assertFalse(bind.isShowing());
    }

    @Test
    public void codeRequestRefusesAPhoneTakenOrAnAccountWithAPhone() throws Exception {
        // 13900000002 is taken by another account before this one asks for a code.
        bindPhone(register("li01", PWD), "13900000002");
        JSONObject me = register("sun02", PWD);
        Dialog bind = switchMode(openCertification(logIn(demo(), "sun02", PWD)));
        fill(bind, "13900000002", "");
        Harness.click(bind, "tv_get_code");
        Harness.waitForToast(Harness.string("shsdk_band_phone_hasband"));
        bindPhone(me, "13900000003");
        // Resets the toasts so that the wait below needs a new toast.
        ShadowToast.reset();
        fill(bind, "13900000004", "");
        Harness.click(bind, "tv_get_code");
        Harness.waitForToast(Harness.string("shsdk_band_account_hasband"));
        // No code was sent, so the get-code view stays enabled.
        assertTrue(((TextView) Harness.view(bind, "tv_get_code")).isEnabled());
    }

    static Dialog switchMode(Dialog from) {
        Harness.click(from, "tv_switch_mode");
        assertFalse(from.isShowing());
        return Harness.latestDialog();
    }

    static void fill(Dialog bind, String phone, String code) {
        setText(bind, "et_phone_input", phone);
        setText(bind, "et_code_input", code);
    }

    /** Binds a phone to the account on the stand-in, as the dialog's two requests do. */
    void bindPhone(JSONObject account, String phone) throws Exception {
        String token = account.getString("tokenid");
        // First comes the signed PIN request, then act_bind_phone with the PIN the server stored
        // for that phone, encoded the way the dialog encodes it.
        signed("userExt/bind_phone_pin", "1001", "1001", token, phone);
        post("userExt/act_bind_phone", "param", ParamEncoder.getRegisterAndLoginParams(
                new String[]{"1001", "1001", token, phone, server.lastPin(phone)}, null, null, false));
    }
}
