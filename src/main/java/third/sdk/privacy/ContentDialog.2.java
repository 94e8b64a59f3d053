package third.sdk.privacy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dornebex.util.ResourceUtil;

/**
 * Shows one page in a WebView with a close icon; url must be set before show(), as it is loaded
 * once in onCreate.
 */
public class ContentDialog extends Dialog {
    String url = "";

    public ContentDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getContext(), "sh_announce_privacy_view"));

        WebView view = (WebView)findViewById(ResourceUtil.getId(getContext(), "content"));
        // A null or empty url from the caller is passed here unchanged.
        view.loadUrl(url);

        ImageView iv_close = findViewById(ResourceUtil.getId(getContext(), "iv_close"));
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentDialog.this.dismiss();
            }
        });
    }
}
