/*
 * Callback for a popup menu tap, given the index of the tapped item.
 */
package com.wellebex.onlinetreatment.a1.listener;

/**
 * 消息长按菜单的点击
 */
public interface ChatMessageMenuClickLinstener {
    void onClick(int position);
}
