/*
 * Tests a server error kind against FUNCTION_BUILDING; because equals is called on the constant,
 * null gives false instead of throwing.
 */
package com.wellebex.bridge.contants;

/**
 * 服务器错误码
 */
public final class ErrorCode {
    /** 功能建设中 */
    public static final String FUNCTION_BUILDING = "FUNCTION_BUILDING";

    private ErrorCode() {
    }

    public static boolean isFunctionBuilding(String kind) {
        return FUNCTION_BUILDING.equals(kind);
    }
}
