/*
 * Turns calls from the web page, most carrying a JSON string, into calls on the SDKEntry
 * singleton, and reports outcomes through a single SdkCallback. init must run first, because it
 * stores the Activity and callback that every later method reads, starts SDK init and registers
 * the logout listener. JSON arguments go through toJson. Invalid JSON ends the call, and only pay
 * and playAD then report a failure. Absent keys reach the beans as empty strings through
 * optString. Lifecycle hooks are forwarded to SDKEntry, where most of them do nothing.
 */
package com.client;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.client.util.Utils;
import com.dornebex.bean.AdTypeInfo;
import com.dornebex.bean.GameRoleBean;
import com.dornebex.bean.PayInfo;
import com.dornebex.login.LoginResult;
import com.dornebex.sdk.SDKEntry;
import com.dornebex.sdk.callback.ExitCallback;
import com.dornebex.sdk.callback.InitCallback;
import com.dornebex.sdk.callback.LoginCallback;
import com.dornebex.sdk.callback.LogoutCallback;
import com.dornebex.sdk.callback.PayCallback;
import com.dornebex.usercenter.activity.UserCenterActivity;
import com.dornebex.usercenter.activity.UserCertificationActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.videoadvertise.AdVideoCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页桥接调用转给 SDKEntry，结果经 SdkCallback 返回
 */
public class Sdk {
	private static final String TAG = "SHLog";
	/**
	 * Created lazily by getInstance. The method is synchronized, so concurrent first calls still
	 * produce one instance.
	 */
	private static Sdk instance = null;
	/**
	 * Taken from the SDKEntry singleton when this object is built, so it is the same entry
	 * LoginDialog and others reach through getSdkInstance.
	 */
	private SDKEntry sdkEntry = SDKEntry.getSdkInstance();
	/**
	 * Null until init() runs. Login, pay, share, exit, ads and both activity launchers all read
	 * this and callback, so init has to come first.
	 */
	private Activity activity;
	private SdkCallback callback;

	private Sdk() {
	}

	public static synchronized Sdk getInstance() {
		if (instance == null) {
			instance = new Sdk();
		}
		return instance;
	}

	/**
	 * On success both the caller's InitCallback and the SdkCallback are told. On failure or error
	 * only the InitCallback hears, so the page gets no init event in those cases.
	 */
	public void init(Activity ac, SdkCallback cb, final InitCallback initCallback) {
		activity = ac;
		callback = cb;
		// The trailing true is the debug flag, which SDKEntry.initSdk passes to SHLog.setDebug.
		sdkEntry.initSdk(ac, new InitCallback() {
			@Override
			public void onInitSuccess(int code, String msg) {
				initCallback.onInitSuccess(code, msg);
				callback.onSdkInitCallback(true, msg);
			}

			@Override
			public void onInitFailed(int code, String msg) {
				initCallback.onInitFailed(code, msg);
			}

			@Override
			public void onInitError(String strError) {
				initCallback.onInitError(strError);
			}
		}, true);
		//注册登出接口
		sdkEntry.setSDKLogoutListener(ac, new LogoutCallback() {
			@Override
			public void onLogoutSuccess() {
				callback.onSdkLogoutCallback(true, "");
			}

			@Override
			public void onLogoutFailed() {
				callback.onSdkLogoutCallback(false, "");
			}
		});
	}

	/**
	 * SDKEntry shows its login dialog and keeps this callback. Failure and error both reach the
	 * page as false with the raw message, and the numeric code is dropped.
	 */
	public void login() {
		sdkEntry.login(activity, new LoginCallback() {
			@Override
			public void onLoginSuccess(int code, LoginResult loginResult) {
				// Success info is a JSON object such as {"uid":"7","token":"t"}. It is built from
				// a HashMap, so key order in the string is not fixed.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("uid", loginResult.getUid());
				map.put("token", loginResult.getToken());
				callback.onSdkLoginCallback(true, new JSONObject(map).toString());
			}

			@Override
			public void onLoginFailed(int code, String msg) {
				callback.onSdkLoginCallback(false, msg);
			}

			@Override
			public void onLoginError(String msg) {
				callback.onSdkLoginCallback(false, msg);
			}
		});
	}

	//上传角色信息，键名同 GameRoleBean 的属性
	public void uploadInfo(String json) {
		// Invalid JSON returns silently. Role upload has no SdkCallback method, so the page never
		// hears about it either way.
		JSONObject obj = toJson(json);
		if (obj == null) {
			return;
		}
		GameRoleBean role = new GameRoleBean();
		// optString turns each absent key into an empty string, so no bean field is left null
		// here.
		role.setType(obj.optString("type"));
		role.setRoleid(obj.optString("roleid"));
		role.setRolename(obj.optString("rolename"));
		role.setLevel(obj.optString("level"));
		role.setServer_id(obj.optString("server_id"));
		role.setServer_name(obj.optString("server_name"));
		role.setHasGold(obj.optString("hasGold"));
		role.setVip(obj.optString("vip"));
		role.setRoleCreateTime(obj.optString("roleCreateTime"));
		role.setSword(obj.optString("sword"));
		role.setExt(obj.optString("ext"));
		sdkEntry.uploadUserInfo(activity, role);
	}

