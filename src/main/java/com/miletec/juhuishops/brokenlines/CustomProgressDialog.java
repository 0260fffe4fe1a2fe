/*
 * A full-width progress dialog that shows the progress_layout view and closes itself once its
 * window loses focus.
 */
package com.miletec.juhuishops.brokenlines;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;

import com.miletec.juhuishops.R;

public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, String strMessage) {
		// Defaults to the myDialogTheme style.
		this(context, R.style.myDialogTheme, strMessage);
	}

	public CustomProgressDialog(Context context, int theme, String strMessage) {
		super(context, theme);
		this.setContentView(R.layout.progress_layout);
		this.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Dismisses when focus is lost, so any window that comes in front closes this dialog.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {

		if (!hasFocus) {
			dismiss();
		}
	}

}
