/*
 * View contract receiving the user-info answer's code and message.
 */
package com.dornebex.usercenter;

import com.dornebex.base.BaseView;

public interface UserCenterView extends BaseView {
    void receiveGetUserInfo(int errorCode, String errorMsg);
}
