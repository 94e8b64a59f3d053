/*
 * Static store for the list that SDKEntry.initSdk fills, where each entry is one JSON object
 * string, plus a helper that turns a JSON object string into a map. setURLLIST stores the given
 * list itself without copying, and getURLLIST returns that same live list.
 */
package com.dornebex.floatingView.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 用户中心各页面的地址，每项为 {"id":n,"url":"..."}，由 initSdk 填入
 */
public class FloatViewStore {
    /**
     * Empty until a successful init replaces it.
     */
    private static List<String> URLLIST = new ArrayList<String>();

    public static List<String> getURLLIST() {
        return URLLIST;
    }

    public static void setURLLIST(List<String> list) {
        URLLIST = list;
    }

    /**
     * Copies top-level keys only. Given {"id":1,"url":"u"}, the map holds id as an Integer and url
     * as a String. Nested objects or arrays stay as JSONObject or JSONArray. Malformed input
     * prints a stack trace and yields an empty map.
     */
    public static Map<String, Object> getJsonData(String json) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
