/*
 * Posts an email-binding request and hands the server's code and message back to the view.
 * userBandEmail sends nothing unless checkConfig passes, and shows a progress text while the
 * request runs. onRequestResult forwards only answers for the bind-email path, and only while a
 * view is attached.
 */
package com.dornebex.usercenter;

import android.content.Context;

import com.dornebex.base.BasePresenter;
import com.dornebex.util.ParamEncoder;
import com.dornebex.util.ResourceUtil;

import sdk.core.http.RequestForm;

/**
 * 绑定邮箱（账号、密码、邮箱）
 */
public class BandEmailPresenter extends BasePresenter<BandEmailView> {
    private static final String BIND_EMAIL = "userExt/bind_email";

    @Override
    protected void onRequestResult(String path, int errCode, String errMessage, String data) {
        if (path.equals(BIND_EMAIL)) {
            if (getView() != null) {
                getView().receiveUserBandEmail(errCode, errMessage);
            }
        }
    }

    public void userBandEmail(Context mContext, String uname, String pwd, String mail) {
        if (checkConfig(mContext)) {
            // Fields are joined and signed in the order uname, pwd, mail, so reordering the array
            // changes what the server receives.
            String param = ParamEncoder.getRegisterAndLoginParams(new String[]{uname, pwd, mail}, null, null, true);
            RequestForm form = new RequestForm(BIND_EMAIL);
            form.addRequestFormParam("param", param);
            requestWithMessage(form, mContext.getString(ResourceUtil.getStringId(mContext, "shsdk_band_email_ing")));
        }
    }
}
