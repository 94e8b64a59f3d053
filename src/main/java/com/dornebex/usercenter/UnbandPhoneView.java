/*
 * View contract with one receiver for the unbind code request and one for the unbind itself.
 */
package com.dornebex.usercenter;

import com.dornebex.base.BaseView;

public interface UnbandPhoneView extends BaseView {
    void receiveUserUnBandPhone(int code, String msg);

    void receiveUserUnBandPhoneGetCode(int code, String msg);
}
