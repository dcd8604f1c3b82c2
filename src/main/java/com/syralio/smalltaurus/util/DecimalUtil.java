/*
 * Static helpers that truncate or pad decimal strings to fixed lengths without rounding, plus a
 * null-or-empty check.
 */
package com.syralio.smalltaurus.util;

import java.math.BigDecimal;

/**
 * 小数转换
 */
public final class DecimalUtil {
	public static String formatDouble(double d) {
		// Truncates toward zero instead of rounding: 3.999 gives "3.99", -1.234 gives "-1.23", and
		// 5 gives "5.0". The digits are shifted in decimal, so 0.29 stays "0.29".
		int temp = BigDecimal.valueOf(d).movePointRight(2).intValue();
		double d1 = (double) temp / 100;
		return d1 + "";
	}

	/**
	 * Expects a string with a point that has a digit on each side. When the first digit after the
	 * point is '0', everything from the point on is dropped, except for strings starting with
	 * "0.". For example, "12.0" gives "12", while "0.0" and "3.5" stay unchanged.
	 */
	public static final String stripZeroDecimal(String deccimalStr) {
		if (!(deccimalStr.charAt(deccimalStr.indexOf(".") - 1) == '0' && deccimalStr
				.indexOf(".") == 1)
				&& deccimalStr.charAt(deccimalStr.indexOf(".") + 1) == '0') {
			deccimalStr = deccimalStr
					.substring(0, deccimalStr.indexOf("."));
		}
		return deccimalStr;
	}

	/**
	 * 截取两位小数，不足两位补零
	 */
	
	public static final String toTwoDecimals(String deccimalStr) {
		// "12.345" gives "12.34", "12.3" gives "12.30", "12." gives "12.00" and "12" gives "12.00".
		if ((deccimalStr.contains(".")
				&& deccimalStr.length() - deccimalStr.indexOf(".") > 2)) {
			// Keeping the point's index plus three characters leaves exactly two digits after it.
			deccimalStr = deccimalStr.substring(0, deccimalStr.indexOf(".") + 3);
		} else if (deccimalStr.contains(".")) {
			deccimalStr = (deccimalStr + "00").substring(0, deccimalStr.indexOf(".") + 3);
		} else if (deccimalStr.contains(".") == false) {
			deccimalStr = deccimalStr + ".00";
		}
		return deccimalStr;
	}

	/**
	 * Keeps one digit after the point, so "3.14" gives "3.1". A string shorter than three
	 * characters is returned unchanged.
	 */
	public static final String toOneDecimal(String deccimalStr) {
		if (deccimalStr.contains(".") && deccimalStr.length() >= 3) {
			deccimalStr = deccimalStr.substring(0,
					deccimalStr.indexOf(".") + 2);
		}
		return deccimalStr;
	}

	/**
	 * Cuts to four digits after the point, so "1.234567" gives "1.2345". A string with one decimal
	 * digit that is '0' loses its fraction, so "5.0" gives "5". "5.25" stays as it is.
	 */
	public static final String toFourDecimals(String deccimalStr) {
		if ((deccimalStr.contains(".")
				&& deccimalStr.length() - deccimalStr.indexOf(".") > 4)) {
			deccimalStr = deccimalStr.substring(0, deccimalStr.indexOf(".") + 5);
		} else if (deccimalStr.contains(".")
				&& deccimalStr.length() <= deccimalStr.indexOf(".") + 2 && deccimalStr.charAt(deccimalStr.indexOf(".") + 1) == '0') {
			deccimalStr = deccimalStr.substring(0, deccimalStr.indexOf("."));
		}
		return deccimalStr;
	}

	/**
	 * Whitespace-only strings count as non-empty.
	 */
	public static boolean isEmpty(String str) {
		return (str == null || (str.equals("")));
	}
}
