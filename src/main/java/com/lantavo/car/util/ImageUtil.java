/*
 * Builds avatar paths under the image directory, and decodes, crops, encodes and recompresses
 * bitmaps. Every decode goes through decodeFile, which first reads only the bounds. It then
 * decodes with a sample size that keeps the pixel count near the given limit, so large files are
 * never decoded at full size.
 */
package com.lantavo.car.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.DisplayMetrics;

import com.lantavo.car.common.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 头像和图片处理
 */
public class ImageUtil {

	/**
	 * 用户头像在本地的文件路径，每个 uid 一个文件；mkdirs 为 true 时先建好图片目录
	 */
	public static String getAvatarPath(String uid, boolean mkdirs) {
		if (mkdirs) {
			// mkdirs returns false without changing anything when the directory already exists, so
			// repeated calls leave it as it is.
			new File(Constants.IMAGE_DIR).mkdirs();
		}
		// e.g. uid "42" gives IMAGE_DIR followed by "head_42.jpg".
		return Constants.IMAGE_DIR + "head_" + uid + ".jpg";
	}

	/**
	 * 按屏幕大小缩小解码，无法解码时返回 null
	 */
	public static Bitmap loadBitmap(Context context, String path) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The limit is the screen's pixel count, e.g. 1080x1920 allows about 2,073,600 pixels.
		return decodeFile(path, dm.widthPixels * dm.heightPixels);
	}

	/**
	 * 圆形头像：取中间的正方形画成圆
	 */
	public static Bitmap toCircleBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// The offsets center the square: a 400x300 bitmap gives size 300, taken from x 50 and y 0.
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
				(bitmap.getHeight() - size) / 2, size, size);
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return result;
	}

	public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (recycle) {
			bitmap.recycle();
		}
		return out.toByteArray();
	}

	/**
	 * 新的图片文件名，拼在 IMAGE_DIR 后面
	 */
	public static String generateFileName() {
		return "head_" + System.currentTimeMillis() + ".jpg";
	}

	/**
	 * 缩小并压缩成 JPEG 写到 outPath，返回 outPath；失败返回 ""
	 */
	public static String compressImageFile(String inPath, String outPath) {
		// Limits the decode to about 640x640 pixels before writing it as JPEG at quality 80.
		Bitmap bitmap = decodeFile(inPath, 640 * 640);
		if (bitmap == null) {
			return "";
		}
		try {
			FileOutputStream fos = new FileOutputStream(outPath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.close();
			bitmap.recycle();
			return outPath;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 缩小解码到约 width x height，exact 为 true 时再缩放成正好这个尺寸；无法解码时返回 null
	 */
	public static Bitmap decodeSampledBitmap(String path, int width, int height, boolean exact) {
		Bitmap bitmap = decodeFile(path, width * height);
		if (bitmap != null && exact) {
			// The exact resize stretches the picture when its aspect ratio differs from width to
			// height.
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		}
		return bitmap;
	}

	private static Bitmap decodeFile(String path, int maxNumOfPixels) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call returns no bitmap and only fills in the width and
		// height used to pick the sample size.
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = FileUtil.calculateInSampleSize(options, -1, maxNumOfPixels);
		// Reset so that the second call decodes the pixels at the chosen sample size.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
