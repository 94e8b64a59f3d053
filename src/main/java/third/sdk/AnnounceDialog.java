/*
 * Shows a consent dialog from the "sh_announce" layout with two underlined links and agree and
 * refuse buttons, and back cannot close it. Each link tap opens a new ContentDialog with
 * agreementUrl or privacyUrl. Those fields are read when the link is tapped, so they may be set
 * after show(). The button listeners can only be attached after show() has run onCreate.
 */
package third.sdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dornebex.util.ResourceUtil;

public class AnnounceDialog extends Dialog {

    /**
     * Empty until assigned; whatever it holds when the link is tapped is what ContentDialog gets.
     */
    String agreementUrl = "";
    String privacyUrl = "";

    public AnnounceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int id = ResourceUtil.getLayoutId(getContext(), "sh_announce");

        setContentView(id);

        TextView agreement = (TextView) findViewById(ResourceUtil.getId(getContext(), "agreement"));
        agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreement.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                final ContentDialog dialog = new ContentDialog(getContext());
                // Must come before show(), because a window feature can no longer be requested
                // once onCreate has set content.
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
        setCancelable(false);
    }

    /**
     * 同意回调
     */
    void setConfirmListener(View.OnClickListener listener) {
        // Before show() the button is not inflated, so this throws; a later call replaces the
        // listener, and nothing here dismisses the dialog.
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
