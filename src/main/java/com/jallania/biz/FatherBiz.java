/*
 * Sends a request string to the server and extracts fields from the JSON reply. getString posts
 * the string as parameter "i" to Conet.TerraceUrl through HttpTool and decodes the reply with
 * ParseData.deciphering. The other methods each parse that whole string again to read "r", "data",
 * "bl" or "result". On a parse error or a missing key, they return -1 or null instead of throwing.
 */
package com.jallania.biz;

import com.jallania.http.HttpTool;
import com.jallania.util.Conet;
import com.jallania.util.ParseData;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FatherBiz {
    // 获得服务器返回的字符串
    public static String getString(String userInforMation, boolean Terrace) {
        // Stays "" when HttpTool returns null. It becomes "-1" on an IOException or
        // ClassNotFoundException.
        String json = "";
        ArrayList<BasicNameValuePair> pairs = new ArrayList<>();
        BasicNameValuePair pair = new BasicNameValuePair("i", userInforMation);
        pairs.add(pair);
        try {
            String result;
            if (Terrace) {
                // The two branches differ only in the third argument: 0 when Terrace is true, 1
                // otherwise.
                result = HttpTool.toSring(Conet.TerraceUrl, pairs, 0);
            } else {
                result = HttpTool.toSring(Conet.TerraceUrl, pairs, 1);
            }
            if (result != null) {
                json = ParseData.deciphering(result);
            }

        } catch (IOException | ClassNotFoundException e) {
            json = "-1";
        }
        return json;
    }

    // 得到返回码
    public static int getResult(String json) {
        // For example, getString's failure value "-1" is not a JSON object, so the constructor
        // throws and this returns -1. The same happens for "".
        int result = -1;
        JSONObject json_en;
        try {
            json_en = new JSONObject(json);
            result = json_en.getInt("r");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 得到data内容
    public static String getResultData(String json) {
        // Returned as null when parsing fails or "data" is absent, so callers must check it before
        // use.
        String result = null;
        JSONObject json_en;
        try {
            json_en = new JSONObject(json);
            result = json_en.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 得到bl内容
    public static String getResultBl(String json) {
        // Same null-on-failure rule as getResultData, applied to the "bl" key.
        String result = null;
        JSONObject json_en;
        try {
            json_en = new JSONObject(json);
            result = json_en.getString("bl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 得到result内容
    public static String getResult_oppo(String json) {
        // Same null-on-failure rule, applied to the "result" key.
        String result = null;
        JSONObject json_en;
        try {
            json_en = new JSONObject(json);
            result = json_en.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
