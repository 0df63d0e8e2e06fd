/*
 * Business types a comment can belong to, as stored in CommentEntity.
 */
package com.wellebex.comment.a1.emuns;

/**
 * 评价业务类型
 */
public enum CommentType {
    REGISTER, ONLINE_TREAT, CONSULT
}
