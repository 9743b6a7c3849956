/*
 * Converts files and image data to and from Base64 text. encodeFile reads a whole file into one
 * buffer and encodes it. saveBase64ToFile and decodeBase64ToBitmap decode a string and apply the
 * same PNG tail patch, then write the bytes to a path or hand them to BitmapFactory. Failures come
 * back as null or false instead of exceptions.
 */
package com.lantavo.car.util;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Base64文件编码工具类
 */
public class Base64FileUtil {
	/**
	 * Base64编码
	 * @param filePath 文件的路径
	 * @return Base64编码后的字符串
	 */
	public static String encodeFile(String filePath) {
		InputStream in = null;
		byte[] data = null;
		try {
			in = new FileInputStream(filePath);  
			// If opening or reading throws, null is returned.
			data = new byte[in.available()];  
			in.read(data);  
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		BASE64Encoder encoder = new BASE64Encoder();  
		return encoder.encode(data);
	}
	
	/**
	 * Base64解码,并保存文件
	 * @param base64 base64字符串
	 * @param filePath 文件的保存路径 
	 * @return 是否保存成功
	 */
	public static boolean saveBase64ToFile(String base64, String filePath) {
	    boolean isSuccess = false;
		if (base64 == null) // 解密对象为null
	    	return isSuccess;
	    BASE64Decoder decoder = new BASE64Decoder();  
	    // A decoded array shorter than four bytes makes the header check throw, and the catch
	    // turns that into false.
	    try {
	    	// Base64解码  
	    	byte[] bPng = decoder.decodeBuffer(base64); //解码 
	    	// 针对图像字符串，数据损坏问题
	    	if (bPng[1]==80 && bPng[2]==78 && bPng[3]==71) { //PNG文件头
	    		// A last byte of 66 gets 96 and -126 appended, so the array then ends in -126 and
	    		// the next check adds nothing. Any other last byte except -126 gets one -126
	    		// appended. An array already ending in -126 is left unchanged.
	    		if(bPng[bPng.length-1]==66) { //补全IEND数据块
		    	    byte[] dst = Arrays.copyOf(bPng, bPng.length+2);
		    	    dst[dst.length-2] = 96;
		    	    dst[dst.length-1] = -126;
		    	    bPng = dst; 
	    		}
	    		if (bPng[bPng.length-1]!=-126) { //补全IEND数据块
	    			byte[] dst = Arrays.copyOf(bPng, bPng.length+1);
	    			dst[dst.length-1] = -126;
	    			bPng = dst;
	    		}
	    	}
	    	// Base64保存文件
	    	OutputStream out = null;
	    	File file = new File(filePath);
	    	// FileOutputStream replaces any existing file at the path, and isSuccess turns true
	    	// only after write, flush and close all return.
	    	out = new FileOutputStream(file);  
		    out.write(bPng);  
		    out.flush();  
		    out.close();
		    isSuccess = true;
	    } catch (Exception e) { }
	    return isSuccess;
	}
	
	/**
     * Base64解码
     * @param base64 base64字符串
     * @return 解码后的图像文件
     */
	public static Bitmap decodeBase64ToBitmap(String base64) {
		Bitmap bitmap=null;
		if (base64 == null) // 解密对象为null
	    	return bitmap;
	    BASE64Decoder decoder = new BASE64Decoder();  
	    try {
	    	// Base64解码  
	    	byte[] bPng = decoder.decodeBuffer(base64); //解码 
	    	// 针对图像字符串，数据损坏问题
	    	if (bPng[1]==80 && bPng[2]==78 && bPng[3]==71) { //PNG文件头
	    		// 添加结束标记
	    		if(bPng[bPng.length-1]==66) { //补全IEND数据块
		    	    byte[] dst = Arrays.copyOf(bPng, bPng.length+2);
		    	    dst[dst.length-2] = 96;
		    	    dst[dst.length-1] = -126;
		    	    bPng = dst; 
	    		}
	    		if (bPng[bPng.length-1]!=-126) { //补全IEND数据块
	    			byte[] dst = Arrays.copyOf(bPng, bPng.length+1);
	    			dst[dst.length-1] = -126;
	    			bPng = dst;
	    		}
	    	}
	    	// decodeByteArray returns null for bytes it cannot decode, so callers get null both
	    	// for bad image data and for any exception caught below.
	    	bitmap = BitmapFactory.decodeByteArray(bPng, 0, bPng.length);
	    } catch (Exception e) { }
	    return bitmap;
	}
}
