package com.lantavo.car.util;

/**
 * A drawable resource id plus how long it stays shown, in milliseconds, as passed to postDelayed.
 */
class FasterAnimationsContainer$AnimationFrame {
    private int resourceId;
    private int duration;

    FasterAnimationsContainer$AnimationFrame(final FasterAnimationsContainer outer, int resourceId, int duration) {
        this.owner = outer;
        this.resourceId = resourceId;
        this.duration = duration;
    }

    public int getResourceId() {
      return resourceId;
    }

    public int getDuration() {
      return duration;
    }

    final FasterAnimationsContainer owner;
  }
