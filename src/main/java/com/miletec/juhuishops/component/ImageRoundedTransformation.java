package com.miletec.juhuishops.component;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Crops a picture to a circle (the cropped avatar and shop pictures shown after picking).
 */
public class ImageRoundedTransformation {

	/**
	 * Returns the centre square of the bitmap cut to a circle, transparent outside it.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// The offsets centre the square: a 400 x 300 bitmap gives size 300, x 50 and y 0.
		int x = (bitmap.getWidth() - size) / 2;
		int y = (bitmap.getHeight() - size) / 2;
		Bitmap squared = Bitmap.createBitmap(bitmap, x, y, size, size);
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The circle lies inside the square, so the clamped edges never show.
		paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);
		return output;
	}
}
