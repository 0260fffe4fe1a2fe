package com.miletec.juhuishops.brokenlines;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * Year-and-month picker: a spinner DatePickerDialog with the day field hidden.
 */
public class MonPickerDialog extends DatePickerDialog {

	@SuppressWarnings("deprecation")
	public MonPickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, THEME_HOLO_LIGHT, callBack, year, monthOfYear, dayOfMonth);
		// getIdentifier returns 0 when the platform has no view named "day"; the dialog then keeps
		// the day field.
		int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
		View day = dayId == 0 ? null : getDatePicker().findViewById(dayId);
		if (day != null) {
			day.setVisibility(View.GONE);
		}
	}
}
