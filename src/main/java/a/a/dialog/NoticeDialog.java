/*
 * Asks the user to agree or disagree with the terms in the string resource sh_privacy_privileges.
 * Fixed character ranges of that text are shown in bold, and one range opens PrivacyPolicyDialog
 * when tapped. Each button dismisses the dialog and then reports the choice to the
 * NoticeDialogListener, if one is set. The window setup matches the other notice dialogs: full
 * width and height, top gravity, moved down by a fifth of the display height, at 90% opacity.
 */
package a.a.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dornebex.util.ResourceUtil;

public class NoticeDialog extends Dialog {
    private Activity activity;
    private TextView contentView;
    private Button agreeButton, disagreeButton;
    /**
     * Stays null until setOnNoticeDialogClickListener is called; both button handlers check for
     * null, so a dialog without a listener still closes but reports nothing.
     */
    private NoticeDialogListener listener;

    public interface NoticeDialogListener {
        void onConfirmClick(Dialog dialog);

        void onCancelClick(Dialog dialog);

    }


    public NoticeDialog(Activity activity) {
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
        lp.alpha = 0.9f;

        window.setAttributes(lp);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(activity, "sh_notice_dialog"));

        initViews();
    }

    /**
     * 添加监听事件
     */
    public NoticeDialog setOnNoticeDialogClickListener(NoticeDialogListener listener) {
        // The field is read only when a button is clicked, so the listener may be set before or
        // after show(); returning this allows new
        // NoticeDialog(a).setOnNoticeDialogClickListener(l).show().
        this.listener = listener;
        return this;
    }

    /*初始化控件*/
    private void initViews() {
        agreeButton = (Button) findViewById(ResourceUtil.getId(activity, "sh_bt_agree"));
        disagreeButton = (Button) findViewById(ResourceUtil.getId(activity, "sh_bt_disagree"));
        TextView textTip = (TextView) findViewById(ResourceUtil.getId(activity, "sh_tv_tip"));
        contentView = (TextView) findViewById(ResourceUtil.getId(activity, "sh_tv_content"));

        String privacyText = activity.getString(ResourceUtil.getStringId(activity, "sh_privacy_privileges"));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(privacyText);
        // Each tap opens a new PrivacyPolicyDialog on the same activity, and this dialog stays
        // open beneath it.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {

                // 开启隐私政策dialog
                new PrivacyPolicyDialog(activity).show();

            }
        };


        // These offsets are fixed positions in the resource text, so they must fit the text of
        // every translation; an end past the text length makes setSpan throw
        // IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(clickableSpan, 175, 183, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //字重
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 26, 28, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 55, 59, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 83, 85, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 99, 107, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 118, 120, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        // LinkMovementMethod passes taps on the text to the ClickableSpan; without it the span is
        // still drawn but a tap does nothing.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(spannableStringBuilder);

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener receives a
                // dialog that is already closing.
                NoticeDialog.this.dismiss();

                if (listener != null) {
                    listener.onConfirmClick(NoticeDialog.this);
                }
            }
        });

        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeDialog.this.dismiss();

                if (listener != null) {
                    listener.onCancelClick(NoticeDialog.this);
                }
            }
        });

        /*禁止dialog点击外部*/
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

}
