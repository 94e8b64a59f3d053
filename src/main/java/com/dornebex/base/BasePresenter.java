/*
 * Base presenter that holds its view weakly and sends RequestForm requests through HttpManager
 * after adding shared SDK parameters. Three entry points differ in how loading is shown and where
 * the result goes. requestWithMessage shows progress through the attached view, requestWithDialog
 * uses the presenter's own dialog on a given context, and requestWithListener hands responses to
 * the caller's listener. For the first two, a 200 response is parsed as JSON and its ret, msg and
 * extra reach onRequestResult, which subclasses override. attachView should come before requests;
 * after detachView, later callbacks find no view.
 */
package com.dornebex.base;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.Utils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.http.HttpManager;
import sdk.core.http.RequestForm;

public class BasePresenter<V extends BaseView> {
    private Dialog progressDialog;
    /**
     * Held weakly, so the presenter does not keep a destroyed screen alive.
     */
    private Reference<V> viewRef;


    public void attachView(V view) {
        // Each call replaces the previous reference.
        viewRef = new WeakReference<V>(view);
        SHLog.i(getClass().toString());
    }

    /**
     * Does nothing by default. On a transport failure it receives ret -101, with the error
     * response as message and the listener's message as extra.
     */
    protected void onRequestResult(String requestId, int ret, String message, String extra) {

    }

    /**
     * Separate from the view's own dialog; requestWithDialog and requestWithListener use this one.
     */
    public void showProgressDialog(Context context, String message) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if (progressDialog == null) {
            progressDialog = new Dialog(context, ResourceUtil.getStyleId(context, "sh_progress_dialog"));
            progressDialog.setContentView(ResourceUtil.getLayoutId(context, "sh_dialog_progress"));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        TextView tv_loading = (TextView) progressDialog.findViewById(ResourceUtil.getId(context, "id_tv_loadingmsg"));
        tv_loading.setText(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }


    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        // Null when never attached, after detachView, or once the view has been collected.
        return viewRef != null ? viewRef.get() : null;
    }

    protected void request(RequestForm request) {
        // An empty message means no progress dialog is shown.
        requestWithMessage(request, "");
    }

    protected void requestWithMessage(RequestForm request, String message) {

        if (request != null) {

            // Each shared parameter is added only when non-empty; requestWithDialog also adds
            // gameversion, the other two paths do not.
            if (!TextUtils.isEmpty(SDKSettings.package_code)) {
                request.addRequestFormParam("package_code", SDKSettings.package_code);
            }
            if (!TextUtils.isEmpty(SDKSettings.SDK_VERSION)) {
                request.addRequestFormParam("sdk_ver", SDKSettings.SDK_VERSION);
            }
            if (!TextUtils.isEmpty(SDKSettings.model)) {
                request.addRequestFormParam("model", SDKSettings.model);
            }

            sendRequestWithMessage(request, message);
        }


    }

    protected void requestWithDialog(RequestForm request, Context context, String message) {

        if (request != null) {

            if (!TextUtils.isEmpty(SDKSettings.package_code)) {
                request.addRequestFormParam("package_code", SDKSettings.package_code);
            }
            if (!TextUtils.isEmpty(SDKSettings.SDK_VERSION)) {
                request.addRequestFormParam("sdk_ver", SDKSettings.SDK_VERSION);
            }
            if (!TextUtils.isEmpty(SDKSettings.model)) {
                request.addRequestFormParam("model", SDKSettings.model);
            }
            if (!TextUtils.isEmpty(SDKSettings.versionCode)) {
                request.addRequestFormParam("gameversion", SDKSettings.versionCode);
            }


            sendRequestWithDialog(request, context, message);
        }


    }

    protected void requestWithListener(RequestForm request, Context context, String message, HttpManager.ResponseListener listener) {

        // Both request and listener must be non-null; otherwise nothing is sent and no callback
        // runs.
        if (request != null && listener != null) {

            if (!TextUtils.isEmpty(SDKSettings.package_code)) {
                request.addRequestFormParam("package_code", SDKSettings.package_code);
            }
            if (!TextUtils.isEmpty(SDKSettings.SDK_VERSION)) {
                request.addRequestFormParam("sdk_ver", SDKSettings.SDK_VERSION);
            }
            if (!TextUtils.isEmpty(SDKSettings.model)) {
                request.addRequestFormParam("model", SDKSettings.model);
            }

            sendRequestWithListener(request, context, message, listener);
        }

    }

