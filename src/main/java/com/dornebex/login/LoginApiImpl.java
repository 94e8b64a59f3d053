/*
 * Maps each account action to a fixed request id and wraps the encoded param with form(). The
 * method names and ids do not line up by wording; userPhoneRegist uses user/verify_pin and
 * userPhoneSetPwd uses user/phone_register.
 */
package com.dornebex.login;

import sdk.core.http.RequestForm;

public class LoginApiImpl implements LoginApi {

    @Override
    public RequestForm userLogin(String param) {
        return form("user/login", param);
    }

    @Override
    public RequestForm userRegist(String param) {
        return form("user/register", param);
    }

    @Override
    public RequestForm userGetRandomRegistAccount(String param) {
        return form("userExt/new_uname", param);
    }

    @Override
    public RequestForm userGetRegistCode(String param) {
        return form("user/get_pin2", param);
    }

    @Override
    public RequestForm userPhoneRegist(String param) {
        return form("user/verify_pin", param);
    }

    @Override
    public RequestForm userPhoneSetPwd(String param) {
        return form("user/phone_register", param);
    }

    /**
     * Package-private so AccountServiceImpl can reuse it. The request id is also the key
     * LoginPresenter.onRequestResult matches, so changing "user/login" here without changing that
     * check would drop login responses.
     */
    static RequestForm form(String requestId, String param) {
        RequestForm form = new RequestForm(requestId);
        form.addRequestFormParam("param", param);
        return form;
    }
}
