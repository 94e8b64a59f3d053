/*
 * Runs form POSTs on a cached thread pool and delivers each outcome to a ResponseListener on the
 * main looper. commitRequestTask takes the URL and parameters from a RequestForm, encodes the body
 * with encode and reads the reply with read. A reply with any HTTP status goes to onResponse. Only
 * an IOException, such as a connect failure or a timeout, goes to onFailure, with code -1. One
 * executor and one main-thread handler are shared by all requests.
 */
package sdk.core.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts request forms on a worker thread and answers on the main thread.
 */
public class HttpManager {
    /**
     * Applied to the connect and separately to each read, so a slow reply can take longer than 15
     * seconds in total.
     */
    private static final int TIMEOUT_MILLIS = 15000;
    private static HttpManager instance;
    /**
     * A cached pool starts a thread for each request that finds no idle one, and reuses idle
     * threads.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ResponseListener {
        void onResponse(int code, String response, String message);

        void onFailure(int code, String errorResponse, String message);
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void commitRequestTask(final RequestForm form, final ResponseListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(form.getUrl()).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MILLIS);
                    connection.setReadTimeout(TIMEOUT_MILLIS);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(encode(form.getParams()).getBytes("utf-8"));
                    out.close();
                    final int code = connection.getResponseCode();
                    final String message = connection.getResponseMessage();
                    // getInputStream throws for status 400 and above, so those replies are read
                    // from the error stream instead. That stream can be null, which is why the
                    // body then falls back to "".
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    final String body = in == null ? "" : read(in);
                    connection.disconnect();
                    // Posting to the main-thread handler lets listeners touch views. The values
                    // are final locals so that the inner Runnable can capture them.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(code, body, message);
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // e.toString() includes the exception's class name as well as its
                            // message.
                            listener.onFailure(-1, e.toString(), e.getLocalizedMessage());
                        }
                    });
                }
            }
        });
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        // Entries go out in the map's iteration order, and a null value is sent as empty: {a=1,
        // b=null} gives a=1&b=.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(URLEncoder.encode(entry.getKey(), "utf-8")).append("=")
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "utf-8"));
        }
        return builder.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Closes the stream once it has been read to the end.
        in.close();
        return out.toString("utf-8");
    }
}
