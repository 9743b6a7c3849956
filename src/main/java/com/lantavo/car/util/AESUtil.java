/*
 * Converts strings to and from Base64 ciphertext using AES in ECB mode with PKCS5 padding. The
 * 16-byte key is cut or zero-filled from the UTF-8 bytes of the given key string. encrypt and
 * decrypt must get the same key string for a round trip. Empty input and any exception both yield
 * an empty string, so callers cannot tell a failure from empty data.
 */
package com.lantavo.car.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("NewApi")
public class AESUtil {
	/**
	 * 加密
	 * 
	 * @param content
	 *            加密数据
	 * @param encryptKey
	 *            密钥
	 * @return string 密文
	 */
	public static String encrypt(String content, String encryptKey) {

		String ret = "";
		if (TextUtils.isEmpty(content)) {
			ret = "";
		} else {
			try {
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

				byte[] keyBytes = encryptKey.getBytes("utf-8");
				// AES-128 key: a 5-byte key fills bytes 0–4 and leaves 11 zero bytes, while a
				// 20-byte key keeps only its first 16 bytes.
				byte[] paddedKey = new byte[16];
				int copyLength = keyBytes.length > paddedKey.length ? paddedKey.length : keyBytes.length;
				System.arraycopy(keyBytes, 0, paddedKey, 0, copyLength);

				Key key = new SecretKeySpec(paddedKey, "AES");
				cipher.init(Cipher.ENCRYPT_MODE, key);

				byte[] resultBytes = cipher.doFinal(content.getBytes("utf-8"));
				if (resultBytes != null) {
					ret = Base64Util.encodeBytes(resultBytes);
				}
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 解密
	 * 
	 * @param content
	 *            解密数据
	 * @param encryptKey
	 *            密钥
	 * @return string 未加密过的字符串
	 */
	public static String decrypt(String content, String encryptKey) {

		String ret = "";
		if (TextUtils.isEmpty(content)) {
			ret = "";
		} else {
			try {
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

				byte[] keyBytes = encryptKey.getBytes("utf-8");
				byte[] paddedKey = new byte[16];
				int copyLength = keyBytes.length > paddedKey.length ? paddedKey.length : keyBytes.length;
				System.arraycopy(keyBytes, 0, paddedKey, 0, copyLength);

				Key key = new SecretKeySpec(paddedKey, "AES");
				cipher.init(Cipher.DECRYPT_MODE, key);

				// Input must be the Base64 of ciphertext made by encrypt. A wrong key or bad
				// padding throws, which leaves ret as "".
				byte[] resultBytes = cipher.doFinal(Base64Util.decodeToBytes(content));
				ret = resultBytes != null ? new String(resultBytes, "utf-8") : "";
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return ret;
	}
}
