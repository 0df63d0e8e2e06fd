/*
 * Dialog that shows the doctor's name and three level choices; tapping one sets the level on the
 * entity, opens CommentSubmitActivity with it, and closes the dialog. setCommentEntity must be
 * called before the dialog is shown, because onCreate reads the doctor name from the entity.
 */
package com.wellebex.comment.a1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.comment.a1.activity.CommentSubmitActivity;
import com.wellebex.comment.a1.emuns.CommentLevelType;
import com.wellebex.comment.a1.entity.CommentEntity;

/**
 * 评价类型选择：选好评/中评/差评后进入评价提交页
 */
public class CommentTypeDialog extends Dialog implements View.OnClickListener {
    private CommentEntity mCommentEntity;

    public CommentTypeDialog(Context context) {
        super(context);
    }

    /**
     * Returns this so the call can be chained with show().
     */
    public CommentTypeDialog setCommentEntity(CommentEntity commentEntity) {
        mCommentEntity = commentEntity;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wellebex_dialog_comment_type);
        setTitle(R.string.wellebex_comment_title);
        ((TextView) findViewById(R.id.commentDocNameTV)).setText(mCommentEntity.getDocName());
        findViewById(R.id.commentPositiveTV).setOnClickListener(this);
        findViewById(R.id.commentNeutralTV).setOnClickListener(this);
        findViewById(R.id.commentNegativeTV).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the positive and neutral ones counts as negative; only the three
        // level views use this listener.
        mCommentEntity.setLevelType(v.getId() == R.id.commentPositiveTV ? CommentLevelType.POSITIVE
                : v.getId() == R.id.commentNeutralTV ? CommentLevelType.NEUTRAL : CommentLevelType.NEGATIVE);
        Intent intent = new Intent(getContext(), CommentSubmitActivity.class);
        // The key matches the one CommentSubmitActivity reads.
        intent.putExtra(CommentEntity.class.getName(), mCommentEntity);
        getContext().startActivity(intent);
        // The dialog closes after the submit screen has been started.
        dismiss();
    }
}
