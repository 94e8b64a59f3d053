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
 * Public second-confirmation dialog with the same links and buttons as AnnounceDialog but a
 * different layout; both URL fields start null and must be set before the links are clicked.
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
        TextView agreement = (TextView) findViewById(ResourceUtil.getId(getContext(), "agreement"));
        // setFlags replaces every existing paint flag with underline alone.
        agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreement.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                final ContentDialog dialog = new ContentDialog(getContext());
                // Requested before show(), when window features can still be changed.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Read at click time, so it holds whatever was assigned after construction.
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
        // The user must choose a button; back does not dismiss it.
        setCancelable(false);
    }

    /**
     * 同意回调
     * Works only after show() has inflated the layout; earlier the lookup yields null and this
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
