/* Stand-in server: in-memory tables of JSON records, loaded from stubs/stubdata/*.json (see StubServer). */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class StubData {
    private final Map<String, JSONArray> tables = new HashMap<>();
    private long nextId = 900000;

    /** Adds the tables of a data file; rows of a table named in several files are joined. */
    void load(String resource) throws IOException {
        try (InputStream in = StubData.class.getResourceAsStream(resource)) {
            if (in == null) {
                return;
            }
            JSONObject file = JSON.parseObject(StubServer.read(in));
            for (String name : file.keySet()) {
                table(name).addAll(file.getJSONArray(name));
            }
        }
    }

    /** The table's rows (created empty when new); changes stay for later requests. */
    public JSONArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JSONArray());
    }

    /** The first row whose key equals value (compared as text), or null. */
    public JSONObject find(String table, String key, Object value) {
        List<JSONObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The rows whose key equals value (compared as text). */
    public List<JSONObject> where(String table, String key, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (Objects.equals(String.valueOf(row.get(key)), String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }

    public long nextId() {
        return ++nextId;
    }
}
