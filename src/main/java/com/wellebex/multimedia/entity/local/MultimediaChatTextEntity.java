package com.wellebex.multimedia.entity.local;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 文字消息，内容为 content
 */
public class MultimediaChatTextEntity extends BaseCustomMessageEntity {
}
