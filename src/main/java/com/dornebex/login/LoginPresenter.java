/*
 * Sends the login request for LoginDialog and routes its reply back. userLogin checks config and
 * empty input, encodes the credentials with device fields from SDKSettings into one param string,
 * and sends a user/login form with a progress message. onRequestResult passes only user/login
 * replies to the attached view.
 */
package com.dornebex.login;

import android.content.Context;
import android.text.TextUtils;

import com.dornebex.base.BasePresenter;
import com.dornebex.util.ParamEncoder;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.ToastUtil;

public class LoginPresenter extends BasePresenter<LoginView> {

    private LoginApi loginApi = new LoginApiImpl();

    @Override
    protected void onRequestResult(String key, int code, String message, String extra) {
        // Replies for other keys, or those arriving after the view detaches, are dropped.
        if (key.equals("user/login") && getView() != null) {
            getView().receiveUserLogin(code, message);
        }
    }

    public void userLogin(Context context, String name, String pwd) {
        if (!checkConfig(context)) {
            return;
        }
        // Either field empty shows a toast and sends nothing.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "shsdk_account_pwd_login_null")));
            return;
        }
        // The device fields here are the ones SDKEntry.initSdk stores, so they are only filled in
        // after init has run.
        String param = ParamEncoder.getRegisterAndLoginParams(null, new String[]{name, pwd},
                new String[]{SDKSettings.gameId, SDKSettings.channelId, SDKSettings.imei, "android", SDKSettings.version}, true);
        requestWithMessage(loginApi.userLogin(param), context.getString(ResourceUtil.getStringId(context, "shsdk_login_ing")));
    }
}
