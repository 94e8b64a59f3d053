/*
 * Application class that registers the crash handler and initializes xUtils at startup, and keeps
 * the application context in a static field. Its Handler runs the crash handler's init again when
 * it receives a message whose what is 1.
 */
package com.jallania.application;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jallania.cash.CrashHandlers;
import com.quicksdk.QuickSdkApplication;

import org.xutils.x;

public class CrashTJApplication extends QuickSdkApplication {
    private static Context context;
    private Handler handlers=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1) {
                CrashHandlers crashHandler = CrashHandlers.getInstance();
                crashHandler.init(getApplicationContext());
            }
        }
    };
    @Override
    public void onCreate() {
        // The QuickSdkApplication setup runs before this class's own startup work.
        super.onCreate();
        context = getApplicationContext();
        CrashHandlers crashHandler = CrashHandlers.getInstance();
        crashHandler.init(getApplicationContext());
        x.Ext.init(this);
    }
    public static Context getContext() {
        // Set in onCreate; null before the application has started.
        return context;
    }

}
