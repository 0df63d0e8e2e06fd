/*
 * Dialog for picking an image source; its enum names three choices: take a photo, pick a photo, or
 * pick a prescription photo.
 */
package com.wellebex.onlinetreatment.a1.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 选择图片来源的对话框
 */
public class MultimediaChoosePicDialog extends Dialog {

    public enum MultimediaChoosePicEnum {
        TAKE_PHOTO, CHOOSE_PHOTO, CHOOSE_PRESCRIPTION_PHOTO
    }

    public MultimediaChoosePicDialog(Context context) {
        super(context);
    }
}
