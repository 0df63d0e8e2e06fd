package com.wellebex.comment.a1.dialog;

import android.app.Dialog;
import android.content.Context;

import com.wellebex.comment.a1.entity.CommentEntity;

/**
 * 评价类型选择（挂号用到的部分；完整版由订单中心模块提供）
 */
public class CommentTypeDialog extends Dialog {
    private CommentEntity mCommentEntity;

    public CommentTypeDialog(Context context) {
        super(context);
    }

    public CommentTypeDialog setCommentEntity(CommentEntity commentEntity) {
        mCommentEntity = commentEntity;
        return this;
    }
}
