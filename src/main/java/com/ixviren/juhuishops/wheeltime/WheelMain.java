package com.ixviren.juhuishops.wheeltime;

import android.view.View;
import android.widget.NumberPicker;

import com.miletec.juhuishops.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Date picker made of three NumberPicker wheels (R.id.year, R.id.month, R.id.day) in the given
 * view (R.layout.timepicker); getTime gives the chosen date as yyyy-MM-dd.
 */
public class WheelMain {

	private static final int START_YEAR = 1990;
	private static final int END_YEAR = 2100;

	/** Screen height in px, set by the callers. */
	public int screenheight;

	private final NumberPicker wvYear;
	private final NumberPicker wvMonth;
	private final NumberPicker wvDay;

	public WheelMain(View view) {
		wvYear = (NumberPicker) view.findViewById(R.id.year);
		wvMonth = (NumberPicker) view.findViewById(R.id.month);
		wvDay = (NumberPicker) view.findViewById(R.id.day);
	}

	/** Shows the wheels at the given date; month is zero based, as Calendar.MONTH. */
	public void initDateTimePicker(int year, int month, int day) {
		wvYear.setMinValue(START_YEAR);
		wvYear.setMaxValue(END_YEAR);
		wvYear.setValue(year);
		wvMonth.setMinValue(1);
		wvMonth.setMaxValue(12);
		// The wheel shows months 1-12 while Calendar uses 0-11, hence +1 here and -1 in
		// updateDays.
		wvMonth.setValue(month + 1);
		wvDay.setMinValue(1);
		// The day range is set from year and month before the day value, so 31 is accepted only
		// for a 31-day month.
		updateDays();
		wvDay.setValue(day);
		NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Only year and month changes reset the day range: February 2016 allows 29 days,
				// February 2015 only 28.
				updateDays();
			}
		};
		wvYear.setOnValueChangedListener(listener);
		wvMonth.setOnValueChangedListener(listener);
	}

	/** Limits the day wheel to the length of the chosen month. */
	private void updateDays() {
		Calendar calendar = new GregorianCalendar(wvYear.getValue(), wvMonth.getValue() - 1, 1);
		wvDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	public String getTime() {
		// Locale.US keeps ASCII digits. Year 2015, month 3, day 7 gives "2015-03-07".
		return String.format(Locale.US, "%04d-%02d-%02d", wvYear.getValue(), wvMonth.getValue(), wvDay.getValue());
	}
}
