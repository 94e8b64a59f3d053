/*
 * Holds process-wide session and device values as public static fields with no locking, so any
 * class can read or overwrite them. UserCenterPresenter reads token and HttpRequestUtil reads
 * baseUrl at the moment each request is built.
 */
package com.dornebex.util;

/**
 * The SDK's session and settings, filled by SDKEntry.initSdk and the login dialogs.
 */
public class SDKSettings {
    public static String token = "";
    public static String package_code = "";
    public static String SDK_VERSION = "";
    public static String model = "";
    public static String versionCode = "";
    public static String gameId = "";
    public static String channelId = "";
    public static String imei = "";
    public static String version = "";
    public static String system = "";
    public static String uid = "";
    public static String uname = "";
    public static String phone = "";
    public static String mail = "";
    public static String lb_title = "";
    public static String lb_content = "";
    // 服务器地址，initSdk 读取 921sdk.cnf 的 SDK_URL 覆盖
    public static String baseUrl = "https://sdk-api.example/";

    /**
     * Both bind flags start false, while isShowLogo and isShowUserPro start true.
     */
    public static boolean bPhoneBind;
    public static boolean bMailBind;
    public static boolean isShowLogo = true;
    public static boolean isShowUserPro = true;
}
