/*
 * Draws one bitmap scaled to fit the view with its aspect ratio kept and centred: onSizeChanged
 * recomputes the matrix for each new size, and onDraw draws the bitmap through it.
 */
package com.velraria.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** Shows one bitmap fitted and centred in the view's bounds. */
public class SandboxView extends View {

	/**
	 * Package-private so that tests can read back the bitmap a view shows.
	 */
	final Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	/**
	 * FILTER_BITMAP_FLAG smooths the pixels when the matrix scales the bitmap.
	 */
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public SandboxView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// CENTER scales by the smaller of the two ratios, so a 500x250 bitmap in a 400x400 view
		// becomes 400x200 and sits 100 pixels down.
		matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, matrix, paint);
	}
}
