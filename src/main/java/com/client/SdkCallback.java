/*
 * Result sink for Sdk. Each method reports one operation as a success flag and an info string.
 * Login success and every ad result carry JSON text. The rest carry a plain message, or empty text
 * for exit and logout.
 */
package com.client;

/**
 * Sdk 的结果回调（GameClientSDK 实现，转给网页）
 */
public interface SdkCallback {
	void onSdkInitCallback(boolean success, String info);

	void onSdkLoginCallback(boolean success, String info);

	void onSdkPaymentCallback(boolean success, String info);

	void onSdkExitCallback(boolean success, String info);

	void onSdkLogoutCallback(boolean success, String info);

	void onSdkAdCallback(boolean success, String info);
}
