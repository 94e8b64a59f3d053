/*
 * Builds every request through LoginApiImpl.form, so these forms carry the same single "param"
 * field as the login calls and differ only in request id.
 */
package com.dornebex.login;

import sdk.core.http.RequestForm;

public class AccountServiceImpl implements AccountService {

    @Override
    public RequestForm reqCertificationById(String param) {
        return LoginApiImpl.form("userExt/act_realname", param);
    }

    @Override
    public RequestForm getCertificationCode(String param) {
        return LoginApiImpl.form("userExt/bind_phone_pin", param);
    }

    @Override
    public RequestForm reqCertification(String param) {
        return LoginApiImpl.form("userExt/act_bind_phone", param);
    }
}
