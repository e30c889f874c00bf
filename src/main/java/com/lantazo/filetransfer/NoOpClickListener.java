/*
 * Click listener whose onClick does nothing, so a view takes clicks without any action.
 */
package com.lantazo.filetransfer;

import android.view.View;

class NoOpClickListener implements View.OnClickListener
{
	final  ReceiverListFragment fragment;

	NoOpClickListener(ReceiverListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override public void onClick(View v)
	{

	}
}
