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
 * Public variant of the consent dialog whose URL fields and listener setters callers outside the
 * package can use.
 * Dialog showing the user agreement and privacy policy links with agree and refuse buttons; the
 * buttons only come from the layout set in onCreate.
 */
public class AnnounceDialog extends Dialog {

    /**
     * No default here, so a null URL reaches the WebView unless set before the link is clicked.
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

        TextView agreement = (TextView) findViewById(ResourceUtil.getId(getContext(), "agreement"));
        // setFlags replaces every existing paint flag with underline alone, so anti-aliasing and
        // other flags are dropped.
        agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreement.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The URL fields are read at click time, so they may be set after show().
                // A new ContentDialog is built on each tap, so repeated taps stack separate
                // windows.
                final ContentDialog dialog = new ContentDialog(getContext());
                // Must come before show(), since a window feature cannot be requested once the
                // content is set.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.url = agreementUrl;
                dialog.show();
            }
        });

        TextView privacy = (TextView) findViewById(ResourceUtil.getId(getContext(), "privacy"));
        privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                final ContentDialog dialog = new ContentDialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.url = privacyUrl;
                dialog.show();
            }
        });

        //返回键冲关
        // The user must answer with a button; back and outside taps do not close it.
        setCancelable(false);
    }

    /**
     * 同意回调
     * Call only after show() has run onCreate; before that the button is not found and this
     * throws.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        Button button = (Button) findViewById(ResourceUtil.getId(getContext(), "sh_announce_agree"));
        button.setOnClickListener(listener);
    }

    /**
     * 拒绝回调
     */
    public void setRefuseListener(View.OnClickListener listener) {
        Button button = (Button) findViewById(ResourceUtil.getId(getContext(), "sh_announce_refuse"));
        button.setOnClickListener(listener);
    }


}
