/*
 * Building this object starts X5 environment setup through QbSdk.initX5Environment. Its two
 * callbacks only log when core and view setup finish, including the isX5 flag the SDK reports.
 */
package com.client.X5client;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/**
 * X5 内核初始化
 */
public class X5ApplicationHandler {
	private static final String TAG = "SHLog";

	public X5ApplicationHandler(Context context) {
		QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
			@Override
			public void onCoreInitFinished() {
				Log.i(TAG, "X5 core init finished");
			}

			@Override
			public void onViewInitFinished(boolean isX5) {
				Log.i(TAG, "X5 view init finished, x5 = " + isX5);
			}
		});
	}
}
