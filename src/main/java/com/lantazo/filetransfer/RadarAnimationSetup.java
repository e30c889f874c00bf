/*
 * Builds three concentric rings centred in the fragment's animation view, attaches them to the
 * fragment's animation timer and starts the canvas animation. It reads measured sizes, so a view
 * that has not been measured yet gives radius 0 and empty rings.
 */
package com.lantazo.filetransfer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

class RadarAnimationSetup implements Runnable {
        final ReceiverListFragment fragment;

        RadarAnimationSetup(ReceiverListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run()
        {
            Random random = new Random();
            RippleAnimation.Circle circle;
            Collection<RippleAnimation.Circle> circles = new ArrayList<>();

            int radius = Math.min(fragment.animationView.getMeasuredWidth(), fragment.animationView.getMeasuredHeight()) / 2;
            int shadowEndRadius = radius/5;


            int circleWidth = fragment.animationView.getMeasuredWidth()/2;
            int circleHeight = fragment.animationView.getMeasuredHeight()/2;
            int ringColor = Color.parseColor("#f47727");
            for (int i = 1; i < 4; i++)
            {
                // Each ring is one fifth of the radius thick and steps inward: a 500x400 view
                // gives radius 200 and rings of 160–200, 120–160 and 80–120.
                int inn = radius - (shadowEndRadius * i);
                int out = radius - (shadowEndRadius * (i - 1));
                circle = new RippleAnimation.Circle(circleWidth, circleHeight, inn, out, ringColor, Color.WHITE);

                circles.add(circle);
            }
            fragment.animationTimer.setCircles(circles);
            fragment.animationView.setCanvasAnimation(fragment.animationTimer);
            fragment.animationTimer.setLoopCount(-1);
            fragment.animationView.startCanvasAnimation();

        }
    }
