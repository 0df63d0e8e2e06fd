/*
 * Fetches the hospital's hotline in one blocking request keyed by the hospital id from
 * WellebexServerManager, and falls back to the app's default hotline string resource.
 */
package com.wellebex.bridge.util;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.core.app.Ioc;
import com.wellebex.net.WellebexHttp;
import com.wellebex.netbus.v1.manager.WellebexServerManager;

/**
 * 客服热线
 */
public class HotlineUtil {

    /**
     * 向服务器查本医院的客服热线（同步，须在子线程调用）；取不到时用默认热线
     */
    public static String getHotlineNumber() {
        BaseJSONObject params = new BaseJSONObject();
        params.put("hosId", WellebexServerManager.getWellebexHosDigital());
        JSONObject resp = WellebexHttp.execute("hotline/getHotlineNumber", params);
        // Data is read only when the response's code is the string 0. A null response, any other
        // code, or a null or empty data value all lead to the default.
        String number = resp == null || !"0".equals(resp.getString("code")) ? null : resp.getString("data");
        return number == null || number.isEmpty()
                ? Ioc.getIoc().getApplication().getString(R.string.wellebex_reg_hotline_default) : number;
    }
}
