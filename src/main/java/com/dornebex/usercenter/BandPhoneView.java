/*
 * View contract with one receiver per phone-binding step: the code request and the bind itself.
 */
package com.dornebex.usercenter;

import com.dornebex.base.BaseView;

public interface BandPhoneView extends BaseView {
    void receiveUserBandPhone(int errorCode, String errorMsg);

    void receiveUserBandPhoneGetCode(int errorCode, String errorMsg);
}
