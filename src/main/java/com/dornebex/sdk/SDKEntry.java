/*
 * The SDK's central singleton. initSdk reads 921sdk.cnf and device details into the SDKSettings
 * globals and posts sdk/init. Later calls read these globals: login shows LoginDialog, and the
 * dialog reports back through CallBack to the stored LoginCallback. pay only proceeds when isLogin
 * is set, which LoginDialog sets after its age check. Logout clears the uid, token and login flag.
 * The exit dialog lets the game decide what quitting means. Most lifecycle hooks are empty;
 * onDestroy closes SDK dialogs.
 */
package com.dornebex.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.NXBAdvertise.AdvertiseManager;
import com.dornebex.bean.AdTypeInfo;
import com.dornebex.bean.GameRoleBean;
import com.dornebex.bean.PayInfo;
import com.dornebex.floatingView.data.FloatViewStore;
import com.dornebex.login.LoginDialog;
import com.dornebex.login.LoginResult;
import com.dornebex.sdk.callback.ExitCallback;
import com.dornebex.sdk.callback.InitCallback;
import com.dornebex.sdk.callback.LoginCallback;
import com.dornebex.sdk.callback.LogoutCallback;
import com.dornebex.sdk.callback.PayCallback;
import com.dornebex.timeBroadcast.AlarmBroadcastReceiver;
import com.dornebex.util.HttpCallback;
import com.dornebex.util.HttpUtil;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.Utils;
import com.videoadvertise.AdVideoCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import a.a.pay.PayResultHandler;
import sdk.core.dialog.DialogManager;
import third.sdk.ThirdSDK;

/**
 * SDK 入口：初始化、登录、注销、角色上报、支付、广告、退出
 */
public class SDKEntry {
    /**
     * Created lazily by the synchronized getSdkInstance. Sdk and LoginDialog both use this one
     * instance.
     */
    private static SDKEntry sdkEntry;
    /**
     * Public and written by LoginDialog. pay and logOut both branch on it.
     */
    public boolean isLogin = false;
    /**
     * Overwritten by each login call, so only the most recent caller gets the result.
     */
    private LoginCallback loginCallback;
    private LogoutCallback logoutCallback;
    private final CallBack callBack = new CallBack();

    /**
     * 登录框把登录结果交给这里，再转给游戏的 LoginCallback
     */
    public class CallBack {
        /**
         * With no LoginCallback stored, results are dropped. Failure maps to code -1. Success must
         * parse: {"uid":"7","token":"t"} gives onLoginSuccess(0, LoginResult("7","t")), and a
         * missing key gives onLoginError instead.
         */
        public void onLoginCallback(boolean isSuccess, String result) {
            if (loginCallback == null) {
                return;
            }
            if (!isSuccess) {
                loginCallback.onLoginFailed(-1, result);
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                loginCallback.onLoginSuccess(0, new LoginResult(json.getString("uid"), json.getString("token")));
            } catch (JSONException e) {
                loginCallback.onLoginError(e.getLocalizedMessage());
            }
        }
    }

