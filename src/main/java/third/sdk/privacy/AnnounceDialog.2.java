package third.sdk.privacy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dornebex.util.ResourceUtil;

/**
 * Dialog showing the user agreement and privacy policy links with agree and refuse buttons; the
 * buttons only come from the layout set in onCreate.
 */
public class AnnounceDialog extends Dialog {
    /**
     * Stays null unless set before the link is tapped; it is read at click time, not at creation.
     */
    public String agreementUrl;//用户协议
    public String privacyUrl = "";//隐私协议

    public AnnounceDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = ResourceUtil.getLayoutId(getContext(), "sh_announce");
        setContentView(id);
        TextView agreement = findViewById(ResourceUtil.getId(getContext(), "agreement"));
        // setFlags replaces every existing paint flag with underline alone, so anti-aliasing and
        // other flags are dropped.
        agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ContentDialog is built on each tap, so repeated taps stack separate
                // windows.
                ContentDialog contentDialog = new ContentDialog(getContext());
                // Must come before show(), since window features cannot be requested once the
                // content is added.
                contentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                contentDialog.url = agreementUrl;
                contentDialog.show();
            }
        });
        TextView privacy = findViewById(ResourceUtil.getId(getContext(), "privacy"));
        privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentDialog contentDialog = new ContentDialog(getContext());
                contentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                contentDialog.url = privacyUrl;
                contentDialog.show();
            }
        });

        // The user must answer with a button; back and outside taps do not close it.
        setCancelable(false);
    }


    /**
     * Call only after show() has run onCreate; before that the button is not found and this
     * throws.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        Button button = (Button) findViewById(ResourceUtil.getId(getContext(), "sh_announce_agree"));
        button.setOnClickListener(listener);
    }

    public void setRefuseListener(View.OnClickListener listener) {
        Button button = (Button) findViewById(ResourceUtil.getId(getContext(), "sh_announce_refuse"));
        button.setOnClickListener(listener);
    }
}
