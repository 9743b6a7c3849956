package com.lantavo.car.common;

import android.os.Environment;

/**
 * 全局常量。文件目录都放在截屏所用的 lianche 目录下，以分隔符结尾，文件名直接拼在后面。
 */
public class Constants {

	/**
	 * 日志开关，LogUtil 只在打开时输出
	 */
	public static final boolean DEBUG_ENABLED = false;

	/**
	 * 缓存文件目录
	 */
	public static final String FILE_DIR = Environment.getExternalStorageDirectory()
			+ "/lianche/files/";

	/**
	 * 图片（头像）目录
	 */
	public static final String IMAGE_DIR = Environment.getExternalStorageDirectory()
			+ "/lianche/images/";
}
