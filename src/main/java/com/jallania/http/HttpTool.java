/*
 * Sends a URL-encoded form as a blocking POST and returns the response body decoded as UTF-8. The
 * network work runs on the calling thread, and on Android the main thread raises
 * NetworkOnMainThreadException for it.
 */
package com.jallania.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class HttpTool {

    /**
     * 表单 POST，返回响应正文。type 不影响请求。
     */
    public static String toSring(String url, ArrayList<BasicNameValuePair> pairs, int type)
            throws IOException, ClassNotFoundException {
        // Pairs are joined in list order: ("a","1") and ("b","x y") give a=1&b=x+y. An empty list
        // sends an empty body.
        StringBuilder form = new StringBuilder();
        for (BasicNameValuePair pair : pairs) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // getInputStream throws IOException for an HTTP error status, so such a reply reaches
            // the caller as an exception, not as a body.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    body.write(buf, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // Runs on both success and failure, so the connection is released either way.
            conn.disconnect();
        }
    }
}
