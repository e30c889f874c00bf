/*
 * Confirm-dialog listener passed along with the insufficient-balance message. Both ok and cancel
 * are empty, so neither choice changes any state.
 */
package com.lantazo.live.fragment;

import com.lantazo.voicecall.dialog.DialogHelper;

class InsufficientBalanceDialogCallback implements DialogHelper.ConfirmDialogListener {
	final InsufficientBalanceRunnable owner;
	
	InsufficientBalanceDialogCallback(InsufficientBalanceRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public void ok() {
	}
	
	@Override
	public void cancel() {
	}
}
