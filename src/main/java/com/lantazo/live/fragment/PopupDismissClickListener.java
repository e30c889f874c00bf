/*
 * View click handler that dismisses the fragment's invite dialog if it is showing and sets the
 * reference to null; otherwise the field is left as it is.
 */
package com.lantazo.live.fragment;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
	final LiveStreamingParentFragment owner;
	PopupDismissClickListener(LiveStreamingParentFragment owner){
		this.owner = owner;
	}

	@Override
   public void onClick(View v) {
	   if (owner.inviteDialog != null && owner.inviteDialog.isShowing()) {
		   owner.inviteDialog.dismiss();
		   owner.inviteDialog = null;
	   }
   }
}
