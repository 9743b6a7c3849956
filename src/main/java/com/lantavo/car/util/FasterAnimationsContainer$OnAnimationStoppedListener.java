package com.lantavo.car.util;

/**
 * Called on the Handler's thread when the frame loop ends.
 */
public interface FasterAnimationsContainer$OnAnimationStoppedListener {
    void onAnimationStopped();
  }
