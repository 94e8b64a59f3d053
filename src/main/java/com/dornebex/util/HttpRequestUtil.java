package com.dornebex.util;

import java.util.HashMap;
import java.util.Map;

import sdk.core.http.HttpManager;
import sdk.core.http.RequestForm;

/**
 * Form POST on a worker thread; the raw answer comes back on the main thread.
 */
public class HttpRequestUtil {

    public interface ResponseCallback {
        void respond(String body, int httpCode, String message);
    }

    /**
     * @param type 1: url is whole; 2: url is a path on SDKSettings.baseUrl
     */
    public static void doPostAsync(int type, String url, HashMap<String, String> params, final ResponseCallback callback) {
        RequestForm form = new RequestForm(url);
        // Any type other than 2 leaves the base empty, so url must then be whole.
        form.setBaseUrl(type == 2 ? SDKSettings.baseUrl : "");
        // params must not be null; an empty map sends a form with no fields.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.addRequestFormParam(entry.getKey(), entry.getValue());
        }
        // Success and failure both end in respond, so the caller tells them apart by httpCode
        // alone.
        HttpManager.getInstance().commitRequestTask(form, new HttpManager.ResponseListener() {
            @Override
            public void onResponse(int code, String response, String message) {
                callback.respond(response, code, message);
            }

            @Override
            public void onFailure(int code, String errorResponse, String message) {
                callback.respond(errorResponse, code, message);
            }
        });
    }
}
