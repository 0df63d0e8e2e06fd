/* Stand-in server: one request to an endpoint, its parameters and its user (see StubServer). */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONObject;

public final class Call {
    public final StubServer server;
    public final String path;
    public final JSONObject params;
    private final String token;

    Call(StubServer server, String path, JSONObject params, String token) {
        this.server = server;
        this.path = path;
        this.params = params;
        this.token = token;
    }

    public StubData data() {
        return server.data();
    }

    public String token() {
        return token;
    }

    /** The logged-in user's usId, or null. */
    public String usId() {
        return server.userOf(token);
    }

    /** The logged-in user's record from table "users"; refuses when the token is missing or unknown. */
    public JSONObject requireUser() throws StubError {
        String usId = usId();
        JSONObject user = usId == null ? null : data().find("users", "usId", usId);
        if (user == null) {
            throw new StubError("NOT_LOGIN", "请先登录");
        }
        return user;
    }

    /** A required parameter. */
    public Object need(String key) throws StubError {
        Object v = params.get(key);
        if (v == null) {
            throw new StubError("PARAM", "missing " + key);
        }
        return v;
    }
}
