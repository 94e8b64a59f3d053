/*
 * Validates a password change locally, then posts it and relays the answer's code and message to
 * the view. Checks run in this order: checkConfig, then a match of the two new passwords, then
 * length. The first failed check stops the request, and the last two show a toast.
 */
package com.dornebex.usercenter;

import android.content.Context;

import com.dornebex.base.BasePresenter;
import com.dornebex.util.ParamEncoder;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.ToastUtil;

import sdk.core.http.RequestForm;

/**
 * 修改密码：两次新密码须一致、长度6-15位，才提交（账号、旧密码、新密码）
 */
public class ModifyPwdPresenter extends BasePresenter<ModifyPwdView> {
    private static final String MODIFY_PWD = "userExt/modify_pwd";

    @Override
    protected void onRequestResult(String path, int errCode, String errMessage, String data) {
        if (path.equals(MODIFY_PWD)) {
            if (getView() != null) {
                getView().receiveUserModifyPwd(errCode, errMessage);
            }
        }
    }

    public void userModifyPwd(Context mContext, String uname, String oldPwd, String newPwd, String confirmPwd) {
        if (checkConfig(mContext)) {
            if (!newPwd.equals(confirmPwd)) {
                ToastUtil.show(mContext, mContext.getString(ResourceUtil.getStringId(mContext, "shsdk_modify_pwd_not_same")));
                return;
            }
            // Bounds are inclusive: a 5-character password such as abc12 is refused, 6 to 15
            // characters pass, and 16 are refused.
            if (newPwd.length() < 6 || newPwd.length() > 15) {
                ToastUtil.show(mContext, mContext.getString(ResourceUtil.getStringId(mContext, "shsdk_regist_pwd_error")));
                return;
            }
            // The confirmation copy is not sent; only account, old password and new password are
            // joined and signed.
            String param = ParamEncoder.getRegisterAndLoginParams(new String[]{uname, oldPwd, newPwd}, null, null, true);
            RequestForm form = new RequestForm(MODIFY_PWD);
            form.addRequestFormParam("param", param);
            requestWithMessage(form, mContext.getString(ResourceUtil.getStringId(mContext, "shsdk_modify_pwd_ing")));
        }
    }
}
