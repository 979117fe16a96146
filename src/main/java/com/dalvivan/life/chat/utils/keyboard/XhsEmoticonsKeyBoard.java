/*
 * Inflates its input layout into itself and exposes the text field and the send button.
 * ChatActivity attaches the send listener and reads or clears the text.
 */
package com.dalvivan.life.chat.utils.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalvivan.life.R;

/**
 * 聊天输入栏：输入框与发送按钮。
 */
public class XhsEmoticonsKeyBoard extends LinearLayout {
    private EditText mEtChat;
    private Button mBtnSend;

    /**
     * Only the XML constructor exists, so the bar is created from a layout rather than in code.
     */
    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_keyboard_xhs, this);
        mEtChat = findViewById(R.id.et_chat);
        mBtnSend = findViewById(R.id.btn_send);
    }

    public EditText getEtChat() {
        return mEtChat;
    }

    public Button getBtnSend() {
        return mBtnSend;
    }
}
