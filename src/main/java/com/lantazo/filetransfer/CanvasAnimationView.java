package com.lantazo.filetransfer;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that hands its canvas to a {@link CanvasAnimation} on every frame while the animation
 * runs, with the animation's progress from 0 to 1.
 */
public class CanvasAnimationView extends View {

    private CanvasAnimation canvasAnimation;

    public CanvasAnimationView(Context context) {
        super(context);
    }

    public CanvasAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanvasAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanvasAnimation(CanvasAnimation animation) {
        if (canvasAnimation != null && canvasAnimation != animation) {
            canvasAnimation.stop();
        }
        canvasAnimation = animation;
        invalidate();
    }

    public CanvasAnimation getCanvasAnimation() {
        return canvasAnimation;
    }

    public void startCanvasAnimation() {
        if (canvasAnimation != null) {
            canvasAnimation.start();
            postInvalidateOnAnimation();
        }
    }

    public void stopCanvasAnimation() {
        if (canvasAnimation != null) {
            canvasAnimation.stop();
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCanvasAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvasAnimation == null || !canvasAnimation.isRunning()) {
            return;
        }
        float value = canvasAnimation.currentValue(SystemClock.uptimeMillis());
        canvasAnimation.handle(canvas, value);
        if (canvasAnimation.isRunning()) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * One animation drawn by a CanvasAnimationView. A loop lasts {@code duration} ms; the loop
     * count is the number of loops to play, or -1 to repeat until stopped. When {@code reverse}
     * is set, every second loop plays backwards, from 1 to 0.
     */
    public static abstract class CanvasAnimation {
        private final long duration;
        private final boolean reverse;
        private int loopCount = 1;
        private long startTime;
        private boolean running;

        public CanvasAnimation(long duration, boolean reverse) {
            this.duration = duration <= 0 ? 1 : duration;
            this.reverse = reverse;
        }

        /**
         * Draws one frame; interpolationValue goes from 0 to 1 over a loop.
         */
        protected abstract void handle(Canvas canvas, float interpolationValue);

        public void setLoopCount(int loopCount) {
            this.loopCount = loopCount;
        }

        public int getLoopCount() {
            return loopCount;
        }

        public long getDuration() {
            return duration;
        }

        public boolean isRunning() {
            return running;
        }

        void start() {
            startTime = SystemClock.uptimeMillis();
            running = true;
        }

        void stop() {
            running = false;
        }

        float currentValue(long now) {
            long elapsed = Math.max(0, now - startTime);
            long loop = elapsed / duration;
            float value = (elapsed % duration) / (float) duration;
            if (loopCount >= 0 && loop >= loopCount) {
                running = false;
                loop = Math.max(0, loopCount - 1);
                value = 1f;
            }
            if (reverse && loop % 2 == 1) {
                value = 1f - value;
            }
            return value;
        }
    }
}