    public static synchronized SDKEntry getSdkInstance() {
        if (sdkEntry == null) {
            sdkEntry = new SDKEntry();
        }
        return sdkEntry;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    /**
     * If GAME_ID is empty, onInitError fires and nothing else is set or sent. An empty SDK_URL
     * keeps the existing baseUrl. The device fields stored here also feed the login param built in
     * LoginPresenter.
     */
    public void initSdk(Activity activity, final InitCallback callback, boolean debug) {
        SHLog.setDebug(debug);
        SDKSettings.gameId = Utils.getParamCnfValuebyKey(activity, "921sdk.cnf", "GAME_ID");
        if (TextUtils.isEmpty(SDKSettings.gameId)) {
            callback.onInitError(activity.getString(ResourceUtil.getStringId(activity, "sh_unconfig_params_tip")));
            return;
        }
        SDKSettings.package_code = Utils.getParamCnfValuebyKey(activity, "921sdk.cnf", "PACKAGE_CODE");
        String url = Utils.getParamCnfValuebyKey(activity, "921sdk.cnf", "SDK_URL");
        if (!TextUtils.isEmpty(url)) {
            SDKSettings.baseUrl = url;
        }
        SDKSettings.channelId = Utils.GetApplicationMetaData(activity, "channel_id");
        SDKSettings.imei = Utils.getImei(activity);
        SDKSettings.model = Build.MODEL;
        SDKSettings.version = Build.VERSION.RELEASE;
        SDKSettings.system = "android";
        try {
            SDKSettings.versionCode = String.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure only a log line is written, and versionCode keeps its previous value.
            SHLog.e(e.getLocalizedMessage());
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("game_id", SDKSettings.gameId);
        params.put("package_code", SDKSettings.package_code);
        params.put("channel_id", SDKSettings.channelId);
        params.put("imei", SDKSettings.imei);
        params.put("model", SDKSettings.model);
        params.put("version", SDKSettings.version);
        params.put("system", SDKSettings.system);
        params.put("sdk_ver", SDKSettings.SDK_VERSION);
        HttpUtil.doPostAsync(2, "sdk/init", params, new HttpCallback(null, "") {
            @Override
            public void onSuccess(int ret, String msg) {
                // A non-zero ret is reported as-is with the server's message.
                if (ret != 0) {
                    callback.onInitFailed(ret, msg);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(msg);
                    // Absent keys give an empty notice title and show both the logo and user pro.
                    SDKSettings.lb_title = json.optString("lb_title", "");
                    SDKSettings.lb_content = json.optString("lb_content", "");
                    SDKSettings.isShowLogo = json.optBoolean("isShowLogo", true);
                    SDKSettings.isShowUserPro = json.optBoolean("isShowUserPro", true);
                    List<String> urls = new ArrayList<String>();
                    JSONArray array = json.optJSONArray("float_urls");
                    // The null check inside the loop condition makes a missing float_urls give an
                    // empty list. Each element must be an object: [{"id":1,"url":"a"}] stores the
                    // single string {"id":1,"url":"a"}, while a non-object element throws.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        urls.add(array.getJSONObject(i).toString());
                    }
                    // The list is replaced only after every entry has parsed.
                    FloatViewStore.setURLLIST(urls);
                    callback.onInitSuccess(0, msg);
                } catch (JSONException e) {
                    // ret is always 0 on this path, so a parse failure reports code 0.
                    callback.onInitFailed(ret, e.getLocalizedMessage());
                }
            }

            @Override
            public void onError(int code, String message) {
                callback.onInitFailed(code, message);
            }
        });
    }

    /**
     * The callback is stored before the dialog opens. The result comes back later through
     * CallBack.
     */
    public void login(Activity activity, LoginCallback callback) {
        loginCallback = callback;
        DialogManager.getInstance().startDialogView(activity, LoginDialog.class);
    }

    public void setSDKLogoutListener(Activity activity, LogoutCallback callback) {
        // Only the latest listener is kept. logOut reports through it.
        logoutCallback = callback;
    }

    public void logOut() {
        // Logout is purely local, with no request. When logged in it clears the credentials and
        // flag, detaches the alarm receiver listener and reports success. Otherwise it reports
        // failure.
        if (isLogin) {
            SDKSettings.uid = "";
            SDKSettings.token = "";
            isLogin = false;
            AlarmBroadcastReceiver.gerInstance().setIAlarmBroadcastReceiver(null);
            if (logoutCallback != null) {
                logoutCallback.onLogoutSuccess();
            }
        } else if (logoutCallback != null) {
            logoutCallback.onLogoutFailed();
        }
    }

    /**
     * Sends whatever SDKSettings.uid holds. There is no login check here, unlike pay, and the
     * outcome is only logged.
     */
    public void uploadUserInfo(Activity activity, GameRoleBean role) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", SDKSettings.uid);
        params.put("type", role.getType());
        params.put("roleid", role.getRoleid());
        params.put("rolename", role.getRolename());
        params.put("level", role.getLevel());
        params.put("server_id", role.getServer_id());
        params.put("server_name", role.getServer_name());
        params.put("hasGold", role.getHasGold());
        params.put("vip", role.getVip());
        params.put("roleCreateTime", role.getRoleCreateTime());
        params.put("sword", role.getSword());
        params.put("ext", role.getExt());
        HttpUtil.doPostAsync(2, "role/upload", params, new HttpCallback(null, "") {
            @Override
            public void onSuccess(int ret, String msg) {
                SHLog.i("role/upload ret=" + ret + " msg=" + msg);
            }

            @Override
            public void onError(int code, String message) {
                SHLog.e("role/upload code=" + code + " message=" + message);
            }
        });
    }

