/*
 * Stand-in for com.androidnetworking.common.ANRequest (library not served by any registry):
 * a POST with a JSON body, sent over HttpURLConnection on a worker thread; the listeners are
 * called on the main thread, as the real library does.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ANRequest {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String url;
    private final JSONObject body;
    private AnalyticsListener analyticsListener;

    private ANRequest(PostRequestBuilder builder) {
        this.url = builder.url;
        this.body = builder.body;
    }

    public ANRequest setAnalyticsListener(AnalyticsListener listener) {
        this.analyticsListener = listener;
        return this;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                byte[] sent = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
                final Object result = execute(sent);
                final long took = System.currentTimeMillis() - start;
                final long received = result instanceof JSONObject ? result.toString().length() : 0;
                final long sentBytes = sent.length;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (analyticsListener != null) {
                            // In this stub, isFromCache is always false, because nothing is
                            // cached. The received count is the character length of the parsed
                            // JSON text, and it is 0 when there is an error, so it is not a count
                            // of the bytes read from the network.
                            analyticsListener.onReceived(took, sentBytes, received, false);
                        }
                        if (result instanceof JSONObject) {
                            listener.onResponse((JSONObject) result);
                        } else {
                            listener.onError((ANError) result);
                        }
                    }
                });
            }
        });
    }

    private Object execute(byte[] sent) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("Accept", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(sent);
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : readAll(in);
            if (code < 200 || code >= 300) {
                return new ANError(code, text, ANError.RESPONSE_FROM_SERVER_ERROR, null);
            }
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                return new ANError(code, text, ANError.PARSE_ERROR, e);
            }
        } catch (IOException e) {
            return new ANError(0, null, ANError.CONNECTION_ERROR, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = stream.read(chunk)) != -1; ) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static class PostRequestBuilder {
        private final String url;
        private JSONObject body;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            this.body = jsonObject;
            return this;
        }

        /**
         * The tag is ignored in this stub. In the library, the tag marks the request so that it
         * can be cancelled by tag through AndroidNetworking.
         */
        public PostRequestBuilder setTag(Object tag) {
            return this;
        }

        /**
         * The priority is ignored in this stub, and every request goes straight to a cached thread
         * pool. The library queues requests by their priority.
         */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
