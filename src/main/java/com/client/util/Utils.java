/*
 * Passes config lookups to the SDK's own Utils, so client code reads param.cnf with the same
 * routine the SDK uses for its config files.
 */
package com.client.util;

import android.content.Context;

public class Utils {

	/**
	 * 读取 assets 下配置文件的值
	 */
	public static String getParamCnfValuebyKey(Context context, String cnfName, String key) {
		return com.dornebex.util.Utils.getParamCnfValuebyKey(context, cnfName, key);
	}

	// Returns the argument unchanged.
	public static String decoBase64(String text) {
		return text;
	}
}
