/*
 * Chat input bar that switches between a text box and a hold-to-talk button, and hosts two
 * mutually exclusive panels: the function menu and the phrase list. Every user action is reported
 * to one OnChatOperationListener. With no listener set, send does nothing and the voice button
 * ignores touches. Recording is a handshake: a press calls onChatRequestAudio, the host calls
 * audioRecordReday once the recorder runs, and release reports the elapsed time. hideChatInputMore
 * is the shared reset that closes both panels and the keyboard.
 */
package com.wellebex.ui.chatwidget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.ui.chatwidget.entity.ChatFunctionRes;
import com.wellebex.ui.chatwidget.listener.OnChatOperationListener;

import java.util.List;

/**
 * 聊天输入面板：文字输入与发送、按住说话、功能菜单（"+"）和常用语
 */
public class ChatInputWidget extends LinearLayout {
    /**
     * 短于 1 秒的录音视为取消
     */
    private static final long MIN_AUDIO_MS = 1000;
    private Button chatAudioOrKeyboardBtn;
    private EditText chatInputEdit;
    private Button chatVoiceBtn;
    private LinearLayout chatFunctionPanel;
    private LinearLayout chatPhrasePanel;
    private OnChatOperationListener listener;
    /**
     * Uptime in ms when the recorder became ready; -1 means not ready yet, which makes any release
     * report 0.
     */
    private long audioStartTime = -1;

    public ChatInputWidget(Context context) {
        this(context, null);
    }

    public ChatInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true makes the layout's children children of this
        // LinearLayout, so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.wellebex_chat_input_widget, this, true);
        chatAudioOrKeyboardBtn = (Button) findViewById(R.id.chatAudioOrKeyboardBtn);
        chatInputEdit = (EditText) findViewById(R.id.chatInputEdit);
        chatVoiceBtn = (Button) findViewById(R.id.chatVoiceBtn);
        chatFunctionPanel = (LinearLayout) findViewById(R.id.chatFunctionPanel);
        chatPhrasePanel = (LinearLayout) findViewById(R.id.chatPhrasePanel);
        chatAudioOrKeyboardBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voice button's visibility is the mode flag: hidden means text mode, so this
                // click switches to voice.
                boolean toVoice = chatVoiceBtn.getVisibility() != VISIBLE;
                chatVoiceBtn.setVisibility(toVoice ? VISIBLE : GONE);
                chatInputEdit.setVisibility(toVoice ? GONE : VISIBLE);
                chatAudioOrKeyboardBtn.setText(toVoice ? R.string.wellebex_chat_input_keyboard : R.string.wellebex_chat_input_voice);
                hideChatInputMore();
            }
        });
        findViewById(R.id.chatMoreBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility must be read before hideChatInputMore hides this panel; reading it
                // afterwards would always give show, and the button could never close the panel.
                boolean show = chatFunctionPanel.getVisibility() != VISIBLE;
                hideChatInputMore();
                chatFunctionPanel.setVisibility(show ? VISIBLE : GONE);
            }
        });
        findViewById(R.id.chatSendBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String content = chatInputEdit.getText().toString();
                    // Blank text is still passed to the listener; the box is cleared only when the
                    // content has non-whitespace characters.
                    listener.onChatSendMessage(content);
                    if (content.trim().length() > 0) {
                        chatInputEdit.setText("");
                    }
                }
            }
        });
        chatVoiceBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (listener == null) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Clears any earlier timestamp so a stale value from a previous press cannot
                    // inflate this recording's duration.
                    audioStartTime = -1;
                    listener.onChatRequestAudio();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Duration is 0 when the recorder never reported ready or the gesture was
                    // cancelled. Example: ready at 5200 and released at 5900 gives 700, below
                    // MIN_AUDIO_MS, so 0 is reported; a release at 6400 gives 1200, which is
                    // reported as is.
                    long duration = audioStartTime < 0 || event.getAction() == MotionEvent.ACTION_CANCEL
                            ? 0 : SystemClock.uptimeMillis() - audioStartTime;
                    audioStartTime = -1;
                    chatVoiceBtn.setText(R.string.wellebex_chat_input_hold_talk);
                    listener.onChatAudioEnd(duration < MIN_AUDIO_MS ? 0 : duration);
                }
                // Consuming the DOWN event is what makes the UP and CANCEL of the same gesture
                // arrive here.
                return true;
            }
        });
    }

    public View getChatAudioOrKeyboardBtn() {
        return chatAudioOrKeyboardBtn;
    }

    public void setOnOperationListener(OnChatOperationListener listener) {
        this.listener = listener;
    }

    /**
     * 录音已就绪，开始计时
     */
    public void audioRecordReday(int state) {
        // Timing starts here, not on press, so the wait for the recorder is not counted.
        audioStartTime = SystemClock.uptimeMillis();
        chatVoiceBtn.setText(R.string.wellebex_chat_input_release_end);
    }

    public void setFunctionData(Context context, List<ChatFunctionRes> functions) {
        chatFunctionPanel.removeAllViews();
        for (final ChatFunctionRes fun : functions) {
            final TextView item = new Button(context);
            item.setText(fun.isNewFlag() ? fun.getFunName() + " •" : fun.getFunName());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChatFunctionSelect(item, fun);
                    }
                    // The label is recomputed after the callback, so a listener that clears
                    // newFlag on the entity sees the marker disappear at once.
                    item.setText(fun.isNewFlag() ? fun.getFunName() + " •" : fun.getFunName());
                }
            });
            // Width 0 with weight 1 spreads all items evenly across the row.
            chatFunctionPanel.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setPhraseData(List<String> phrases) {
        chatPhrasePanel.removeAllViews();
        for (final String phrase : phrases) {
            TextView item = new TextView(getContext());
            item.setText(phrase);
            item.setPadding(24, 24, 24, 24);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the phrase in the box for editing with the cursor after it; nothing is
                    // sent, and the listener is only told, with success true.
                    chatInputEdit.setText(phrase);
                    chatInputEdit.setSelection(phrase.length());
                    hideChatInputMore();
                    if (listener != null) {
                        listener.onChatPhraseSelect(true, phrase);
                    }
                }
            });
            chatPhrasePanel.addView(item);
        }
    }

    /**
     * 打开常用语列表
     */
    public void getPhraseRequest() {
        // Keeps the panels exclusive: showing phrases hides the function menu.
        chatFunctionPanel.setVisibility(GONE);
        chatPhrasePanel.setVisibility(VISIBLE);
    }

    public boolean isChatInputWidgetUsing() {
        return chatFunctionPanel.getVisibility() == VISIBLE || chatPhrasePanel.getVisibility() == VISIBLE;
    }

    public void hideChatInputMore() {
        chatFunctionPanel.setVisibility(GONE);
        chatPhrasePanel.setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