	//支付，键名同 PayInfo 的属性
	public void pay(String json) {
		JSONObject obj = toJson(json);
		if (obj == null) {
			// Unlike uploadInfo, bad pay JSON is reported back at once as a failed payment.
			callback.onSdkPaymentCallback(false, "pay info is not JSON");
			return;
		}
		PayInfo payInfo = new PayInfo();
		// SDKEntry.pay never reads this uid. It sends SDKSettings.uid, which is set at login.
		payInfo.setUid(obj.optString("uid"));
		payInfo.setRole_id(obj.optString("role_id"));
		payInfo.setRole_name(obj.optString("role_name"));
		payInfo.setRole_level(obj.optString("role_level"));
		payInfo.setServer_id(obj.optString("server_id"));
		payInfo.setServer_name(obj.optString("server_name"));
		payInfo.setGame_no(obj.optString("game_no"));
		payInfo.setPay_money(obj.optString("pay_money"));
		payInfo.setOrder_desc(obj.optString("order_desc"));
		payInfo.setOrder_name(obj.optString("order_name"));
		payInfo.setProduct_name(obj.optString("product_name"));
		payInfo.setProduct_id(obj.optString("product_id"));
		payInfo.setExt(obj.optString("ext"));
		// All three outcomes collapse to a boolean plus message for the page. Codes are dropped.
		sdkEntry.pay(payInfo, new PayCallback() {
			@Override
			public void onPaySuccess(int code, String msg) {
				callback.onSdkPaymentCallback(true, msg);
			}

			@Override
			public void onPayFailed(int code, String msg) {
				callback.onSdkPaymentCallback(false, msg);
			}

			@Override
			public void onPayError(String msg) {
				callback.onSdkPaymentCallback(false, msg);
			}
		}, activity);
	}

	//微信分享网页：url, title, description, scene（"timeline" 朋友圈，其余为好友）
	public void share(String json) {
		JSONObject obj = toJson(json);
		if (obj == null) {
			return;
		}
		// The app id is read and registered again on every share call.
		String appId = Utils.getParamCnfValuebyKey(activity, "param.cnf", "WX_APPID");
		IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
		api.registerApp(appId);

		WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(obj.optString("url")));
		message.title = obj.optString("title");
		message.description = obj.optString("description");

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id is "webpage" followed by the current millisecond count, which keeps
		// ids distinct between calls made at different milliseconds.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		// Only the exact string "timeline" picks the timeline. Any other value, including an
		// absent key, sends to a chat session.
		req.scene = "timeline".equals(obj.optString("scene")) ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		//SdkCallback 没有分享回调，结果只记日志
		Log.i(TAG, "share sent = " + api.sendReq(req));
	}

	/**
	 * The outcome comes back through the logout listener registered in init, not from this call.
	 */
	public void logout() {
		sdkEntry.logOut();
	}

	public void exit() {
		// The isExit flag is passed through as the success value with empty info. Closing the game
		// is left to the page.
		sdkEntry.exitGame(activity, new ExitCallback() {
			@Override
			public void onExit(boolean isExit) {
				callback.onSdkExitCallback(isExit, "");
			}
		});
	}

	public void showCustomerService() {
		// The "status" value "service" is how this launch is told apart from other
		// UserCenterActivity starts.
		Bundle bundle = new Bundle();
		bundle.putString("status", "service");
		com.dornebex.util.Utils.startActivity(activity, UserCenterActivity.class, bundle);
	}

	public void playAD(String json) {
		// Bad JSON is reported as {"code":-1,"msg":"ad info is not JSON"}, the same shape adInfo
		// gives real SDK results.
		JSONObject obj = toJson(json);
		if (obj == null) {
			callback.onSdkAdCallback(false, adInfo(-1, "ad info is not JSON"));
			return;
		}
		AdTypeInfo info = new AdTypeInfo();
		info.setVideo(obj.optString("video"));
		sdkEntry.playAd(activity, info, new AdVideoCallback() {
			@Override
			public void onPlaySuccess(int code, String msg) {
				callback.onSdkAdCallback(true, adInfo(code, msg));
			}

			@Override
			public void onPlayFail(int code, String msg) {
				callback.onSdkAdCallback(false, adInfo(code, msg));
			}
		});
	}

	//在网页中打开 url
	public void openShop(String json) {
		JSONObject obj = toJson(json);
		if (obj == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("url", obj.optString("url"));
		// Only the url key is forwarded. If it is absent, an empty string is passed in the bundle.
		com.dornebex.util.Utils.startActivity(activity, UserCertificationActivity.class, bundle);
	}

	/**
	 * Of these forwarders, only onDesotry reaches SDKEntry code that does something, closing SDK
	 * dialogs. The other SDKEntry hooks, and handleResult, have empty bodies.
	 */
	public void onResume(Activity ac) {
		sdkEntry.sdkOnResume(ac);
	}

	public void onStop(Activity ac) {
		sdkEntry.sdkOnStop(ac);
	}

	public void onStart(Activity ac) {
		sdkEntry.sdkOnStart(ac);
	}

	public void onPause(Activity ac) {
		sdkEntry.sdkOnPause(ac);
	}

	public void onRestart(Activity ac) {
		sdkEntry.sdkOnRestart(ac);
	}

	public void onDesotry(Activity ac) {
		sdkEntry.sdkOnDestroy(ac);
	}

	/**
	 * Configuration, new-intent and permission results stop here and reach no SDK code.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onNewIntent(Activity ac, Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		sdkEntry.handleResult(requestCode, resultCode, intent);
	}

	public void onRequestPermissionsResult(Activity ac, int requestCode, String[] permissions, int[] grantResults) {
	}

	/**
	 * Returns null instead of throwing on malformed text, so every caller checks for null before
	 * reading keys.
	 */
	private JSONObject toJson(String json) {
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			Log.e(TAG, "not JSON: " + json);
			return null;
		}
	}

	// {"code":0,"msg":"..."}，adCallback 原样放进 info
	private String adInfo(int code, String msg) {
		// The code is stored as a JSON number, not a string, e.g. {"code":3,"msg":"x"}.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("code", code);
		map.put("msg", msg);
		return new JSONObject(map).toString();
	}
}
