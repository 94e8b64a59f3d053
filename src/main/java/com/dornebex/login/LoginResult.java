/*
 * An immutable uid and token pair. SDKEntry.CallBack builds it from the login JSON, and Sdk.login
 * turns it back into JSON for the page.
 */
package com.dornebex.login;

/**
 * 登录成功后交给游戏的结果
 */
public class LoginResult {
    private String uid;
    private String token;

    public LoginResult(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
