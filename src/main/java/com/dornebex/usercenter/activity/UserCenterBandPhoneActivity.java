/*
 * Binds a phone number to the current account in two steps. First it requests a code for the
 * number with the password. Then it commits the number, password and code. After a successful code
 * request, a 60-second countdown keeps the code button disabled and shows the seconds left. An SMS
 * content observer fills the code field with the first code it reports while waitingSms is set.
 * Committing or destroying the activity resets the button, and onDestroy also unregisters the
 * observer.
 */
package com.dornebex.usercenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dornebex.base.BaseActivity;
import com.dornebex.usercenter.BandPhonePresenter;
import com.dornebex.usercenter.BandPhoneView;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SmsContentObserver;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterBandPhoneActivity extends BaseActivity<BandPhoneView, BandPhonePresenter> implements BandPhoneView, View.OnClickListener {

    EditText phoneInput;
    EditText codeInput;
    EditText pwdInput;
    TextView accountText;
    TextView commitText;
    Button getCodeBtn;

    /**
     * True only between a successful code request and the first SMS code message, so a code
     * reported at other times does not overwrite the input.
     */
    private boolean waitingSms = false;
    /**
     * 60 * 1000 = 60000 ms in total, ticking every 1000 ms. Both fields are declared above
     * countDownTimer, so their values are already set when its initializer runs.
     */
    private long totalMillis = 60 * 1000;
    private long intervalMillis = 1000;

    private SmsContentObserver smsObserver;
    private CountDownTimer countDownTimer = new CountDownTimer(totalMillis, intervalMillis) {
        @Override
        public void onFinish() {
            try {
                if (getCodeBtn != null) {
                    getCodeBtn.setEnabled(true);
                    getCodeBtn.setText(ResourceUtil.getStringId(UserCenterBandPhoneActivity.this, "sh_get_code"));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                if (getCodeBtn != null) {
                    // Integer division gives whole seconds; for example, 42500 ms left shows the
                    // prefix followed by "42s".
                    getCodeBtn.setText(UserCenterBandPhoneActivity.this.getString(ResourceUtil.getStringId(UserCenterBandPhoneActivity.this, "sh_get_code_time"))
                            + millisUntilFinished / 1000 + "s");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(this, "sh_user_band_phone");
    }

    @Override
    protected void init() {
        getRightButton().setVisibility(View.INVISIBLE);
        getTitleView().setText(this.getString(ResourceUtil.getStringId(this, "sh_band_phone")));
        baseSetContentView(null);
        phoneInput = (EditText) findViewById(ResourceUtil.getId(this, "et_phone_input"));
        codeInput = (EditText) findViewById(ResourceUtil.getId(this, "et_code_input"));
        pwdInput = (EditText) findViewById(ResourceUtil.getId(this, "et_pwd_input"));
        getCodeBtn = (Button) findViewById(ResourceUtil.getId(this, "tv_get_code"));
        accountText = (TextView) findViewById(ResourceUtil.getId(this, "tv_band_account_number"));
        commitText = (TextView) findViewById(ResourceUtil.getId(this, "iv_phone_band_commit"));
        accountText.setText(SDKSettings.uname);
        if (codeInput != null) {
            smsObserver = new SmsContentObserver(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 10000: verification code read from an incoming SMS
                    if (msg.what == 10000 && waitingSms) {
                        String code = msg.obj.toString();
                        codeInput.setText(code);
                        waitingSms = false;
                    }
                }
            });
            Uri smsContentUri = Uri.parse("content://sms");
            this.getContentResolver().registerContentObserver(smsContentUri, true, smsObserver);
        }
        getCodeBtn.setOnClickListener(this);
        commitText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ResourceUtil.getId(this, "ib_center_back")) {
            UserCenterBandPhoneActivity.this.finish();
        } else if (v.getId() == ResourceUtil.getId(this, "tv_get_code")) {
            // Requests the code with the account name, password and phone number; the answer
            // arrives in receiveUserBandPhoneGetCode.
            mPresenter.userBandPhoneGetCode(this, SDKSettings.uname, pwdInput.getEditableText().toString(), phoneInput.getEditableText().toString());
        } else if (v.getId() == ResourceUtil.getId(this, "iv_phone_band_commit")) {
            if (null != countDownTimer) {
                // onFinish resets the button text and enables it, and cancel stops further ticks.
                countDownTimer.onFinish();
                countDownTimer.cancel();
            }
            mPresenter.userBandPhone(this, SDKSettings.uname, pwdInput.getEditableText().toString(), phoneInput.getEditableText().toString(), codeInput.getEditableText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        if (null != countDownTimer) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
        if (smsObserver != null) {
            // Unregistered before super.onDestroy, so the resolver keeps no reference to this
            // activity's observer.
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        super.onDestroy();
    }

    @Override
    public void receiveUserBandPhone(int errorCode, String errorMsg) {
        // Only 0 and -1 lead to a reaction; any other code gives no feedback.
        if (errorCode == 0) {
            ToastUtil.show(this, this.getString(ResourceUtil.getStringId(this, "shsdk_band_phone_success")));
            Bundle bundle = new Bundle();
            bundle.putString("status", "usercenter");
            // Returns to the existing user center page, clearing the activities above it.
            Utils.startActivity(this, UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (errorCode == -1) {
            ToastUtil.show(this, this.getString(ResourceUtil.getStringId(this, "shsdk_band_phone_fail")));
        }
    }

    @Override
    public void receiveUserBandPhoneGetCode(int errorCode, String errorMsg) {
        // The countdown and the SMS wait start even when the body cannot be parsed, because the
        // catch only logs.
        if (errorCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(errorMsg);
                String token = jsonObject.getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            waitingSms = true;
            getCodeBtn.setEnabled(false);
            // "60s" is shown at once, until the first onTick replaces it with the prefixed text.
            getCodeBtn.setText("60s");
            countDownTimer.start();
        } else if (errorCode == -1) {
            ToastUtil.show(this, this.getString(ResourceUtil.getStringId(this, "shsdk_get_phone_code_fail")));
        } else if (errorCode == -7) {
            ToastUtil.show(this, this.getString(ResourceUtil.getStringId(this, "shsdk_band_phone_hasband")));
        } else if (errorCode == -8) {
            ToastUtil.show(this, this.getString(ResourceUtil.getStringId(this, "shsdk_band_account_hasband")));
        } else if (errorCode == -9) {// 密码错误
            ToastUtil.show(this, this.getString(ResourceUtil.getStringId(this, "shsdk_band_pwd_error")));
        }
    }

    @Override
    protected BandPhonePresenter CreatePresenter() {
        return new BandPhonePresenter();
    }
}
