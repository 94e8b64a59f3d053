/*
 * Turns HttpRequestUtil's raw answer into ret and msg. A non-200 status, or a body that is not
 * JSON with an integer ret, goes to onError; anything else goes to onSuccess.
 */
package com.dornebex.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Form POSTs whose answer is the server's {"ret", "msg"}; type 1 takes a whole url, type 2 a path
 * on SDKSettings.baseUrl.
 */
public class HttpUtil {

    public static void doPostAsync(int type, String path, HashMap<String, String> params, final HttpCallback callback) {
        HttpRequestUtil.doPostAsync(type, path, params, new HttpRequestUtil.ResponseCallback() {
            @Override
            public void respond(String body, int httpCode, String message) {
                if (httpCode != 200) {
                    callback.onError(httpCode, message);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    // A missing ret throws JSONException and ends in onError with code 200, while
                    // a missing msg becomes an empty string.
                    callback.onSuccess(json.getInt("ret"), json.optString("msg", ""));
                } catch (JSONException e) {
                    callback.onError(httpCode, e.getLocalizedMessage());
                }
            }
        });
    }
}
