/*
 * Sets up a web view with scripting, storage and caching turned on, and registers the shared SDK
 * bridge object under a name decoded from Base64. It also guards page loads with a network probe.
 * Ordinary URLs first go through getStatusMsg, which starts a background thread that requests the
 * URL and posts the response code to a main-thread handler after a delay. That handler either
 * loads the page for real through superLoadUrl, retries the probe, or, once retries run out, shows
 * a dialog that restarts the activity. The probe flag, the retry counter and the probed URL are
 * state shared by these steps.
 */
package com.client.X5client;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;

import com.client.sdk.GameClientSDK;
import com.client.util.GameClientUtil;
import com.rennerel.xwyh.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 简单webview基本配置
 */
public class X5WebView extends WebView{

	/**
	 * URL of the last probed load; the probe thread and the handler read this field rather than a
	 * parameter.
	 */
	private String urlStr;
	private Activity activity;
	private Context mContext;
	private String httpMsg = "";
	private HttpMsgHandler mHandler;
	/**
	 * Counts down once per failed probe; starting from 3, the fourth failed probe shows the
	 * dialog, and confirming the dialog sets it back to 3.
	 */
	private int reloadErrorTime = 3;//网络请求错误试次
	private long reloadDelayMillis = 1500L;//请求后到解析数据间隔时间（毫秒）
	private int timeoutDelayMillis = 4000;//请求访问网络最大时间（毫秒）
	/**
	 * Starts true, so the first ordinary load is probed; it is set false after a probe passes so
	 * later loads skip the check, and set true again on each failed probe.
	 */
	private boolean networkError = true;//是否验证网络状态(该变量表示网络是否出错)

