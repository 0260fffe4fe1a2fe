/*
 * Shows web pictures in ImageViews. It tries a cache in memory shared by all loaders, then one
 * file per URL in FileManager's save folder, then a download on a pool of three threads. Results
 * are posted to the main thread. A map from each view to the URL it last asked for keeps a late
 * result out of a view that has since been given another URL.
 */
package com.miletec.juhuishops.imgloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a picture from the web in an ImageView: from memory, else from the file cache of
 * FileManager, else downloaded (and cached). The default picture shows until it is there.
 */
public class ImageLoader {
	/**
	 * With no sizeOf override, the limit of 32 counts bitmaps, not bytes.
	 */
	private static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(32);
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);

	/**
	 * Weak keys let views that are gone drop out of the map.
	 */
	private final Map<ImageView, String> pending = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		Global.setApplicationContext(context.getApplicationContext());
	}

	/**
	 * @param isLoadOnlyFromCache true: show only a picture already cached, never download
	 */
	public void DisplayImage(final String url, final ImageView imageView, int defaultImage, final boolean isLoadOnlyFromCache) {
		imageView.setImageResource(defaultImage);
		// Clearing first means a load still running for an earlier URL finds no match and leaves
		// this view alone.
		pending.remove(imageView);
		if (url == null || url.length() == 0) {
			return;
		}
		Bitmap cached = memory.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		pending.put(imageView, url);
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url, isLoadOnlyFromCache);
				if (bitmap == null) {
					return;
				}
				memory.put(url, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Runs on the main thread. If the view was asked for another URL in the
						// meantime, this bitmap is cached but not shown.
						if (url.equals(pending.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap load(String url, boolean onlyFromCache) {
		File dir = new File(FileManager.getSaveFilePath());
		// The file is named by the URL's hashCode; a URL hashing to -12 is kept as "-12".
		File file = new File(dir, String.valueOf(url.hashCode()));
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			if (bitmap != null) {
				return bitmap;
			}
		}
		// A cached file that fails to decode falls through to a new download, unless only the
		// cache may be used.
		if (onlyFromCache) {
			return null;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			InputStream in = connection.getInputStream();
			Bitmap bitmap;
			// If the folder can't be made, the picture is decoded straight from the stream and not
			// kept on disk.
			if (dir.isDirectory() || dir.mkdirs()) {
				FileOutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				out.close();
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			} else {
				bitmap = BitmapFactory.decodeStream(in);
			}
			in.close();
			connection.disconnect();
			return bitmap;
		} catch (Exception e) {
			// Any failure gives null, so the view keeps the default picture.
			e.printStackTrace();
			return null;
		}
	}
}
