/*
 * A photo entity backed by an image file path, drawn as a BitmapDrawable stretched to the image
 * bounds held in fields inherited from SortablePhoto. load fits the photo to a drag zone. While
 * enabled is set (a new entity, or a changed zone), load centres the image in the viewport, scales
 * it to cover the zone and then clears the flag. Otherwise it restores the centre and scale the
 * entity already had. unload drops the drawable, and draw recreates it from the path when needed.
 */
package com.lantazo.ring.multitouch.photosortr;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageEntity extends SortablePhoto {

	public String path;

	/**
	 * Set to null by unload; draw rebuilds it from path on demand.
	 */
	private transient Drawable drawable;

	Context context;

	public ImageEntity(Context context, String file, Resources resources) {
		super(resources);
		this.context = context;
		this.path = file;
		enabled = true;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		float cx = (imageEndX - imageStartX) / 2.0f;
		float cy = (imageEndY - imageStartY) / 2.0f;

		if (drawable == null) {
			drawable = new BitmapDrawable(context.getResources(), path);
		}

		drawable.setBounds((int) imageStartX, (int) imageStartY, (int) imageEndX, (int) imageEndY);
		drawable.draw(canvas);
		canvas.restore();
	}

	@Override
	public void unload() {
		drawable = null;
	}

	@Override
	public void load(Context context, float viewportWidth, float viewportHeight, DragZone zoneRect) {
		Resources res = context.getResources();

		getMetrics(res);

		float startX = viewportWidth / 2.0f;
		float startY = viewportHeight / 2.0f;
		touchOffsetX = startX;
		touchOffsetY = startY;

		/**
		 * Reset image position when zone changes so the image is positioned
		 * as the reference
		 */
		if (this.zone != null && zoneRect != this.zone) {
			// Zones are compared by reference, so any new DragZone object counts as a change, even
			// one with the same size.
			enabled = true;
		}

		this.zone = zoneRect;

		/* Load Drawable */
		drawable = new BitmapDrawable(res, path);
		baseWidth = drawable.getIntrinsicWidth();
		baseHeight = drawable.getIntrinsicHeight();

		float scaleX = 1.0f;
		float scaleY = 1.0f;
		if (enabled) {

			// These ratios are the scales at which the image width and height would each match the
			// zone.
			scaleX = (float) zoneRect.getZoneRect().width() / baseWidth;
			scaleY = (float) zoneRect.getZoneRect().height() / baseHeight;

			/**
			 * 
			 * If initial image dimensions is smaller than the drag zone
			 * remember to set a minimum scale that prevents scaling below this
			 * minimum scale
			 **/
			if (scaleX > 1f || scaleY > 1f) {
				// For a 400x300 zone and a 200x200 image, scaleX is 2 and scaleY is 1.5, so
				// minScale is 2 and the image becomes 400x400, covering the zone both ways. When
				// both ratios are at most 1, the image keeps its natural size.
				minScale = (scaleX < scaleY) ? scaleY : scaleX;
			} else {
				minScale = 1f;
			}

			scaleX = minScale;
			scaleY = minScale;

			// Cleared so that later loads against the same zone keep the position and scale the
			// user set.
			enabled = false;

		} else {
			startX = this.centerX;
			startY = this.centerY;

			scaleX = this.scaleX;
			scaleY = this.scaleY;
		}

		// maxScale is set to twice the starting floor; for example, a minScale of 2 gives 4.
		maxScale = minScale * 2;

		this.setPos(startX, startY, scaleX, scaleY, angle);
	}

}
