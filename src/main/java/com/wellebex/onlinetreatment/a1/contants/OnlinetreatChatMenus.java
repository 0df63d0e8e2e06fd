/*
 * Fixed ids for the chat input panel's function menus; each id must equal the funId of its entry
 * in the menu configuration.
 */
package com.wellebex.onlinetreatment.a1.contants;

/**
 * 聊天输入面板的功能菜单，id 与菜单配置（R.raw.wellebex_config_onlinechat_for_cons_menu）中的 funId 一致
 */
public enum OnlinetreatChatMenus {
    CAMERA(1), PHOTO(2), COMMWORDS(3), DOCUMENT(4), LOCATION(5), UPLOADPRESCRIPTION(6);

    private final int id;

    OnlinetreatChatMenus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
