package com.lantazo.ring.multitouch.photosortr;

import android.view.MotionEvent;

/**
 * Turns touch events into drag, pinch-scale and twist-rotate changes of one selected object. One
 * finger drags the object; two fingers move it with their midpoint, scale it with their distance
 * and rotate it with the angle between them. The object itself is owned by the callbacks, which
 * report its current position and accept or correct the new one.
 */
public class MultiTouchController<T> {

	/**
	 * Distances below this (in pixels) are treated as this value, so two fingers that land almost
	 * on the same spot do not produce huge scale jumps.
	 */
	private static final float MIN_MULTITOUCH_SEPARATION = 30.0f;

	private static final int MAX_TOUCH_POINTS = 2;

	private static final int MODE_NOTHING = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_PINCH = 2;

	private final MultiTouchCallbacks<T> callbacks;
	private final TouchInput currTouch = new TouchInput();
	private final PositionAndScale objPosAndScale = new PositionAndScale();

	private T selectedObject = null;
	private int mode = MODE_NOTHING;

	// Values captured when a gesture (or a change in the number of fingers) starts.
	private float startTouchX, startTouchY, startTouchDiameter, startTouchWidth, startTouchHeight, startTouchAngle;
	private float startObjX, startObjY, startObjScale, startObjScaleX, startObjScaleY, startObjAngle;

	public MultiTouchController(MultiTouchCallbacks<T> callbacks) {
		this.callbacks = callbacks;
	}

	/**
	 * Always consumes the event, so the view keeps receiving the rest of the gesture.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		currTouch.readFrom(event);
		switch (mode) {
			case MODE_NOTHING:
				if (currTouch.isDown()) {
					selectedObject = callbacks.getDraggableObjectAtPoint(currTouch);
					if (selectedObject != null) {
						mode = currTouch.isMultiTouch() ? MODE_PINCH : MODE_DRAG;
						callbacks.selectObject(selectedObject, currTouch);
						anchorAtThisPosition();
					}
				}
				break;
			case MODE_DRAG:
				if (!currTouch.isDown()) {
					endGesture();
				} else if (currTouch.isMultiTouch()) {
					mode = MODE_PINCH;
					anchorAtThisPosition();
				} else {
					performDragOrPinch();
				}
				break;
			case MODE_PINCH:
				if (!currTouch.isDown()) {
					endGesture();
				} else if (!currTouch.isMultiTouch()) {
					// One finger lifted: the remaining finger goes on dragging from where it is.
					mode = MODE_DRAG;
					anchorAtThisPosition();
				} else {
					performDragOrPinch();
				}
				break;
			default:
				break;
		}
		return true;
	}

	private void endGesture() {
		mode = MODE_NOTHING;
		selectedObject = null;
		callbacks.selectObject(null, currTouch);
	}

	private void anchorAtThisPosition() {
		if (selectedObject == null) {
			return;
		}
		callbacks.getPositionAndScale(selectedObject, objPosAndScale);
		startTouchX = currTouch.getX();
		startTouchY = currTouch.getY();
		startTouchDiameter = Math.max(MIN_MULTITOUCH_SEPARATION, currTouch.getMultiTouchDiameter());
		startTouchWidth = Math.max(MIN_MULTITOUCH_SEPARATION, currTouch.getMultiTouchWidth());
		startTouchHeight = Math.max(MIN_MULTITOUCH_SEPARATION, currTouch.getMultiTouchHeight());
		startTouchAngle = currTouch.getMultiTouchAngle();
		startObjX = objPosAndScale.getXOff();
		startObjY = objPosAndScale.getYOff();
		startObjScale = objPosAndScale.getScale();
		startObjScaleX = objPosAndScale.getScaleX();
		startObjScaleY = objPosAndScale.getScaleY();
		startObjAngle = objPosAndScale.getAngle();
	}

	/**
	 * The point under the fingers stays fixed on the object: the offset from the touch point to
	 * the object's centre is scaled with the object.
	 */
	private void performDragOrPinch() {
		if (selectedObject == null) {
			return;
		}
		boolean multi = mode == MODE_PINCH && currTouch.isMultiTouch();
		float scale = startObjScale, scaleX = startObjScaleX, scaleY = startObjScaleY, angle = startObjAngle;
		float ratio = 1.0f, ratioX = 1.0f, ratioY = 1.0f;
		if (multi) {
			if (objPosAndScale.updateScale) {
				ratio = Math.max(MIN_MULTITOUCH_SEPARATION, currTouch.getMultiTouchDiameter()) / startTouchDiameter;
				scale = startObjScale * ratio;
				ratioX = ratioY = ratio;
			}
			if (objPosAndScale.updateScaleXY) {
				ratioX = Math.max(MIN_MULTITOUCH_SEPARATION, currTouch.getMultiTouchWidth()) / startTouchWidth;
				ratioY = Math.max(MIN_MULTITOUCH_SEPARATION, currTouch.getMultiTouchHeight()) / startTouchHeight;
				scaleX = startObjScaleX * ratioX;
				scaleY = startObjScaleY * ratioY;
			}
			if (objPosAndScale.updateAngle) {
				angle = startObjAngle + (currTouch.getMultiTouchAngle() - startTouchAngle);
			}
		}
		float x = currTouch.getX() - (startTouchX - startObjX) * ratioX;
		float y = currTouch.getY() - (startTouchY - startObjY) * ratioY;

		PositionAndScale newPosAndScale = new PositionAndScale();
		newPosAndScale.set(x, y, objPosAndScale.updateScale, scale, objPosAndScale.updateScaleXY, scaleX, scaleY,
				objPosAndScale.updateAngle, angle);
		boolean accepted = callbacks.setPositionAndScale(selectedObject, newPosAndScale, currTouch);
		if (!accepted) {
			// The object was held back (for example kept inside its zone): start again from where
			// it really is, so it does not jump when the fingers come back.
			anchorAtThisPosition();
		}
	}

