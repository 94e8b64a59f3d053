/*
 * Requests the current user's info and relays only the answer's code and message to the view.
 * onRequestResult reacts solely to the user-info path and skips the call when no view is attached.
 */
package com.dornebex.usercenter;

import android.content.Context;

import com.dornebex.base.BasePresenter;
import com.dornebex.util.ParamEncoder;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;

import sdk.core.http.RequestForm;

/**
 * 用户中心：获取用户信息（绑定状态、手机、邮箱）
 */
public class UserCenterPresenter extends BasePresenter<UserCenterView> {
    private static final String USER_INFO = "userExt/user_info";

    @Override
    protected void onRequestResult(String path, int errCode, String errMessage, String data) {
        if (path.equals(USER_INFO)) {
            if (getView() != null) {
                getView().receiveGetUserInfo(errCode, errMessage);
            }
        }
    }

    public void getUserInfo(Context mContext) {
        if (checkConfig(mContext)) {
            // The token is read from the shared SDKSettings.token at call time rather than passed
            // in, so it reflects whatever session value was last stored there.
            String param = ParamEncoder.getRegisterAndLoginParams(new String[]{SDKSettings.token}, null, null, true);
            RequestForm form = new RequestForm(USER_INFO);
            form.addRequestFormParam("param", param);
            requestWithMessage(form, mContext.getString(ResourceUtil.getStringId(mContext, "shsdk_loading")));
        }
    }
}
