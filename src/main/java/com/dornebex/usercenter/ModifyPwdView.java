/*
 * View contract receiving the password-change answer's code and message.
 */
package com.dornebex.usercenter;

import com.dornebex.base.BaseView;

public interface ModifyPwdView extends BaseView {
    void receiveUserModifyPwd(int code, String msg);
}
