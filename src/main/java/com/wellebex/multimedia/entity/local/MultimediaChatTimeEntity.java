package com.wellebex.multimedia.entity.local;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 聊天列表中的时间分隔条目（时间取自基类 time）
 */
public class MultimediaChatTimeEntity extends BaseCustomMessageEntity {
}
