/*
 * Loads a SmartImage's bitmap on a shared background pool and sets it on the main thread, keeping
 * only the most recent request: a result for an image that has since been replaced is dropped.
 */
package com.miletec.commom.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An ImageView that shows a SmartImage, such as a picture at a web address, loaded off the main
 * thread; the fallback picture shows when it can't be had.
 */
public class SmartImageView extends ImageView {
	/**
	 * Static, so at most four loads run at once across every instance.
	 */
	private static final ExecutorService loader = Executors.newFixedThreadPool(4);
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Last image asked for; compared by identity when a load finishes.
	 */
	private SmartImage current;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(String url) {
		setImage(new WebImage(url), null);
	}

	public void setImageUrl(String url, Integer fallbackResource) {
		setImage(new WebImage(url), fallbackResource);
	}

	public void setImage(final SmartImage image, final Integer fallbackResource) {
		current = image;
		final Context context = getContext();
		loader.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = image.getBitmap(context);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A recycled view may have been given another image meanwhile; showing
						// this older result would overwrite it.
						if (current != image) {
							return;
						}
						if (bitmap != null) {
							setImageBitmap(bitmap);
						} else if (fallbackResource != null) {
							setImageResource(fallbackResource);
						}
					}
				});
			}
		});
	}
}
