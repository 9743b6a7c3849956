/*
 * Reads and writes values in the preferences file named by PREF_NAME, opening it by name in every
 * method and saving each write with commit. Arbitrary objects are stored as Java-serialized bytes
 * in a Base64 string, which getObject decodes and deserializes again. putString, putBoolean,
 * getInt, getString and getBoolean open the file with MODE_MULTI_PROCESS, and the other methods
 * with MODE_PRIVATE.
 */
package com.lantavo.car.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

/**
 * SharedPreference存储工具
 */
public class SharePrefUtil {
	/**
	 * Every method here and clear work on this one file, so keys are shared by all value types.
	 */
	public static final String PREF_NAME = "config";
	private static String TAG = SharePrefUtil.class.getSimpleName();
	/**
	 * 取出对象
	 * @param context context
	 * @param key key
	 */
	public static Object getObject(Context context, String key) {
		SharedPreferences sharedPreference = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		Object object = null;
		String base64Str = sharedPreference.getString(key, null);
		// A missing or empty string skips decoding, so null is returned.
		if (!TextUtils.isEmpty(base64Str)) {

			byte[] base64 = Base64.decodeBase64(base64Str.getBytes());
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			ObjectInputStream ois;
			try {
				// Any failure while decoding or reading, such as a class that no longer matches
				// the stored bytes, is printed and leaves the result null.
				ois = new ObjectInputStream(bais);
				object = ois.readObject();
				ois.close();
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		return object;
	}

	public static void clear(Context context){
		SharedPreferences sharedPreference = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		// Removes every key in the file, including values written by every put method here.
		sharedPreference.edit().clear().commit();
	}
	
	
	public static void putFloat(Context context, String key, float data) {
		SharedPreferences sharedPreference = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		sharedPreference.edit().putFloat(key, data).commit();
	}

	public static void putInt(Context context, String key, int data) {
		SharedPreferences sharedPreference = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		sharedPreference.edit().putInt(key, data).commit();
	}

	public static void putLong(Context context, String key, long data) {
		SharedPreferences sharedPreference = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		sharedPreference.edit().putLong(key, data).commit();
	}

	public static void putObject(Context context, String key, Object object) {
		SharedPreferences sharedPreference = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		// 先用一个字节数组存一下
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		// The object and everything it references must be serializable; otherwise writeObject
		// throws an IOException, which is printed, and the key keeps its previous value.
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			// 生成字节数组
			byte[] data = baos.toByteArray();
			// Base64编码
			String base64Str = new String(Base64.encodeBase64(data));
			// 存数据
			sharedPreference.edit().putString(key, base64Str).commit();
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void putString(Context context, String key, String data) {
		SharedPreferences sharedPreference = context.getSharedPreferences(
				PREF_NAME, Context.MODE_MULTI_PROCESS);
		sharedPreference.edit().putString(key, data).commit();
	}

	public static void putBoolean(Context context, String key, boolean data) {
		SharedPreferences sharedPreference = context.getSharedPreferences(
				PREF_NAME, Context.MODE_MULTI_PROCESS);
		sharedPreference.edit().putBoolean(key, data).commit();
	}

	public static float getFloat(Context context, String key, float defaultValue) {
		SharedPreferences sharedPreference = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		// The default is returned only when the key is absent; a key stored with another type
		// makes SharedPreferences throw ClassCastException.
		return sharedPreference.getFloat(key, defaultValue);
	}

	public static int getInt(Context context, String key, int defaultValue) {
		SharedPreferences sharedPreference = context.getSharedPreferences(
				PREF_NAME, Context.MODE_MULTI_PROCESS);
		return sharedPreference.getInt(key, defaultValue);
	}

	public static long getLong(Context context, String key, long defaultValue) {
		SharedPreferences sharedPreference = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		return sharedPreference.getLong(key, defaultValue);
	}

	public static String getString(Context context, String key,
			String defaultValue) {
		SharedPreferences sharedPreference = context.getSharedPreferences(
				PREF_NAME, Context.MODE_MULTI_PROCESS);
		return sharedPreference.getString(key, defaultValue);
	}

	public static boolean getBoolean(Context context, String key,
                                      boolean defaultValue) {
		SharedPreferences sharedPreference = context.getSharedPreferences(
				PREF_NAME, Context.MODE_MULTI_PROCESS);
		return sharedPreference.getBoolean(key, defaultValue);
	}
}
