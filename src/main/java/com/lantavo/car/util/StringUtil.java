package com.lantavo.car.util;

import java.security.MessageDigest;

/**
 * 字符串工具：请求签名、截屏文件名、密码格式
 */
public class StringUtil {

	/**
	 * 请求的 sign 字段：用 '&' 连接的参数值的 MD5，32 位小写十六进制
	 */
	public static String sign(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 以 prefix 命名的 JPEG 文件名，保存和读取截屏都用它
	 */
	public static String getFileName(String prefix) {
		return prefix + ".jpg";
	}

	/**
	 * 密码长度 6 到 16 位
	 */
	public static boolean isValidFormat(String password) {
		return password.length() >= 6 && password.length() <= 16;
	}

	/**
	 * 含空格、中文等可见 ASCII 字符以外的字符
	 */
	public static boolean containsIllegalChar(String password) {
		return !password.matches("[\\x21-\\x7e]*");
	}
}
