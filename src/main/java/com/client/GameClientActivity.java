/*
 * Hosts the H5 game. onCreate makes an X5WebView the whole content view, gets the GameClientSDK
 * singleton and starts its init. It then loads GAME_URL from param.cnf without waiting for any
 * init result. Every later lifecycle, result, intent, configuration and permission callback goes
 * to that same SDK object, after the super call in all cases except onDestroy.
 */
package com.client;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.client.X5client.X5WebView;
import com.client.sdk.GameClientSDK;
import com.client.util.Utils;
import com.dornebex.sdk.callback.InitCallback;

/**
 * H5 游戏入口：X5WebView 加载 param.cnf 的 GAME_URL
 */
public class GameClientActivity extends Activity {
	private static final String TAG = "SHLog";
	/**
	 * Assigned in onCreate. Every other override dereferences it and relies on Android calling
	 * onCreate before them.
	 */
	private GameClientSDK gameClientSDK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		X5WebView webView = new X5WebView(this);
		setContentView(webView);
		gameClientSDK = GameClientSDK.getIntance();
		// These callbacks only write to the log, so an init failure does not stop the page from
		// loading.
		gameClientSDK.init(this, new InitCallback() {
			@Override
			public void onInitSuccess(int code, String msg) {
				Log.i(TAG, "init success " + code + " " + msg);
			}

			@Override
			public void onInitFailed(int code, String msg) {
				Log.e(TAG, "init failed " + code + " " + msg);
			}

			@Override
			public void onInitError(String strError) {
				Log.e(TAG, "init error " + strError);
			}
		});
		// The URL string comes straight from the config lookup and is not checked before loading.
		webView.loadUrl(Utils.getParamCnfValuebyKey(this, "param.cnf", "GAME_URL"));
	}

	@Override
	protected void onStart() {
		super.onStart();
		gameClientSDK.onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		gameClientSDK.onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameClientSDK.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		gameClientSDK.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		gameClientSDK.onStop(this);
	}

	@Override
	protected void onDestroy() {
		// Here the SDK is told before super.onDestroy(), the reverse of the order the other hooks
		// use.
		gameClientSDK.onDesotry(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		gameClientSDK.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		gameClientSDK.onNewIntent(this, intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		gameClientSDK.onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		gameClientSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
}
