/*
 * Runs the phone-bind flow: the user enters a number, asks PhoneBindPresenter for a code, then
 * submits number and code; both replies come back through the PhoneBindView callbacks. A
 * successful code request locks the get-code view and starts a one-minute CountDownTimer that
 * rewrites its label every second. Submit, switch, decline, close and bind success all call
 * cancelCountDown, which restores the label and stops the timer. The switch-mode link dismisses
 * this dialog and opens CertificationDialog through DialogManager.
 */
package com.dornebex.certification;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornebex.base.BaseDialog;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.widget.ColorButton;
import com.dornebex.util.widget.DialogWrapper;

import sdk.core.dialog.DialogManager;

/**
 * Phone-bind dialog with a 60 second resend countdown on the get-code view.
 */
public class PhoneBindDialog extends BaseDialog<PhoneBindView,PhoneBindPresenter> implements View.OnClickListener,PhoneBindView {

    private TextView getCodeView;
    private TextView switchModeView;
    private ColorButton unCertButton;
    private ColorButton certButton;
    private ImageView closeView;
    /**
     * Timer length and tick in milliseconds; countDownTimer reads them in its initializer, which
     * works because these fields are declared above it.
     */
    private long timeoutMillis=60000;
    private long intervalMillis=1000;
    private EditText phoneInput;
    private EditText codeInput;

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(getViewContext(),"sh_certification_dialog");
    }


    @Override
    public void onClick(View view) {
        if(view.getId()==ResourceUtil.getId(getViewContext(), "tv_get_code")){
            presenter.getCertificationCode(getViewContext(),phoneInput.getEditableText().toString());
        }else if(view.getId()==ResourceUtil.getId(getViewContext(), "bt_cer")){
            // Submitting ends the countdown at once, re-enabling the get-code view even if the
            // bind then fails.
            cancelCountDown();
            presenter.reqCertification(getViewContext(),phoneInput.getEditableText().toString(),codeInput.getEditableText().toString());
        }else if(view.getId()==ResourceUtil.getId(getViewContext(), "tv_switch_mode")){
            cancelCountDown();
            dismissDiglogView();
            DialogManager.getInstance().startDialogView(getViewContext(), CertificationDialog.class);
        }else if(view.getId()==ResourceUtil.getId(getViewContext(), "bt_uncer")){
            cancelCountDown();
            dismissDiglogView();
        }else if(view.getId()==ResourceUtil.getId(getViewContext(), "iv_close")) {
            cancelCountDown();
            dismissDiglogView();
        }
    }

    @Override
    public void receiveGetCertificationCode(int errCode, String errMessage) {
        if(errCode==0){
            // "60s" is shown right away and soon replaced by onTick's countdown label.
            getCodeView.setEnabled(false);
            getCodeView.setText("60s");
            countDownTimer.start();
        }else if(errCode==-1){
            ToastUtil.show(getViewContext(),getViewContext().getString(ResourceUtil.getStringId(getViewContext(),"shsdk_get_phone_code_fail")));
        }else if(errCode==-7){
            ToastUtil.show(getViewContext(),getViewContext().getString(ResourceUtil.getStringId(getViewContext(),"shsdk_band_phone_hasband")));
        }else if(errCode==-8){
            ToastUtil.show(getViewContext(),getViewContext().getString(ResourceUtil.getStringId(getViewContext(),"shsdk_band_account_hasband")));
        }else if(errCode==-9){
            ToastUtil.show(getViewContext(),getViewContext().getString(ResourceUtil.getStringId(getViewContext(),"shsdk_band_pwd_error")));
        }
    }

    @Override
    public void receiveReqCertification(int errCode, String errMessage) {
        // Only code 0 closes the dialog and -1 shows a failure tip; other codes leave it open
        // without a message.
        if(errCode==0){
            cancelCountDown();
            dismissDiglogView();
            ToastUtil.show(getViewContext(),getViewContext().getString(ResourceUtil.getStringId(getViewContext(),"sh_id_certification_suc")));
        }else if(errCode == -1){
            ToastUtil.show(getViewContext(),getViewContext().getString(ResourceUtil.getStringId(getViewContext(),"shsdk_band_phone_fail")));
        }
    }

    @Override
    protected PhoneBindPresenter createPresenter() {
        return new PhoneBindPresenter();
    }

    public PhoneBindDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context,"sh_dialog"));
    }

    /**
     * Created once per dialog; the same timer is started again for each later successful code
     * request.
     */
    private CountDownTimer countDownTimer=new CountDownTimer(timeoutMillis,intervalMillis) {
        @Override
        public void onTick(long millisUntilFinished) {
            try {
                if(getCodeView!=null){
                    // The dialog may already be dismissed, so getCodeView is null-checked and
                    // exceptions are caught.
                    getCodeView.setText(getViewContext().getString(ResourceUtil.getStringId(getViewContext(),"sh_get_code")) + (millisUntilFinished / 1000) + "s");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            try {
                if(getCodeView!=null){
                    getCodeView.setEnabled(true);
                    getCodeView.setText("");
                    // setText(int) loads the string resource by id, restoring the original label.
                    getCodeView.setText(ResourceUtil.getStringId(getViewContext(),"sh_get_code"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };



    private void cancelCountDown() {
        if (countDownTimer != null) {
            // onFinish is called directly so the view resets at once, since cancel alone does not
            // invoke it.
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    @Override
    protected void convertDialog(DialogWrapper dialogWrapper) {
        if(SDKSettings.isShowLogo==false){
            // Hides the logo when the global setting turns it off.
            dialogWrapper.setInVisible(ResourceUtil.getId(getViewContext(), "iv_logo"));
        }
        phoneInput = (EditText) dialogWrapper.getView(ResourceUtil.getId(getViewContext(), "et_phone_input"));
        codeInput = (EditText) dialogWrapper.getView(ResourceUtil.getId(getViewContext(), "et_code_input"));
        getCodeView = (TextView) dialogWrapper.getView(ResourceUtil.getId(getViewContext(), "tv_get_code"));
        switchModeView = (TextView) dialogWrapper.getView(ResourceUtil.getId(getViewContext(), "tv_switch_mode"));
        unCertButton = (ColorButton) dialogWrapper.getView(ResourceUtil.getId(getViewContext(), "bt_uncer"));
        certButton = (ColorButton) dialogWrapper.getView(ResourceUtil.getId(getViewContext(), "bt_cer"));
        closeView= (ImageView) dialogWrapper.getView(ResourceUtil.getId(getViewContext(), "iv_close"));
        switchModeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        switchModeView.getPaint().setAntiAlias(true);
        getCodeView.setOnClickListener(this);
        unCertButton.setOnClickListener(this);
        certButton.setOnClickListener(this);
        switchModeView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }
}
