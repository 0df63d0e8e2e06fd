/*
 * Carries a sticker message as a catalog name and a sticker name. The text shown comes from the
 * base content field, since getContent is not overridden.
 */
package com.wellebex.multimedia.entity.local;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 表情消息：表情目录与表情名
 */
public class MultimediaChatEmojiEntity extends BaseCustomMessageEntity {
    /**
     * The two names are stored as given and are not checked against any catalog.
     */
    private String catalog;
    private String chartlet;

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getChartlet() {
        return chartlet;
    }

    public void setChartlet(String chartlet) {
        this.chartlet = chartlet;
    }
}
