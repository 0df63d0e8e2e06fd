/*
 * Receives incoming IM messages split by kind, one method per kind, each with its own entity type.
 */
package com.wellebex.multimedia.callback;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatLocationEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTipEntity;

/**
 * IM收到消息回调，按消息类型分发
 */
public interface MultimediaIMMessageCallBack {
    void onGetTextMessage(MultimediaChatTextEntity message);

    void onGetTipMessage(MultimediaChatTipEntity message);

    void onGetImageMessage(MultimediaChatPicEntity message);

    void onGetAudioMessage(MultimediaChatAudioEntity message);

    void onGetEmojiMessage(MultimediaChatEmojiEntity message);

    void onGetLocationMessage(MultimediaChatLocationEntity message);

    /**
     * Typed as the base class; card types such as CheckMessageEntity and ChatHistoryMessageEntity
     * extend it.
     */
    void onGetCustomMessage(BaseCustomMessageEntity message);
}
