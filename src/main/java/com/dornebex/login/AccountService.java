/*
 * Contract for the account verification requests. Each method wraps one encoded param string in a
 * RequestForm.
 */
package com.dornebex.login;

import sdk.core.http.RequestForm;

/**
 * 实名认证与绑定手机的请求
 */
public interface AccountService {

    RequestForm reqCertificationById(String param);

    RequestForm getCertificationCode(String param);

    RequestForm reqCertification(String param);
}
