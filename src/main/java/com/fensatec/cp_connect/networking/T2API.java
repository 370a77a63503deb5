/*
 * The five public request methods differ only in HTTP method, whether a bearer token is passed and
 * whether a JSON body is written. All of them go through send, which runs execute on the shared
 * pool and posts the result back through MAIN. execute returns either a parsed JSONObject or an
 * Integer status, and send turns that into a success or failure call. callRefreshTokenApi is the
 * one blocking path: it runs execute on its own thread, waits for it, and stores the new tokens
 * through SessionManager.
 */
package com.fensatec.cp_connect.networking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fensatec.cp_connect.session_handle.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls to the T2 server. Paths are relative to ConstKey.BASE_URL; requests run on a worker
 * thread and the handler is called on the main thread with the JSON body, or with
 * "Error-<http status>" on failure.
 */
public class T2API {

    /**
     * A cached pool starts a thread when none is idle, so requests do not wait on each other and
     * their replies can come back in any order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper so handler callbacks may touch views directly.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void GET_REQUEST(String path, Context context, T2Api_Responce_Handler handler) {
        send("GET", path, null, null, handler);
    }

    /**
     * Only the methods that take a token add an Authorization header; GET_REQUEST and POST_REQEST
     * send none.
     */
    public static void GET_WITH_HEADER(String path, String token, T2Api_Responce_Handler handler) {
        send("GET", path, token, null, handler);
    }

    public static void POST_REQEST(String path, JSONObject body, Context context, T2Api_Responce_Handler handler) {
        send("POST", path, null, body, handler);
    }

    public static void POST_REQEST_WH(String path, String token, JSONObject body, Context context, T2Api_Responce_Handler handler) {
        send("POST", path, token, body, handler);
    }

    public static void PUT_REQEST_WITH_HEADER(String path, JSONObject body, String token, Context context, T2Api_Responce_Handler handler) {
        send("PUT", path, token, body, handler);
    }

    /**
     * Blocks until the server answers, so callers may use the result at once. On success the new
     * token and refresh token are saved in the session, where every retry reads them.
     */
    public static boolean callRefreshTokenApi(String token, String refreshToken, final Context context) {
        final JSONObject body = new JSONObject();
        try {
            body.put("token", token);
            body.put("refreshToken", refreshToken);
        } catch (Exception e) {
            return false;
        }
        // A one-element array lets the anonymous Runnable hand back its result; join makes that
        // write visible to this thread once it returns.
        final Object[] result = new Object[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                result[0] = execute("POST", "api/T2User/refreshtoken", null, body);
            }
        });
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException clears, so the caller
            // can still see it.
            Thread.currentThread().interrupt();
            return false;
        }
        if (!(result[0] instanceof JSONObject)) {
            return false;
        }
        JSONObject response = (JSONObject) result[0];
        JSONArray list = response.optJSONArray("response");
        // For {"success":true,"response":[{"token":"t1","refreshToken":"r1"}]}, the first array
        // element is read; with no array or an empty one, the token is read from the top level. A
        // first element that is not an object gives an empty token and a false result.
        JSONObject data = list != null && list.length() > 0 ? list.optJSONObject(0) : response;
        String newToken = data == null ? "" : data.optString("token");
        if (!response.optBoolean("success") || newToken.isEmpty()) {
            return false;
        }
        SessionManager.saveString(ConstKey.KEY_TOKEN, newToken, context);
        // Keeps the old refresh token when the reply lacks one.
        SessionManager.saveString(ConstKey.KEY_REFRESH_TOKEN, data.optString("refreshToken", refreshToken), context);
        return true;
    }

    private static void send(final String method, final String path, final String token, final JSONObject body,
                             final T2Api_Responce_Handler handler) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = execute(method, path, token, body);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any Integer, including 0, becomes failure text such as "Error-401" or
                        // "Error-0".
                        if (result instanceof JSONObject) {
                            handler.success((JSONObject) result);
                        } else {
                            handler.failure("Error-" + result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the parsed body, or the HTTP status as an Integer (0 when none was received or the
     * body is not JSON).
     */
    private static Object execute(String method, String path, String token, JSONObject body) {
        HttpURLConnection connection = null;
        int code = 0;
        try {
            connection = (HttpURLConnection) new URL(ConstKey.BASE_URL + path).openConnection();
            connection.setRequestMethod(method);
            // Allows 15 s to connect and 30 s per read; a timeout throws and ends in the catch.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Accept", "application/json");
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            // A null body means no output stream is opened, which is how the GET methods send
            // nothing.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            code = connection.getResponseCode();
            // Any status outside 200–299, such as 404, returns at once without reading the body.
            if (code < 200 || code >= 300) {
                return code;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) != -1; ) {
                    buffer.write(chunk, 0, n);
                }
                // Only a JSON object parses; an array or non-JSON body throws, and the catch then
                // returns the status already read, so such a 200 reply reaches failure as
                // "Error-200".
                return new JSONObject(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // code is still 0 when the failure came before a status was read, for example with no
            // connection or a connect timeout.
            return code;
        } finally {
            if (connection != null) {
                // Runs on every return path, including the early status returns.
                connection.disconnect();
            }
        }
    }
}
