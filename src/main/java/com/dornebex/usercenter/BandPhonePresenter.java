/*
 * Drives two-step phone binding. userBandPhoneGetCode posts account, password and phone to request
 * a code, then userBandPhone posts the same three plus that code. Each call sends nothing when
 * checkConfig fails and shows its own progress text. onRequestResult tells the steps apart by path
 * and forwards code and message to the matching view method, but only when a view is attached.
 */
package com.dornebex.usercenter;

import android.content.Context;

import com.dornebex.base.BasePresenter;
import com.dornebex.util.ParamEncoder;
import com.dornebex.util.ResourceUtil;

import sdk.core.http.RequestForm;

/**
 * 绑定手机：先取验证码，再提交绑定
 */
public class BandPhonePresenter extends BasePresenter<BandPhoneView> {
    private static final String BIND_PHONE_CODE = "userExt/bind_phone_code";
    private static final String BIND_PHONE = "userExt/bind_phone";

    @Override
    protected void onRequestResult(String path, int errCode, String errMessage, String data) {
        // Answers for any other path fall through both branches and are ignored.
        if (path.equals(BIND_PHONE_CODE)) {
            if (getView() != null) {
                getView().receiveUserBandPhoneGetCode(errCode, errMessage);
            }
        } else if (path.equals(BIND_PHONE)) {
            if (getView() != null) {
                getView().receiveUserBandPhone(errCode, errMessage);
            }
        }
    }

    public void userBandPhoneGetCode(Context mContext, String uname, String pwd, String phone) {
        if (checkConfig(mContext)) {
            String param = ParamEncoder.getRegisterAndLoginParams(new String[]{uname, pwd, phone}, null, null, true);
            RequestForm form = new RequestForm(BIND_PHONE_CODE);
            form.addRequestFormParam("param", param);
            requestWithMessage(form, mContext.getString(ResourceUtil.getStringId(mContext, "shsdk_get_phone_code")));
        }
    }

    public void userBandPhone(Context mContext, String uname, String pwd, String phone, String code) {
        if (checkConfig(mContext)) {
            // The first three fields keep the get-code order, uname, pwd, phone, and the code is
            // appended as the fourth before signing.
            String param = ParamEncoder.getRegisterAndLoginParams(new String[]{uname, pwd, phone, code}, null, null, true);
            RequestForm form = new RequestForm(BIND_PHONE);
            form.addRequestFormParam("param", param);
            requestWithMessage(form, mContext.getString(ResourceUtil.getStringId(mContext, "shsdk_band_phone")));
        }
    }
}
