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
 * Follow-up confirmation dialog with the same links and buttons as AnnounceDialog but a different
 * layout; both URLs default to null.
 */
public class PrivacyDialog extends Dialog {
    public String agreementUrl;//用户协议
    public String privacyUrl;//隐私协议

    public PrivacyDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getContext(), "sh_announce_confirm_again"));

        // 用户协议
        TextView agreement = findViewById(ResourceUtil.getId(getContext(), "agreement"));
        // setFlags replaces every existing paint flag with underline alone.
        agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentDialog contentDialog = new ContentDialog(getContext());
                // Must be requested before show(), or the window rejects it.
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

        // The user must choose a button; back does not dismiss it.
        setCancelable(false);
    }


    /**
     * Works only after show() has inflated the layout; earlier the lookup yields null and this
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
