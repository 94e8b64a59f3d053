/*
 * Queries a payment result over HTTP and reports it to the ThirdSDK callback. Each message carries
 * a HashMap with the request url and parameters. A non-200 answer reposts the same map with a
 * retry counter. Once a request succeeds or the retries run out, the body is checked and one
 * onPayFinishCallback is made.
 */
package a.a.pay;

import android.os.Handler;
import android.os.Message;

import com.dornebex.util.HttpRequestUtil;
import com.dornebex.util.SHLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import third.sdk.ThirdSDK;

public class PayResultHandler extends Handler {
    @Override
    public void handleMessage(final Message msg) {

        // msg.obj must be a HashMap<String, String>, and msg.what is never read; the "url" entry
        // is read but left in the map, so it goes to doPostAsync along with the other parameters.
        final HashMap<String, String> params = (HashMap<String, String>) msg.obj;
        final String url = params.get("url");

        int tmpResendTimes = 0;   //当前发送支付查询参数的次数
        if (params.containsKey("resend_times")) {
            tmpResendTimes = Integer.valueOf(params.get("resend_times"));
            // The counter is removed before the post so it is not sent, and it is put back only
            // when a retry is scheduled.
            params.remove("resend_times");
        }

        final int resendTimes = tmpResendTimes;
        HttpRequestUtil.doPostAsync(1, url, params,
                new HttpRequestUtil.ResponseCallback() {
                    @Override
                    public void respond(String body, int code, String message) {

                        SHLog.i(body + "-this is--" + url);

                        //当http请求失败 且 重试查询次数小于指定次数
                        if (code != 200 && resendTimes < 5) {

                            // Requests with resendTimes 0 to 4 each schedule a retry, so a query
                            // runs at most six times, with delays of 30 * resendTimes ms: 0 ms
                            // after the first failure, 120 ms after the fifth. After a sixth
                            // failure, handlePayResult reports "http error".
                            params.put("resend_times", "" + (resendTimes + 1));
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = params;
                            sendMessageDelayed(msg, 30 * resendTimes);
                        } else {
                            handlePayResult(body, code, message);
                        }
                    }
                });
    }


    /**
     * 验证支付成功与否
     */
    private void handlePayResult(String body, int code, String message) {
        SHLog.i(body);

        // The callback always receives exactly one result, also for an HTTP failure or an answer
        // that is no JSON.
        if (code != 200) {
            ThirdSDK.getInstance().getSdkCallback().onPayFinishCallback(false, "http error");
            return;
        }
        try {
            JSONObject obj = new JSONObject(body);
            // A result of "0" means success; any other value, or a missing one, is a failure, and
            // the message is the body's msg field or "".
            String ret = obj.optString("result", "");
            if (ret != null && ret.equals("0")) {
                ThirdSDK.getInstance().getSdkCallback().onPayFinishCallback(true, "Pay success");
            } else {
                ThirdSDK.getInstance().getSdkCallback().onPayFinishCallback(false, obj.optString("msg", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ThirdSDK.getInstance().getSdkCallback().onPayFinishCallback(false, "json error");
        }
    }
}