	private GameClientSDK gameClientSDK;
	private String gameClient = "ZHluYW1pY1NESw==";
	private X5WebChromeClient webChromeClient = null;
	private X5WebViewClient client = null;

	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		webConfigurationInit(context);
	}

	public X5WebView(Context context) {
		super(context);
		webConfigurationInit(context);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void webConfigurationInit(Context context) {
		mContext = context;
		// Only an Activity context fills activity; with any other context it stays null and the
		// view client is built with null.
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
		gameClientSDK = GameClientSDK.getIntance();
		// The SDK singleton keeps this view so its callbacks can run script in it.
		gameClientSDK.setWebView(this);

		webChromeClient = new X5WebChromeClient();
		client = new X5WebViewClient(activity);
		this.setWebViewClient(client);
		this.setWebChromeClient(webChromeClient);
		WebSettings webSetting = this.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setAllowFileAccess(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setSupportZoom(false);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportMultipleWindows(true);
		webSetting.setAppCacheEnabled(true);
		webSetting.setGeolocationEnabled(true);
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		webSetting.setDomStorageEnabled(true);
		webSetting.setDatabaseEnabled(true);
		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
		webSetting.setBlockNetworkImage(false);
		//设置UA
		String ua = webSetting.getUserAgentString();
		webSetting.setUserAgentString(ua + "/921android");
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSetting.setAppCachePath(this.getContext().getDir("appcache", Context.MODE_PRIVATE).getPath());
		webSetting.setDatabasePath(this.getContext().getDir("databases", Context.MODE_PRIVATE).getPath());
		webSetting.setGeolocationDatabasePath(this.getContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());
		// 接口
		this.addJavascriptInterface(gameClientSDK, setDecrypt(gameClient));
	}

	public void setMessageHandler(Handler messageHandler) {
		client.setMessageHandler(messageHandler);
	}

	@Override
	public void addJavascriptInterface(Object object, String name) {
		super.addJavascriptInterface(object, name);
	}

	@Override
	public void loadUrl(String url) {
		// Script URLs and local file URLs are passed straight through; other URLs are probed only
		// while networkError is true.
		if(url.startsWith("javascript")){
			super.loadUrl(url);
		}else if (url.startsWith("file:///")) {
			super.loadUrl(url);
		}else{
			if(networkError){
				getStatusMsg(url);
			}else{
				super.loadUrl(url);
			}
		}
	}

	/**
	 * Bypasses the probe in loadUrl; the handler calls this once a probe passes.
	 */
	void superLoadUrl(String url) {
		super.loadUrl(url);
	}

	/**
	 * The URL is stored in the shared field before the thread starts, because the thread reads
	 * urlStr.
	 */
	public void getStatusMsg(String urlStr){
		this.urlStr=urlStr;
		new checkUrlThread().start();
	}

	private class checkUrlThread extends Thread{

		@Override
		public void run() {
			Looper.prepare();
			// Stays 0 when the URL is malformed or the connection fails or times out, so 0 means
			// no response.
			int responseCode = 0;
			HttpURLConnection http = null;
			try
			{
				URL url = new URL(urlStr);
				http = (HttpURLConnection) url.openConnection();
				// Connect and read each time out after timeoutDelayMillis, 4000 ms.
				http.setConnectTimeout(timeoutDelayMillis);
				http.setReadTimeout(timeoutDelayMillis);
				responseCode=http.getResponseCode();
			}
			catch (MalformedURLException e) {
				e.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				if (http != null) {
					http.disconnect();
				}
			}
			Looper mainLooper=Looper.getMainLooper();
			// Bound to the main looper so handleMessage, which shows dialogs and loads pages, runs
			// on the UI thread.
			mHandler = new HttpMsgHandler(mainLooper);
			mHandler.removeMessages(0);
			Message msg=new Message();
			msg.arg1 =responseCode;
			// The response code reaches the handler after reloadDelayMillis, 1500 ms.
			mHandler.sendMessageDelayed(msg,reloadDelayMillis);
		}
	}

	@SuppressLint("HandlerLeak")
	private class HttpMsgHandler extends Handler{
		public HttpMsgHandler(Looper mainLooper) {
			super(mainLooper);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Expects the view's context to be an Activity, both for string lookup and for the
			// dialog.
			Activity ac=(Activity)getContext();
			String confirm=ac.getString(R.string.confirm);
			String hint=ac.getString(R.string.hint);
			httpMsg="";
			// Only code 0 and 404 count as failures; any other code, for example 500, leaves
			// httpMsg empty and the page loads.
			if(msg.arg1==0){
				httpMsg += ac.getText(R.string.setting_error);
			}
			if(msg.arg1 == 404){
				// A 404 replaces the message, giving the not-found text followed by -code:404.
				httpMsg= ac.getText(R.string.notfound_error)+"-code:"+msg.arg1;
			}
			if (httpMsg.equals("")) {
				networkError=false;
				superLoadUrl(urlStr);
			}else{
				// Retry path: each failed probe starts a new probe of the same URL and decrements
				// the counter.
				if(reloadErrorTime > 0){
					networkError=true;
					getStatusMsg(urlStr);
					Log.e("SHLog", "getStatusMsg:-code:"+msg.arg1+"-reloadErrorTime-"+reloadErrorTime);
					reloadErrorTime--;
				}else{
					GameClientUtil.ShowAlertDialog(ac,hint,httpMsg,confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Confirming resets the counter and restarts the activity by finishing
							// it and starting its own intent again.
							reloadErrorTime = 3;
							if(mContext != null){
								Activity activity = (Activity) mContext;
								activity.finish();
								activity.startActivity(activity.getIntent());
							}
						}
					});
				}
			}
		}
	}

	// Base64解码
	public String setDecrypt(String encoWord){
		// Decodes with NO_WRAP as UTF-8; the result names the script interface in
		// webConfigurationInit, and an empty string is returned if the charset is unsupported.
		String decoWord = "";
		try {
			decoWord = new String(Base64.decode(encoWord, Base64.NO_WRAP),"utf-8");
			Log.i("Tag","decode wrods = "+decoWord);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return decoWord;
	}
}
