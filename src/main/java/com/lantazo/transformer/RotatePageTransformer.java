/*
 * Tilts each page around its vertical axis by 20 degrees per page of offset, pivoting on the edge
 * nearest the centred page.
 */
package com.lantazo.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class RotatePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(@NonNull View view, float position) {
        view.setPivotX(position < 0 ? view.getWidth() : 0);
        view.setPivotY(view.getHeight() * .5f);
        view.setRotationY(position * 20);
    }
}
