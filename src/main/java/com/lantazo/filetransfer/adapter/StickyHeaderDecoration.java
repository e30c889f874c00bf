/*
 * Draws group headers for a RecyclerView as a decoration instead of as list items. A group starts
 * wherever the adapter's header id differs from the previous position's id. getItemOffsets
 * reserves room above each group's first item, and onDrawOver paints the header there, plus one
 * for the topmost visible child that stays pinned to the top edge. Header holders are created,
 * bound, measured and laid out once per header id, then reused from a map for both offsets and
 * drawing.
 */
package com.lantazo.filetransfer.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first child of each header group, keeping the top
 * header pinned and pushing it off when the next header reaches it.
 */

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
	private HeaderAdapter headerAdapter;
	/**
	 * Laid-out header holders keyed by header id; each is bound once, with the position that first
	 * asked for it, and is not removed by this class.
	 */
	private Map<Long, RecyclerView.ViewHolder> headerViews;
	private boolean inlineHeaders = true; // default

	public StickyHeaderDecoration(HeaderAdapter headerAdapter,
			boolean inlineHeaders) {
		this.headerAdapter = headerAdapter;
		headerViews = new HashMap<>();

		this.inlineHeaders = inlineHeaders;
	}

	public StickyHeaderDecoration(HeaderAdapter headerAdapter) {
		this(headerAdapter, false); // if false, space for each header is
									// reserved above the first item of its group
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		int headerHeight = 0;
		// Only a group's first item gets top space: with header ids 5, 5, 7, positions 0 and 2 get
		// the header's measured height and position 1 gets 0.
		if (position != RecyclerView.NO_POSITION && isHeaderPosition(position)) {
			RecyclerView.ViewHolder holder = getHeaderViewHolder(parent,
					position);
			headerHeight = getHeaderHeight(holder.itemView);
		}
		outRect.set(0, headerHeight, 0, 0);
	}

	private boolean isHeaderPosition(int position) {
		return position == 0
				|| headerAdapter.getHeaderId(position) != headerAdapter
						.getHeaderId(position - 1);
	}

	private RecyclerView.ViewHolder getHeaderViewHolder(RecyclerView parent,
			int position) {
		long headerId = headerAdapter.getHeaderId(position);
		if (headerViews.containsKey(headerId)) {
			return headerViews.get(headerId);
		} else {
			RecyclerView.ViewHolder holder = headerAdapter
					.onCreateHeaderViewHolder(parent);
			View header = holder.itemView;
			headerAdapter.onBindHeaderViewHolder(holder, position);
			// Width is the parent's exact width and height is unconstrained, each narrowed by the
			// parent's padding and the header's layout params, which therefore must be set; laying
			// out at 0,0 lets drawing place the header by translating the canvas.
			int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(),
					View.MeasureSpec.EXACTLY);
			int heightSpec = View.MeasureSpec.makeMeasureSpec(
					parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
			int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
					parent.getPaddingLeft() + parent.getPaddingRight(),
					header.getLayoutParams().width);
			int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
					parent.getPaddingTop() + parent.getPaddingBottom(),
					header.getLayoutParams().height);
			header.measure(childWidth, childHeight);
			header.layout(0, 0, header.getMeasuredWidth(),
					header.getMeasuredHeight());
			headerViews.put(headerId, holder);
			return holder;
		}
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent,
			RecyclerView.State state) {
		int childCount = parent.getChildCount();
		for (int layoutPos = 0; layoutPos < childCount; layoutPos++) {
			View child = parent.getChildAt(layoutPos);
			int adapterPos = parent.getChildAdapterPosition(child);

			// The first visible child always gets a header even in mid-group, and that is the
			// pinned one; other children get one only when they start a group.
			if (adapterPos != RecyclerView.NO_POSITION
					&& (layoutPos == 0 || isHeaderPosition(adapterPos))) {
				RecyclerView.ViewHolder holder = getHeaderViewHolder(parent,
						adapterPos);
				View header = holder.itemView;
				c.save();
				int left = child.getLeft();
				int top = getHeaderOffset(parent, child, header, adapterPos,
						layoutPos);

				c.translate(left, top);
				header.setTranslationX(left);
				header.setTranslationY(top);
				header.draw(c);
				c.restore();
			}
		}
	}

	private int getHeaderOffset(RecyclerView parent, View firstView,
			View header, int adapterPos, int layoutPos) {
		int headerHeight = getHeaderHeight(header);
		// By default the header sits directly above its child, in the gap reserved by
		// getItemOffsets.
		int top = ((int) firstView.getY()) - headerHeight;
		if (layoutPos == 0) {
			int count = parent.getChildCount();
			long currentId = headerAdapter.getHeaderId(adapterPos);
			// find next view with header and compute the offset
			for (int i = 1; i < count; i++) {
				View child = parent.getChildAt(i);
				int adapterPosHere = parent.getChildAdapterPosition(child);
				if (adapterPosHere != RecyclerView.NO_POSITION) {
					long nextId = headerAdapter.getHeaderId(adapterPosHere);
					if (nextId != currentId) {
						// Next header found
						final int offset = ((int) child.getY()) - (headerHeight + getHeaderViewHolder(parent, adapterPosHere).itemView.getHeight());
						if (offset < 0) {
							return offset;
						} else {
							break;
						}
					}
				}
			}
			// With no overlap the pinned header is held at 0 even after its child has scrolled
			// above the top.
			top = Math.max(0, top);
		}
		return top;
	}

	private int getHeaderHeight(View header) {
		return inlineHeaders ? 0 : header.getMeasuredHeight();
	}
}
