package com.wellebex.multimedia.entity.local;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 提示消息（如撤回提示，revokeId 为被撤回消息的 msgId）
 */
public class MultimediaChatTipEntity extends BaseCustomMessageEntity {
}
