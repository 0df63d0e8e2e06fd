/*
 * Callbacks that ChatInputWidget raises for text sends, hold-to-talk recording, function taps and
 * phrase picks. The host must call audioRecordReday after onChatRequestAudio, or every duration
 * reported is 0.
 */
package com.wellebex.ui.chatwidget.listener;

import android.view.View;

import com.wellebex.ui.chatwidget.entity.ChatFunctionRes;

/**
 * 聊天输入面板的操作
 */
public interface OnChatOperationListener {

    void onChatSendMessage(String content);

    /**
     * 按下"按住说话"，请求开始录音
     */
    void onChatRequestAudio();

    /**
     * 松开"按住说话"，duration 为录音时长（毫秒），0 表示取消
     */
    void onChatAudioEnd(long duration);

    void onChatFunctionSelect(View view, ChatFunctionRes funRes);

    void onChatPhraseSelect(boolean success, String phrase);
}
