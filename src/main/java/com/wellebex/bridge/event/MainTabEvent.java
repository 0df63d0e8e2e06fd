/*
 * Only hosts the MainTab enum, whose single constant names a tab.
 */
package com.wellebex.bridge.event;

/**
 * 首页的标签
 */
public class MainTabEvent {

    public enum MainTab {
        Message
    }
}
