package com.miletec.juhuishops.photo.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.miletec.common.util.Base64Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 图片选择器的全局状态：已选图片和已显示到列表里的张数；以及相册选图后读图、转成上传文本。
 */
public class Bimp {
	/** 照片长边缩到不超过此值再上传 */
	private static final int MAX_SIDE = 1024;
	/** 已显示的图片张数，追到 tempSelectBitmap.size() 为止 */
	public static int max = 0;
	/** 已选中的图片 */
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

	/** Reads a picked image, sampled down so that its longer side stays near MAX_SIDE; null if unreadable. */
	public static Bitmap decodePicked(ContentResolver resolver, Uri uri) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only the size. The stream is opened again because decoding has
			// consumed it.
			opts.inJustDecodeBounds = true;
			InputStream in = resolver.openInputStream(uri);
			BitmapFactory.decodeStream(in, null, opts);
			in.close();
			opts.inSampleSize = 1;
			// The sample doubles while halving again would keep the long side at or above
			// MAX_SIDE; e.g. 4000 px: 4000/2 = 2000 gives 2, then 4000/4 = 1000 stops, so the
			// bitmap is about 2000 px.
			while (Math.max(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= MAX_SIDE) {
				opts.inSampleSize *= 2;
			}
			opts.inJustDecodeBounds = false;
			in = resolver.openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The picture as Base64 JPEG text, as the upload calls take it. */
	public static String toBase64(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG at quality 80.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		return Base64Util.encodeBASE64(baos.toByteArray());
	}
}
