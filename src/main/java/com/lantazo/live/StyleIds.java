package com.lantazo.live;

/**
 * Attribute id tables for the custom views, read with obtainStyledAttributes and literal indexes.
 * Each table lists its attributes in the order of those indexes; the attributes are declared in
 * the same order (res/values/live_b.xml), so their ids ascend as obtainStyledAttributes requires.
 */
public final class StyleIds {

    private StyleIds() {
    }

    public static final class CirclePageIndicatorStyleable {

        private CirclePageIndicatorStyleable() {
        }

        /**
         * 0 the image drawable.
         */
        public static final int[] TextImageStyle = {
                R.attr.textImageSrc
        };

        /**
         * 0 colour, 1 count, 2 duration, 3 interpolator type, 4 maximum scale, 5 repeat count,
         * 6 synchronized start.
         */
        public static final int[] Pulsator4Droid = {
                R.attr.pulse_color,
                R.attr.pulse_count,
                R.attr.pulse_duration,
                R.attr.pulse_interpolator,
                R.attr.pulse_maxScale,
                R.attr.pulse_repeat,
                R.attr.pulse_startFromScratch
        };

        /**
         * 0 the shadow drawable, 1 whether the shadow is drawn.
         */
        public static final int[] DrawShadowFrameLayout = {
                R.attr.dsflShadowDrawable,
                R.attr.dsflShowShadow
        };

        /**
         * 0 mode, 1 cursor width, 2 box background, 3 stroke colour, 4 elevation, 5 box height,
         * 6 box spacing, 7 text colour, 8 text size, 9 box width, 10 mask, 11 number of digits,
         * 12 cursor colour.
         */
        public static final int[] PinEntryView = {
                R.attr.pev00Mode,
                R.attr.pev01CursorWidth,
                R.attr.pev02BoxBackground,
                R.attr.pev03StrokeColor,
                R.attr.pev04Elevation,
                R.attr.pev05BoxHeight,
                R.attr.pev06BoxSpacing,
                R.attr.pev07TextColor,
                R.attr.pev08TextSize,
                R.attr.pev09BoxWidth,
                R.attr.pev10Mask,
                R.attr.pev11Digits,
                R.attr.pev12CursorColor
        };
    }
}
