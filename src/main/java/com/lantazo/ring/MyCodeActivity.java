/*
 * Shows the signed-in user's name and formatted ring ID as text, and encodes the raw ring ID from
 * UserHelper as a square QR bitmap on a background thread. The worker stores the bitmap in
 * qrBitmap and only then posts MyCodeUpdateRunnable to the UI thread. createQrBitmap is static and
 * depends only on its arguments.
 */
package com.lantazo.ring;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.utils.CommonUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows the signed-in user's ring ID as a QR code, so another device can scan it. The code is
 * drawn off the main thread; MyCodeUpdateRunnable shows it.
 */
public class MyCodeActivity extends AppCompatActivity {
	ProgressBar progressBar;
	ImageView barcodeImageView;
	/**
	 * Written by the worker thread before MyCodeUpdateRunnable is posted; null when there is no
	 * ring ID or encoding failed.
	 */
	Bitmap qrBitmap;

	public static void startActivity(Activity activity) {
		activity.startActivity(new Intent(activity, MyCodeActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_code);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(getString(R.string.my_code));
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		progressBar = findViewById(R.id.my_code_progress);
		barcodeImageView = findViewById(R.id.my_code_image);
		TextView nameText = findViewById(R.id.my_code_name);
		TextView ringIdText = findViewById(R.id.my_code_ring_id);

		// The unformatted ID is what goes into the QR code; the formatted form is only shown as
		// text.
		final String ringId = UserHelper.getRingID_ValueOf();
		nameText.setText(UserHelper.getUserFullName());
		ringIdText.setText(CommonUtils.getFormatedRingID(ringId));

		// 240 dp in pixels; at density 2.0 this is 480, so the code is requested at 480 × 480.
		final int size = Math.round(240 * getResources().getDisplayMetrics().density);
		new Thread(new Runnable() {
			@Override
			public void run() {
				qrBitmap = createQrBitmap(ringId, size);
				// Posted only after qrBitmap is assigned, so the runnable sees the finished bitmap
				// or null.
				runOnUiThread(new MyCodeUpdateRunnable(MyCodeActivity.this));
			}
		}).start();
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	/**
	 * Returns null when there is no ring ID or it cannot be encoded.
	 */
	static Bitmap createQrBitmap(String content, int size) {
		if (content == null || content.length() == 0) {
			return null;
		}
		try {
			Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
			// Keeps the white border around the code to one module wide.
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
			// The size is read back from the matrix rather than assumed, so the pixel buffer
			// matches what the encoder produced.
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Row-major order as createBitmap expects; with width 480, the module at x 3,
					// y 2 goes to index 963.
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		} catch (Exception e) {
			DebugLog.printStackTrace("MyCodeActivity", e);
			return null;
		}
	}
}
