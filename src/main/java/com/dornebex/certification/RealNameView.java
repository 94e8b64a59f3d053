/*
 * Callback for the real-name reply, with server code and message.
 */
package com.dornebex.certification;

import com.dornebex.base.BaseView;

public interface RealNameView extends BaseView {

    void receiveUserReqCertification(int errCode, String errMessage);

}
