/*
 * Contract that lets ShimmerAnimator ask whether a view is set up, wait for its setup, and switch
 * shimmering on or off.
 */
package com.lantazo.voicecall.customview;

public interface Shimmerable {

    void setAnimationSetupCallback(ShimmerViewHelper.AnimationSetupCallback callback);

    boolean isSetUp();

    void setShimmering(boolean shimmering);

}
