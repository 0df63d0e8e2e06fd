package com.wellebex.bridge.contants;

/**
 * 文章：页面 action，val() 为 intent action
 */
public enum ArticleActionContants {
    /**
     * Renaming a constant changes its action, e.g. com.wellebex.ACTION_ARTICLE_BANNER_A1.
     */
    ACTION_ARTICLE_BANNER_A1, ACTION_ARTICLE_MODULE_A1;

    public String val() {
        return "com.wellebex." + name();
    }
}
