package com.ixviren.juhuishops.wheeltime;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * Tells whether a text is a real date in a given pattern (e.g. "yyyy-MM-dd").
 */
public class JudgeDate {

	public static boolean isDate(String str, String pattern) {
		if (str == null || str.length() == 0) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Non-lenient, so "2015-02-30" is refused instead of rolled into March.
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		// The index check refuses trailing text, e.g. "2015-02-03x".
		return format.parse(str, position) != null && position.getIndex() == str.length();
	}
}
