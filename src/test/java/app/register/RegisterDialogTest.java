/*
 * Checks the account registration dialog built directly from RegisterDialog: its local rules, a
 * duplicate name reported by the server, the password eye and the links between the register,
 * phone register, terms and login dialogs. setUp gives every test a fresh SdkServer and waits
 * until the dialog has put a seven-digit suggested password into reg_pwd_edit, so each test starts
 * from that filled form.
 */
package app.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static support.Harness.click;
import static support.Harness.setText;
import static support.Harness.shown;
import static support.Harness.string;
import static support.Harness.text;
import static support.Harness.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dornebex.sdk.SDKEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.Harness;

@RunWith(RobolectricTestRunner.class)
public class RegisterDialogTest {
    private Activity activity;
    private RegisterDialog register;
    private Dialog reg;

    @Before
    public void setUp() throws Exception {
        Harness.freshServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        register = new RegisterDialog(activity);
        reg = register.getDialogView();
        Harness.waitFor("suggested password", () -> text(reg, "reg_pwd_edit").matches("\\d{7}"));
    }

    @Test
    public void registrationRulesGiveTheirMessages() throws Exception {
        click(reg, "reg_compete_btn");
        // The terms check fires on the untouched form, before any password rule.
        assertEquals(string("shsdk_should_agree_regist_terms"), ShadowToast.getTextOfLatestToast());

        ((CheckBox) view(reg, "checkbox")).setChecked(true);
        // A five-character password is refused once the terms are accepted.
        setText(reg, "reg_pwd_edit", "12345");
        click(reg, "reg_compete_btn");
        assertEquals(string("shsdk_regist_pwd_error"), ShadowToast.getTextOfLatestToast());

        // the dialog always sends an empty name; a taken name reaches it only from the server
        Harness.register("taken1", "pass1234");
        // The presenter is attached to the same dialog, so the server's answer appears as that
        // dialog's toast and must leave it open and the SDK logged out.
        AccountRegisterPresenter presenter = new AccountRegisterPresenter();
        presenter.attachView(register);
        presenter.userRegist(activity, "taken1", "pass5678");
        Harness.waitForToast(string("sh_user_existed"));
        assertTrue(reg.isShowing());
        assertFalse(SDKEntry.getSdkInstance().isLogin);
    }

    @Test
    public void eyeTermsAndBackLinks() {
        EditText pwd = view(reg, "reg_pwd_edit");
        // The suggested password starts visible: the first eye click masks it and the second
        // unmasks it again.
        click(reg, "show_pwd_btn");
        assertSame(PasswordTransformationMethod.getInstance(), pwd.getTransformationMethod());
        click(reg, "show_pwd_btn");
        assertSame(HideReturnsTransformationMethod.getInstance(), pwd.getTransformationMethod());

        termsAndBack(reg, "reg_agree");
        assertTrue(reg.isShowing());

        // Opening phone registration replaces the register dialog rather than stacking on top of
        // it.
        click(reg, "phone_reg_btn");
        Dialog phone = shown("enter_btn");
        assertFalse(reg.isShowing());
        termsAndBack(phone, "tv_agree");

        // The phone register back button goes to the login dialog, whose register button opens a
        // fresh register dialog; that dialog's back button returns to login.
        click(phone, "reg_phone_back_btn");
        click(shown("login_enter_btn"), "login_regist_btn");
        assertFalse(phone.isShowing());
        Dialog again = shown("reg_back_btn");
        click(again, "reg_back_btn");
        shown("login_enter_btn");
        assertFalse(again.isShowing());
    }

    /** The terms link opens the terms; their back button closes them. */
    private static void termsAndBack(Dialog from, String link) {
        click(from, link);
        Dialog terms = shown("regist_item_text");
        click(terms, "reg_item_back_btn");
        assertFalse(terms.isShowing());
    }
}
