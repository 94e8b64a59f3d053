/*
 * Shows a full-screen notice whose title and text come from SDKSettings.lb_title and
 * SDKSettings.lb_content, anchored to the top of the window at 90% opacity and closed only through
 * its back button. The constructor sets up the window; onCreate inflates the layout and then wires
 * the views.
 */
package a.a.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;

public class ForceNoticeDialog extends Dialog {

    private Activity activity;
    private TextView titleView;
    private TextView contentView;
    private Button backButton;

    public ForceNoticeDialog(Activity activity) {
        super(activity, ResourceUtil.getStyleId(activity, "sh_notice"));
        this.activity = activity;

        Window window = getWindow();
        window.setGravity(Gravity.TOP);

        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = activity.getWindowManager().getDefaultDisplay();

        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        lp.x = -1;
        // With TOP gravity, lp.y is an offset from the top edge, so a 1920-pixel-tall display
        // gives (int)(1920 * 0.20) = 384.
        lp.y = (int) (display.getHeight() * 0.20);
        lp.alpha = 0.9f;

        window.setAttributes(lp);

    }


    /*初始化控件*/
    private void initViews() {
        // These views exist only after setContentView in onCreate has run; looked up earlier,
        // findViewById returns null and the setText calls below throw.
        titleView = (TextView) findViewById(ResourceUtil.getId(activity, "tv_fn_title"));
        contentView = (TextView) findViewById(ResourceUtil.getId(activity, "tv_fn_content"));
        backButton = (Button) findViewById(ResourceUtil.getId(activity, "bt_fn_back"));

        titleView.setText(SDKSettings.lb_title);
        contentView.setText(SDKSettings.lb_content);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForceNoticeDialog.this.dismiss();
            }
        });

        /*禁止dialog点击外部*/
        this.setCanceledOnTouchOutside(false);
        // With cancelable false the back key no longer closes the dialog, so the back button's
        // dismiss is the only way out.
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(activity, "sh_force_notice_dialog"));

        initViews();
    }
}