    /**
     * Reads gameId and channelId from SDKSettings, and only when gameId is empty falls back to
     * GAME_ID in the 921sdk.cnf config and the channel_id meta-data. Only the game code decides
     * the result: an empty gameId with no GAME_ID gives a toast and false, while a missing channel
     * still returns true. The fallback values are only logged, not stored.
     */
    protected boolean checkConfig(Context context) {
        String game_code = SDKSettings.gameId;
        String channel_code = SDKSettings.channelId;


        if (TextUtils.isEmpty(game_code)) {
            game_code = Utils.getParamCnfValuebyKey(context, "921sdk.cnf", "GAME_ID");
            channel_code = Utils.GetApplicationMetaData(context, "channel_id");
        }


        SHLog.i("pay---------game_code-" + game_code + "-channel_code-" + channel_code + "-ifa-" + SDKSettings.imei + "-sys_ver-" + SDKSettings.version);

        if (TextUtils.isEmpty(game_code)) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "sh_unconfig_params_tip")));
            return false;
        }


        return true;
    }

    private void sendRequestWithListener(RequestForm request, final Context context, final String message, HttpManager.ResponseListener listener) {


        // The base URL is read from SDKSettings on every send.
        request.setBaseUrl(SDKSettings.baseUrl);

        // The dialog shown here is not dismissed by this method; the caller's listener has to call
        // dismissProgressDialog.
        if (!TextUtils.isEmpty(message) && context != null) {
            showProgressDialog(context, message);
        }
        HttpManager.getInstance().commitRequestTask(request, listener);
    }

    private void sendRequestWithDialog(final RequestForm request, final Context context, final String loadingMessage) {

        request.setBaseUrl(SDKSettings.baseUrl);

        if (!TextUtils.isEmpty(loadingMessage) && context != null) {
            showProgressDialog(context, loadingMessage);
        }
        HttpManager.getInstance().commitRequestTask(request, new HttpManager.ResponseListener() {
            @Override
            public void onResponse(int code, String response, String message) {

                SHLog.i("ServerOnResponse === code === " + code + " === response === " + response + " === message === " + message);

                // The dismiss condition matches the show condition, so a dialog is closed only
                // when this request showed one.
                if (!TextUtils.isEmpty(loadingMessage) && context != null) {
                    dismissProgressDialog();
                }

                // Only HTTP 200 is parsed, and the body must be a JSON object with an integer ret;
                // for example {"ret":0,"msg":"ok"} gives onRequestResult(id, 0, "ok", ""). A body
                // that lacks ret or is not JSON is only logged, and onRequestResult is not called.
                // Any other code shows the time-out tip and also skips onRequestResult.
                if (code == 200) {
                    JSONObject responseJson;
                    try {
                        responseJson = new JSONObject(response);
                        SHLog.i("responseJson === " + responseJson);
                        int ret = responseJson.getInt("ret");
                        String msg = responseJson.optString("msg", "");
                        Log.i("SHLog", request.getRequestID() + "-1111111111111111111111111111-"+ret+"--"+msg+"--"+message);
                        // If extra holds an object, optString passes on its JSON text.
                        String extra = responseJson.optString("extra", "");
                        onRequestResult(request.getRequestID(), ret, msg, extra);

                    } catch (JSONException e) {
                        SHLog.e(e.getLocalizedMessage());
                    } catch (Exception e) {
                        SHLog.e(e.getLocalizedMessage());
                    }
                } else {
                    if (context != null) {
                        Toast.makeText(context, context.getString(ResourceUtil.getStringId(context, "shsdk_request_time_out_tip")), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorResponse, String message) {

                SHLog.i("ServerOnResponse onFailure === code === " + code + " === errorResponse === " + errorResponse + " === message === " + message);

                // onRequestResult runs before the dialog is closed and the tip is shown.
                onRequestResult(request.getRequestID(), -101, errorResponse, message);

                if (!TextUtils.isEmpty(loadingMessage) && context != null) {
                    dismissProgressDialog();
                }
                if (context != null) {
                    Toast.makeText(context, context.getString(ResourceUtil.getStringId(context, "shsdk_request_time_out_tip")), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void sendRequestWithMessage(final RequestForm requestForm, final String loadingMessage) {

        requestForm.setBaseUrl(SDKSettings.baseUrl);

        // getView is read again at each use, since the view may be detached or collected between
        // calls. With no view, neither a dialog nor a toast appears, but onRequestResult still
        // runs.
        if (!TextUtils.isEmpty(loadingMessage) && getView() != null) {
            getView().showProgressDialog(loadingMessage);
        }


        HttpManager.getInstance().commitRequestTask(requestForm, new HttpManager.ResponseListener() {
            @Override
            public void onResponse(int code, String response, String message) {

                SHLog.i("ServerOnResponse === code === " + code + " === response === " + response + " === message === " + message);

                if (getView() != null && !TextUtils.isEmpty(loadingMessage)) {
                    getView().dismissProgressDialog();
                }

                if (code == 200) {
                    JSONObject responseJson;
                    try {
                        responseJson = new JSONObject(response);
                        SHLog.i("responseJson === " + responseJson);
                        int ret = responseJson.getInt("ret");
                        // As in sendRequestWithDialog, "msg" defaults to "".
                        String msg = responseJson.optString("msg", "");
                        String extra = responseJson.optString("extra", "");
                        onRequestResult(requestForm.getRequestID(), ret, msg, extra);

                    } catch (JSONException e) {
                        SHLog.e(e.getLocalizedMessage());
                    } catch (Exception e) {
                        SHLog.e(e.getLocalizedMessage());
                    }
                } else {
                    if (getView() != null) {
                        // Goes through the view's showToast and its context, so a detached view
                        // skips the tip.
                        getView().showToast(getView().getViewContext().getString(ResourceUtil.getStringId(getView().getViewContext(), "shsdk_request_time_out_tip")));
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorResponse, String message) {

                SHLog.i("ServerOnResponse onFailure === code === " + code + " === errorResponse === " + errorResponse + " === message === " + message);

                onRequestResult(requestForm.getRequestID(), -101, errorResponse, message);

                if (getView() != null && !TextUtils.isEmpty(loadingMessage)) {
                    getView().dismissProgressDialog();
                }
                if (getView() != null) {
                    getView().showToast(getView().getViewContext().getString(ResourceUtil.getStringId(getView().getViewContext(), "shsdk_request_time_out_tip")));
                }
            }
        });

    }
}
