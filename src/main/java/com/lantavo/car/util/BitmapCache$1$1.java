package com.lantavo.car.util;

/**
 * Runs on the handler's thread and sets the decoded bitmap, which may be null, on the view.
 */
class BitmapCache$1$1 implements Runnable {

    final BitmapCache$1 task;

    BitmapCache$1$1(final BitmapCache$1 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.view.setImageBitmap(task.bitmap);
    }
}
