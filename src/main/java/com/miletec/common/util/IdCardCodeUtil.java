/*
 * Checks a 15- or 18-character ID number step by step and returns the first failing step's
 * message, or "" when all pass: length, digits, the birth date held from position 6, its range
 * against today, the two-digit region prefix and, for 18 characters, the weighted check character.
 */
package com.miletec.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 中国居民身份证号码校验：长度、数字、出生日期、省份编码和18位号码的校验码。
 */
public class IdCardCodeUtil {

	/** 省、自治区、直辖市及港澳台的编码（号码前两位） */
	private static final String PROVINCE_CODES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
			+ "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 校验身份证号码。
	 *
	 * @return 有效时返回""，否则返回给用户看的错误信息
	 */
	public static String IDCardValidate(String idStr) throws ParseException {
		if (idStr == null || (idStr.length() != 15 && idStr.length() != 18)) {
			return "身份证号码长度应该为15位或18位。";
		}
		String body = idStr.length() == 18 ? idStr.substring(0, 17) : idStr;
		if (!body.matches("\\d+")) {
			return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
		}
		// Fifteen-character numbers carry a six-digit date, read as 19yy; eighteen-character ones
		// carry yyyyMMdd.
		String birth = idStr.length() == 18 ? body.substring(6, 14) : "19" + body.substring(6, 12);
		int year = Integer.parseInt(birth.substring(0, 4));
		int month = Integer.parseInt(birth.substring(4, 6));
		int day = Integer.parseInt(birth.substring(6, 8));
		// Month is tested first because GregorianCalendar would silently roll an out-of-range
		// month into another year.
		if (month < 1 || month > 12) {
			return "身份证月份无效。";
		}
		GregorianCalendar calendar = new GregorianCalendar(year, month - 1, 1);
		// For example 19990229 fails here, since February 1999 has 28 days.
		if (day < 1 || day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return "身份证日期无效。";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		long birthTime = format.parse(birth).getTime();
		Calendar oldest = Calendar.getInstance();
		oldest.add(Calendar.YEAR, -150);
		if (birthTime > System.currentTimeMillis() || birthTime < oldest.getTimeInMillis()) {
			return "身份证生日不在有效范围。";
		}
		if (!PROVINCE_CODES.contains("," + body.substring(0, 2) + ",")) {
			return "身份证地区编码错误。";
		}
		if (idStr.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (body.charAt(i) - '0') * WEIGHTS[i];
			}
			// The weighted sum mod 11 indexes CHECK_CODES; a remainder of 2 requires 'X', and a
			// lower-case x is accepted by the upper-casing below.
			char check = CHECK_CODES.charAt(sum % 11);
			if (Character.toUpperCase(idStr.charAt(17)) != check) {
				return "身份证无效，不是合法的身份证号码。";
			}
		}
		return "";
	}
}
