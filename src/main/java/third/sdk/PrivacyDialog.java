/*
 * A second consent dialog with the same links and agree and refuse buttons as AnnounceDialog,
 * inflated from "sh_announce_confirm_again". Back does not close it, so the answer comes through
 * the button listeners, which must be set after show() has run onCreate. Each link tap opens a new
 * ContentDialog with the URL as it stands at that moment.
 */
package third.sdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dornebex.util.ResourceUtil;

public class PrivacyDialog extends Dialog {

    String agreementUrl = "";
    String privacyUrl = "";

    public PrivacyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getContext(), "sh_announce_confirm_again"));

        TextView agreement = (TextView) findViewById(ResourceUtil.getId(getContext(), "agreement"));
        agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreement.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Unlike AnnounceDialog, no FEATURE_NO_TITLE is requested here, so the content
                // dialog keeps the theme's default title handling.
                final ContentDialog dialog = new ContentDialog(getContext());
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
                dialog.url = privacyUrl;
                dialog.show();
            }
        });


        //返回键冲关
        setCancelable(false);
    }

    /**
     * 同意回调
     */
    void setConfirmListener(View.OnClickListener listener) {
        // The button is null until onCreate has inflated the layout, so calling this before show()
        // throws; a later call replaces the listener.
        Button button = (Button) findViewById(ResourceUtil.getId(getContext(), "sh_announce_agree"));
        button.setOnClickListener(listener);
    }

    /**
     * 拒绝回调
     */
    void setRefuseListener(View.OnClickListener listener) {
        // Same precondition as setConfirmListener.
        Button button = (Button) findViewById(ResourceUtil.getId(getContext(), "sh_announce_refuse"));
        button.setOnClickListener(listener);
    }


}
