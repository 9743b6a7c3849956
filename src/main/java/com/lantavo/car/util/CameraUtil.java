package com.lantavo.car.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * Starts the camera, the gallery and the crop screen for a fragment, so the results come back to
 * that fragment's onActivityResult under the request code set last. The setters return this
 * instance for chaining; the settings stay until they are set again.
 */
public class CameraUtil {

	private static CameraUtil instance;

	private int requestCode;

	/** Whether the gallery is asked to crop the picked picture itself. */
	private boolean crop;

	/** Where the camera, the gallery crop and the crop screen write the picture. */
	private Uri outputUri;

	private CameraUtil() {
	}

	public static CameraUtil getInstance() {
		if (instance == null) {
			instance = new CameraUtil();
		}
		return instance;
	}

	public CameraUtil setRequestCode(int requestCode) {
		this.requestCode = requestCode;
		return this;
	}

	public CameraUtil setCrop(boolean crop) {
		this.crop = crop;
		return this;
	}

	public CameraUtil setOutputUri(Uri outputUri) {
		this.outputUri = outputUri;
		return this;
	}

	/** 拍照，照片写到outputUri */
	public void capturePhoto(Fragment fragment) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		fragment.startActivityForResult(intent, requestCode);
	}

	/** 从相册选择照片，结果的getData()是所选照片 */
	public void pickPhoto(Fragment fragment) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		if (crop) {
			intent.putExtra("crop", "true");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		}
		fragment.startActivityForResult(intent, requestCode);
	}

	/** 裁剪input为正方形，结果写到outputUri */
	public void startCrop(Fragment fragment, Uri input) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(input, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * A file uri gives its path; a content uri is looked up in the media store. Returns null when
	 * the media store has no path for it.
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
