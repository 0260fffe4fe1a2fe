/*
 * Loads an HTML body into a WebView by filling a template read from the app's assets and applying
 * fixed display settings. initWebView reads the template, formats the body into it, loads it with
 * the asset folder as the base URL, exposes a JavaScriptInterface named "Android" on API 17 and
 * up, and installs a client that keeps all navigation inside the same view.
 */
package com.miletec.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

@SuppressWarnings("deprecation")
public class WebViewUtil {
	private JavaScriptInterface javaScriptInterface;
	private Context mContext;

	public WebViewUtil(Context mContext) {
		this.mContext = mContext;

	}

	private class JavaScriptInterface {
		public Context mContext;

		public JavaScriptInterface(Context c) {
			mContext = c;
		}

		public void viewBigPicture(String url) {

		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	public void initWebView(WebView webView, String body) {
		javaScriptInterface = new JavaScriptInterface(mContext);

		String template = "";

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(mContext
					.getAssets().open("readability.html")));
			String line = "";
			while ((line = reader.readLine()) != null) {
				// Lines are joined with no separator, so the template's line breaks are dropped.
				template = template + line;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// String.format puts "" into the template's first specifier and body into the second. If
		// reading failed, the template is "" and an empty page loads.
		webView.loadDataWithBaseURL("file:///android_asset/", String.format(
				template, "", body), "text/html", "utf-8", null);

		webView.setSaveEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setDefaultFontSize(19);
		webView.getSettings().setSupportZoom(true);
		webView.setBackgroundColor(0); // 关键语句，设置WebView背景色透明能实现透明效果
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(javaScriptInterface, "Android");
		}
		// 0 is View.SCROLLBARS_INSIDE_OVERLAY.
		webView.setScrollBarStyle(0);
		webView.requestFocus();
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebViewClient(new WebViewClient() {
			@SuppressLint("NewApi")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// On API 11 and up, a null URL or one outside the asset folder has the "Android"
				// interface removed before it loads. Returning true means this client has loaded
				// the URL itself in the same view.
				if ((url == null || !url.startsWith("file:///android_asset/"))
						&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					view.removeJavascriptInterface("Android");
				}
				view.loadUrl(url);
				return true;
			}
		});
	}
}
