/*
 * Stand-in for the hospital's server, which can't be had here. A plain HTTP server on loopback with
 * in-memory data loaded from stubs/stubdata/*.json. Each area's endpoints live in their own XxxApi class
 * (listed in AREAS) and do the real work on that data.
 */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class StubServer {
    /** Each area's endpoints: a class with {@code public static void register(StubServer)}. */
    private static final String[] AREAS = {"FrameworkApi", "OrderCenterApi", "LoginApi", "RegisterApi",
            "PurchaseApi", "OnlinetreatApi", "ChatApi", "ReportApi"};

    /** An endpoint: returns the data (an object, or a list/array for "list"), or a {@link Reply}. */
    public interface Api {
        Object call(Call call) throws StubError;
    }

    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> pages = new HashMap<>();
    private final StubData data = new StubData();
    private HttpServer http;

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        for (String area : AREAS) {
            server.data.load("/stubdata/" + area.replace("Api", "").toLowerCase() + ".json");
            try {
                Class.forName(StubServer.class.getPackage().getName() + "." + area)
                        .getMethod("register", StubServer.class).invoke(null, server);
            } catch (ClassNotFoundException e) {
                // area not written yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(area, e);
            }
        }
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server at " + server.getBaseUrl());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** e.g. http://localhost:PORT/ */
    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public StubData data() {
        return data;
    }

    /** Registers an endpoint at path, e.g. "system/requestAppIntroHtmlUrl". */
    public void route(String path, Api api) {
        if (routes.put(path, api) != null) {
            throw new IllegalStateException("route twice: " + path);
        }
    }

    /** Serves html at GET page/name, e.g. an intro page that an endpoint gives the url of. */
    public void page(String name, String html) {
        pages.put("page/" + name, html);
    }

    /** Issues a token for the user usId, as a login does. */
    public synchronized String issueToken(String usId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, usId);
        return token;
    }

    synchronized String userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    private void handle(HttpExchange ex) throws IOException {
        String html = pages.get(ex.getRequestURI().getPath().replaceFirst("^/+", ""));
        if (html != null) {
            send(ex, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject resp = new JSONObject();
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Api api = routes.get(path);
            if (api == null) {
                throw new StubError("404", "no such endpoint: " + path);
            }
            JSONObject params = JSON.parseObject(read(ex.getRequestBody()));
            Object out;
            synchronized (this) {
                out = api.call(new Call(this, path, params == null ? new JSONObject() : params,
                        ex.getRequestHeaders().getFirst("X-Token")));
            }
            Reply reply = out instanceof Reply ? (Reply) out : new Reply().data(out);
            resp.put("code", "0");
            resp.put("msg", reply.msg);
            resp.put("nowTimeStamp", String.valueOf(System.currentTimeMillis()));
            if (reply.data instanceof Collection || (reply.data != null && reply.data.getClass().isArray())) {
                resp.put("list", reply.data);
            } else {
                resp.put("data", reply.data);
            }
            if (reply.list != null) {
                resp.put("list", reply.list);
            }
        } catch (StubError e) {
            resp.put("code", e.code);
            resp.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            resp.put("code", "500");
            resp.put("msg", String.valueOf(e));
        }
        send(ex, "application/json; charset=utf-8",
                JSON.toJSONString(resp, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A reply with more than data: a message or a list beside the data. */
    public static final class Reply {
        Object data;
        Object list;
        String msg;

        public Reply data(Object data) {
            this.data = data;
            return this;
        }

        public Reply list(Object list) {
            this.list = list;
            return this;
        }

        public Reply msg(String msg) {
            this.msg = msg;
            return this;
        }
    }
}
