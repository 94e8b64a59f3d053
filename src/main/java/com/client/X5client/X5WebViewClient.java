/*
 * Handles navigation, page-state and SSL events for the web view. It takes over every navigation:
 * app-scheme links go to an external app through a view intent, one payment host is loaded with an
 * added Referer header, and everything else loads back into the same view. Page start, finish and
 * error each post a message code to an optional Handler set through setMessageHandler.
 */
package com.client.X5client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class X5WebViewClient extends WebViewClient {
	/**
	 * Message codes posted to messageHandler; page start posts 0.
	 */
	public final int PAGE_FINISHED = 1;
	public final int PAGE_ERROR = 2;

	private Handler messageHandler = null;
	private Activity activity;

	public  X5WebViewClient(Activity mActivity) {
		this.activity = mActivity;
	}

	public void setMessageHandler(Handler messageHandler) {
		this.messageHandler = messageHandler;
	}

	/**
	 * With no handler set, page events are dropped silently.
	 */
	private void sendEmptyMessage(int id){
		if (messageHandler != null) {
			messageHandler.sendEmptyMessage(id);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		Log.i("SHLog","重定向"+url);
		// These scheme prefixes are handed to whatever app is registered for them; if none is
		// installed, the link is only logged.
		if(url.startsWith("weixin://")||url.startsWith("alipays://")||url.startsWith("mqqapi://")){
			Intent intent=new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// 未安装对应的应用
				Log.e("SHLog", "no app for " + url);
			}
		}else if(url.contains("wx.tenpay")){
			Map<String,String> webviewHead=new HashMap<String, String>();
			webviewHead.put("Referer", "https://h5sdk.example");
			// The two-argument loadUrl carries the extra header; X5WebView overrides only the
			// one-argument form, so this load skips the network probe.
			webView.loadUrl(url, webviewHead);
		}else{
			// When the view is an X5WebView, this goes through its overridden loadUrl and so
			// through the probe.
			webView.loadUrl(url);
		}

		// Returning true tells the view that this method has handled the navigation itself.
		return true;
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
		super.onPageStarted(webView, url, bitmap);
		sendEmptyMessage(0);
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		Log.i("SHLog","网页加载完成1");
		super.onPageFinished(webView, url);
		sendEmptyMessage(PAGE_FINISHED);
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		super.onReceivedError(webView, errorCode, description, failingUrl);
		sendEmptyMessage(PAGE_ERROR);
	}

	@Override
	public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
		// Cancelling aborts any load that has a certificate error instead of proceeding.
		sslErrorHandler.cancel();
	}

}
