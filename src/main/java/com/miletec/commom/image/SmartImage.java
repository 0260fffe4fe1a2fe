/*
 * Abstracts an image source that yields a Bitmap from a Context.
 */
package com.miletec.commom.image;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage {
	public Bitmap getBitmap(Context context);
}
