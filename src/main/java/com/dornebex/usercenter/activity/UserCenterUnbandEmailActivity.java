/*
 * Confirms removal of the email bound to the current account: it shows the bound address and the
 * account name, and the commit button sends the session token to the presenter. Only result code 0
 * gets a response, which is a toast followed by a return to the user center screen with the
 * screens above it cleared. Every other code is ignored silently.
 */
package com.dornebex.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornebex.base.BaseActivity;
import com.dornebex.usercenter.UnbandEmailView;
import com.dornebex.usercenter.UnbandEmailPresenter;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.Utils;
import com.dornebex.util.ToastUtil;

public class UserCenterUnbandEmailActivity extends BaseActivity<UnbandEmailView, UnbandEmailPresenter>
        implements UnbandEmailView, View.OnClickListener {

    private TextView phoneNumberView, accountNumberView, commitButton;

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(this, "sh_user_unbind_email");
    }

    @Override
    protected void init() {
        baseSetContentView(null);
        getRightButton().setVisibility(View.INVISIBLE);
        phoneNumberView = (TextView) findViewById(ResourceUtil.getId(this, "tv_unband_phone_number"));
        accountNumberView = (TextView) findViewById(ResourceUtil.getId(this, "tv_unband_account_number"));
        commitButton = (TextView) findViewById(ResourceUtil.getId(this, "usercenter_unband_email_commit"));
        phoneNumberView.setText(SDKSettings.mail);
        // The account line is a localized label with the user name appended directly; no separator
        // is added here.
        accountNumberView.setText(getString(ResourceUtil.getStringId(this, "sh_your_account_number")) + SDKSettings.uname);
        commitButton.setOnClickListener(this);
        getTitleView().setText(getString(ResourceUtil.getStringId(this, "shsdk_sure_unband_email")));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == ResourceUtil.getId(this, "ib_center_back")) {
            finish();
        } else if (id == ResourceUtil.getId(this, "usercenter_unband_email_commit")){
            // Only the token identifies the account; no user input is sent.
            mPresenter.userUnBandEmail(this, SDKSettings.token);
        }
    }

    @Override
    public void receiveUserUnBandEmail(int code, String msg) {
        if (code == 0) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "sh_unband_email_tip")));
            Bundle bundle = new Bundle();
            bundle.putString("status", "usercenter");
            // The status extra usercenter travels to the user center screen in the bundle.
            // CLEAR_TOP removes this screen if that one is already in the stack.
            Utils.startActivity(UserCenterUnbandEmailActivity.this, UserCenterActivity.class,
                    bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    @Override
    protected UnbandEmailPresenter CreatePresenter() {
        return new UnbandEmailPresenter();
    }
}
