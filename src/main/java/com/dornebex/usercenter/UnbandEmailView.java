/*
 * View contract receiving the unbind-email answer's code and message.
 */
package com.dornebex.usercenter;

import com.dornebex.base.BaseView;

public interface UnbandEmailView extends BaseView {
    void receiveUserUnBandEmail(int code, String msg);
}
