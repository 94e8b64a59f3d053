/*
 * Shows a real-name form of name and ID number, checks the name locally and hands both to
 * CertificationPresenter, whose reply comes back through receiveUserReqCertification.
 * convertDialog must run first, since it looks up every view and registers this class as their
 * click listener; onClick and setForceView use those fields. The optional ILoginUnderAge listener
 * gets onCancelClick when the user closes or declines and onSuccess when the server returns code
 * 0. The switch-mode link dismisses this dialog and opens PhoneBindDialog through DialogManager.
 */
package com.dornebex.certification;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornebex.base.BaseDialog;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.widget.ColorButton;
import com.dornebex.util.widget.DialogWrapper;

import sdk.core.dialog.DialogManager;

/**
 * Identity-card real-name dialog.
 */
public class CertificationDialog extends BaseDialog<RealNameView,CertificationPresenter> implements View.OnClickListener,RealNameView {
    private LimitEditText nameInput;
    private EditText idInput;
    private TextView switchModeView;
    private ColorButton unCertButton;
    private ColorButton certButton;
    private ImageView closeView;
    private ILoginUnderAge listener;

    /**
     * Kept from the constructor for dp2px in setForceView; it is the same Context handed to the
     * BaseDialog constructor.
     */
    public Context context;



    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(getViewContext(),"sh_id_certification_dialog");
    }


    @Override
    public void onClick(View view) {
        if(view.getId()==ResourceUtil.getId(getViewContext(),"iv_close")){
            // Close and decline take the same path: dismiss, then onCancelClick if a listener was
            // set.
            dismissDiglogView();
            if (listener!=null){
                listener .onCancelClick();
            }
        }else if(view.getId()==ResourceUtil.getId(getViewContext(),"et_id_input")){

        }else if(view.getId()==ResourceUtil.getId(getViewContext(),"tv_switch_mode")){
            dismissDiglogView();
            DialogManager.getInstance().startDialogView(getViewContext(), PhoneBindDialog.class);
        }else if(view.getId()==ResourceUtil.getId(getViewContext(),"bt_uncer")){
            dismissDiglogView();
            if (listener!=null){
                listener .onCancelClick();
            }
        }else if(view.getId()==ResourceUtil.getId(getViewContext(),"bt_cer")){
            // The name must be one or more characters in U+4E00 to U+9FA5; an empty name also
            // fails this test, so it gets this tip before the presenter's own empty check is
            // reached.
            if(!nameInput.getEditableText().toString().matches("[\u4e00-\u9fa5]+")){
                ToastUtil.show(getViewContext(),getViewContext().getString(ResourceUtil.getStringId(getViewContext(),"sh_input_realname_tip")));
                return;
            }
            // The ID number is not checked here; the presenter rejects it only when empty, and the
            // reply arrives later in receiveUserReqCertification.
            presenter.reqCertificationById(getViewContext(),nameInput.getEditableText().toString(),idInput.getEditableText().toString());
        }
    }

    @Override
    public void receiveUserReqCertification(int errCode, String errMessage) {
        // Code 0 is success; any other code shows the server's message and leaves the dialog open
        // for another try.
        if(errCode==0){
            ToastUtil.show(getViewContext(),getViewContext().getString(ResourceUtil.getStringId(getViewContext(),"sh_id_certification_suc")));
            dismissDiglogView();
            if (listener!=null){
                listener .onSuccess();
            }
        }else{
            ToastUtil.show(getViewContext(),errMessage);
        }
    }

    @Override
    protected CertificationPresenter createPresenter() {
        return new CertificationPresenter();
    }

    public CertificationDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context,"sh_dialog"));
        this.context = context;
    }

    /**
     * Rounds dp times screen density to the nearest pixel: at density 2.75, 330 dp gives 907.5 +
     * 0.5, cast to 908.
     */
    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Must be called after convertDialog has filled the views, or they are null. Hides both
     * ways out and widens the confirm button to 330dp.
     */
    public void setForceView() {
        unCertButton.setVisibility(View.GONE);
        closeView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams certButtonLayoutParams = (RelativeLayout.LayoutParams) certButton.getLayoutParams();
        certButtonLayoutParams.width=dp2px(context,330f);
        certButton.setLayoutParams(certButtonLayoutParams);
        // With back-key dismissal off and both exits hidden, certButton is the visible control
        // left.
        setCancelable(false);
    }

    /**
     * 设置用户选择时机的监听
     */
    public void setiLoginUnderAge(ILoginUnderAge listener) {
        this.listener=listener;
    }


    @Override
    protected void convertDialog(DialogWrapper dialogWrapper) {
        nameInput = (LimitEditText) dialogWrapper.getView(ResourceUtil.getId(getViewContext(), "et_name_input"));
        idInput = (EditText) dialogWrapper.getView(ResourceUtil.getId(getViewContext(), "et_id_input"));
        switchModeView = (TextView) dialogWrapper.getView(ResourceUtil.getId(getViewContext(), "tv_switch_mode"));
        // INVISIBLE keeps its layout space; its click listener is still registered below.
        switchModeView.setVisibility(View.INVISIBLE);
        unCertButton = (ColorButton) dialogWrapper.getView(ResourceUtil.getId(getViewContext(), "bt_uncer"));
        certButton = (ColorButton) dialogWrapper.getView(ResourceUtil.getId(getViewContext(), "bt_cer"));
        closeView= (ImageView) dialogWrapper.getView(ResourceUtil.getId(getViewContext(), "iv_close"));
        // setFlags replaces every paint flag, so anti-aliasing is set in the same call as the
        // underline.
        switchModeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        switchModeView.getPaint().setAntiAlias(true);
        unCertButton.setOnClickListener(this);
        certButton.setOnClickListener(this);
        switchModeView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }
}
