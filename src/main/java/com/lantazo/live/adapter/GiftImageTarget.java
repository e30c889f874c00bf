/*
 * Glide target that paints a gift icon into an ImageView. The start and failure callbacks both
 * show a placeholder drawable chosen from the gift's profile type, which LiveUtils looks up by
 * product id. A finished load replaces that placeholder with the loaded image. LiveGiftBoxAdapter
 * builds one target per bind and passes the same ImageView both as the target view and as the view
 * to paint.
 */
package com.lantazo.live.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.lantazo.live.R;
import com.lantazo.live.utils.LiveUtils;

class GiftImageTarget extends ViewTarget<ImageView, GlideDrawable> {
    private final int productId;
    private final ImageView imageView;
    private final LiveGiftBoxAdapter adapter;

    GiftImageTarget(LiveGiftBoxAdapter liveGiftBoxAdapter, ImageView view, int productId, ImageView imageView) {
        super(view);
        this.adapter = liveGiftBoxAdapter;
        this.productId = productId;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
        // Only the drawable returned by getCurrent() is set, and no transition animation is
        // applied.
        imageView.setImageDrawable(resource.getCurrent());
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Any gift whose profile type is not 40 gets the generic gift placeholder while its image
        // loads.
        if (LiveUtils.getGiftProfileTypeById(productId) != 40) {
            imageView.setImageResource(R.drawable.webp_ic_img_gift_placeholder );
        } else {
            if(LiveUtils.getGiftProfileTypeById(productId) != 5){
                imageView.setImageResource(R.drawable.webp_ic_img_gift_placeholder );
            }else{
                imageView.setImageResource(R.drawable.ic_ticket );
            }
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // A failed load shows the same type-based placeholder as the start of the load, so the
        // cell never stays empty.
        if (LiveUtils.getGiftProfileTypeById(productId) != 40) {
            imageView.setImageResource(R.drawable.webp_ic_img_gift_placeholder );
        } else {
            if(LiveUtils.getGiftProfileTypeById(productId) != 5){
                imageView.setImageResource(R.drawable.webp_ic_img_gift_placeholder );
            }else{
                imageView.setImageResource(R.drawable.ic_ticket );
            }
        }
    }
}
