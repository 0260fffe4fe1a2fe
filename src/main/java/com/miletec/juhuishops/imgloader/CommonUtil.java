package com.miletec.juhuishops.imgloader;

import android.os.Environment;

/**
 * Where the image file cache lives: on the SD card when there is one, else in the app's files.
 */
public class CommonUtil {

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getRootFilePath() {
		if (hasSDCard()) {
			// Each path ends with a slash, so callers append file names directly.
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		}
		// ImageLoader's constructor sets this context; until then the data directory path is used.
		if (Global.getApplicationContext() != null) {
			return Global.getApplicationContext().getFilesDir().getAbsolutePath() + "/";
		}
		return Environment.getDataDirectory().getAbsolutePath() + "/data/";
	}
}
