/*
 * Shows one of five web pages of the user center, chosen by the "status" extra, and offers account
 * actions around it. init first fills the five page URLs from FloatViewStore's list, then shows
 * the requested page, then asks the presenter for user info. showSelectView refills the content
 * and calls initView each time, so the label and icon fields always point at views of the current
 * page. When the presenter answers in receiveGetUserInfo, it rewrites the shared SDKSettings
 * account values and the bind icons. A popup from the left button switches pages, and the icon
 * clicks open the bind, unbind, password and certification activities.
 */
package com.dornebex.usercenter.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornebex.base.BaseActivity;
import com.dornebex.floatingView.data.FloatViewStore;
import com.dornebex.usercenter.UserCenterPresenter;
import com.dornebex.usercenter.UserCenterView;
import com.dornebex.util.ParamEncoder;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.Utils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterActivity extends BaseActivity<UserCenterView, UserCenterPresenter> implements UserCenterView, View.OnClickListener {

    private TextView tv_userId;
    private TextView tv_userName;
    private ImageView iv_modify_pwd;
    private ImageView iv_band_email;
    private ImageView iv_band_phone;
    private ImageView iv_certification;
    private ImageView iv_custody;
    private Button userBtn;
    private Button msgBtn;
    private Button giftBtn;
    private Button prefectureBtn;
    private Button forumBtn;
    /**
     * Key of the page last shown: "usercenter", "gift", "game", "service" or "bbs".
     */
    private String status;
    /**
     * Each URL stays empty unless getUrlData finds an entry with the matching id.
     */
    private String userCenterUrl = "";
    private String giftUrl = "";
    private String gameUrl = "";
    private String serviceUrl = "";
    private String bbsUrl = "";
    private PopupWindow popupWindow = null;
    private Map mapData;

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(this, "sh_user_gift");
    }

    @Override
    protected void init() {
        // The launching intent must carry a "status" extra, because showSelectView calls
        // status.equals and a missing value ends in a NullPointerException.
        Bundle bundle = getIntent().getExtras();
        status = bundle.getString("status");
        bundle.getString("url");
        // The URLs have to be loaded before showSelectView picks one, or it would show an empty
        // URL.
        getUrlData(FloatViewStore.getURLLIST());
        showSelectView(status);
        // The answer arrives in receiveGetUserInfo, which writes into views bound by initView, so
        // showSelectView has to run before this call.
        mPresenter.getUserInfo(this);
        getLeftButton().setVisibility(View.INVISIBLE);
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(view);
            }
        });
    }

    /**
     * Each list entry is parsed into a map whose "id" picks the target field: 0 user center, 1
     * gift, 2 game, 3 service, 4 bbs. Other ids are skipped, and a later entry with the same id
     * overwrites an earlier one. For example, an entry with id "1" sets giftUrl to its "url".
     * Every entry must have an "id" and a "url", and the id must parse as an integer.
     */
    private void getUrlData(List<String> urlDateList) {
        for (int i = 0; i < FloatViewStore.getURLLIST().size(); i++) {
            mapData = FloatViewStore.getJsonData(FloatViewStore.getURLLIST().get(i));
            int id = Integer.valueOf(mapData.get("id").toString());
            if (id == 0) {
                userCenterUrl = mapData.get("url").toString();
            } else if (id == 1) {
                giftUrl = mapData.get("url").toString();
            } else if (id == 2) {
                gameUrl = mapData.get("url").toString();
            } else if (id == 3) {
                serviceUrl = mapData.get("url").toString();
            } else if (id == 4) {
                bbsUrl = mapData.get("url").toString();
            }
        }
    }

    /**
     * Binds the views of the content just set and prefixes the labels with uid and uname from
     * SDKSettings. It also makes this activity the click listener for the five account icons.
     */
    private void initView() {
        tv_userId = (TextView) findViewById(ResourceUtil.getId(this, "tv_user_id"));
        tv_userName = (TextView) findViewById(ResourceUtil.getId(this, "tv_user_name"));
        tv_userId.setText(this.getString(ResourceUtil.getStringId(this, "shsdk_player921_text")) + SDKSettings.uid);
        tv_userName.setText(this.getString(ResourceUtil.getStringId(this, "shsdk_account_text")) + SDKSettings.uname);
        iv_modify_pwd = (ImageView) findViewById(ResourceUtil.getId(this, "iv_modify_pwd"));
        iv_band_email = (ImageView) findViewById(ResourceUtil.getId(this, "iv_band_email"));
        iv_band_phone = (ImageView) findViewById(ResourceUtil.getId(this, "iv_band_phone"));
        iv_certification = (ImageView) findViewById(ResourceUtil.getId(this, "iv_certification"));
        iv_custody = (ImageView) findViewById(ResourceUtil.getId(this, "iv_custody"));
        iv_modify_pwd.setOnClickListener(this);
        iv_band_email.setOnClickListener(this);
        iv_band_phone.setOnClickListener(this);
        iv_certification.setOnClickListener(this);
        iv_custody.setOnClickListener(this);

    }



    /**
     * Only hides the button when the URL is empty and never makes it visible again; a null url
     * throws.
     */
    private void isShowButtion(String url, Button button) {
        if (url.equals("")) {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new popup on every call and re-registers this activity for the five menu buttons.
     * popupWindow is therefore non-null whenever one of those buttons can be clicked.
     */
    private void showPopupWindow(final View view) {
        View contentView = getLayoutInflater().inflate(ResourceUtil.getLayoutId(this, "sh_popwindow_view"), null);
        userBtn = (Button) contentView.findViewById(ResourceUtil.getId(this, "bt_user"));
        msgBtn = (Button) contentView.findViewById(ResourceUtil.getId(this, "bt_msg"));
        giftBtn = (Button) contentView.findViewById(ResourceUtil.getId(this, "bt_gift"));
        prefectureBtn = (Button) contentView.findViewById(ResourceUtil.getId(this, "bt_forum"));
        forumBtn = (Button) contentView.findViewById(ResourceUtil.getId(this, "bt_prefecture"));

        userBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        giftBtn.setOnClickListener(this);
        prefectureBtn.setOnClickListener(this);
        forumBtn.setOnClickListener(this);
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup can dismiss it on platform versions that need a background for that.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch go on to the popup's normal handling.
                return false;
            }
        });
        popupWindow.showAsDropDown(view);
    }

    /**
     * A key outside the five known values leaves the content as it is, but initView still runs.
     */
    private void showSelectView(String status) {
        this.status = status;
        if (status.equals("usercenter")) {
            baseSetContentView(userCenterUrl);
        } else if (status.equals("gift")) {
            baseSetContentView(giftUrl);
        } else if (status.equals("game")) {
            baseSetContentView(gameUrl);
        } else if (status.equals("service")) {
            baseSetContentView(serviceUrl);
        } else if (status.equals("bbs")) {
            baseSetContentView(bbsUrl);
        }
        // 每次换页都重新填入布局，需重新取控件、设监听
        initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids are looked up by name at run time through ResourceUtil, so they cannot be switch
        // case labels and an if-else chain is used instead.
        int id = v.getId();
        if (id == ResourceUtil.getId(this, "iv_modify_pwd")) {
            Utils.startActivity(UserCenterActivity.this, UserCenterModifyPwdActivity.class, null);
        } else if (id == ResourceUtil.getId(this, "iv_band_email")) {
            if (SDKSettings.bMailBind) {
                Utils.startActivity(UserCenterActivity.this, UserCenterUnbandEmailActivity.class, null);
            } else {
                Utils.startActivity(UserCenterActivity.this, UserCenterBandEmailActivity.class, null);
            }
        } else if (id == ResourceUtil.getId(this, "iv_band_phone")) {
            if (SDKSettings.bPhoneBind) {
                Utils.startActivity(UserCenterActivity.this, UserCenterUnbandPhoneActivity.class, null);
            } else {
                Utils.startActivity(UserCenterActivity.this, UserCenterBandPhoneActivity.class, null);
            }
        } else if (id == ResourceUtil.getId(this, "ib_center_close")) {
            super.finish();
        } else if (id == ResourceUtil.getId(this, "bt_user")) {
            // Each menu button dismisses the popup first; "bt_msg" and "bt_forum" do nothing else.
            popupWindow.dismiss();
            showSelectView("usercenter");
        } else if (id == ResourceUtil.getId(this, "bt_msg")) {
            popupWindow.dismiss();

        } else if (id == ResourceUtil.getId(this, "bt_gift")) {
            popupWindow.dismiss();
            showSelectView("gift");

        } else if (id == ResourceUtil.getId(this, "bt_forum")) {
            popupWindow.dismiss();

        } else if (id == ResourceUtil.getId(this, "bt_prefecture")) {
            popupWindow.dismiss();
            showSelectView("bbs");

        }else if (id==ResourceUtil.getId(this,"iv_certification"))
        {
            Bundle bundle = new Bundle();
            // The query parameter is built from the game id, channel id and token, passed through
            // ParamEncoder.getDecodeParams and then Utils.getBase64.
            bundle.putString("url", "https://mixsdk.sdk.example/userExt/act_realname?param=" + Utils.getBase64(ParamEncoder.getDecodeParams(new String[]{SDKSettings.gameId,SDKSettings.channelId,SDKSettings.token})));
            Utils.startActivity(this, UserCertificationActivity.class, bundle);
        }else if (id==ResourceUtil.getId(this,"iv_custody"))
        {
            Bundle bundle = new Bundle();
            // Opens the same activity as the certification icon, only with a different "url"
            // extra.
            bundle.putString("url","http://wap.sdk.example/parent/?hidetop=1");
            Utils.startActivity(this, UserCertificationActivity.class, bundle);
        }
    }

    @Override
    public void receiveGetUserInfo(int errorCode, String errorMsg) {
        // On code 0, errorMsg holds the JSON body and any other code is ignored. A parse failure
        // on the constructor only logs and leaves SDKSettings untouched. If "uid" or "uname" is
        // missing, the old value is kept. Missing bind flags become false, and missing "phone" or
        // "mail" become "" because of the optBoolean and optString defaults.
        if (errorCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(errorMsg);
                SDKSettings.uid = jsonObject.optString("uid", SDKSettings.uid);
                SDKSettings.uname = jsonObject.optString("uname", SDKSettings.uname);
                tv_userName.setText(this.getString(ResourceUtil.getStringId(this, "shsdk_account_text")) + SDKSettings.uname);
                SDKSettings.bPhoneBind = jsonObject.optBoolean("bPhoneBind");
                SDKSettings.bMailBind = jsonObject.optBoolean("bMailBind");
                SDKSettings.phone = jsonObject.optString("phone");
                SDKSettings.mail = jsonObject.optString("mail");
                // A bound address gets the "unband" drawable, which matches onClick opening the
                // unbind activity when the flag is true.
                if (SDKSettings.bMailBind) {
                    iv_band_email.setBackgroundResource(ResourceUtil.getDrawableId(getApplicationContext(), "sh_unband_email"));
                } else {
                    iv_band_email.setBackgroundResource(ResourceUtil.getDrawableId(getApplicationContext(), "sh_user_band_email"));
                }
                if (SDKSettings.bPhoneBind) {
                    iv_band_phone.setBackgroundResource(ResourceUtil.getDrawableId(getApplicationContext(), "sh_unband_phone"));
                } else {
                    iv_band_phone.setBackgroundResource(ResourceUtil.getDrawableId(getApplicationContext(), "sh_user_band_phone"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected UserCenterPresenter CreatePresenter() {
        return new UserCenterPresenter();
    }
}
