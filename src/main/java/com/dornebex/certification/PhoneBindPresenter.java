/*
 * Checks phone-bind input and sends two requests through AccountService: one asking for a code for
 * the phone and one binding the phone with that code. Replies are routed by path in
 * onRequestResult to the matching PhoneBindView callback and dropped when no view is attached.
 * Each request is sent only when checkConfig passes and the input checks pass.
 */
package com.dornebex.certification;

import android.content.Context;

import com.dornebex.base.BasePresenter;
import com.dornebex.login.AccountService;
import com.dornebex.login.AccountServiceImpl;
import com.dornebex.util.ParamEncoder;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.ToastUtil;

public class PhoneBindPresenter extends BasePresenter<PhoneBindView> {
    private AccountService accountService;



    public PhoneBindPresenter() {
        accountService =new AccountServiceImpl();
    }

    @Override
    protected void onRequestResult(String path, int errCode, String errMessage, String data) {
        // Any other path is ignored.
        if(path.equals("userExt/bind_phone_pin")){
            if(getView()!=null){
                getView().receiveGetCertificationCode(errCode,errMessage);
            }
        }else if(path.equals("userExt/act_bind_phone")){
            if(getView()!=null){
                getView().receiveReqCertification(errCode,errMessage);
            }
        }

    }

    public void getCertificationCode(Context mContext, String phone) {
        if (checkConfig(mContext)) {
            if (phone == null || phone.equals("")) {
                ToastUtil.show(mContext, mContext.getString(ResourceUtil.getStringId(mContext, "shsdk_band_need_phone")));
                return;
            }
            // Only the character count is checked: a 10- or 12-character input is rejected, while
            // any 11 characters pass, digits or not.
            if (phone.length() != 11) {
                ToastUtil.show(mContext, mContext.getString(ResourceUtil.getStringId(mContext, "shsdk_input_right_pwd_tip")));
                return;
            }
            // The phone goes in the second array with no third array and the last flag true;
            // reqCertification instead adds the code as a third array and passes false.
            String param = ParamEncoder.getRegisterAndLoginParams(new String[]{SDKSettings.gameId, SDKSettings.channelId, SDKSettings.token}, new String[]{phone}, null, true);
            requestWithMessage(accountService.getCertificationCode(param), mContext.getString(ResourceUtil.getStringId(mContext, "shsdk_get_phone_code")));
        }
    }

    public void reqCertification(Context mContext, String phone, String code) {
        if (checkConfig(mContext)) {
            if (phone == null || phone.equals("")) {
                ToastUtil.show(mContext, mContext.getString(ResourceUtil.getStringId(mContext,"shsdk_band_need_phone")));
                return;
            }
            if (phone.length() != 11) {
                ToastUtil.show(mContext, mContext.getString(ResourceUtil.getStringId(mContext, "shsdk_input_right_pwd_tip")));
                return;
            }
            // The code is checked only for being present, not for length or content.
            if (code == null || code.equals("")) {
                ToastUtil.show(mContext, mContext.getString(ResourceUtil.getStringId(mContext,"shsdk_band_need_code")));
                return;
            }

            String param = ParamEncoder.getRegisterAndLoginParams(new String[]{SDKSettings.gameId, SDKSettings.channelId, SDKSettings.token}, new String[]{phone}, new String[]{code}, false);
            requestWithMessage(accountService.reqCertification(param), mContext.getString(ResourceUtil.getStringId(mContext,"shsdk_band_phone")));
        }
    }

}
