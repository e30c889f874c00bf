/*
 * Plays a two-phase bounce on an inflated layout. upThrow brings the object view from travelHeight
 * down to rest while its shadow widens from 20% to full width, and freeFall lifts it back while
 * the shadow narrows. Each call builds a fresh 500 ms AnimatorSet, stores it in upAnimator or
 * downAnimator, and attaches a listener constructed with this view. startAnimation sets running
 * and begins with upThrow; stopAnimation clears running and cancels both stored sets.
 */
package com.lantazo.live.customview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantazo.live.R;
import com.lantazo.log.DebugLog;

public class LiveUpThrowAnimationView extends FrameLayout{
    /**
     * Pixel offset used by both phases; a negative translationY places the object 120 px above its
     * layout position.
     */
    private static float travelHeight = -120;
    private LinearLayout loader;
    private View objectView;
    private View shadowView;
    boolean running;
    public float interpolatorFactor = 0.8f;
    /**
     * Only the latest set of each phase is kept, so cancelAnimations reaches just those.
     */
    AnimatorSet upAnimator, downAnimator;

    public LiveUpThrowAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context)
    {
        inflate(context, R.layout.up_throw_down_layout, this);

        loader = findViewById(R.id.loader);
        objectView = findViewById(R.id.object);
        shadowView = findViewById(R.id.shadow);
    }

    public void startAnimation() {
        running = true;
        upThrow();
    }

    public void stopAnimation() {
        running = false;
        cancelAnimations();
    }


    public void freeFall() {

        try {
            ObjectAnimator drop = ObjectAnimator.ofFloat(objectView, "translationY", 0, travelHeight);
            ObjectAnimator shadowExpand = ObjectAnimator.ofFloat(shadowView, "scaleX", 1f, 0.2f);
            drop.setDuration(500);
            // With factor 0.8, AccelerateInterpolator gives progress t^1.6, so the rise starts
            // slowly and speeds up.
            drop.setInterpolator(new AccelerateInterpolator(interpolatorFactor));

            downAnimator = new AnimatorSet();
            // A set's duration is applied to every child, so the shadow animator also runs for 500
            // ms.
            downAnimator.setDuration(500);
            downAnimator.playTogether(drop, shadowExpand);

            downAnimator.addListener(new FreeFallEndListener(LiveUpThrowAnimationView.this));

            downAnimator.start();

        } catch (Exception e) {
            DebugLog.printStackTrace("LiveUpThrowAnimationView", e);
        }
    }

    public void upThrow() {

        try {
            ObjectAnimator up = ObjectAnimator.ofFloat(objectView, "translationY", travelHeight, 0);
            ObjectAnimator shadowExpand = ObjectAnimator.ofFloat(shadowView, "scaleX", 0.2f, 1f);
            up.setDuration(500);
            // DecelerateInterpolator with 0.8 gives 1-(1-t)^1.6, so the descent slows as it
            // reaches rest.
            up.setInterpolator(new DecelerateInterpolator(interpolatorFactor));

            upAnimator = new AnimatorSet();
            upAnimator.setDuration(500);
            upAnimator.playTogether(up, shadowExpand);

            upAnimator.addListener(new UpThrowEndListener(LiveUpThrowAnimationView.this));

            upAnimator.start();

        } catch (Exception e) {
            DebugLog.printStackTrace("LiveUpThrowAnimationView", e);
        }
    }

    private void cancelAnimations(){

        try {
            objectView.clearAnimation();
            shadowView.clearAnimation();

            if (upAnimator != null) {
                // Listeners are removed before end() so that ending the set notifies no end
                // listener.
                upAnimator.removeAllListeners();
                upAnimator.end();
                upAnimator.cancel();
            }

            if (downAnimator != null) {
                downAnimator.removeAllListeners();
                downAnimator.end();
                downAnimator.cancel();
            }

        } catch (Exception e) {
            DebugLog.printStackTrace("LiveUpThrowAnimationView", e);
        }
    }

}
