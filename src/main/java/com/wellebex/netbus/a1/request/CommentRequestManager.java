/*
 * Sends a user's evaluation of a business record to the comment endpoint in one POST.
 */
package com.wellebex.netbus.a1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.comment.a1.entity.CommentEntity;
import com.wellebex.net.listener.IHttpRequestListener;

/**
 * 评价请求
 */
public class CommentRequestManager {

    /** 提交评价 */
    public static void submitComment(Context context, CommentEntity entity, IHttpRequestListener<String> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("bizId", entity.getId());
        // The comment type is required: a null type throws here, before any request is sent.
        params.put("commentType", entity.getCommentType().name());
        params.put("hosId", entity.getHosId());
        params.put("docId", entity.getDocId());
        // The level is optional and is sent as null when no level type is set; otherwise its code,
        // not its name, is sent.
        params.put("level", entity.getLevelType() == null ? null : entity.getLevelType().getCode());
        params.put("content", entity.getContent());
        WellebexHttp.post(context, "comment/submitComment", params, String.class, listener);
    }
}
