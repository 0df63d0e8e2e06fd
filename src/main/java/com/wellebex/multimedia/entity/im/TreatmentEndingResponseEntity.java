/*
 * Carries the reply to a request to end a consultation. The single boolean picks which of two
 * fixed texts is shown.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 结束咨询的应答（事件 112）
 */
public class TreatmentEndingResponseEntity extends BaseCustomMessageEntity {
    private boolean result;

    /**
     * For example, result true gives the agreed text. result false, which is also the default when
     * the field was never set, gives the unresolved text.
     */
    @Override
    public String getContent() {
        return result ? "已同意结束" : "患者认为问题还没有解决";
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

}
