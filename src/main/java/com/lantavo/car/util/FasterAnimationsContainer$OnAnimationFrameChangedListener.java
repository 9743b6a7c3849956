package com.lantavo.car.util;

/**
 * Called on the main thread after each frame load completes, with the frame index.
 */
public interface FasterAnimationsContainer$OnAnimationFrameChangedListener {
    void onFrameChanged(int frameIndex);
  }
