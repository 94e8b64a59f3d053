/*
 * Unbinds the phone number from the current account in two steps: a get-code button asks the
 * presenter to send a verification code, then the commit button sends the typed code with the
 * session token. Both requests use only SDKSettings.token as the account key, and results come
 * back through the two receive methods. A successful code request disables the get-code button and
 * starts a 60-second countdown that shows the seconds left on it and re-enables it at the end.
 * Committing, or destroying the screen, forces that reset early and stops the timer.
 */
package com.dornebex.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornebex.base.BaseActivity;
import com.dornebex.usercenter.UnbandPhoneView;
import com.dornebex.usercenter.UnbandPhonePresenter;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.Utils;
import com.dornebex.util.ToastUtil;

public class UserCenterUnbandPhoneActivity extends BaseActivity<UnbandPhoneView, UnbandPhonePresenter>
        implements UnbandPhoneView,View.OnClickListener {

    /** 手机号码 */
    private TextView phoneNumberView;
    /** 玩家账号 */
    private TextView accountNumberView;
    /** 获取验证码 */
    private TextView getCodeButton;
    /** 确定解绑 */
    private TextView commitButton;
    /** 验证码输入 */
    private EditText codeInput;
    /** 倒计时60秒（共60秒，间隔为1秒) */
    private long totalMillis = 60*1000, intervalMillis = 1000;
    /**
     * Built as a field initializer, so totalMillis and intervalMillis must stay declared above it
     * to be set when it runs. It is created once and reused: start() after cancel() begins a fresh
     * 60-second count.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(totalMillis, intervalMillis) {
        @Override
        public void onTick(long millisUntilFinished) {
            try {
                if (getCodeButton != null) {
                    // Shows the label followed by the whole seconds left, rounded down: with
                    // 42,700 ms remaining, the text ends in 42s.
                    getCodeButton.setText(getString(ResourceUtil.getStringId(UserCenterUnbandPhoneActivity.this
                            , "sh_get_code_time"))+ millisUntilFinished / 1000 + "s");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            try {
                if (getCodeButton != null) {
                    getCodeButton.setEnabled(true);
                    // Restores the button's default label through the resource-id overload of
                    // setText.
                    getCodeButton.setText(ResourceUtil.getStringId(UserCenterUnbandPhoneActivity.this, "sh_get_code"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(this, "sh_user_unbind_phone");
    }

    @Override
    protected void init() {
        getRightButton().setVisibility(View.INVISIBLE);
        getTitleView().setText(getString(ResourceUtil.getStringId(this, "shsdk_sure_unband_phone")));
        baseSetContentView(null);

        phoneNumberView = (TextView) findViewById(ResourceUtil.getId(this, "tv_unband_phone_number"));
        accountNumberView = (TextView) findViewById(ResourceUtil.getId(this, "tv_unband_account_number"));
        getCodeButton = (TextView) findViewById(ResourceUtil.getId(this, "tv_unband_get_code"));
        codeInput = (EditText) findViewById(ResourceUtil.getId(this, "et_unband_code_input"));
        commitButton = (TextView) findViewById(ResourceUtil.getId(this, "usercenter_unband_commit"));
        commitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        phoneNumberView.setText(SDKSettings.phone);
        accountNumberView.setText(SDKSettings.uname);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == ResourceUtil.getId(this, "ib_center_back")) {
            finish();
        } else if (id == ResourceUtil.getId(this, "tv_unband_get_code")) {
            mPresenter.userUnBandPhoneGetCode(this, SDKSettings.token);
        } else if (id == ResourceUtil.getId(this, "usercenter_unband_commit")) {
            if (countDownTimer != null) {
                // onFinish is called directly to re-enable the get-code button at once; cancel
                // alone would stop the ticks without that reset.
                countDownTimer.onFinish();
                countDownTimer.cancel();
            }
            mPresenter.userUnBandPhone(this, SDKSettings.token, codeInput.getEditableText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            // Same reset and stop as on commit, so no tick touches views after the screen is gone.
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void receiveUserUnBandPhone(int code, String msg) {
        if (code == 0) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "sh_unband_success_tip")));
            Bundle bundle = new Bundle();
            bundle.putString("status", "usercenter");
            Utils.startActivity(this,UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (code == -11) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "sh_your_account_unbind_phone")));
        } else if (code == -2) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "shsdk_find_pwd_param_error")));
        } else if (code == -1) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "sh_your_send_code_error")));
        }  else {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "shsdk_request_time_out_tip")));
        }
    }

    @Override
    public void receiveUserUnBandPhoneGetCode(int code, String msg) {
        if (code == 0) {
            getCodeButton.setEnabled(false);
            // The full count is shown at once, before the timer's ticks take over the label.
            getCodeButton.setText("60s");
            countDownTimer.start();
        } else if (code == -11) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "sh_your_account_unbind_phone")));
        } else if (code == -2) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "shsdk_find_pwd_param_error")));
        } else if (code == -1) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "sh_your_send_code_error")));
        }
    }

    @Override
    protected UnbandPhonePresenter CreatePresenter() {
        return new UnbandPhonePresenter();
    }

}
