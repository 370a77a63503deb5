/*
 * Sends JSON requests over HttpURLConnection to paths under BASEURL and returns the outcome either
 * to Api_Responce_Handler callbacks or, for postSync, as a return value. The public helpers differ
 * only in HTTP method and in whether a bearer token from saved settings is attached. Every
 * asynchronous helper goes through request, which runs execute on a shared thread pool and posts
 * the result back to the main looper. There it hides the app loader before calling the handler.
 * execute yields the status code and raw body, and toJson turns that body into a JSONObject or
 * null.
 */
package com.fensatec.partnerportat2.apiCalls;

import android.os.Handler;
import android.os.Looper;

import com.fensatec.partnerportat2.MyApplication;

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

public class API {

    /**
     * Read on every call and concatenated as-is, so url arguments are relative paths:
     * "orders/list" becomes BASEURL + "orders/list". Reassigning it affects only later requests.
     */
    public static String BASEURL = "http://devservice.example/partner_service/";
    public static String BASEURL_WEB_VIEW = "https://portal.example/";

    /**
     * A cached pool reuses idle threads and creates new ones for concurrent requests, so many
     * parallel calls each get a thread.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so handler callbacks and hideLoader run on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void GET(String url, Api_Responce_Handler handler) {
        request("GET", url, null, true, handler);
    }

    public static void POST_REQEST_WH(String url, JSONObject body, Api_Responce_Handler handler) {
        request("POST", url, body, true, handler);
    }

    public static void PUT_REQEST_WH(String url, JSONObject body, Api_Responce_Handler handler) {
        request("PUT", url, body, true, handler);
    }

    /**
     * Same as POST_LOGIN_REQUEST: a POST without the Authorization header.
     */
    public static void POST_REQESTF(String url, JSONObject body, Api_Responce_Handler handler) {
        request("POST", url, body, false, handler);
    }

    public static void POST_LOGIN_REQUEST(String url, JSONObject body, Api_Responce_Handler handler) {
        request("POST", url, body, false, handler);
    }

    /**
     * Blocking POST without token, for callers already off the main thread; null on any failure.
     */
    public static JSONObject postSync(String url, JSONObject body) {
        try {
            Result result = execute("POST", url, body, false);
            // Integer division keeps only 2xx codes: 201/100 is 2, 302/100 is 3. A 2xx with an
            // empty or non-object body also yields null.
            return result.code / 100 == 2 ? toJson(result.body) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static void request(final String method, final String url, final JSONObject body,
                                final boolean withToken, final Api_Responce_Handler handler) {
        executor.execute(() -> {
            String error;
            JSONObject json = null;
            try {
                Result result = execute(method, url, body, withToken);
                if (result.code / 100 == 2) {
                    json = toJson(result.body);
                    // A 2xx whose body has text that is not a JSON object, such as an array or
                    // plain "OK", fails with "0". An empty 2xx body succeeds with a null response.
                    error = json == null && result.body != null && !result.body.trim().isEmpty() ? "0" : null;
                } else {
                    // Any non-2xx status fails with the code as text, such as "404", and the body
                    // is dropped.
                    error = String.valueOf(result.code);
                }
            } catch (IOException e) {
                // Timeouts and connection errors arrive here; their message is passed on, or "0"
                // if there is none.
                error = e.getMessage() != null ? e.getMessage() : "0";
            }
            final String failure = error;
            final JSONObject response = json;
            mainHandler.post(() -> {
                // Runs before either callback on every outcome, so callers need not hide the
                // loader themselves.
                MyApplication.hideLoader();
                if (failure == null) {
                    handler.success(response);
                } else {
                    handler.failure(failure);
                }
            });
        });
    }

    private static Result execute(String method, String url, JSONObject body, boolean withToken) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASEURL + url).openConnection();
        try {
            connection.setRequestMethod(method);
            // 30 s to connect and 60 s between reads; exceeding either throws
            // SocketTimeoutException, an IOException, which both callers catch.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Accept", "application/json");
            // The header is left out when the application instance is not yet set or the saved
            // token is empty.
            if (withToken && MyApplication.getInstance() != null) {
                String token = MyApplication.getSaveString("token", MyApplication.getInstance());
                if (!token.isEmpty()) {
                    connection.setRequestProperty("Authorization", "Bearer " + token);
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            Result result = new Result();
            result.code = connection.getResponseCode();
            // Codes of 400 and above are read from the error stream, which can be null; body then
            // stays null.
            InputStream in = result.code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    int n;
                    // Copies in 8 KiB chunks until end of stream, so the whole body is in memory
                    // before decoding as UTF-8.
                    while ((n = stream.read(chunk)) != -1) {
                        buffer.write(chunk, 0, n);
                    }
                    result.body = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
                }
            }
            return result;
        } finally {
            // Runs after the body is fully read, and also when any step above throws.
            connection.disconnect();
        }
    }

    private static JSONObject toJson(String text) {
        try {
            // Null or blank text gives null, and so does any parse failure, including a JSON
            // array, because JSONObject rejects it.
            return text == null || text.trim().isEmpty() ? null : new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    private static class Result {
        /**
         * Raw HTTP status code; body is null when no stream was available.
         */
        int code;
        String body;
    }
}
