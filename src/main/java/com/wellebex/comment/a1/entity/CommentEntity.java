/*
 * Serializable, so it can travel as an intent extra from CommentTypeDialog to
 * CommentSubmitActivity. The constructor fixes what is being commented on. Level, content, source
 * and consultation type are filled in later through setters: the dialog sets the level and the
 * submit screen sets the content.
 */
package com.wellebex.comment.a1.entity;

import com.wellebex.comment.a1.emuns.CommentLevelType;
import com.wellebex.comment.a1.emuns.CommentType;

import java.io.Serializable;

/**
 * 评价信息：评价对象（业务 id、类型、医院、医生）与评价内容；提交成功后通过 EventBus 发出
 */
public class CommentEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private CommentType commentType;
    private Long hosId;
    private Long docId;
    private String docName;
    private String docTitle;
    /**
     * Null until the dialog or the submit screen sets it.
     */
    private CommentLevelType levelType;
    private int evaluateSource;
    private String consType;
    private String content;

    /**
     * The primitive ids are boxed into the Long fields, so instances built here never return null
     * ids.
     */
    public CommentEntity(long id, CommentType commentType, long hosId, long docId, String docName,
                         String docTitle, String docPic) {
        this.id = id;
        this.commentType = commentType;
        this.hosId = hosId;
        this.docId = docId;
        this.docName = docName;
        this.docTitle = docTitle;
    }

    public Long getId() {
        return id;
    }

    public CommentType getCommentType() {
        return commentType;
    }

    public Long getHosId() {
        return hosId;
    }

    public Long getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public CommentLevelType getLevelType() {
        return levelType;
    }

    public void setLevelType(CommentLevelType levelType) {
        this.levelType = levelType;
    }

    public int getEvaluateSource() {
        return evaluateSource;
    }

    public void setEvaluateSource(int evaluateSource) {
        this.evaluateSource = evaluateSource;
    }

    public String getConsType() {
        return consType;
    }

    public void setConsType(String consType) {
        this.consType = consType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
