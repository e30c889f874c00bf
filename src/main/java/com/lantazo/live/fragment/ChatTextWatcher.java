package com.lantazo.live.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lantazo.live.R;

/**
 * Dims the chat send button while the typed text is blank, and restores it as soon as there is
 * something to send.
 */
class ChatTextWatcher implements TextWatcher {
    final LiveStreamingParentFragment fragment;

    ChatTextWatcher(LiveStreamingParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        View sendButton = fragment.findViewById(R.id.image_btn_send_chat);
        if (sendButton != null) {
            sendButton.setAlpha(s.toString().trim().length() > 0 ? 1.0f : 0.4f);
        }
    }
}
