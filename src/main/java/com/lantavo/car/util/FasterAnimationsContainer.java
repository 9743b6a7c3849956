/*
 * Plays a frame-by-frame animation on one ImageView. A Runnable posted to a Handler advances a
 * shared frame index, loads that frame's drawable on an AsyncTask, and reposts itself after the
 * frame's duration. One shared instance holds the frame list, the running and animating flags and
 * both listeners. start sets running and posts the loop only when none is active. stop only clears
 * running, so the next tick ends the loop and fires the stopped listener; the loop also ends once
 * the soft-referenced view has been cleared.
 */
package com.lantavo.car.util;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class FasterAnimationsContainer {
	/**
	 * Created on the first getInstance call and shared by every later caller.
	 */
	private static FasterAnimationsContainer instance;

	private ArrayList<AnimationFrame> frames;
	/**
	 * Index of the frame shown last; -1 before the first tick, so the first nextFrame yields 0.
	 */
	int currentFrameIndex;

	/**
	 * Whether playback is requested, as set by start and stop and read by each tick.
	 */
	boolean running;
	/**
	 * True while a tick is scheduled; start checks it so that a second loop is never posted beside
	 * a live one.
	 */
	boolean animating;
	SoftReference<ImageView> imageViewRef;
	Handler handler;

	OnAnimationStoppedListener stoppedListener;
	OnAnimationFrameChangedListener frameChangedListener;

	public void setOnAnimationStoppedListener(OnAnimationStoppedListener listener) {
		stoppedListener = listener;
	}

	public void setOnAnimationFrameChangedListener(OnAnimationFrameChangedListener listener) {
		frameChangedListener = listener;
	}

	private FasterAnimationsContainer(ImageView imageView) {
		init(imageView);
	}

	/**
	 * Later calls return the existing instance and ignore img; call init on it to bind a different
	 * view.
	 */
	public static FasterAnimationsContainer getInstance(ImageView img) {
		if (instance == null) {
			instance = new FasterAnimationsContainer(img);
		}
		return instance;
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so call this on a thread that has one,
	 * normally the UI thread; stop here only clears running, and a tick already posted then ends
	 * by itself.
	 */
	public void init(ImageView imageView) {
		frames = new ArrayList<AnimationFrame>();
		imageViewRef = new SoftReference<ImageView>(imageView);
		handler = new Handler();

		if (animating) {
			stop();
		}
		running = false;
		animating = false;
		currentFrameIndex = -1;
	}

	public void addFrame(int resId, int duration) {
		frames.add(new AnimationFrame(this, resId, duration));
	}

	public void insertFrame(int index, int resId, int duration) {
		frames.add(index, new AnimationFrame(this, resId, duration));

	}

	public void setFrame(int index, int resId, int duration) {
		frames.set(index, new AnimationFrame(this, resId, duration));

	}

	public void removeFrame(int index) {
		frames.remove(index);
	}

	public void clear() {
		frames.clear();
	}

	/**
	 * If stop and start both run before the next tick, animating is still true, so no new Runnable
	 * is posted and the existing loop simply continues.
	 */
	public synchronized void start() {
		running = true;
		if (!animating) {
			handler.post(new FramesSequenceAnimation(this));
		}
	}

	public synchronized void stop() {
		running = false;
	}

	/**
	 * Wraps around: with 3 frames, index 2 becomes 3 and then resets to 0; with no frames, get(0)
	 * throws IndexOutOfBoundsException, so add frames before start.
	 */
	final AnimationFrame nextFrame() {
		currentFrameIndex++;
		if (currentFrameIndex >= frames.size()) {
			currentFrameIndex = 0;
		}

		return frames.get(currentFrameIndex);
	}



	public void addFrames(int[] resIds, int duration) {
		for (int resId : resIds) {
			frames.add(new AnimationFrame(this, resId, duration));
		}
	}

	/**
	 * One frame: a drawable resource id and how long it stays up, in milliseconds.
	 */
	static class AnimationFrame {
		private int resourceId;
		private int duration;

		AnimationFrame(final FasterAnimationsContainer outer, int resourceId, int duration) {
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

	/**
	 * Reposts itself after every frame, so a single instance drives the whole loop.
	 */
	static class FramesSequenceAnimation implements Runnable {
		FramesSequenceAnimation(final FasterAnimationsContainer outer) {
			this.owner = outer;
		}

		@Override
		public void run() {
			final ImageView imageView = this.owner.imageViewRef.get();
			if (this.owner.running && imageView != null) {
				this.owner.animating = true;

				AnimationFrame frame = this.owner.nextFrame();
				// Only draw the frame while the view is visible; the ticks go on, so that it plays once
				// the view is shown.
				if (imageView.isShown()) {
					new GetImageDrawableTask(this.owner, imageView).execute(frame.getResourceId());
				}
				// The delay is the duration of the frame just chosen, so each frame can have its
				// own timing.
				this.owner.handler.postDelayed(this, frame.getDuration());
				return;
			}
			// Reached after stop or once the view is collected; the Runnable is not reposted, so a
			// later start must post a new one.
			this.owner.animating = false;
			if (this.owner.stoppedListener != null) {
				this.owner.stoppedListener.onAnimationStopped();
			}
		}
		final FasterAnimationsContainer owner;
	}

	/**
	 * Loads the resource on a worker thread and sets it on the view in onPostExecute, which runs
	 * on the UI thread.
	 */
	static class GetImageDrawableTask extends AsyncTask<Integer, Void, Drawable> {
		private ImageView imageView;

		public GetImageDrawableTask(final FasterAnimationsContainer outer, ImageView imageView) {
			this.owner = outer;
			this.imageView = imageView;
		}

		@Override
		protected Drawable doInBackground(Integer... params) {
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
				// Passes the shared index as it reads when this load completes.
				this.owner.frameChangedListener.onFrameChanged(this.owner.currentFrameIndex);
			}
		}
		final FasterAnimationsContainer owner;
	}

	public interface OnAnimationFrameChangedListener {
		void onFrameChanged(int frameIndex);
	}

	public interface OnAnimationStoppedListener {
		void onAnimationStopped();
	}
}
