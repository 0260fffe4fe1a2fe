package com.miletec.juhuishops.service;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.imgloader.FileManager;
import com.miletec.juhuishops.model.Update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers the new version the server reports: shows it, and on 立即更新 downloads the package from
 * its address with a progress bar, then hands it to the installer.
 */
public class UpdateManager {
	private final Context mContext;
	private final String apkUrl;
	private final Update update;
	private final boolean forced;
	/**
	 * Progress updates and the install step must touch the dialogs on the main thread, while
	 * fetch() runs on a worker thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ProgressDialog progressDialog;

	/**
	 * @param forced true: the user can't put the update off
	 */
	public UpdateManager(Context context, String apkUrl, Update update, boolean forced) {
		this.mContext = context;
		this.apkUrl = apkUrl;
		this.update = update;
		this.forced = forced;
	}

	public void checkUpdateInfo() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
				.setTitle("发现新版本 " + update.app_version)
				.setMessage(AppUtil.isNotEmpty(update.description) ? update.description : "是否立即更新？")
				.setCancelable(!forced)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						download();
					}
				});
		// When forced, there is no 以后再说 button and the dialog can't be cancelled, so 立即更新 is the
		// only way out.
		if (!forced) {
			builder.setNegativeButton("以后再说", null);
		}
		builder.show();
	}

	private void download() {
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setTitle("正在下载新版本");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.show();
		// fetch() does network I/O, which Android forbids on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File apk = fetch();
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						// A null result covers every failure in fetch(), from the folder to the
						// last read. The progress dialog is dismissed either way.
						if (apk == null) {
							AppUtil.showShortMessage(mContext, "下载失败，请稍后再试");
							return;
						}
						Intent install = new Intent(Intent.ACTION_VIEW);
						install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
						install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(install);
					}
				});
			}
		}).start();
	}

	private File fetch() {
		try {
			File dir = new File(FileManager.getSaveFilePath());
			if (!dir.isDirectory() && !dir.mkdirs()) {
				return null;
			}
			// The name is fixed, so each download overwrites the previous package.
			File apk = new File(dir, "juhuishops.apk");
			HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
			// This is -1 when the server sends no length. The bar then stays at 0 until the
			// install starts.
			final int length = connection.getContentLength();
			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(apk);
			byte[] buffer = new byte[8192];
			int done = 0;
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				done += n;
				// For example, 4,096 bytes done of 16,384 gives 25.
				final int percent = length > 0 ? done * 100 / length : 0;
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.setProgress(percent);
					}
				});
			}
			out.close();
			in.close();
			connection.disconnect();
			return apk;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
