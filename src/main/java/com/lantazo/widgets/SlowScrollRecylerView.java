/*
 * Recycler view that scales vertical fling velocity by a settable factor before normal fling
 * handling; the default of 1 leaves it unchanged.
 */
package com.lantazo.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class SlowScrollRecylerView extends RecyclerView {
    private float speed = 1.0f;

    public SlowScrollRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Example: speed 0.5 turns 4000 px/s into 2000. The cast truncates, and horizontal
        // velocity is untouched.
        return super.fling(velocityX, (int) (velocityY * speed));
    }
}
