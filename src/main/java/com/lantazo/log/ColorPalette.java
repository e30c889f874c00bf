/*
 * Supplies fixed color sets: a hex-parsed list, an eight-color opaque array used by
 * getRandomColor, and two translucent palettes built through create. The static Random is assigned
 * by the constructor, which runs while paletteA and paletteB are initialized during class loading,
 * so it exists before getRandomColor can be called.
 */
package com.lantazo.log;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ColorPalette {

    public static List<Integer> hexColors = Arrays.asList(Color.parseColor("#69A9FF"), Color.parseColor("#5EA1CD"),
            Color.parseColor("#7190FF"), Color.parseColor("#43B0BB"));

    /**
     * Each value is ARGB with alpha 0xff, fully opaque.
     */
    public static final int[] colorArray =
            {0xfff58484, 0xfff5d384, 0xffafe67c, 0xff7de898, 0xff84caf5, 0xff848ff5, 0xffe884f5, 0xfff584a6};

    /**
     * The 0xcc alpha makes every palette color about 80% opaque (204 of 255).
     */
    public static ColorPalette paletteA = ColorPalette.create(
            Arrays.asList(
                    0xccf16364,
                    0xccf58559,
                    0xccf9a43e,
                    0xcce4c62e,
                    0xcc67bf74,
                    0xcc59a2be,
                    0xcc2093cd,
                    0xccad62a7,
                    0xcc805781
            ));

    public static ColorPalette paletteB = ColorPalette.create(
            Arrays.asList(
                    0xcce57373,
                    0xccf06292,
                    0xccba68c8,
                    0xcc9575cd,
                    0xcc7986cb,
                    0xcc64b5f6,
                    0xcc4fc3f7,
                    0xcc4dd0e1,
                    0xcc4db6ac,
                    0xcc81c784,
                    0xccaed581,
                    0xcccc8a65,
                    0xccd4e157,
                    0xccccd54f,
                    0xccccb74d,
                    0xcca1887f,
                    0xcc90a4ae
            ));

    private final List<java.lang.Integer> colors;

    private static Random random;

    public static int getRandomColor() {
        return colorArray[random.nextInt(colorArray.length)];
    }

    public static ColorPalette create(List<java.lang.Integer> colors) {
        return new ColorPalette(colors);
    }

    private ColorPalette(List<java.lang.Integer> colors) {
        this.colors = colors;
        // Each new palette replaces the shared Random with one seeded from the current time in
        // milliseconds.
        random = new Random(System.currentTimeMillis());
    }
}
