/*
 * Shows url in a WebView, with a close icon that dismisses it; the dialogs in this package open it
 * for their links. url is read only in onCreate on the first show(), so it must be assigned before
 * show(), and later assignments do not reload.
 */
package third.sdk.privacy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dornebex.util.ResourceUtil;

public class ContentDialog extends Dialog {

    String url = "";

    public ContentDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getContext(), "sh_announce_privacy_view"));

        WebView webView = (WebView) findViewById(ResourceUtil.getId(getContext(), "content"));
        webView.loadUrl(url);

        ImageView iv_close = (ImageView) findViewById(ResourceUtil.getId(getContext(), "iv_close"));
        // Back still cancels it, since cancelable is left at the default.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


}
