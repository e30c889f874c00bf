package com.lantazo.filetransfer.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose list edges are named by {@link Edge}.
 */
public class ScrollableRecyclerView extends RecyclerView {

    public enum Edge {
        TOP, BOTTOM
    }

    public ScrollableRecyclerView(Context context) {
        super(context);
    }

    public ScrollableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
