/*
 * Binds an email address to the current account. init fills the content and wires the commit view.
 * A click sends the account name from SDKSettings, the typed password and the typed email to the
 * presenter. The presenter's answer comes back in receiveUserBandEmail, which either shows a
 * confirm dialog leading back to the user center or a toast for the error code.
 */
package com.dornebex.usercenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornebex.base.BaseActivity;
import com.dornebex.usercenter.BandEmailPresenter;
import com.dornebex.usercenter.BandEmailView;
import com.dornebex.usercenter.ConfirmDialog;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.Utils;

public class UserCenterBandEmailActivity extends BaseActivity<BandEmailView, BandEmailPresenter> implements BandEmailView, View.OnClickListener {

    private TextView accountText;
    private EditText emailInput;
    private EditText pwdInput;
    private TextView commitText;

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(this, "sh_user_band_email");
    }

    @Override
    protected void init() {
        getRightButton().setVisibility(View.INVISIBLE);
        getTitleView().setText(this.getString(ResourceUtil.getStringId(this, "sh_band_email")));
        // The views below are looked up only after baseSetContentView(null) has filled the
        // content.
        baseSetContentView(null);
        accountText = (TextView) findViewById(ResourceUtil.getId(this, "tv_band_account_email"));
        accountText.setText(SDKSettings.uname);
        emailInput = (EditText) findViewById(ResourceUtil.getId(this, "et_email_input"));
        pwdInput = (EditText) findViewById(ResourceUtil.getId(this, "et_email_pwd_input"));
        commitText = (TextView) findViewById(ResourceUtil.getId(this, "iv_email_band_commit"));
        commitText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ResourceUtil.getId(this, "ib_center_back")) {
            UserCenterBandEmailActivity.this.finish();
        } else if (v.getId() == ResourceUtil.getId(this, "iv_email_band_commit")) {
            // Sends SDKSettings.uname as the account, not the text shown in accountText.
            mPresenter.userBandEmail(this, SDKSettings.uname, pwdInput.getEditableText().toString(), emailInput.getEditableText().toString());
        }
    }

    @Override
    public void receiveUserBandEmail(int errorCode, String errorMsg) {
        // 0 means success. 1, -7, -8 and -9 each have their own message, and any other code falls
        // through to the generic failure text.
        if (errorCode == 0) {
            ConfirmDialog.Builder ownDialog = new ConfirmDialog.Builder(this);
            ownDialog.setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Bundle bundle = new Bundle();
                    bundle.putString("status","usercenter");
                    // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing
                    // UserCenterActivity in the task instead of stacking a new one on top. The
                    // "usercenter" status selects the main page.
                    Utils.startActivity(UserCenterBandEmailActivity.this,UserCenterActivity.class,bundle,Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            });
            ownDialog.Create().show();
        } else if (errorCode == 1) {
            //绑邮箱失败
            ToastUtil.show(this, this.getString(ResourceUtil.getStringId(this, "shsdk_band_email_fail_1")));
        } else if (errorCode == -7) {
            ToastUtil.show(this, this.getString(ResourceUtil.getStringId(this, "shsdk_band_email_fail_7")));
        } else if (errorCode == -8) {
            ToastUtil.show(this, this.getString(ResourceUtil.getStringId(this, "shsdk_band_email_fail_8")));
        } else if (errorCode == -9) {
            ToastUtil.show(this, this.getString(ResourceUtil.getStringId(this, "shsdk_band_email_fail_9")));
        } else {
            //绑邮箱失败
            ToastUtil.show(this, this.getString(ResourceUtil.getStringId(this, "shsdk_band_email_fail_fu1")));
        }
    }


    @Override
    protected BandEmailPresenter CreatePresenter() {
        return new BandEmailPresenter();
    }
}
