/*
 * Stand-in for SmartAndroid's com.tandong.sa.zUImageLoader.core.ImageLoader (outside SDK, a copy of
 * Universal Image Loader): loads an image from an http(s) address, a file:// address or a file path
 * on a background thread, keeps it in a memory cache and sets it on the ImageView. It needs no
 * setup call.
 */
package com.tandong.sa.zUImageLoader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	private static ImageLoader instance;

	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/** The view shows the image once loaded; a later call for the same view wins. */
	public void displayImage(final String uri, final ImageView imageView) {
		imageView.setTag(uri);
		if (uri == null) {
			return;
		}
		Bitmap cached = cache.get(uri);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri);
				if (bitmap == null) {
					return;
				}
				cache.put(uri, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (uri.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap load(String uri) {
		try {
			if (uri.startsWith("http://") || uri.startsWith("https://")) {
				InputStream in = new URL(uri).openStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			}
			return BitmapFactory.decodeFile(uri.startsWith("file://") ? uri.substring(7) : uri);
		} catch (Exception e) {
			Log.w("ImageLoader", "cannot load " + uri, e);
			return null;
		}
	}
}
