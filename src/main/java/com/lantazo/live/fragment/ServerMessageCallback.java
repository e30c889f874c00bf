/*
 * Answers the server message dialog: ok does nothing, download opens the store page and then quits
 * viewing, and cancel or close quit viewing straight away.
 */
package com.lantazo.live.fragment;

import com.lantazo.utils.CommonUtils;
import com.lantazo.voicecall.dialog.DialogHelper;

class ServerMessageCallback implements DialogHelper.SessionDialogListener {
	private final ServerMessageTask task;

	ServerMessageCallback(ServerMessageTask task) {
		this.task = task;
	}

	@Override
	public void ok() {
	}

	@Override
	public void downLoad() {
		CommonUtils.openRingIDFromPlaystore(task.owner.getActivity());
		task.owner.quitViewing();
	}

	@Override
	public void cancel() {
		task.owner.quitViewing();
	}

	@Override
	public void closeSession() {
		task.owner.quitViewing();
	}
}
