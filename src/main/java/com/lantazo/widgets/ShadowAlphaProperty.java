/*
 * Exposes DrawShadowFrameLayout's shadowAlpha field as an animatable float property.
 */
package com.lantazo.widgets;

import android.util.Property;

import androidx.core.view.ViewCompat;

final class ShadowAlphaProperty extends Property<DrawShadowFrameLayout, Float>{
    ShadowAlphaProperty(Class<Float> aClass, String name) {
        super(aClass, name);
    }

    @Override
    public Float get(DrawShadowFrameLayout drawShadowFrameLayout) {
        return drawShadowFrameLayout.shadowAlpha;
    }

    @Override
    public void set(DrawShadowFrameLayout drawShadowFrameLayout, Float aFloat) {
        drawShadowFrameLayout.shadowAlpha = aFloat;
        // The field alone changes nothing on screen; the redraw on the next animation frame is
        // what lets draw() apply the new alpha. A null value throws on unboxing.
        ViewCompat.postInvalidateOnAnimation(drawShadowFrameLayout);
    }
}
