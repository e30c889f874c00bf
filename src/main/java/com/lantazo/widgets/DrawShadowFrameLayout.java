/*
 * Frame layout that paints a styled shadow drawable on top of its children after they have drawn.
 * The drawable spans the full width, from shadowTopOffset down to the bottom edge. Its bounds are
 * refreshed on every size change and every offset change. When the drawable is a nine-patch, its
 * paint alpha follows shadowAlpha, which ShadowAlphaProperty lets an animator drive.
 */
package com.lantazo.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Property;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.lantazo.live.StyleIds;

public class DrawShadowFrameLayout extends FrameLayout {

    /**
     * Static animatable handle for shadowAlpha; setting a value through it also schedules a
     * redraw.
     */
    private static Property<DrawShadowFrameLayout, Float> SHADOW_ALPHA_PROPERTY = new ShadowAlphaProperty(Float.class, "shadowAlpha");

    /**
     * Expected range 0 to 1; draw scales it to a 0 to 255 paint alpha.
     */
    float shadowAlpha = 1;

    private Drawable shadowDrawable;
    private NinePatchDrawable ninePatchShadow;
    private int width;
    private int height;

    private boolean drawShadow;

    private int shadowTopOffset;

    public DrawShadowFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleIds.CirclePageIndicatorStyleable.DrawShadowFrameLayout, 0, 0);
        shadowDrawable = a.getDrawable(0);
        if (shadowDrawable != null) {
            shadowDrawable.setCallback(this);
            if (shadowDrawable instanceof NinePatchDrawable) {
                ninePatchShadow = (NinePatchDrawable) shadowDrawable;
            }
        }
        drawShadow = a.getBoolean(1, true);
        // With no drawable, or with drawing turned off, the view is marked as not drawing itself,
        // so the framework can skip its own draw pass.
        setWillNotDraw(!drawShadow || shadowDrawable == null);
        a.recycle();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        updateShadowBounds();
    }

    private void updateShadowBounds() {
        if (shadowDrawable != null) {
            // Top starts at the offset, so content above it stays uncovered; width and height come
            // from the last onSizeChanged.
            shadowDrawable.setBounds(0, shadowTopOffset, width, height);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (shadowDrawable != null && drawShadow) {
            if (ninePatchShadow != null) {
                // Example: shadowAlpha 0.5 gives 127 after truncation. Alpha is applied only to
                // nine-patch drawables; other drawables keep their own alpha.
                ninePatchShadow.getPaint().setAlpha((int) (255.0f * shadowAlpha));
            }
            shadowDrawable.draw(canvas);
        }
    }

    public void setShadowTopOffset(int top) {
        this.shadowTopOffset = top;
        updateShadowBounds();
        // Redraws on the next animation frame so the moved shadow becomes visible.
        ViewCompat.postInvalidateOnAnimation(this);
    }

}
