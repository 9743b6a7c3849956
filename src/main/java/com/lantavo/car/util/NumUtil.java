/*
 * Turns doubles and numeric strings into display text with DecimalFormat, using DEFAULT_FORMAT
 * when the pattern argument is null or empty. That pattern gives at least one integer digit and
 * one decimal, so 3.14159 becomes 3.1 and 0.04 becomes 0.0. formatMoney uses String.format
 * instead.
 */
package com.lantavo.car.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class NumUtil {	

	/**
	 * 保存一位小数
	 */
	private static final String DEFAULT_FORMAT = "#####0.0";
	
	/**
	 *  将double类型转换成 String<br />
	 * 格式为DEFAULT_FORMAT
	 */
	public static String formatDouble(double num) {
		return formatDouble(num, null);
	}

	/**
	 * 将double类型转换成 String<br />
	 * 
	 * @param format
	 *            自定义小数位数，默认为DEFAULT_FORMAT
	 */
	public static String formatDouble(double num, String format) {
		DecimalFormat df = null;
		if (TextUtils.isEmpty(format)) {
			df = new DecimalFormat(DEFAULT_FORMAT);
		} else {
			df = new DecimalFormat(format);
		}
		String result = null;
		try {
			result = df.format(num);
		} catch (NumberFormatException e) {
			result = "0";
		}
		return result;
	}
	/**
	 *  将数字字符串格式化成 String<br />
	 * 格式为DEFAULT_FORMAT
	 */
	public static String formatString(String num) {
		return formatString(num, null);
	}

	/**
	 * 将数字字符串格式化成 String<br />
	 * 
	 * @param format
	 *            自定义小数位数，默认为DEFAULT_FORMAT
	 */
	public static String formatString(String num, String format) {
		DecimalFormat df = null;
		if (TextUtils.isEmpty(format)) {
			df = new DecimalFormat(DEFAULT_FORMAT);
		} else {
			df = new DecimalFormat(format);
		}
		String result = "0";
		if (!TextUtils.isEmpty(num)) {
			try {
				// The text is parsed as a float, so digits beyond float precision are lost; null,
				// empty or unparseable input gives 0.
				result = df.format(Float.parseFloat(num));
			} catch (NumberFormatException e) {
				result = "0";
			}
		}
		return result;
	}
	
	
	public static String formatMoney(double money){
		// Two decimals, so 3.5 gives 3.50, written with the default locale's decimal separator.
		return String.format("%.2f", money);
	}
}