    public void pay(final PayInfo payInfo, final PayCallback callback, Activity activity) {
        // The need-login message goes to onPayError, and nothing is posted.
        if (!isLogin) {
            callback.onPayError(activity.getString(ResourceUtil.getStringId(activity, "shsdk_pay_need_login")));
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", SDKSettings.uid);
        params.put("token", SDKSettings.token);
        params.put("role_id", payInfo.getRole_id());
        params.put("role_name", payInfo.getRole_name());
        params.put("role_level", payInfo.getRole_level());
        params.put("server_id", payInfo.getServer_id());
        params.put("server_name", payInfo.getServer_name());
        params.put("game_no", payInfo.getGame_no());
        params.put("pay_money", payInfo.getPay_money());
        params.put("order_desc", payInfo.getOrder_desc());
        params.put("order_name", payInfo.getOrder_name());
        params.put("product_name", payInfo.getProduct_name());
        params.put("product_id", payInfo.getProduct_id());
        params.put("ext", payInfo.getExt());
        HttpUtil.doPostAsync(2, "pay/order", params, new HttpCallback(null, "") {
            @Override
            public void onSuccess(int ret, String msg) {
                // A non-zero ret from pay/order stops here with onPayFailed. The query step below
                // runs only for ret 0.
                if (ret != 0) {
                    callback.onPayFailed(ret, msg);
                    return;
                }
                // The result callback is set before the query message is sent, so a result
                // delivered through ThirdSDK finds it already in place. Success reports code 0,
                // and failure reports -1.
                ThirdSDK.getInstance().setSdkCallback(new ThirdSDK.SdkCallback() {
                    @Override
                    public void onPayFinishCallback(boolean success, String result) {
                        if (success) {
                            callback.onPaySuccess(0, result);
                        } else {
                            callback.onPayFailed(-1, result);
                        }
                    }
                });
                HashMap<String, String> query = new HashMap<String, String>();
                // The query URL is baseUrl with "pay/query" appended directly, with no separator
                // added.
                query.put("url", SDKSettings.baseUrl + "pay/query");
                query.put("game_no", payInfo.getGame_no());
                Message message = new Message();
                message.obj = query;
                // PayResultHandler gets the url and game_no map as message.obj.
                new PayResultHandler().sendMessage(message);
            }

            @Override
            public void onError(int code, String message) {
                callback.onPayError(message);
            }
        });
    }

    public void playAd(Activity activity, AdTypeInfo info, AdVideoCallback callback) {
        // The video string and the callback go straight to AdvertiseManager, and this class
        // handles no results itself.
        AdvertiseManager.defaultManager(activity).playVideo(activity, info.getVideo(), callback);
    }

    /**
     * Back cannot cancel the dialog, so one of the two buttons must be pressed. Each button
     * dismisses it before reporting true for exit or false for stay.
     */
    public void exitGame(Activity activity, final ExitCallback callback) {
        final Dialog dialog = new Dialog(activity, ResourceUtil.getStyleId(activity, "sh_dialog"));
        dialog.setContentView(ResourceUtil.getLayoutId(activity, "sh_exit_dialog"));
        dialog.setCancelable(false);
        dialog.findViewById(ResourceUtil.getId(activity, "bt_exit_game")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onExit(true);
            }
        });
        dialog.findViewById(ResourceUtil.getId(activity, "bt_exit_stay")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onExit(false);
            }
        });
        dialog.show();
    }

    /**
     * This and the other start, stop, pause, restart and resume hooks have empty bodies.
     */
    public void sdkOnStart(Activity activity) {
    }

    public void sdkOnStop(Activity activity) {
    }

    /**
     * 页面销毁时关闭 SDK 打开的弹框
     */
    public void sdkOnDestroy(Activity activity) {
        DialogManager.getInstance().dismissAll();
    }

    public void sdkOnPause(Activity activity) {
    }

    public void sdkOnRestart(Activity activity) {
    }

    public void sdkOnResume(Activity activity) {
    }

    /**
     * The body is empty, so activity results forwarded by Sdk.onActivityResult end here.
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
    }
}
