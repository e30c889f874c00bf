/*
 * Relative layout that measures itself with its width spec in both dimensions, so the height gets
 * exactly the width's constraint.
 */
package com.lantazo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GridRecyclerView extends RelativeLayout {

	public GridRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}

	@Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
