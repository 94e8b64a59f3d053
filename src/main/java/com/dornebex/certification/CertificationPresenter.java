/*
 * Validates a name and ID number, encodes them with the game, channel and token settings, and
 * sends the real-name request through AccountService; the reply is routed back by path to the
 * RealNameView.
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

public class CertificationPresenter extends BasePresenter<RealNameView> {
    private AccountService accountService;

    public CertificationPresenter() {
        accountService =new AccountServiceImpl();
    }

    @Override
    protected void onRequestResult(String path, int errCode, String errMessage, String data) {
        // Only replies for the real-name path are handled; getView() may be null once the view is
        // detached, and then the reply is dropped.
        if(path.equals("userExt/act_realname")){
            if(getView()!=null){
                getView().receiveUserReqCertification(errCode,errMessage);
            }
        }
    }

    public void reqCertificationById(Context mContext,String name,String id) {
        // Nothing is sent or shown unless checkConfig passes; an empty name or ID stops with a tip
        // and no request.
        if (checkConfig(mContext)) {
            if (name == null || name.equals("")) {
                ToastUtil.show(mContext, mContext.getString(ResourceUtil.getStringId(mContext,"sh_input_realname")));
                return;
            }
            if (id == null || id.equals("")) {
                ToastUtil.show(mContext, mContext.getString(ResourceUtil.getStringId(mContext,"sh_id_certification_fail_tip")));
                return;
            }
            String param = ParamEncoder.getRegisterAndLoginParams(new String[]{SDKSettings.gameId, SDKSettings.channelId, SDKSettings.token, name, id}, new String[]{}, null, true);
            requestWithMessage(accountService.reqCertificationById(param), mContext.getString(ResourceUtil.getStringId(mContext,"sh_id_certification_ing")));
        }
    }
}
