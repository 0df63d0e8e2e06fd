package com.wellebex.multimedia.callback;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 对方撤回消息回调：entity 的 revokeId 为被撤回消息的 msgId
 */
public interface MultimediaIMRevokeCallBack {
    /**
     * entity is the revoke notice, not the withdrawn message. Match revokeId against msgId.
     */
    void onRevoke(BaseCustomMessageEntity entity);
}
