package com.lantavo.car.util;

import android.widget.ImageView;

/**
 * One tick shows the next frame and reposts itself after that frame's duration. It stops once
 * running is cleared or the view is collected.
 */
class FasterAnimationsContainer$FramesSequenceAnimation implements Runnable {
    FasterAnimationsContainer$FramesSequenceAnimation(final FasterAnimationsContainer outer) {
        this.owner = outer;
    }

    @Override
    public void run() {
        final ImageView imageView = this.owner.imageViewRef.get();
        if (this.owner.running && imageView != null) {
            this.owner.animating = true;

            FasterAnimationsContainer$AnimationFrame frame = this.owner.nextFrame();
            // Only draw the frame while the view is visible; the ticks go on, so that it plays once
            // the view is shown.
            if (imageView.isShown()) {
                new FasterAnimationsContainer$GetImageDrawableTask(this.owner, imageView).execute(frame.getResourceId());
            }
            this.owner.handler.postDelayed(this, frame.getDuration());
            return;
        }
        // Reached after stop() or once the soft reference is cleared; the stop listener then
        // fires.
        this.owner.animating = false;
        if (this.owner.stoppedListener != null) {
            this.owner.stoppedListener.onAnimationStopped();
        }
    }
    final FasterAnimationsContainer owner;
}
