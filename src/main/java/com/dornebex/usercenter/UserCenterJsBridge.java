/*
 * Keeps a reference to the Activity it is constructed with.
 */
package com.dornebex.usercenter;

import android.app.Activity;

/**
 * 用户中心网页里的JS对象 shFloatViewJSFunction
 */
public class UserCenterJsBridge {
    private Activity activity;

    public UserCenterJsBridge(Activity activity) {
        this.activity = activity;
    }
}
