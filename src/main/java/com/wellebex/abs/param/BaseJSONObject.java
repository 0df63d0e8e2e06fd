/*
 * A JSONObject whose put methods return this type and throw no checked exception, so parameters
 * can be built in one chained expression. WellebexBaseActivity later turns these parameters into
 * intent extras.
 */
package com.wellebex.abs.param;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数及页面跳转参数：put 不抛出受检异常，null 值不保存
 */
public class BaseJSONObject extends JSONObject {

    public BaseJSONObject() {
        super();
    }

    public BaseJSONObject(String json) throws JSONException {
        super(json);
    }

    @Override
    public BaseJSONObject put(String name, boolean value) {
        return put(name, (Object) value);
    }

    @Override
    public BaseJSONObject put(String name, double value) {
        return put(name, (Object) value);
    }

    @Override
    public BaseJSONObject put(String name, int value) {
        return put(name, (Object) value);
    }

    @Override
    public BaseJSONObject put(String name, long value) {
        return put(name, (Object) value);
    }

    /**
     * Every typed overload boxes its value and ends up here. A JSONException from the base put,
     * such as one for a non-finite number, is rethrown as an IllegalArgumentException. A null
     * value removes the key, as org.json does.
     */
    @Override
    public BaseJSONObject put(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
