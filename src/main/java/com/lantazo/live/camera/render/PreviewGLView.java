package com.lantazo.live.camera.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.lantazo.live.callback.VideoFrameWriter;

/**
 * Shows the video frames that the voice SDK hands over through VideoFrameWriter: the publisher's
 * own camera picture and the stream a viewer watches. Frames are YUV 4:2:0 planar (I420); each
 * one is converted to a bitmap and drawn scaled into the view's bounds. The frame size is kept so
 * the live screens can size the view to the video's aspect ratio.
 */
public class PreviewGLView extends View implements VideoFrameWriter {

    /**
     * true keeps the whole frame visible (letterboxed), false fills the view and crops.
     */
    private final boolean fitInside;
    /**
     * Mirrors the frame left to right, as a front camera preview is usually shown.
     */
    private final boolean mirror;

    private volatile int mVideoWidth;
    private volatile int mVideoHeight;

    private final Object frameLock = new Object();
    private Bitmap frameBitmap;
    private int[] argb;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();

    public PreviewGLView(Context context, boolean fitInside) {
        this(context, fitInside, false);
    }

    public PreviewGLView(Context context, boolean fitInside, boolean mirror) {
        super(context);
        this.fitInside = fitInside;
        this.mirror = mirror;
    }

    public int getmVideoWidth() {
        return mVideoWidth;
    }

    public int getmVideoHeight() {
        return mVideoHeight;
    }

    /**
     * Called on the SDK thread with the frame bytes, their count, the frame width and height and
     * the capture id. A frame too short for its size is dropped.
     */
    @Override
    public void writeImageData(byte[] data, int length, int width, int height, int captureId) {
        if (data == null || width <= 0 || height <= 0) {
            return;
        }
        int frameSize = width * height;
        int available = Math.min(length, data.length);
        if (available < frameSize + 2 * ((width + 1) / 2) * ((height + 1) / 2)) {
            return;
        }
        synchronized (frameLock) {
            if (argb == null || argb.length != frameSize) {
                argb = new int[frameSize];
            }
            decodeI420(data, width, height, argb);
            if (frameBitmap == null || frameBitmap.getWidth() != width || frameBitmap.getHeight() != height) {
                frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            frameBitmap.setPixels(argb, 0, width, 0, 0, width, height);
            mVideoWidth = width;
            mVideoHeight = height;
        }
        postInvalidate();
    }

    /**
     * Converts an I420 frame (Y plane, then U and V planes at half resolution) to ARGB pixels with
     * the BT.601 integer formulas.
     */
    static void decodeI420(byte[] data, int width, int height, int[] out) {
        int frameSize = width * height;
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        int uOffset = frameSize;
        int vOffset = frameSize + chromaWidth * chromaHeight;
        for (int j = 0; j < height; j++) {
            int chromaRow = (j >> 1) * chromaWidth;
            for (int i = 0; i < width; i++) {
                int y = (data[j * width + i] & 0xff) - 16;
                if (y < 0) {
                    y = 0;
                }
                int u = (data[uOffset + chromaRow + (i >> 1)] & 0xff) - 128;
                int v = (data[vOffset + chromaRow + (i >> 1)] & 0xff) - 128;
                int y1192 = 1192 * y;
                int r = y1192 + 1634 * v;
                int g = y1192 - 833 * v - 400 * u;
                int b = y1192 + 2066 * u;
                r = r < 0 ? 0 : (r > 262143 ? 262143 : r);
                g = g < 0 ? 0 : (g > 262143 ? 262143 : g);
                b = b < 0 ? 0 : (b > 262143 ? 262143 : b);
                out[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (frameLock) {
            if (frameBitmap == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            float scaleX = getWidth() / (float) frameBitmap.getWidth();
            float scaleY = getHeight() / (float) frameBitmap.getHeight();
            float scale = fitInside ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
            float dx = (getWidth() - frameBitmap.getWidth() * scale) / 2f;
            float dy = (getHeight() - frameBitmap.getHeight() * scale) / 2f;
            matrix.reset();
            matrix.setScale(mirror ? -scale : scale, scale);
            matrix.postTranslate(mirror ? dx + frameBitmap.getWidth() * scale : dx, dy);
            canvas.drawBitmap(frameBitmap, matrix, paint);
        }
    }
}
