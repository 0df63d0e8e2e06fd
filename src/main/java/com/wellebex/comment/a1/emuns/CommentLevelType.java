/*
 * Three comment levels, each with a numeric code from 3 (best) down to 1 (worst) and the display
 * name shown on the submit screen.
 */
package com.wellebex.comment.a1.emuns;

/**
 * 评价等级
 */
public enum CommentLevelType {
    POSITIVE(3, "好评"), NEUTRAL(2, "中评"), NEGATIVE(1, "差评");

    private final int code;
    private final String name;

    CommentLevelType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
