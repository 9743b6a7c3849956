package com.lantavo.car.util;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Loads one frame's drawable on a background thread and applies it on the main thread.
 */
class FasterAnimationsContainer$GetImageDrawableTask extends AsyncTask<Integer, Void, Drawable> {
    private ImageView imageView;

    public FasterAnimationsContainer$GetImageDrawableTask(final FasterAnimationsContainer outer, ImageView imageView) {
        this.owner = outer;
        this.imageView = imageView;
    }

    @Override
    protected Drawable doInBackground(Integer... params) {
        // Throws Resources.NotFoundException for an unknown id.
        Drawable drawable = this.imageView.getContext().getResources().getDrawable(params[0].intValue());
        return drawable;
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        super.onPostExecute(drawable);
        if (drawable != null) {
            this.imageView.setImageDrawable(drawable);
        }
        if (this.owner.frameChangedListener != null) {
            // Reads currentFrameIndex when the image arrives, not when this task was started. It
            // fires even if the drawable is null.
            this.owner.frameChangedListener.onFrameChanged(this.owner.currentFrameIndex);
        }
    }
    final FasterAnimationsContainer owner;
}
