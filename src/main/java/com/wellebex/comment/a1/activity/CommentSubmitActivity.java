/*
 * Screen for writing and sending a comment. It reads a CommentEntity from the intent, keyed by the
 * class name, and shows the doctor and the chosen level. On submit it copies the trimmed text into
 * the entity and sends it, with a progress dialog shown during the request. On success the same
 * entity object is posted on the default EventBus for other screens and this screen closes; on
 * failure it stays open and shows the server message.
 */
package com.wellebex.comment.a1.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.comment.a1.emuns.CommentLevelType;
import com.wellebex.comment.a1.entity.CommentEntity;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.CommentRequestManager;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 评价提交：写下评价内容提交到服务器，成功后发出 CommentEntity 事件
 */
public class CommentSubmitActivity extends WellebexBaseActivity {
    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private TextView commentDocTV;
    @InjectView
    private TextView commentLevelTV;
    @InjectView
    private EditText commentContentET;
    @InjectView
    private Button commentSubmitBtn;

    private CommentEntity mCommentEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_comment_submit;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        setTitle(R.string.wellebex_comment_title);
        // The extra has to be present; CommentTypeDialog puts it under this same key.
        mCommentEntity = (CommentEntity) getIntent().getSerializableExtra(CommentEntity.class.getName());
        // Falls back to a positive level when the screen is opened without one.
        if (mCommentEntity.getLevelType() == null) {
            mCommentEntity.setLevelType(CommentLevelType.POSITIVE);
        }
        // Name and title are joined by two spaces; a null title leaves just the name followed by
        // the spaces.
        commentDocTV.setText(mCommentEntity.getDocName() + "  " + (mCommentEntity.getDocTitle() == null ? "" : mCommentEntity.getDocTitle()));
        commentLevelTV.setText(mCommentEntity.getLevelType().getName());
        commentSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimmed text; empty content is still sent.
        mCommentEntity.setContent(commentContentET.getText().toString().trim());
        showProgressDialog(this);
        CommentRequestManager.submitComment(this, mCommentEntity, new IHttpRequestListener<String>() {
            @Override
            public void onSuccess(String data, List<String> dataList, String msg) {
                cancelProgressDialog();
                ToastUtil.showCustomToast(CommentSubmitActivity.this, R.string.wellebex_comment_success);
                // Posted after the toast and before finish, so subscribers get the entity with
                // content and level already set.
                EventBus.getDefault().post(mCommentEntity);
                finish();
            }

            @Override
            public void onFail(String kind, String msg) {
                cancelProgressDialog();
                ToastUtil.showCustomToast(CommentSubmitActivity.this, msg);
            }
        });
    }
}
