/*
 * Displays a single image entity over a dark grey background, which the user can drag, scale and
 * rotate with multitouch gestures. setPath replaces the entity list with one ImageEntity.
 * loadImages builds a DragZone from the measured view size and the overlay type, then loads the
 * entity against it; this happens only when the type and both sizes are positive and exactly one
 * entity is present. onMeasure and setOverlayType both trigger loadImages. Touch events go to
 * MultiTouchController, which calls back here to find the entity under a point, read its position
 * and scale, and write new values; each write triggers a redraw.
 */
package com.lantazo.ring.multitouch.photosortr;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lantazo.log.DebugLog;
import com.lantazo.live.R;

import java.util.ArrayList;

public class PhotoSortrView extends View implements MultiTouchController.MultiTouchCallbacks<SortablePhoto> {

	/**
	 * Entities are drawn in list order, so the last one is on top; selectObject moves the picked
	 * entity to the end.
	 */
	private ArrayList<SortablePhoto> entities = new ArrayList<SortablePhoto>();
	private MultiTouchController<SortablePhoto> multiTouchController = new MultiTouchController<SortablePhoto>(this);
	/**
	 * A copy of the latest touch input, kept for the debug drawing in drawTouchPoints.
	 */
	private MultiTouchController.TouchInput currTouch = new MultiTouchController.TouchInput();
	/**
	 * Replaced with a new DragZone on each successful loadImages call.
	 */
	private DragZone zoneRect;
	private String path;

	public PhotoSortrView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoSortrView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	public void setPath(String path, Context context) {
		this.path = path;

		if (entities != null) {
			// Clearing first keeps exactly one entity after the add, which is the count that
			// loadImages requires.
			entities.clear();
		}

		Resources res = context.getResources();
		entities.add(new ImageEntity(context, path, res));
	}

	public String getPath() {
		return path;
	}

	/**
	 * When true, onDraw also outlines up to two touch points.
	 */
	private boolean drawTouches = false;
	/**
	 * Bit value 2 selects the separate X/Y scale flags over the uniform-scale flag, and bit value
	 * 1 sets the angle flag sent to the controller; the default of 1 gives uniform scale with
	 * angle.
	 */
	private int scaleMode = 1;

	private Paint touchPaint = new Paint();

	/**
	 * These stay at 0 until onMeasure runs, which keeps loadImages from doing anything before
	 * layout.
	 */
	private int viewWidth = 0, viewHeight = 0;

	private int overlayType = 0;

	public void setOverlayType(int type) {
		overlayType = type;
		// The load is attempted immediately, but it has no effect until the view has been measured
		// and a path set.
		loadImages(getContext());
	}

	public SortablePhoto getMultiTouchEntity() {
		// Returns null when setPath has not yet been called.
		return entities.size() == 0 ? null : entities.get(0);
	}

	private void initView(Context context) {
		Resources res = context.getResources();

		// Set up paint for drawTouches.
		touchPaint.setColor(Color.YELLOW);
		touchPaint.setStrokeWidth(5.0f);
		touchPaint.setStyle(Paint.Style.STROKE);
		touchPaint.setAntiAlias(true);

		setBackgroundColor(context.getResources().getColor(R.color.dark_gray));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Resources res = getResources();
		// The sides are matched to the orientation rather than to the spec order. Spec sizes of
		// 1080 and 1920 give 1080x1920 in portrait and 1920x1080 in landscape.
		viewWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? Math.max(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec)) : Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		viewHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec)) : Math.max(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		DebugLog.debugLog("PhotoSortrView", "onMeasure w " + viewWidth + " h " + viewHeight);
		// Each pass reloads the bitmap and creates a new DragZone, which ImageEntity.load treats
		// as a zone change, so the image is re-centred and re-scaled.
		loadImages(getContext());
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public DragZone getZoneRectangle() {
		return zoneRect;
	}

	public void loadImages(Context context) {
		int imageCount = entities.size();

		DebugLog.debugLog("PhotoSortrView", "loadImages mImages.size() " + imageCount);

		// An overlay type of 0, an unmeasured view or an entity count other than one leaves the
		// zone and the entity unchanged.
		if ((overlayType > 0) && (viewWidth > 0) && (viewHeight > 0)) {
			if (imageCount == 1) {
				zoneRect = new DragZone(viewWidth, viewHeight, overlayType);
				entities.get(0).load(context, viewWidth, viewHeight, zoneRect);
			}
		}
	}

	public void unloadImages() {
		int imageCount = entities.size();
		for (int i = 0; i < imageCount; i++) {
			entities.get(i).unload();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Draw the entities.
		int numEntities = entities.size();
		// Drawing in list order leaves later entities painted over earlier ones.
		for (int i = 0; i < numEntities; i++) {
			SortablePhoto entity = entities.get(i);
			entity.draw(canvas);
		}

		// Draw touch debug lines.
		if (drawTouches)
			drawTouchPoints(canvas);
	}

	private void drawTouchPoints(Canvas canvas) {
		if (currTouch.isDown()) {
			float[] xs = currTouch.getXs();
			float[] ys = currTouch.getYs();
			float[] pressures = currTouch.getPressures();
			// At most two points are drawn, and the radius grows with pressure: a pressure of 0.5
			// gives 50 + 40 = 90.
			int num = Math.min(currTouch.getNumTouchPoints(), 2);
			for (int i = 0; i < num; i++) {
				float radius = 50.0f + pressures[i] * 80.0f;
				canvas.drawCircle(xs[i], ys[i], radius, touchPaint);
			}

			// The two points are joined by a line when exactly two touches are down.
			if (num == 2) {
				canvas.drawLine(xs[0], ys[0], xs[1], ys[1], touchPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return multiTouchController.onTouchEvent(event);
	}

	@Override
	public SortablePhoto getDraggableObjectAtPoint(MultiTouchController.TouchInput touchPoint) {
		float x = touchPoint.getX(), y = touchPoint.getY();
		// The search runs from the end so that the topmost entity in drawing order wins the hit
		// test. The cast relies on setPath adding only ImageEntity instances.
		for (int i = entities.size() - 1; i >= 0; i--) {
			ImageEntity entity = (ImageEntity) entities.get(i);
			if (entity.containsPoint(x, y)) {
				return entity;
			}
		}
		return null;
	}

	@Override
	public void selectObject(SortablePhoto obj, MultiTouchController.TouchInput touchPoint) {
		currTouch.set(touchPoint);
		if (obj != null) {
			// Removing and re-appending moves the selected entity to the top of the drawing order.
			entities.remove(obj);
			entities.add(obj);
		}
		invalidate();
	}

	@Override
	public void getPositionAndScale(SortablePhoto obj, MultiTouchController.PositionAndScale objPosAndScaleOut) {
		// Scale and angle are sent together with flags derived from scaleMode. The uniform scale
		// is the mean of the X and Y scales, so scales of 1.0 and 2.0 give 1.5.
		objPosAndScaleOut.set(obj.getCenterX(), obj.getCenterY(), (scaleMode & 2) == 0,
				(obj.getScaleX() + obj.getScaleY()) / 2.0f, (scaleMode & 2) != 0, obj.getScaleX(),
				obj.getScaleY(), (scaleMode & 1) != 0, obj.getAngle());
	}

	@Override
	public boolean setPositionAndScale(SortablePhoto obj, MultiTouchController.PositionAndScale newObjPosAndScale,
			MultiTouchController.TouchInput touchPoint) {
		currTouch.set(touchPoint);
		// The controller receives setPos's result as the outcome of the update.
		boolean ok = obj.setPos(newObjPosAndScale);
		invalidate();
		return ok;
	}

}
