package com.lantazo.live.camera;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Fades and scales the header and footer controls in together: every animated value from 0 to 1
 * is applied as alpha and scale to each of them.
 */
class AlphaScaleUpdater implements ValueAnimator.AnimatorUpdateListener {
    final LiveStreamingFragment fragment;

    AlphaScaleUpdater(LiveStreamingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        View[] views = {fragment.totalCoinHolder, fragment.starHolder, fragment.levelHolder,
                fragment.donateTotalCoinHolder, fragment.donateIndividualCoinHolder, fragment.donationPageNameHolder,
                fragment.giftIcon, fragment.publisherSettingButton, fragment.footerDonationIcon, fragment.shareIcon,
                fragment.voteHolder};
        for (View view : views) {
            if (view != null) {
                view.setAlpha(value);
                view.setScaleX(value);
                view.setScaleY(value);
            }
        }
    }
}
