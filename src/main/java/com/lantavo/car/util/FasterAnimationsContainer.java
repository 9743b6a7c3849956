package com.lantavo.car.util;

import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Plays a list of drawable frames in one ImageView by ticking on a Handler. There is one shared
 * instance per process.
 */
public class FasterAnimationsContainer {
	private static FasterAnimationsContainer instance;

	private ArrayList<FasterAnimationsContainer$AnimationFrame> frames;
	int currentFrameIndex;

	boolean running;
	boolean animating;
	SoftReference<ImageView> imageViewRef;
	Handler handler;

	FasterAnimationsContainer$OnAnimationStoppedListener stoppedListener;
	FasterAnimationsContainer$OnAnimationFrameChangedListener frameChangedListener;

	public void setOnAnimationStoppedListener(FasterAnimationsContainer$OnAnimationStoppedListener listener) {
		stoppedListener = listener;
	}

	public void setOnAnimationFrameChangedListener(FasterAnimationsContainer$OnAnimationFrameChangedListener listener) {
		frameChangedListener = listener;
	}

	private FasterAnimationsContainer(ImageView imageView) {
		init(imageView);
	}

	/**
	 * img is used only on the first call. Later calls return the existing instance unchanged, so
	 * call init to point it at another view.
	 */
	public static FasterAnimationsContainer getInstance(ImageView img) {
		if (instance == null) {
			instance = new FasterAnimationsContainer(img);
		}
		return instance;
	}

	public void init(ImageView imageView) {
		frames = new ArrayList<FasterAnimationsContainer$AnimationFrame>();
		imageViewRef = new SoftReference<ImageView>(imageView);
		// Handler() binds to the calling thread's Looper, so init must run on a thread that has
		// one, normally the main thread.
		handler = new Handler();

		// stop() only clears running; the posted tick notices this on its next run and ends
		// itself.
		if (animating) {
			stop();
		}
		running = false;
		animating = false;
		// Starts at -1 so that the first nextFrame() returns index 0.
		currentFrameIndex = -1;
	}

	public void addFrame(int resId, int duration) {
		frames.add(new FasterAnimationsContainer$AnimationFrame(this, resId, duration));
	}

	public void insertFrame(int index, int resId, int duration) {
		frames.add(index, new FasterAnimationsContainer$AnimationFrame(this, resId, duration));

	}

	public void setFrame(int index, int resId, int duration) {
		frames.set(index, new FasterAnimationsContainer$AnimationFrame(this, resId, duration));

	}

	public void removeFrame(int index) {
		frames.remove(index);
	}

	public void clear() {
		frames.clear();
	}

	public synchronized void start() {
		running = true;
		// While a loop is live, setting running is enough. Posting again would run two loops at
		// once.
		if (!animating) {
			handler.post(new FasterAnimationsContainer$FramesSequenceAnimation(this));
		}
	}

	public synchronized void stop() {
		running = false;
	}

	/**
	 * Wraps to 0 after the last frame. With an empty list, frames.get throws.
	 */
	final FasterAnimationsContainer$AnimationFrame nextFrame() {
		currentFrameIndex++;
		if (currentFrameIndex >= frames.size()) {
			currentFrameIndex = 0;
		}

		return frames.get(currentFrameIndex);
	}



	public void addFrames(int[] resIds, int duration) {
		for (int resId : resIds) {
			frames.add(new FasterAnimationsContainer$AnimationFrame(this, resId, duration));
		}
	}
}
