package com.lantazo.ring.profile.ui.variableGridRecycleView;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.log.DebugLog;

/**
 * Linear layout manager for the album grid. Like CustomGridLayoutManager, a failing layout pass
 * (the groups are regrouped while the list is shown) is logged and skipped.
 */
public class CustomLayoutManager extends LinearLayoutManager {

	private String logTag = "CustomLayoutManager";

	public CustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try {
			super.onLayoutChildren(recycler, state);
		} catch (Exception e) {
			DebugLog.printStackTrace(logTag, e);
		}
	}
}
