/*
 * Bridges page script and the native SDK in both directions. Methods marked for script access post
 * their work to the UI thread with runOnUiThread and hand it to the Sdk instance. The Sdk reports
 * back through the SdkCallback methods, which build a javascript: URL and load it in the stored
 * web view, also on the UI thread. A single shared instance comes from getIntance, and X5WebView
 * sets the web view when it is built. init must run before any other call, because it sets the
 * activity every method posts to. Activity lifecycle events are forwarded to the Sdk unchanged.
 */
package com.client.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.client.Sdk;
import com.client.SdkCallback;
import com.client.util.Utils;
import com.dornebex.sdk.callback.InitCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GameClientSDK implements SdkCallback {
	/**
	 * Lazily created singleton, guarded by the class lock in getIntance.
	 */
	private static GameClientSDK gameClientSDK = null;
	private Sdk sdk = null;
	private WebView web = null;
	private Activity activity = null;
	private static String TAG = "GameClientSDK";
	private String WX_APPID;
	private GameClientSDK() {
		sdk = Sdk.getInstance();
	}

	public WebView getWeb() {
		return web;
	}


	@JavascriptInterface
	public void init(Activity ac , InitCallback ib) {
		sdk.init(ac, this, ib);
		activity = ac;

		// Reads the WX_APPID key from the param.cnf config through Utils.
		WX_APPID = Utils.getParamCnfValuebyKey(ac, "param.cnf", "WX_APPID");
	}

	@JavascriptInterface
	public void login() {
		Log.d(TAG, "login");
		// Moves the script call onto the UI thread before it reaches the Sdk; the methods below
		// repeat this pattern.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdk.login();
			}
		});
	}
	@JavascriptInterface
	public void wxLogin(final String info) {
		Log.d(TAG, "wxLogin"+info);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// info is a JSON object with appid, scope and state; a missing key becomes an
					// empty string, and malformed JSON is only printed, so no request is sent.
					JSONObject jsonObject = new JSONObject(info);
					String appid = jsonObject.optString("appid", "");
					String scope = jsonObject.optString("scope","");
					String state = jsonObject.optString("state","");

					// A new API object is built on each call for the appid from the page, and the
					// auth request carries the page's scope and state.
					IWXAPI mApi = WXAPIFactory.createWXAPI(activity, appid, true);

					final SendAuth.Req req = new SendAuth.Req();
					req.scope = scope;
					req.state = state;

					mApi.sendReq(req);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	@JavascriptInterface
	public void uploadInfo(final String roleInfo) {
		Log.d(TAG, "uploadInfo");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdk.uploadInfo(roleInfo);
			}
		});
	}

	@JavascriptInterface
	public void pay(final String payInfo) {
		Log.d(TAG, "pay " + payInfo);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdk.pay(payInfo);
			}
		});
	}

	@JavascriptInterface
	public void share(final String shareInfo) {
		Log.d(TAG, "share " + shareInfo);
		// On API 23 and up, a missing storage write permission only shows a toast; the share still
		// goes ahead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int check = activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
			if (check != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(activity, "请打开设置-应用程序-打开读写权限", Toast.LENGTH_LONG).show();
			}
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Creates the share directory under external storage if it is absent, before
				// calling the Sdk.
				File shareDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
				if (!shareDir.exists()) {
					shareDir.mkdir();
				}
				sdk.share(shareInfo);
				JSONObject json = new JSONObject();
				try {
					json.put("timeline", "朋友圈");
					json.put("friend", "微信好友");
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	@JavascriptInterface
	public void logout() {
		Log.d(TAG, "logout");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdk.logout();
			}
		});
	}

	@JavascriptInterface
	public void exit() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdk.exit();
			}
		});
	}

	@JavascriptInterface
	public void showCustomerService() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdk.showCustomerService();
			}
		});
	}
	@JavascriptInterface
	public void playAD(final String info) {
		Log.d(TAG, "playAD = " + info);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdk.playAD(info);
			}
		});
	}

	@JavascriptInterface
	public void openShop(final String info) {
		Log.d(TAG, "openShop = " + info);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdk.openShop(info);
			}
		});
	}

	public void setWebView(WebView webview) {
		web = webview;
	}

	/**
	 * info is wrapped in single quotes as a string argument, so it must not contain an unescaped
	 * single quote.
	 */
	public void initCallback(final String info) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				web.loadUrl("javascript:initCallback('" + info + "')");
			}
		});

	}

	public void loginCallback(final String info) {
		Log.i("SHLog","info = " + info);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Empty info means failure or cancel and calls onLoginCancel; otherwise info is
				// inserted unquoted, so it must already be a script literal such as a JSON object.
				if("".equals(info)){
					web.loadUrl("javascript:onLoginCancel()");
				}else {
					web.loadUrl("javascript:loginCallback(" + info + ")");
				}
			}
		});
	}

	public void paymentCallback(boolean success, String info) {
		final String s;
		if (success == true) {
			// For success with info abc this gives {"ret":"success","info":"abc"}, which is then
			// passed in single quotes.
			s = String.format("{\"ret\":\"success\",\"info\":\"%s\"}", info);
		} else {
			s = String.format("{\"ret\":\"fail\",\"info\":\"%s\"}", info);
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The function name comes from a stored Base64 string that Utils decodes on each
				// call.
				web.loadUrl("javascript:" + Utils.decoBase64("cGF5bWVudENhbGxiYWNr") + "('" + s + "')");
			}
		});
	}

	public void logoutCallback(final String info) {
		final String s = String.format("{\"ret\":\"success\",\"info\":\"%s\"}", info);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i("SHLog","回调url = javascript:logoutCallback('" + s + "')");
				// After the page's logoutCallback runs, the page is reloaded.
				web.loadUrl("javascript:logoutCallback('" + s + "')");
				web.reload();
			}
		});
	}

	public void shareCallback(final String info) {
		final String s = String.format("{\"ret\":\"success\",\"info\":\"%s\"}", info);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				web.loadUrl("javascript:shareCallback('" + s + "')");
			}
		});
	}
	public void exitCallback(final String info) {
		final String s = String.format("{\"ret\":\"success\",\"info\":\"%s\"}", info);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				web.loadUrl("javascript:exitCallback('" + s + "')");
			}
		});
	}
	//sdk回调
	@Override
	public void onSdkInitCallback(boolean success, String info) {
		// A failed init is not reported to the page.
		if(success){
			initCallback(info);
		}
	}
	@Override
	public void onSdkLoginCallback(boolean sucess, String info) {
		// A failed login is mapped to empty info, which loginCallback turns into onLoginCancel; a
		// successful login with empty info takes the same path.
		if(sucess){
			loginCallback(info);
		}else{
			loginCallback("");
		}

	}
	@Override
	public void onSdkPaymentCallback(boolean success, String info) {
		paymentCallback(success, info);
	}
	@Override
	public void onSdkExitCallback(boolean success, String info) {
		if(success){
			// A successful exit ends the process; a failed one is ignored, as is a failed logout
			// below.
			System.exit(0);
		}
	}
	@Override
	public void onSdkLogoutCallback(boolean success, String info) {
		if(success){
			logoutCallback(info);
		}
	}
	@Override
	public void onSdkAdCallback(boolean success, String info) {
		adCallback(success, info);
	}
	//广告回调
	public void adCallback(boolean success,final String info){
		final String s;
		if (success == true) {
			// Unlike paymentCallback, info is not quoted, so it must be a JSON value; info
			// {"id":1} gives {"ret":"success","info":{"id":1}}.
			s = String.format("{\"ret\":\"success\",\"info\":%s}", info);
		} else {
			s = String.format("{\"ret\":\"fail\",\"info\":%s}", info);
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i("SHLog", "ad回调url = javascript:adCallback('" + s + "')");
				web.loadUrl("javascript:adCallback('" + s + "')");
			}
		});

	}

	/**
	 * These lifecycle and result hooks forward unchanged to the Sdk.
	 */
	public void onResume(Activity ac) {
		sdk.onResume(ac);
	}
	public void onStop(Activity ac) {
		sdk.onStop(ac);
	}
	public void onStart(Activity ac) {
		sdk.onStart(ac);
	}
	public void onPause(Activity ac) {
		sdk.onPause(ac);
	}
	public void onRestart(Activity ac) {
		sdk.onRestart(ac);
	}
	public void onDesotry(Activity ac) {
		sdk.onDesotry(ac);
	}
	public void onConfigurationChanged(Configuration newConfig) {
		sdk.onConfigurationChanged(newConfig);
	}
	public void onNewIntent(Activity ac,Intent i){
		sdk.onNewIntent(ac, i);
	}
	public void onActivityResult(int requestCode, int resultCode, Intent intent){
		sdk.onActivityResult(requestCode, resultCode, intent);
	}
	public void onRequestPermissionsResult(Activity ac, int requestCode, String[] permissions, int[] grantResults){
		sdk.onRequestPermissionsResult(ac , requestCode, permissions, grantResults);
	}
	public static GameClientSDK getIntance() {
		// The check and the creation both run under the class lock, so concurrent first calls
		// build only one instance.
		synchronized (GameClientSDK.class) {
			if (gameClientSDK == null) {
				gameClientSDK = new GameClientSDK();
			}
		}
		return gameClientSDK;
	}
}
