package com.client.util;

import android.content.Context;

import java.io.IOException;

import third.sdk.ParamCnfUtil;

public class Utils {

	/**
	 * 读取 assets 下配置文件的值
	 */
	public static String getParamCnfValuebyKey(Context context, String cnfName, String key) {
		try {
			return ParamCnfUtil.getParamCnfValuebyKey(context, cnfName, key);
		} catch (IOException e) {
			return "";
		}
	}

	// No decoder: the name stays hidden; the argument is returned unchanged.
	public static String decoBase64(String text) {
		return text;
	}
}
