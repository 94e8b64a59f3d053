/*
 * Runs two-step phone unbinding. userUnBandPhoneGetCode sends the token to request a code, then
 * userUnBandPhone sends the token and that code. Both go through checkConfig, signed params and a
 * progress message. onRequestResult tells the steps apart by path and forwards each answer to its
 * own view method when a view is attached.
 */
package com.dornebex.usercenter;

import android.content.Context;

import com.dornebex.base.BasePresenter;
import com.dornebex.util.ParamEncoder;
import com.dornebex.util.ResourceUtil;

import sdk.core.http.RequestForm;

/**
 * 解绑手机：验证码发到已绑定的手机，再凭验证码解绑
 */
public class UnbandPhonePresenter extends BasePresenter<UnbandPhoneView> {
    private static final String UNBIND_PHONE_CODE = "userExt/unbind_phone_code";
    private static final String UNBIND_PHONE = "userExt/unbind_phone";

    @Override
    protected void onRequestResult(String path, int errCode, String errMessage, String data) {
        if (path.equals(UNBIND_PHONE_CODE)) {
            if (getView() != null) {
                getView().receiveUserUnBandPhoneGetCode(errCode, errMessage);
            }
        } else if (path.equals(UNBIND_PHONE)) {
            if (getView() != null) {
                getView().receiveUserUnBandPhone(errCode, errMessage);
            }
        }
    }

    public void userUnBandPhoneGetCode(Context mContext, String token) {
        if (checkConfig(mContext)) {
            String param = ParamEncoder.getRegisterAndLoginParams(new String[]{token}, null, null, true);
            RequestForm form = new RequestForm(UNBIND_PHONE_CODE);
            form.addRequestFormParam("param", param);
            requestWithMessage(form, mContext.getString(ResourceUtil.getStringId(mContext, "shsdk_get_phone_code")));
        }
    }

    public void userUnBandPhone(Context mContext, String token, String code) {
        if (checkConfig(mContext)) {
            // The token stays the first field, as in the get-code request, and the code follows
            // it.
            String param = ParamEncoder.getRegisterAndLoginParams(new String[]{token, code}, null, null, true);
            RequestForm form = new RequestForm(UNBIND_PHONE);
            form.addRequestFormParam("param", param);
            requestWithMessage(form, mContext.getString(ResourceUtil.getStringId(mContext, "shsdk_unband_phone_ing")));
        }
    }
}
