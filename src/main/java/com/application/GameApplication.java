/*
 * Application subclass that, after the parent's onCreate, passes fixed model and serial values to
 * QbSdk.setUserID and then constructs X5ApplicationHandler to start X5.
 */
package com.application;

import android.content.Context;
import android.os.Bundle;

import com.client.X5client.X5ApplicationHandler;
import com.tencent.smtt.sdk.QbSdk;

import third.sdk.QiSuApplication;

public class GameApplication extends QiSuApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Bundle bundle = new Bundle();
        bundle.putString("model", "1111");
        bundle.putString("serial", "1111");
        QbSdk.setUserID(this, bundle);
        new X5ApplicationHandler(this);//X5初始化
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Only delegates to the parent, adding nothing before onCreate.
        super.attachBaseContext(base);
    }
}