	/**
	 * Implemented by the view that holds the objects.
	 */
	public interface MultiTouchCallbacks<T> {
		/**
		 * The object under the touch point, or null if the touch should be ignored.
		 */
		T getDraggableObjectAtPoint(TouchInput touchPoint);

		/**
		 * Fills objPosAndScaleOut with the object's current centre, scale and angle, and with which
		 * of scale, per-axis scale and angle the gesture may change.
		 */
		void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

		/**
		 * Moves the object; returns false if it had to be corrected.
		 */
		boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, TouchInput touchPoint);

		/**
		 * Called with the object when a gesture starts on it, and with null when it ends.
		 */
		void selectObject(T obj, TouchInput touchPoint);
	}

	/**
	 * The fingers currently down (at most two are followed).
	 */
	public static class TouchInput {
		private int numPoints;
		private final float[] xs = new float[MAX_TOUCH_POINTS];
		private final float[] ys = new float[MAX_TOUCH_POINTS];
		private final float[] pressures = new float[MAX_TOUCH_POINTS];
		private boolean down;
		private int action;
		private long eventTime;

		/**
		 * A pointer that is being lifted (ACTION_POINTER_UP) no longer counts.
		 */
		void readFrom(MotionEvent event) {
			int actionMasked = event.getActionMasked();
			int liftedIndex = actionMasked == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
			numPoints = 0;
			for (int i = 0; i < event.getPointerCount() && numPoints < MAX_TOUCH_POINTS; i++) {
				if (i == liftedIndex) {
					continue;
				}
				xs[numPoints] = event.getX(i);
				ys[numPoints] = event.getY(i);
				pressures[numPoints] = event.getPressure(i);
				numPoints++;
			}
			action = actionMasked;
			eventTime = event.getEventTime();
			down = actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_CANCEL && numPoints > 0;
		}

		public void set(TouchInput other) {
			numPoints = other.numPoints;
			System.arraycopy(other.xs, 0, xs, 0, MAX_TOUCH_POINTS);
			System.arraycopy(other.ys, 0, ys, 0, MAX_TOUCH_POINTS);
			System.arraycopy(other.pressures, 0, pressures, 0, MAX_TOUCH_POINTS);
			down = other.down;
			action = other.action;
			eventTime = other.eventTime;
		}

		public boolean isDown() {
			return down;
		}

		public boolean isMultiTouch() {
			return numPoints >= 2;
		}

		public int getNumTouchPoints() {
			return numPoints;
		}

		/**
		 * The first finger, or the midpoint of two fingers.
		 */
		public float getX() {
			return isMultiTouch() ? (xs[0] + xs[1]) / 2.0f : xs[0];
		}

		public float getY() {
			return isMultiTouch() ? (ys[0] + ys[1]) / 2.0f : ys[0];
		}

		public float[] getXs() {
			return xs;
		}

		public float[] getYs() {
			return ys;
		}

		public float[] getPressures() {
			return pressures;
		}

		public float getMultiTouchWidth() {
			return isMultiTouch() ? Math.abs(xs[1] - xs[0]) : 0.0f;
		}

		public float getMultiTouchHeight() {
			return isMultiTouch() ? Math.abs(ys[1] - ys[0]) : 0.0f;
		}

		public float getMultiTouchDiameter() {
			return isMultiTouch() ? (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]) : 0.0f;
		}

		/**
		 * In radians, from the first finger to the second.
		 */
		public float getMultiTouchAngle() {
			return isMultiTouch() ? (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]) : 0.0f;
		}

		public int getAction() {
			return action;
		}

		public long getEventTime() {
			return eventTime;
		}
	}

	/**
	 * Centre, scale and angle of an object.
	 */
	public static class TransformState {
		float xOff, yOff, scale = 1.0f, scaleX = 1.0f, scaleY = 1.0f, angle;

		public float getXOff() {
			return xOff;
		}

		public float getYOff() {
			return yOff;
		}

		public float getScale() {
			return scale;
		}

		public float getScaleX() {
			return scaleX;
		}

		public float getScaleY() {
			return scaleY;
		}

		public float getAngle() {
			return angle;
		}
	}

	/**
	 * A TransformState together with which of its parts a gesture may change. Parts that may not
	 * change keep their previous value.
	 */
	public static class PositionAndScale extends TransformState {
		boolean updateScale, updateScaleXY, updateAngle;

		public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY, float scaleX,
						float scaleY, boolean updateAngle, float angle) {
			this.xOff = xOff;
			this.yOff = yOff;
			this.updateScale = updateScale;
			this.scale = scale == 0.0f ? 1.0f : scale;
			this.updateScaleXY = updateScaleXY;
			this.scaleX = scaleX == 0.0f ? 1.0f : scaleX;
			this.scaleY = scaleY == 0.0f ? 1.0f : scaleY;
			this.updateAngle = updateAngle;
			this.angle = angle;
		}
	}
}
