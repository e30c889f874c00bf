/*
 * Hides the soft keyboard for the fragment's chat message field, which is looked up by id on each
 * run and passed with the activity to CommonUtils.
 */
package com.lantazo.live.fragment;

import android.widget.EditText;

import com.lantazo.live.R;
import com.lantazo.utils.CommonUtils;

class KeyboardHideRunnable implements Runnable {

	final LiveStreamingParentFragment owner;
	KeyboardHideRunnable(LiveStreamingParentFragment owner){
		this.owner = owner;
	}

	@Override
   public void run() {
	   CommonUtils.hideKeyboardFromWindow(owner.activity, ((EditText) owner.findViewById(R.id.edit_text_chat_message)));
   }
}
