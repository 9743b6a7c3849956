/*
 * Static helpers for files and bitmaps. They pick a decode sample size from image bounds, read
 * assets, raw resources and streams, measure and format file sizes, encode bitmaps as Base64 JPEG,
 * and write strings and bitmaps into storage folders. Most methods catch I/O errors themselves and
 * signal failure by returning null, an empty string or false; getFileSize instead throws. On
 * success both bitmap save methods recycle the bitmap, so callers must not draw it afterwards.
 */
package com.lantavo.car.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import com.lantavo.car.common.Constants;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

public class FileUtil {

	/**
	 * Needs outWidth and outHeight already filled in options, and -1 turns either limit off. A raw
	 * size up to 8 rounds up to a power of two (3 gives 4). A larger one rounds up to a multiple
	 * of 8 (10 gives (17/8)*8 = 16).
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeRawSampleSize(options, minSideLength,
				maxNumOfPixels);
		int roundedSize;
		if (initialSize <= 8) {
			// round up to the next power of two
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * lowerBound is the least factor that keeps the pixel count within maxNumOfPixels. For
	 * 3000x2000 with a limit of 1,000,000: sqrt(6) ≈ 2.45, rounded up to 3. upperBound is the
	 * largest factor that keeps both sides at least minSideLength; with 500, min(6, 4) = 4.
	 */
	private static int computeRawSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {

		double w = options.outWidth;
		double h = options.outHeight;

		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
				.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
				Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		// When the two limits cannot both be met, the pixel limit wins.
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/**
	 * 截屏的文件路径
	 */
	public static String getCaptureFilePath() {
		// Builds a path in a fixed folder on external storage, with the file name from
		// StringUtil.getFileName.
		return Environment.getExternalStorageDirectory() + "/lianche/"
				+ StringUtil.getFileName("jieping");
	}

	/**
	 * 处理assets文件内容
	 */
	public static String readAssetAsString(Context context, String fileName) {
		// Lines are joined with their terminators dropped, so multi-line text comes back as one
		// line; any exception returns null.
		String content = null;
		try {
			InputStreamReader inputSR = new InputStreamReader(context
					.getResources().getAssets().open(fileName));
			BufferedReader bufferedReader = new BufferedReader(inputSR);
			String line;
			String receivedString = "";
			while ((line = bufferedReader.readLine()) != null) {
				receivedString = receivedString + line;
			}
			bufferedReader.close();
			content = receivedString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Returns 0 for a missing file; otherwise uses available() on a freshly opened stream.
	 */
	public static long getFileSize(File f) throws IOException {
		long fileSize = 0;
		if (f.exists()){
			FileInputStream fis = new FileInputStream(f);
			fileSize = fis.available();
			fis.close();
		}
		return fileSize;
	}

	/**
	 * Steps by powers of 1024; for example, 1536 bytes prints as 1.50kb. The "#.00" pattern omits
	 * a leading zero, so 0 bytes prints .00b. Any error yields an empty string.
	 */
	public static String formatFileSize(File f){
		String formattedSize = "";
		try { 
			long size = getFileSize(f);
			DecimalFormat df = new DecimalFormat("#.00");
			if (size < 1024) { 
				formattedSize = df.format((double) size) + "b";
			} else if (size < 1048576) { 
				formattedSize = df.format((double) size / 1024) + "kb";
			} else if (size < 1073741824) { 
				formattedSize = df.format((double) size / 1048576) + "mb";
			} else { 
				formattedSize = df.format((double) size / 1073741824) + "gb";
			} 
		}catch (Exception e) {
		} 
		return formattedSize;
	}


	/**
	 * Quality is the JPEG quality from 0 to 100. Base64.DEFAULT inserts line breaks into the
	 * output, and a null bitmap returns null.
	 */
	public static String bitmapToBase64(Bitmap bitmap,int quality) {
		String result = null;  

		ByteArrayOutputStream baos = null;  

		try {          

			if (bitmap != null) {  

				baos = new ByteArrayOutputStream();          

				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);   

				baos.flush();
				baos.close();           

				byte[] bitmapBytes = baos.toByteArray();   

				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT); 

			}  

		} catch (IOException e) {         

			e.printStackTrace();  

		} finally {         

			try {        

				if (baos != null) {  

					baos.flush();      

					baos.close();             

				}  

			} catch (IOException e) {          

				e.printStackTrace();

			}  

		}
		return result;  

	}

	/**
	 * Reads one byte at a time and decodes with the platform default charset; a read error returns
	 * an empty string, and the stream is left open.
	 */
	public static String readStreamToString(InputStream in) {
		String str = "";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			int nextByte = in.read();
			while (nextByte != -1) {
				out.write(nextByte);
				nextByte = in.read();
			}
			str = out.toString();
		} catch (IOException e) {
		}
		return str;
	}

	/**
	 * Copies in 8 KB chunks, overwriting any file at path; any exception is swallowed silently.
	 */
	public static void copyRawResourceToFile(Context context, int resourceId,
			String path) {
		InputStream inputStream = null;
		FileOutputStream fos = null;
		try {
			inputStream = context.getResources().openRawResource(resourceId);

			fos = new FileOutputStream(path);

			byte[] buffer = new byte[0x2000];
			int count = -1;
			while ((count = inputStream.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.close();
			inputStream.close();
		} catch (Exception e) {
		}
	}

	public static void writeStringToFile(String str, String path) {
		// path is appended as a string to the directory, so it is taken relative to
		// Constants.FILE_DIR; existing content is overwritten with UTF-8 bytes.
		String filePath = Constants.FILE_DIR + path;
		File dir = new File(Constants.FILE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream fo = null;
		try {
			fo = new FileOutputStream(filePath);
			fo.write(str.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fo != null) {
					fo.flush();
					fo.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Null returns false without touching disk; success writes a JPEG at quality 70 and recycles
	 * the bitmap.
	 */
	public static boolean saveScreenshot(Bitmap bitmap) {
		boolean saved = false;
		if (bitmap == null) {
			return saved;
		}
		File folder = new File(Environment.getExternalStorageDirectory()
				+ "/lianche/");
		// An empty .nomedia file tells the Android media scanner to skip this folder.
		File nomediaFile = new File(folder, ".nomedia");
		FileOutputStream fos = null;
		if (!folder.exists()) {
			folder.mkdirs();
		}
		try {
			if (!nomediaFile.exists()) {
				nomediaFile.createNewFile();
			}
			File screnshotFile = new File(folder, StringUtil.getFileName("jieping"));
			fos = new FileOutputStream(screnshotFile, false);
			if (null != fos) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
				fos.flush();
				fos.close();
			}
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			saved = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return saved;
	}

	/**
	 * PNG is lossless, so the 90 quality argument has no effect; filename is appended to
	 * Constants.IMAGE_DIR, and any exception, including a null bitmap, returns false.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String filename) {
		boolean ret = false;
		File folder = new File(Constants.IMAGE_DIR);
		File nomediaFile = new File(folder, ".nomedia");
		FileOutputStream fos = null;
		if (!folder.exists()) {
			folder.mkdirs();
		}
		try {
			if (!nomediaFile.exists()) {
				nomediaFile.createNewFile();
			}
			fos = new FileOutputStream(Constants.IMAGE_DIR + filename, false);
			if (null != fos) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
			}
			bitmap.recycle();
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
