/*
 * Each method returns a RequestForm for one account action. LoginPresenter, for example, passes
 * the result to requestWithMessage.
 */
package com.dornebex.login;

import sdk.core.http.RequestForm;

/**
 * 账号相关请求，参数 param 由 ParamEncoder 生成
 */
public interface LoginApi {

    RequestForm userLogin(String param);

    RequestForm userRegist(String param);

    RequestForm userGetRandomRegistAccount(String param);

    RequestForm userGetRegistCode(String param);

    RequestForm userPhoneRegist(String param);

    RequestForm userPhoneSetPwd(String param);
}
