/*
 * Callbacks for the phone-code and phone-bind replies, each with server code and message.
 */
package com.dornebex.certification;

import com.dornebex.base.BaseView;

public interface PhoneBindView extends BaseView {

    void receiveGetCertificationCode(int errCode,String errMessage);

    void receiveReqCertification(int errCode,String errMessage);
}
