/*
 * AlertDialog wrapper configured by a fluent Builder. The constructor copies the title, message,
 * cancelable flag and button labels. show() finishes the setup that needs the created views:
 * button colors, content gravity and click handlers. The dialog keeps its Builder and reads its
 * callback and autoDismiss on each click, so those decide what each button does.
 */
package com.wellebex.ui.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 提示对话框：标题、内容、确定/取消按钮。按钮点击回调 ButtonCallback，autoDismiss（默认 true）时随后关闭。
 */
public class MaterialDialog extends AlertDialog {
    private final Builder builder;

    protected MaterialDialog(Builder builder) {
        // Theme.DARK picks the device-default dark alert style; any other value, including the
        // LIGHT default, picks the light one.
        super(builder.context, builder.theme == Theme.DARK ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        this.builder = builder;
        setTitle(builder.title);
        setMessage(builder.content);
        setCancelable(builder.cancelable);
        if (builder.positiveText != null) {
            // The null listener only makes the button appear; bindButton attaches its handling in
            // show().
            setButton(BUTTON_POSITIVE, builder.positiveText, (DialogInterface.OnClickListener) null);
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, (DialogInterface.OnClickListener) null);
        }
    }

    @Override
    public void show() {
        // super.show() must run first: the button and message views are created then, and before
        // it there is nothing to bind.
        super.show();
        bindButton(BUTTON_POSITIVE, builder.positiveColor);
        bindButton(BUTTON_NEGATIVE, builder.negativeColor);
        TextView message = (TextView) findViewById(android.R.id.message);
        // Without contentGravity the message keeps the theme's default alignment.
        if (message != null && builder.contentGravity != null) {
            message.setGravity(builder.contentGravity.getGravityInt());
        }
    }

    private void bindButton(final int which, Integer color) {
        Button button = getButton(which);
        // A button is absent when no text was set for it, so that side gets no color and no
        // handler.
        if (button == null) {
            return;
        }
        if (color != null) {
            button.setTextColor(color);
        }
        // Setting the button view's own listener replaces AlertDialog's click handling, which
        // would dismiss on every tap; dismissal is left to autoDismiss instead.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.callback != null) {
                    if (which == BUTTON_POSITIVE) {
                        builder.callback.onPositive(MaterialDialog.this);
                    } else {
                        builder.callback.onNegative(MaterialDialog.this);
                    }
                }
                // With autoDismiss false, the dialog stays open after either button, and the
                // callback must dismiss it.
                if (builder.autoDismiss) {
                    dismiss();
                }
            }
        });
    }

    public void setContent(CharSequence content) {
        setMessage(content);
    }

    /** 按钮回调 */
    public static abstract class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    public static class Builder {
        private final Context context;
        private Theme theme = Theme.LIGHT;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private Integer positiveColor;
        private Integer negativeColor;
        private ButtonCallback callback;
        /**
         * Defaults: cancellable, and closed after any button press unless autoDismiss(false) is
         * set.
         */
        private boolean cancelable = true;
        private boolean autoDismiss = true;
        private GravityEnum contentGravity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder title(int titleRes) {
            // The title takes only a string resource, resolved at once from the builder's Context.
            this.title = context.getText(titleRes);
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentGravity(GravityEnum gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        /** 确定按钮文字颜色（颜色值） */
        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public MaterialDialog build() {
            // Each build() makes a new dialog that shares this builder, so later builder changes
            // reach dialogs already built.
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
