package com.lantazo.live.utils;

import android.graphics.drawable.Drawable;

import com.b.a.d.d.b.b_2;
import com.b.a.h.a.c_2;
import com.lantazo.live.R;

/**
 * Shows default_cover_image while loading and on failure, drawing into the second constructor
 * argument.
 */
final class RectangleRoundImageTarget extends com.b.a.h.b.k<CustomImageViewRectangleRound, b_2> {
    final CustomImageViewRectangleRound roundImageView;

    RectangleRoundImageTarget(CustomImageViewRectangleRound imageViewRectangleRound, CustomImageViewRectangleRound imageViewRectangleRound2) {
        super(imageViewRectangleRound);
        this.roundImageView = imageViewRectangleRound2;
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
        try {
            roundImageView.setImageResource(R.drawable.default_cover_image);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        try {
            roundImageView.setImageResource(R.drawable.default_cover_image);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResourceReady(b_2 resource, c_2<? super b_2> tran) {
        try {
            // Errors are swallowed; on OutOfMemoryError only a collection is requested and the
            // placeholder remains.
            roundImageView.setImageDrawable(resource.getCurrent());
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }
}
