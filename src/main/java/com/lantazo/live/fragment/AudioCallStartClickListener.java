/*
 * Starts an outgoing audio live call unless LiveStreamingHelper reports a live call already
 * connected with this user, in which case a toast is shown instead. When the call starts, it
 * stores the callee in the helper singleton, shows the outgoing panel with the name, the calling
 * text and the avatar, and closes the top viewers dialog. The invite dialog is dismissed in both
 * cases.
 */
package com.lantazo.live.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.bumptech.glide.Priority;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.live.utils.VoiceSdkHelper;
import com.lantazo.ring.App;
import com.lantazo.widgets.CircleImageView;

class AudioCallStartClickListener implements View.OnClickListener {
	final LiveStreamingParentFragment owner;
	final long utId;
	final CheckBox checkBox;
	final String calleeName, imageUrl;
	final CircleImageView avatarView;
	AudioCallStartClickListener(LiveStreamingParentFragment owner,
									   long utId, CheckBox checkBox,
									   String calleeName, String imageUrl, CircleImageView avatarView){
		this.owner = owner;
		this.utId = utId;
		this.checkBox = checkBox;
		this.calleeName = calleeName;
		this.imageUrl = imageUrl;
		this.avatarView = avatarView;
	}

	@Override
   public void onClick(View v) {
		if (!LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
			LiveStreamingHelper.getInstance().setLiveCallMediaType(1);
			// Media type 1 matches the value stored just above, and the checkbox state is sent as
			// 1 or 0 in the last argument.
			VoiceSdkHelper.startLiveCall(utId, 1, UserHelper.getUserFullName(), UserHelper.getProfileImage(), checkBox.isChecked() ? 1 : 0);
			owner.outgoingLayoutContainer.setVisibility(View.VISIBLE);
			LiveStreamingHelper.getInstance().setLiveCallUtID(utId);
			LiveStreamingHelper.getInstance().setLiveCalleeUtID(utId);
			LiveStreamingHelper.getInstance().setLiveCalleeName(calleeName);
			LiveStreamingHelper.getInstance().setLiveCalleImageurl(imageUrl);
			owner.calleeName.setText(calleeName);
			owner.callingStateText.setText(owner.getResources().getString(R.string.calling));
			// The URL is trimmed and its spaces encoded, so " a b.png " becomes "a%20b.png".
			LiveUtils.loadCircleThumpImage(imageUrl.trim().replaceAll(" ", "%20"), avatarView, Priority.NORMAL);
			if (owner.topViewersDialog != null && owner.topViewersDialog.isAdded()) {
				owner.topViewersDialog.dismiss();
			}
		} else {
			Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.call_engage_notice), Toast.LENGTH_SHORT).show();
		}
		// This runs in both branches, so the invite dialog closes even when the call is refused.
		if (owner.inviteDialog != null) {
			owner.inviteDialog.dismiss();
		}
   }
}
