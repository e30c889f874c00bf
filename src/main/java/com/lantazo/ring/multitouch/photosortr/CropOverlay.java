/*
 * Draws a crop frame over the view: a white border around a zone that DragZone computes from the
 * view size and overlay type, with the area outside that zone shaded in the exterior colour. The
 * zone and the four shading rectangles around it are computed in onDraw and cached. setOverlayType
 * and onMeasure clear that cache, so the next draw recomputes them. Type 1 draws a circular frame,
 * and any other type draws a rectangular one.
 */
package com.lantazo.ring.multitouch.photosortr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lantazo.live.R;

public class CropOverlay extends View {

	/**
	 * A null value marks the cached geometry as stale, and onDraw then rebuilds it together with
	 * outsideRects.
	 */
	private Rect zoneRect;
	private Rect[] outsideRects;
	private int borderThickness;

	private Paint borderPaint;
	private Paint exteriorPaint;
	/**
	 * A value of 1 selects the circle branch in onDraw; the value is also passed to DragZone to
	 * shape the zone.
	 */
	private int overlayType = 0;

	public CropOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	private void initPaints() {
		Resources res = getContext().getResources();
		borderThickness = Math.round(res.getDimension(R.dimen.crop_border_thickness));

		borderPaint = new Paint();
		borderPaint.setColor(res.getColor(android.R.color.white));
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderThickness);

		exteriorPaint = new Paint();
		exteriorPaint.setColor(res.getColor(R.color.crop_exterior));
		exteriorPaint.setStyle(Paint.Style.FILL);
	}

	public void setOverlayType(int type) {
		overlayType = type;
		zoneRect = null;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size may change after a measure pass, so the cached zone is dropped and the next
		// onDraw builds it from the new width and height.
		zoneRect = null;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (zoneRect == null) {
			zoneRect = new DragZone(getWidth(), getHeight(), overlayType).getZoneRect();

			// The four rectangles tile the area around the zone. In a 100x200 view with zone
			// (10,50,90,150), top covers y 0..50, left covers x 0..10 and right x 90..100 over y
			// 50..150, and bottom covers y 150..200.
			Rect topRect = new Rect();
			topRect.left = 0;
			topRect.top = 0;
			topRect.right = getWidth();
			topRect.bottom = zoneRect.top;

			Rect leftRect = new Rect();
			leftRect.left = 0;
			leftRect.top = topRect.bottom;
			leftRect.right = zoneRect.left;
			leftRect.bottom = zoneRect.bottom;

			Rect rightRect = new Rect();
			rightRect.left = zoneRect.right;
			rightRect.top = topRect.bottom;
			rightRect.right = getWidth();
			rightRect.bottom = zoneRect.bottom;

			Rect bottomRect = new Rect();
			bottomRect.top = zoneRect.bottom;
			bottomRect.left = 0;
			bottomRect.right = getWidth();
			bottomRect.bottom = getHeight();

			outsideRects = new Rect[] { topRect, leftRect, rightRect, bottomRect };
		}

		if (overlayType == 1) {
			// The halving is integer division on int coordinates before conversion to float, so
			// odd sizes round down: top 10 and bottom 15 give cy 12.
			float cy = zoneRect.top + (zoneRect.bottom - zoneRect.top) / 2;
			float cx = zoneRect.left + (zoneRect.right - zoneRect.left) / 2;
			// The radius comes from the width only, so the circle fits the zone exactly only when
			// the zone is square.
			float radius = (zoneRect.right - zoneRect.left) / 2;

			canvas.drawCircle(cx, cy, radius, borderPaint);
			// A wide stroke around the circle shades everything outside it
			exteriorPaint.setStyle(Paint.Style.STROKE);
			// The stroke is centred on the path, so a 1000 px stroke at radius+500 spans radius to
			// radius+1000, and its inner edge meets the white border.
			exteriorPaint.setStrokeWidth(1000);
			canvas.drawCircle(cx, cy, radius + 500, exteriorPaint);
		} else {
			canvas.drawRect(zoneRect, borderPaint);
			// The paint is shared with the circle branch, which leaves it set to STROKE, so FILL
			// is restored on every draw.
			exteriorPaint.setStyle(Paint.Style.FILL);

			for (Rect r : outsideRects)
				canvas.drawRect(r, exteriorPaint);
		}
	}

}
