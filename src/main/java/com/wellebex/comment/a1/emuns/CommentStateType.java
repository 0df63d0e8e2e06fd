/*
 * Maps a server comment flag to a state, where only COMMENT_DO allows commenting. Lookups never
 * return null.
 */
package com.wellebex.comment.a1.emuns;

/**
 * 评价状态：cmtFlag 0 可评价，1 已评价，其他不可评价
 */
public enum CommentStateType {
    COMMENT_DO(0, "评价"), COMMENTED(1, "已评价"), OTHER(-1, "不可评价");

    private final int code;
    private final String name;

    CommentStateType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public static CommentStateType getCommentStateTypeByCode(Integer code) {
        for (CommentStateType type : values()) {
            // A null code never matches, and unknown codes fall through to OTHER; a code of -1
            // also returns OTHER, by matching it.
            if (code != null && type.code == code) {
                return type;
            }
        }
        return OTHER;
    }

    /**
     * False for null and for every state except COMMENT_DO.
     */
    public static boolean isCanComment(CommentStateType type) {
        return type == COMMENT_DO;
    }
}
