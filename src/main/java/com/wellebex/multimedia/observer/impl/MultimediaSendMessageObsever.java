/*
 * Remembers the message ids whose last send failed and announces successes on the default
 * EventBus. Each status report updates one shared set, and isSendFailed later reads that set so a
 * list can mark failed rows.
 */
package com.wellebex.multimedia.observer.impl;

import com.wellebex.multimedia.observer.IMultimediaSendMessageObserver;
import com.wellebex.onlinetreatment.a1.event.OnlineMsgSendSuccessEvent;

import java.util.HashSet;
import java.util.Set;

import de.greenrobot.event.EventBus;

/**
 * 消息发送结果：成功时发出 OnlineMsgSendSuccessEvent，失败的消息记下以便列表标出
 */
public class MultimediaSendMessageObsever implements IMultimediaSendMessageObserver {
    private final Set<String> failedMsgIds = new HashSet<>();

    @Override
    public void onSendStatusChanged(String msgId, boolean isSuccess) {
        if (isSuccess) {
            failedMsgIds.remove(msgId);
            EventBus.getDefault().post(new OnlineMsgSendSuccessEvent(msgId));
        } else {
            failedMsgIds.add(msgId);
        }
    }

    public boolean isSendFailed(String msgId) {
        // A null id is never reported as failed, and a success reported later for the same id
        // clears its failure mark.
        return msgId != null && failedMsgIds.contains(msgId);
    }
}
