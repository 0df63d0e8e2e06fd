/*
 * post and postTime wrap their listener in a Reply and hand it to send. send runs execute on a
 * pooled daemon thread and then posts the parsed reply to the main thread. There the code field
 * selects ok or fail, and ok converts data and every list element to the same requested class. A
 * caller can also run execute directly on a background thread to get the whole response object.
 */
package com.wellebex.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.core.app.Ioc;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP 传输：POST 参数 JSON 到 服务器地址+path，带用户令牌（X-Token）；
 * 应答 {"code":"0","msg":..,"data":对象,"list":数组,"nowTimeStamp":..,"endTimeStamp":..}，
 * 在主线程回调。code 非 "0" 时回调 onFail(code, msg)，网络错误时 onFail(FAIL_NETWORK, ..)。
 */
public final class WellebexHttp {
    /**
     * Failure kind used when no usable reply arrives; execute also writes it into the code field
     * of the reply it builds itself.
     */
    public static final String FAIL_NETWORK = "NETWORK";
    public static final String HEADER_TOKEN = "X-Token";

    /**
     * Creates threads on demand and reuses idle ones; as daemon threads, they do not keep the
     * process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "wellebex-http");
        t.setDaemon(true);
        return t;
    });
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private WellebexHttp() {
    }

    /**
     * A null listener is allowed: the request still goes out, but its outcome is dropped.
     */
    public static <T> void post(Context context, String path, BaseJSONObject params, final Class<T> clazz,
                                final IHttpRequestListener<T> listener) {
        send(path, params, new Reply() {
            @Override
            public void ok(JSONObject resp) {
                if (listener != null) {
                    listener.onSuccess(cast(resp.get("data"), clazz), castList(resp.getJSONArray("list"), clazz),
                            resp.getString("msg"));
                }
            }

            @Override
            public void fail(String kind, String msg) {
                if (listener != null) {
                    listener.onFail(kind, msg);
                }
            }
        });
    }

    /**
     * Works like post, but also passes the server's nowTimeStamp and endTimeStamp strings through
     * unparsed.
     */
    public static <T> void postTime(Context context, String path, BaseJSONObject params, final Class<T> clazz,
                                    final IHttpRequestTimeListener<T> listener) {
        send(path, params, new Reply() {
            @Override
            public void ok(JSONObject resp) {
                if (listener != null) {
                    listener.onSuccess(cast(resp.get("data"), clazz), castList(resp.getJSONArray("list"), clazz),
                            resp.getString("msg"), resp.getString("nowTimeStamp"), resp.getString("endTimeStamp"));
                }
            }

            @Override
            public void fail(String kind, String msg) {
                if (listener != null) {
                    listener.onFail(kind, msg);
                }
            }
        });
    }

    /** 同步请求（非主线程），返回整个应答；网络错误时返回 code 为 FAIL_NETWORK 的应答 */
    public static JSONObject execute(String path, BaseJSONObject params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(WellebexServerManager.getServerUrl() + path).openConnection();
            // Five seconds to connect and fifteen seconds per read; a timeout lands in the catch
            // below.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The token header is left off when the user manager has no token.
            String token = WellebexUserManager.getInstance().getAccessToken();
            if (token != null) {
                conn.setRequestProperty(HEADER_TOKEN, token);
            }
            try (OutputStream out = conn.getOutputStream()) {
                // A null params object is sent as an empty JSON object.
                out.write((params == null ? "{}" : params.toString()).getBytes(StandardCharsets.UTF_8));
            }
            // Statuses of 400 and above read the error stream, whose body is parsed the same way;
            // the loop guard below treats a null stream as an empty body.
            try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                for (int n; in != null && (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                return JSON.parseObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Any exception here, including a body that is not valid JSON, is logged and turned
            // into a reply with code FAIL_NETWORK and a localized message.
            Ioc.getIoc().getLogger().e(e);
            JSONObject resp = new JSONObject();
            resp.put("code", FAIL_NETWORK);
            resp.put("msg", Ioc.getIoc().getApplication().getString(R.string.wellebex_net_error));
            return resp;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void send(final String path, final BaseJSONObject params, final Reply reply) {
        EXECUTOR.execute(() -> {
            final JSONObject resp = execute(path, params);
            MAIN.post(() -> {
                // Only the string "0" counts as success. A null response becomes FAIL_NETWORK with
                // a null message, and any other code goes to fail with the server's msg.
                if (resp != null && "0".equals(resp.getString("code"))) {
                    reply.ok(resp);
                } else {
                    reply.fail(resp == null ? FAIL_NETWORK : resp.getString("code"), resp == null ? null : resp.getString("msg"));
                }
            });
        });
    }

    @SuppressWarnings("unchecked")
    static <T> T cast(Object value, Class<T> clazz) {
        // Object.class means no conversion, so data arrives as the raw fastjson value, such as a
        // JSONObject.
        if (value == null || clazz == Object.class) {
            return (T) value;
        }
        // Otherwise fastjson converts the value to the target class, for example a JSONObject into
        // a response bean.
        return TypeUtils.cast(value, clazz, ParserConfig.getGlobalInstance());
    }

    static <T> List<T> castList(JSONArray array, Class<T> clazz) {
        // An absent list stays null rather than becoming empty, so listeners must null-check
        // dataList.
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<>(array.size());
        for (Object o : array) {
            list.add(cast(o, clazz));
        }
        return list;
    }

    /**
     * Separates the two listener types from send: ok receives the whole response, and fail
     * receives a kind and a message.
     */
    private interface Reply {
        void ok(JSONObject resp);

        void fail(String kind, String msg);
    }
}
