package com.miletec.commom.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A picture at a web address; a picture fetched once is kept in memory for the next view.
 */
public class WebImage implements SmartImage {
	/**
	 * The cache is shared by all instances and keyed by address. Without sizeOf, LruCache counts
	 * entries, so at most 64 pictures are kept.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(64);

	private final String url;

	public WebImage(String url) {
		this.url = url;
	}

	@Override
	public Bitmap getBitmap(Context context) {
		Bitmap bitmap = cache.get(url);
		if (bitmap == null) {
			bitmap = getBitmapFromUrl();
			// Failures are not cached, so the next view tries the download again.
			if (bitmap != null) {
				cache.put(url, bitmap);
			}
		}
		return bitmap;
	}

	/** Downloads the picture; null when the address is empty or can't be read. */
	public Bitmap getBitmapFromUrl() {
		if (url == null || url.length() == 0) {
			return null;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read get 15 seconds each. A timeout throws and ends as null in the catch
			// below.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			InputStream in = connection.getInputStream();
			// decodeStream gives null when the data is not a picture.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			connection.disconnect();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
