/*
 * View contract receiving the bind-email request's error code and message.
 */
package com.dornebex.usercenter;

import com.dornebex.base.BaseView;

public interface BandEmailView extends BaseView {
    void receiveUserBandEmail(int errorCode, String errorMsg);
}
