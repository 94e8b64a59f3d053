package com.dornebex.util;

import android.content.Context;

/**
 * Answer of HttpUtil: onSuccess gets the server's ret and msg, onError an HTTP failure.
 */
public abstract class HttpCallback {
    protected Context context;
    protected String message;

    public HttpCallback(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public abstract void onSuccess(int ret, String msg);

    /**
     * code is the HTTP status. From HttpUtil, a 200 here means the body could not be parsed.
     */
    public abstract void onError(int code, String message);
}
