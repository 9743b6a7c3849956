package com.lantavo.car.util;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class BitmapCache$1 extends Thread {

    final BitmapCache cache;

    final String base64Data;
    final String cacheKey;
    final ImageView view;

    BitmapCache$1(final BitmapCache cache, final String base64Data,
            final String cacheKey, final ImageView view) {
        this.cache = cache;
        this.base64Data = base64Data;
        this.cacheKey = cacheKey;
        this.view = view;
    }

    /**
     * Written in run() before the post, then read by BitmapCache$1$1 through task.bitmap.
     */
    Bitmap bitmap;

    @Override
    public void run() {
        try {
            bitmap = Base64FileUtil.decodeBase64ToBitmap(base64Data);
        } catch (final Exception e) {
            Log.d(cache.tag, e.getMessage());
        }
        // putBitmap skips a null bitmap, but the post still runs, so the view gets null when
        // decoding failed.
        cache.putBitmap(cacheKey, bitmap);
        cache.handler.post(new BitmapCache$1$1(this));
    }
}
