/*
 * View contract that LoginPresenter calls with the raw code and response of user/login.
 */
package com.dornebex.login;

import com.dornebex.base.BaseView;

public interface LoginView extends BaseView {

    void receiveUserLogin(int code, String response);
}
