package com.lantazo.ring;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Done stays disabled while the channel name is blank (whitespace alone counts as blank).
 */
class ChannelNameWatcher implements TextWatcher {
	final CreateChannelActivity activity;

	ChannelNameWatcher(CreateChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.doneButton.setEnabled(s.toString().trim().length() > 0);
	}
}
