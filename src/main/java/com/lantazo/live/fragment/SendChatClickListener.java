/*
 * Send button handler for chat. Input that is empty after trimming is ignored. A viewer blocked by
 * the publisher, or a user with chat disabled, gets a toast. Otherwise the trimmed text is sent.
 */
package com.lantazo.live.fragment;

import android.view.View;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.image.ToastUtils;

class SendChatClickListener implements View.OnClickListener {
	final LiveStreamingParentFragment fragment;
	
	SendChatClickListener(LiveStreamingParentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.chatMessageEdit.getText().toString().trim().length() > 0) {
			if (LiveStreamingHelper.getInstance().isViewerBlockbyPublisher()) {
				ToastUtils.show(fragment.activity, R.string.live_chat_access_block_msg);
			} else if (!LiveStreamingHelper.getInstance().isChatEnable()) {
				ToastUtils.show(fragment.activity, R.string.live_chat_access);
			} else {
				if (LiveStreamingHelper.getInstance().isIam_Publisher()) {
					fragment.sendChatMessageToServer(fragment.chatMessageEdit.getText().toString().trim(), fragment.chatMessageEdit);
				} else {
					// Only viewers go through isValidChat. A failed check clears the input without
					// sending, while the publisher always sends.
					boolean isValid = fragment.requestHelper.isValidChat();
					if (isValid) {
						fragment.sendChatMessageToServer(fragment.chatMessageEdit.getText().toString().trim(), fragment.chatMessageEdit);
					} else {
						fragment.chatMessageEdit.setText("");
					}
				}
			}
		}
	}
}
