/*
 * Shows the policy text from the layout sh_user_privacy_policy_dialog in a scrollable TextView,
 * with a close button as the only way out. It uses the same full-size, top-anchored window as the
 * notice dialogs but keeps the window's default opacity.
 */
package a.a.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dornebex.util.ResourceUtil;

public class PrivacyPolicyDialog extends Dialog {

    private Activity activity;
    private Button closeButton;
    private TextView policyContent;

    public PrivacyPolicyDialog(Activity activity) {
        super(activity, ResourceUtil.getStyleId(activity, "sh_notice"));
        this.activity = activity;

        Window window = getWindow();
        window.setGravity(Gravity.TOP);

        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = activity.getWindowManager().getDefaultDisplay();

        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        lp.x = -1;
        lp.y = (int) (display.getHeight() * 0.20);

        window.setAttributes(lp);
    }

    /*初始化控件*/
    private void initViews() {
        closeButton = (Button) findViewById(ResourceUtil.getId(activity, "sh_bt_close_policy"));
        policyContent = (TextView) findViewById(ResourceUtil.getId(activity, "sh_tv_privacy_content"));

        // ScrollingMovementMethod lets the TextView scroll its own text, so a long policy can be
        // read within the fixed dialog area.
        policyContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() also runs any OnCancelListener set on the dialog before it is
                // dismissed.
                PrivacyPolicyDialog.this.cancel();
            }
        });

        /*禁止dialog点击外部*/
        this.setCanceledOnTouchOutside(false);
        // Both the back key and outside touches are ignored, so the close button must stay in the
        // layout.
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(activity, "sh_user_privacy_policy_dialog"));

        initViews();
    }
}
