package third.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import support.Harness;

/** AnnounceDialog and PrivacyDialog of third.sdk and third.sdk.privacy: agree, refuse, and the two links. */
@RunWith(RobolectricTestRunner.class)
public class ConsentDialogsTest {
    private static final String AGREEMENT = Harness.BASE_URL + "center/agreement";
    private static final String PRIVACY = Harness.BASE_URL + "center/privacy";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void eachConsentDialogAnswersAndOpensItsLinks() {
        AnnounceDialog announce = new AnnounceDialog(activity);
        announce.agreementUrl = AGREEMENT;
        announce.privacyUrl = PRIVACY;
        announce.show();
        check(announce, announce::setConfirmListener, announce::setRefuseListener, ContentDialog.class);

        PrivacyDialog again = new PrivacyDialog(activity);
        again.agreementUrl = AGREEMENT;
        again.privacyUrl = PRIVACY;
        again.show();
        check(again, again::setConfirmListener, again::setRefuseListener, ContentDialog.class);

        third.sdk.privacy.AnnounceDialog open = new third.sdk.privacy.AnnounceDialog(activity);
        open.show();
        open.agreementUrl = AGREEMENT;
        open.privacyUrl = PRIVACY;
        check(open, open::setConfirmListener, open::setRefuseListener, third.sdk.privacy.ContentDialog.class);

        third.sdk.privacy.PrivacyDialog openAgain = new third.sdk.privacy.PrivacyDialog(activity);
        openAgain.show();
        openAgain.agreementUrl = AGREEMENT;
        openAgain.privacyUrl = PRIVACY;
        check(openAgain, openAgain::setConfirmListener, openAgain::setRefuseListener, third.sdk.privacy.ContentDialog.class);
    }

    private static void check(Dialog dialog, Consumer<View.OnClickListener> confirm, Consumer<View.OnClickListener> refuse,
            Class<? extends Dialog> content) {
        StringBuilder answers = new StringBuilder();
        confirm.accept(v -> answers.append("agree "));
        refuse.accept(v -> answers.append("refuse"));
        Harness.click(dialog, "sh_announce_agree");
        Harness.click(dialog, "sh_announce_refuse");
        assertEquals("agree refuse", answers.toString());
        assertFalse(shadowOf(dialog).isCancelable());
        for (String[] link : new String[][]{{"agreement", AGREEMENT}, {"privacy", PRIVACY}}) {
            Harness.click(dialog, link[0]);
            Dialog page = Harness.latestDialog();
            assertSame(content, page.getClass());
            assertEquals(link[1], shadowOf((WebView) Harness.view(page, "content")).getLastLoadedUrl());
            Harness.click(page, "iv_close");
            assertFalse(page.isShowing());
        }
    }
}
