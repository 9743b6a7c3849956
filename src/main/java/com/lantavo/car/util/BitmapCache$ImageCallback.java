package com.lantavo.car.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives the view, the loaded bitmap and any extra values the caller passes in params.
 */
public interface BitmapCache$ImageCallback {
    public void onImageLoaded(ImageView imageView, Bitmap bitmap,
            Object... params);
}
