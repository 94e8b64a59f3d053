/*
 * Posts an email-unbinding request identified by the token argument alone and relays the answer's
 * code and message to an attached view. Nothing is sent when checkConfig fails.
 */
package com.dornebex.usercenter;

import android.content.Context;

import com.dornebex.base.BasePresenter;
import com.dornebex.util.ParamEncoder;
import com.dornebex.util.ResourceUtil;

import sdk.core.http.RequestForm;

/**
 * 解绑邮箱（凭登录token）
 */
public class UnbandEmailPresenter extends BasePresenter<UnbandEmailView> {
    private static final String UNBIND_EMAIL = "userExt/unbind_email";

    @Override
    protected void onRequestResult(String path, int errCode, String errMessage, String data) {
        if (path.equals(UNBIND_EMAIL)) {
            if (getView() != null) {
                getView().receiveUserUnBandEmail(errCode, errMessage);
            }
        }
    }

    public void userUnBandEmail(Context mContext, String token) {
        if (checkConfig(mContext)) {
            // Only the token is encoded and signed; unlike binding, no account name or password is
            // sent.
            String param = ParamEncoder.getRegisterAndLoginParams(new String[]{token}, null, null, true);
            RequestForm form = new RequestForm(UNBIND_EMAIL);
            form.addRequestFormParam("param", param);
            requestWithMessage(form, mContext.getString(ResourceUtil.getStringId(mContext, "shsdk_unband_email_ing")));
        }
    }
}
