/*
 * Shows Base64 images in ImageViews and keeps decoded bitmaps in a soft-reference map under
 * caller-supplied keys. loadImage serves a cached bitmap at once. On a miss it starts a
 * DecodeThread, which decodes through Base64FileUtil, stores the result with putBitmap and posts a
 * ShowBitmapTask so the view is set on the handler's thread.
 */
package com.lantavo.car.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BitmapCache extends Activity {
    
    /**
     * Built without a Looper argument, so it belongs to the thread that constructs this object,
     * and ShowBitmapTask runs there.
     */
    public Handler handler = new Handler();

    public final String tag = getClass().getSimpleName();
    /**
     * Soft references can be cleared under memory pressure, so a key present in the map may still
     * give no bitmap. Decoding threads put into it while the UI thread reads it.
     */
    private Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
    
    /**
     * 加载图片
     * 先在内存缓存中查找，未命中时单开线程解码Base64数据，并保存到内存缓存中；
     * @param imageView
     *            是需要显示图片的控件
     * @param cacheKey
     *            缓存图片的键
     * @param imageBase64
     *            图片的Base64字符串
     */
    public void loadImage(ImageView imageView, final String cacheKey, final String imageBase64) {
        // 未传入任何路径
        if (TextUtils.isEmpty(imageBase64)) {
            Log.e(tag, "no paths pass in");
        } else {
        	// 在软引用集合中获取图片
        	if (cache.containsKey(cacheKey)) {
                // A cleared reference falls through to the decode below, whose result replaces
                // this entry under the same key.
                SoftReference<Bitmap> softReference = cache.get(cacheKey);
                Bitmap bitmap = softReference.get();
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    Log.d(tag, "hit cache");
                    return;
                }
            }
        	// 单开线程解码Base64数据
            imageView.setImageBitmap(null);
            // The view is blanked first so an earlier image is not left showing while the thread
            // decodes.
            new DecodeThread(this, imageBase64, cacheKey, imageView).start();
        }
    }
    
    public void putBitmap(String key, Bitmap bitmap) {
        // An empty key or a null bitmap is not stored, so a failed decode leaves no entry and the
        // next loadImage for that key decodes again.
        if (!TextUtils.isEmpty(key) && bitmap != null)
            cache.put(key, new SoftReference<Bitmap>(bitmap));
    }

	/**
     * 解码Base64图片，并按2的幂缩小到宽高不超过256
     */
	public Bitmap decodeSampledBitmap(String encodedPng) {
		
	    byte[] input = Base64.decode(encodedPng, Base64.DEFAULT);
	    InputStream is = new ByteArrayInputStream(input);
		// 第一步：仅读取图像的尺寸
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true; //只读取图片尺寸
	    // With inJustDecodeBounds set, this returns no bitmap and only fills outWidth and
	    // outHeight, or -1 for both if the bytes are not an image.
	    BitmapFactory.decodeStream(is, null, options);
	    // 计算inSampleSize
	    int scale = 0;
	    int widthRatio  = options.outWidth >> scale;
	    int heightRatio = options.outHeight >> scale;
	    // Each pass halves both sides until neither exceeds 256. For 1000x600 the sides go
	    // 500x300, then 250x150, so scale ends at 2 and inSampleSize is 4. Sides of -1 skip the
	    // loop and give a sample size of 1.
	    while (widthRatio > 256 || heightRatio > 256) {
	    	scale++;
	    	widthRatio  >>= 1;
	    	heightRatio >>= 1;
	    }
	    options.inSampleSize = (int)Math.pow(2, scale);
	    // 第二步：读取缩放后的图像
		options.inJustDecodeBounds = false;
		// 第一步已读完数据流，需回到开头重新读取
		try {
			// A ByteArrayInputStream resets to its mark, which is the start unless mark was
			// called, so the second decode reads the same bytes.
			is.reset();
		} catch (IOException e) { }
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
		try {
			is.close();
		} catch (IOException e) { }
		return bitmap;
	}

    static class DecodeThread extends Thread {

        final BitmapCache cache;

        final String base64Data;
        final String cacheKey;
        final ImageView view;

        DecodeThread(final BitmapCache cache, final String base64Data,
                final String cacheKey, final ImageView view) {
            this.cache = cache;
            this.base64Data = base64Data;
            this.cacheKey = cacheKey;
            this.view = view;
        }

        /**
         * Written in run() before the post, then read by ShowBitmapTask through task.bitmap.
         */
        Bitmap bitmap;

        @Override
        public void run() {
            try {
                bitmap = Base64FileUtil.decodeBase64ToBitmap(base64Data);
            } catch (final Exception e) {
                Log.d(cache.tag, e.getMessage());
            }
            // A null result is not cached, but the post below still runs and sets the view to
            // null.
            cache.putBitmap(cacheKey, bitmap);
            cache.handler.post(new ShowBitmapTask(this));
        }

        static class ShowBitmapTask implements Runnable {

            final DecodeThread task;

            ShowBitmapTask(final DecodeThread task) {
                this.task = task;
            }

            @Override
            public void run() {
                task.view.setImageBitmap(task.bitmap);
            }
        }
    }

    public interface ImageCallback {
        public void onImageLoaded(ImageView imageView, Bitmap bitmap,
                Object... params);
    }
}
