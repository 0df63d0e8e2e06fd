/*
 * Holds one pending request in static fields. Each setADDID call overwrites the previous id and
 * flag. Before any call, getADDID returns null and isUnpaidList returns false.
 */
package com.wellebex.bridge.util;

/**
 * 记录打开地址/取药人选择页的视图 id，结果事件回来时据此找到它
 */
public class AddressUtil {

    private static String addId;
    private static boolean unpaidList;

    public static void setADDID(String id, boolean isUnpaidList) {
        addId = id;
        unpaidList = isUnpaidList;
    }

    public static String getADDID() {
        return addId;
    }

    public static boolean isUnpaidList() {
        return unpaidList;
    }
}
