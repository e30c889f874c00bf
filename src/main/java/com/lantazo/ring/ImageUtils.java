/*
 * Prepares a photo for upload by shrinking it to fit 1480 by 720 pixels (720 by 1480 for
 * portrait), applying its EXIF rotation, and writing it as a JPEG into a per-timestamp temp
 * folder. The main method reads only the bounds first and picks a target size. It then decodes
 * with a sample size from calculateSampleSize and scales the result exactly on a canvas. Images
 * already inside the limits are re-encoded without scaling or rotation. A separate helper asks the
 * media scanner to index a saved file.
 */
package com.lantazo.ring;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;

import com.lantazo.log.DebugLog;
import com.lantazo.newsfeed.model.ImageSource;
import com.lantazo.ring.ui.RingCommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
	
	/**
	 * Returns an ImageSource for the new temp path; width and height are set only when the JPEG
	 * write succeeds, so after a failed decode or write the caller gets the path with no size set.
	 */
	public static ImageSource getRotatedImagePathForUpload1(String path, String timeStamp) {
		
		String mImagePath = createTempPath(timeStamp);
		ImageSource imageSource = new ImageSource(mImagePath);
		
		try {
			
			Bitmap scaledBitmap = null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds only outWidth and outHeight are filled in; no pixels are
			// loaded, and this bitmap is replaced before any use.
			options.inJustDecodeBounds = true;
			Bitmap bmp = BitmapFactory.decodeFile(path, options);
			
			int actualHeight = options.outHeight;
			int actualWidth = options.outWidth;
			
			float maxHeight = 720.0f;
			float maxWidth = 1480.0f;
			
			// Portrait images swap the size limits
			if (actualHeight > actualWidth) {
				maxHeight = 1480.0f;
				maxWidth = 720.0f;
			}
			
			// For a portrait 3000 by 4000 photo, imgRatio is 0.75 against a maxRatio of 720/1480,
			// about 0.486.
			float imgRatio = (float) actualWidth / actualHeight;
			float maxRatio = maxWidth / maxHeight;
			
			int newWidth = 1;
			int newHeight = 1;
			
			boolean scaled = false;
			
			// Worked case for 3000 by 4000: 0.75 is above 0.486, so width is the bound, giving a
			// scale of 720/3000 = 0.24 and a 720 by 960 target.
			if (actualHeight > maxHeight || actualWidth > maxWidth) {
				
				scaled = true;
				
				// A ratio below the limit ratio means height is the tighter bound, so height is
				// pinned to its limit and width scaled by the same factor; equal ratios take both
				// limits.
				if (imgRatio < maxRatio) {
					imgRatio = maxHeight / actualHeight;
					newHeight = (int) maxHeight;
					newWidth = (int) (imgRatio * actualWidth);
				} else if (imgRatio > maxRatio) {
					imgRatio = maxWidth / actualWidth;
					newWidth = (int) maxWidth;
					newHeight = (int) (imgRatio * actualHeight);
				} else {
					newHeight = (int) maxHeight;
					newWidth = (int) maxWidth;
				}
			}
			
			if (!scaled) {
				
				// Full decode with no sampling; the bitmap is written at its own size, and no EXIF
				// rotation is applied on this path.
				bmp = BitmapFactory.decodeFile(path);
				
				try {
					FileOutputStream out_stream = new FileOutputStream(mImagePath);
					bmp.compress(Bitmap.CompressFormat.JPEG, jpegQuality(path), out_stream);
					out_stream.close();
					
					imageSource.setImageWidth(bmp.getWidth());
					imageSource.setImageHeight(bmp.getHeight());
					
				} catch (Exception e) {
					DebugLog.printStackTrace("ImageConstants", e);
				}
				
				return imageSource;
				
			} else {
				
				// Sampling first keeps the decoded bitmap near the target and cuts memory; for
				// 3000 by 4000 to 720 by 960 both ratios round to 4, so decoding yields 750 by
				// 1000.
				options.inSampleSize = calculateSampleSize(options, newWidth, newHeight);
				options.inJustDecodeBounds = false;
				options.inDither = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inTempStorage = new byte[16 * 1024];
				
				try {
					bmp = BitmapFactory.decodeFile(path, options);
				} catch (OutOfMemoryError exception) {
					DebugLog.printStackTrace("ImageConstants", exception);
					// On out-of-memory the method returns early with the temp path, no size and no
					// file written.
					return imageSource;
				}
				
				try {
					
					scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
					// After the full decode, outWidth and outHeight hold the sampled size, so
					// these ratios finish the scale, e.g. 720/750 = 0.96 on both axes.
					float ratioX = newWidth / (float) options.outWidth;
					float ratioY = newHeight / (float) options.outHeight;
					float middleX = newWidth / 2.0f;
					float middleY = newHeight / 2.0f;
					
					Matrix scaleMatrix = new Matrix();
					// Scaling about the target's center, then drawing the decoded bitmap centered
					// on that same point, makes it fill the target exactly: 750 wide drawn from
					// -15 maps to 0 through 720.
					scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
					
					Canvas canvas = new Canvas(scaledBitmap);
					canvas.setMatrix(scaleMatrix);
					canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
					
					ExifInterface exif = new ExifInterface(path);
					// Only EXIF values 6, 3 and 8 rotate the image, by 90, 180 and 270 degrees;
					// any other value, including a missing tag read as 0, leaves it as drawn.
					int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
					
					Matrix matrix = new Matrix();
					if (orientation == 6) {
						matrix.postRotate(90);
					} else if (orientation == 3) {
						matrix.postRotate(180);
					} else if (orientation == 8) {
						matrix.postRotate(270);
					}
					// Copying through the rotation matrix swaps width and height for 90 and 270
					// degrees, so the sizes recorded below follow the rotated bitmap.
					scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
					
				} catch (IOException e) {
					// If reading EXIF or the rotated copy fails, scaledBitmap keeps its last
					// assigned value, so the unrotated scaled image can still be written below.
					e.printStackTrace();
				} catch (OutOfMemoryError ex) {
					ex.printStackTrace();
				}
				
				try {
					
					FileOutputStream out_stream = new FileOutputStream(mImagePath);
					scaledBitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality(path), out_stream);
					out_stream.close();
					
					imageSource.setImageWidth(scaledBitmap.getWidth());
					imageSource.setImageHeight(scaledBitmap.getHeight());
					
				} catch (Exception e) {
					DebugLog.printStackTrace("ImageConstants", e);
				}
				
				return imageSource;
			}
			
		} catch (ArithmeticException ae) {
			DebugLog.printStackTrace("ImageConstants", ae);
		}
		
		return imageSource;
	}
	
	/**
	 * Returns 90 whatever the path; the logged quality value plays no part in the result.
	 */
	private static int jpegQuality(String path) {
		float quality = 1.0f;
		
		DebugLog.debugLog("ImageConstants", "quality = " + quality);
		
		return 90;
	}
	
	/**
	 * Builds a .jpg path in a folder named tmp plus the timestamp under the app's save directory,
	 * created on first use with an empty .nomedia file so media scanners skip it. The file name is
	 * the current time in milliseconds, so two calls in the same millisecond give the same path.
	 */
	private static String createTempPath(String timeStamp) {
		File tmpDir = new File(RingCommonUtils.fileSaveDirectory(), "tmp" + timeStamp);
		if (!tmpDir.exists()) {
			tmpDir.mkdirs();
			File nomedia = new File(tmpDir, ".nomedia");
			try {
				nomedia.createNewFile();
			} catch (IOException e) {
				DebugLog.printStackTrace("ImageConstants", e);
			}
		}
		return tmpDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
	}
	
	private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		int height = options.outHeight;
		// Returns a decode divisor of at least 1 from the rounded size ratios, then raises it
		// until the sampled pixel count is no more than twice the requested area.
		int width = options.outWidth;
		int inSampleSize = 1;
		
		if (height > reqHeight || width > reqWidth) {
			
			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			
			// Choose the smallest ratio as inSampleSize value, this will guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		
		// This offers some additional logic in case the image has a strange
		// aspect ratio. For example, a panorama may have a much larger
		// width than height. In these cases the total pixels might still
		// end up being too large to fit into the memory allocated.
		final float totalPixels = width * height;
		
		// Anything more than 2x the requested pixels we'll sample down further
		final float totalReqPixelsCap = reqWidth * reqHeight * 2;
		
		// For 3000 by 4000 to 720 by 960 at size 4, 12,000,000 / 16 = 750,000 is below the
		// 1,382,400 cap, so the loop adds nothing.
		while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
			inSampleSize++;
		}
		
		return inSampleSize;
	}
	
	/**
	 * Broadcasts a media-scanner request for the file so it can appear in the gallery; any
	 * exception from building or sending the broadcast is dropped.
	 */
	public static void addPictureToGallery(Context context, String imagePath) {
		try {
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File imageFile = new File(imagePath);
			Uri contentUri = Uri.fromFile(imageFile);
			mediaScanIntent.setData(contentUri);
			context.sendBroadcast(mediaScanIntent);
		} catch (Exception e) {
		}
	}
}
