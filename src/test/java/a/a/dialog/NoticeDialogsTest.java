/*
 * Robolectric tests for the notice, privacy policy and force notice dialogs, each shown over a
 * freshly set-up MainActivity after the harness resets its server. A shared list records what the
 * listeners hear. This lets a test check what a dialog reported and whether it was still showing
 * when it did. The tests cover the consent text's bold runs and link, the order of closing and
 * notifying for agree and disagree, and which actions close the force notice.
 */
package a.a.dialog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.dornebex.util.SDKSettings;
import com.sdk.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import support.Harness;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogsTest {
    private Activity activity;
    /**
     * Each entry is the action, whether the listener got this very dialog, and whether that dialog
     * was still showing, e.g. "agree true false".
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Harness.freshServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * With withListener false, no listener is set, so the buttons can be checked for closing the
     * dialog on their own.
     */
    private NoticeDialog showNotice(boolean withListener) {
        NoticeDialog notice = new NoticeDialog(activity);
        if (withListener) {
            notice.setOnNoticeDialogClickListener(new NoticeDialog.NoticeDialogListener() {
                public void onConfirmClick(Dialog d) { heard.add("agree " + (d == notice) + " " + d.isShowing()); }
                public void onCancelClick(Dialog d) { heard.add("disagree " + (d == notice) + " " + d.isShowing()); }
            });
        }
        notice.show();
        return notice;
    }

    @Test
    public void consentTextBoldsItsRunsAndItsLinkOpensThePolicyThatScrollsAndCloses() {
        NoticeDialog notice = showNotice(true);
        TextView content = Harness.view(notice, "sh_tv_content");
        Spanned text = (Spanned) content.getText();
        List<String> bold = new ArrayList<>();
        for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class)) {
            assertEquals(Typeface.BOLD, span.getStyle());
            bold.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        }
        // Exactly these five runs must be bold, in text order. Any extra or missing bold run fails
        // the test.
        assertEquals(List.of("账号", "设备信息", "短信", "不会向第三方提供", "同意"), bold);
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("《用户隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        // Clicking the only link must open a PrivacyPolicyDialog as the newest dialog while the
        // notice stays open underneath it.
        links[0].onClick(content);
        Dialog policy = Harness.latestDialog();
        assertTrue(policy instanceof PrivacyPolicyDialog && policy.isShowing());
        TextView policyText = Harness.view(policy, "sh_tv_privacy_content");
        assertTrue(policyText.getMovementMethod() instanceof ScrollingMovementMethod);
        assertEquals(Harness.string("sh_privacy_policy"), policyText.getText().toString());
        // Closing the policy must leave the notice showing, and no listener may have been called.
        Harness.click(policy, "sh_bt_close_policy");
        assertFalse(policy.isShowing());
        assertTrue(notice.isShowing());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void agreeAndDisagreeCloseTheDialogBeforeTheListenerHearsThem() {
        Harness.click(showNotice(true), "sh_bt_agree");
        Harness.click(showNotice(true), "sh_bt_disagree");
        // Both entries say false for isShowing, which proves each button dismisses its dialog
        // before calling the listener. Both say true for the dialog check, so each listener gets
        // the dialog it was set on.
        assertEquals(List.of("agree true false", "disagree true false"), heard);

        // Without a listener, agree must still close the dialog.
        NoticeDialog alone = showNotice(false);
        Harness.click(alone, "sh_bt_agree");
        assertFalse(alone.isShowing());
    }

    @Test
    public void forceNoticeShowsTheTitleAndContentFromInitAndOnlyBackClosesIt() {
        // Waits until the sdk/init exchange has filled SDKSettings.lb_title, because the force
        // notice shows the title and content stored there.
        Harness.waitFor("sdk/init", () -> !SDKSettings.lb_title.isEmpty());
        ForceNoticeDialog dialog = new ForceNoticeDialog(activity);
        dialog.show();
        assertEquals(SDKSettings.lb_title, Harness.text(dialog, "tv_fn_title"));
        assertEquals(SDKSettings.lb_content, Harness.text(dialog, "tv_fn_content"));
        // The back key alone must not close the dialog; only the bt_fn_back button does.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        Harness.click(dialog, "bt_fn_back");
        assertFalse(dialog.isShowing());
    }
}
