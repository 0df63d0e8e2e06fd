/*
 * Keeps notification ids in one eagerly created shared instance. addNotificationId is
 * synchronized, so concurrent calls never interleave on the list, and duplicates are kept in call
 * order.
 */
package com.wellebex.bridge.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知管理：记录已发出的通知 id
 */
public class MessageManager {

    private static final MessageManager INSTANCE = new MessageManager();

    private final List<Integer> notificationIds = new ArrayList<Integer>();

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addNotificationId(int id) {
        notificationIds.add(id);
    }
}
