/*
 * Lays out a RecyclerView like LinearLayoutManager, but any exception thrown while laying out
 * children is logged instead of propagating.
 */
package com.lantazo.ring.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.log.DebugLog;

public class CustomLinearLayoutManager extends LinearLayoutManager {

	private String logTag = "CustomLinearLayoutManager";

	public CustomLinearLayoutManager(Context context) {
		super(context);
	}

	public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		// When the superclass throws partway through a pass, the layout stays as far as it got,
		// and no crash reaches the RecyclerView.
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			DebugLog.printStackTrace(logTag, e);
		} catch (Exception e) {
			DebugLog.printStackTrace(logTag, e);
		}
	}
}
