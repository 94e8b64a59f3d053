/*
 * Static helpers for config and manifest lookups, activity launches, string encodings, a device
 * identifier, input checks and random digit strings. The methods share no state. The lookups and
 * encoders return "" when reading or encoding fails, instead of throwing.
 */
package com.dornebex.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

import third.sdk.ParamCnfUtil;

public class Utils {

    /**
     * 读取 assets 下配置文件的值
     */
    public static String getParamCnfValuebyKey(Context context, String cnfName, String key) {
        // An IOException from the config reader comes back as "" rather than an exception.
        try {
            return ParamCnfUtil.getParamCnfValuebyKey(context, cnfName, key);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 读取 AndroidManifest.xml 中 application 的 meta-data，没有时返回 ""；ParamCnfUtil.setApplicationMetaData 设过的值优先
     */
    public static String GetApplicationMetaData(Context context, String key) {
        // The ApplicationInfo the context already holds is checked first. The package manager is
        // asked again with GET_META_DATA only when that info has no bundle or no value for the
        // key. A value of any type comes back through toString, so an integer value 5 returns "5".
        Bundle own = context.getApplicationInfo().metaData;
        if (own != null && own.get(key) != null) {
            return own.get(key).toString();
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null && appInfo.metaData.get(key) != null) {
                return appInfo.metaData.get(key).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            SHLog.e(e.getLocalizedMessage());
        }
        // Reached when neither source has the key, or when the package lookup throws.
        return "";
    }

    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle, int flags) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // setFlags sets the intent's flags to exactly the given value rather than adding to them;
        // a fresh intent has none, so the result is flags as passed.
        intent.setFlags(flags);
        activity.startActivity(intent);
    }

    public static String getBase64(String text) {
        try {
            // NO_WRAP keeps the output on one line, so "ab" gives "YWI=" with no trailing newline.
            // A null text throws NullPointerException.
            return Base64.encodeToString(text.getBytes("utf-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String toURLEncoded(String text) {
        if (text == null) {
            return "";
        }
        try {
            // This is form encoding, so spaces become "+": "a b&c" gives "a+b%26c".
            return URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * 设备标识：有电话功能时取平台给的设备号，否则取 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            SHLog.e(e.getLocalizedMessage());
        }
        // Falls back to ANDROID_ID when the telephony call returns null or empty, or throws, for
        // instance a SecurityException when READ_PHONE_STATE is not granted.
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei == null ? "" : imei;
    }

    /**
     * 11位，以1开头
     */
    public static boolean isPhoneNumber(String phone) {
        // matches needs the whole string to fit: "13812345678" passes, but "+8613812345678" and
        // the ten-digit "1381234567" fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean isLetterOrDigit(String text) {
        // An empty string fails, because + needs at least one character.
        return text != null && text.matches("[a-zA-Z0-9]+");
    }

    /**
     * length 位随机数字
     */
    public static String getRandomInt(int length) {
        // A length of 0 or less gives "". Leading zeros are kept, so length 4 can give "0427".
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }
}
