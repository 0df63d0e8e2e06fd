package com.wellebex.netbus.a1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.response.onlinetreat.OnlineYunsectPageRes;

/**
 * 在线诊疗请求
 */
public class OnlinetreatRequestManager {

    /**
     * 在线诊疗项目列表（分页）
     */
    public static void getOnlineYunSectlistRes(Context context, int pageNo, int pageSize, IHttpRequestListener<OnlineYunsectPageRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        WellebexHttp.post(context, "onlinetreat/getOnlineYunSectlistRes", params, OnlineYunsectPageRes.class, listener);
    }
}
