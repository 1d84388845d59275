package com.fenlerel.ui.widgets;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public abstract class FrameAnimator {
	private static final String TAG = "a";

	private final static String ANIMATION_ERROR_MESSAGE = "Exception during the animation";

	private long startTime;
	private long endTime;

	// frame interpolator
	private Interpolator interpolator;

	// Animation duration
	private int duration; // in milliseconds
	private int framesPerSecond;

	// The timer that schedules animation frames
	private final Timer timer = new Timer();

	// True, if the animation has been stopped
	private boolean stopped = false;

	private FrameAnimator() {
	}

	// Creates a new animation, not started. The animation will be spread in
	// time in a linear way.
	/**
	 * @param animationDuration
	 *            Animation duration in milliseconds.
	 * @param frameRate
	 *            Number of frames per second.
	 */
	protected FrameAnimator(int animationDuration, int frameRate) {
		this(animationDuration, frameRate, new LinearInterpolator());
	}

	// Creates a new animation, not started. Allows to specify an arbitrary
	// interpolator
	/**
	 * @param animationDuration
	 *            Animation duration in milliseconds.
	 * @param frameRate
	 *            Number of frames per second.
	 * @param interpolator
	 */
	protected FrameAnimator(int animationDuration, int frameRate, Interpolator interpolator) {
		duration = animationDuration;
		setFramesPerSecond(frameRate);
		this.interpolator = interpolator;
	}

	// Override this method to receive animation frames
	// The interpolated value is the current animated value in a [0,1] interval
	public abstract void onFrame(float interpolatedValue);

	// Override this method to know when the animation starts
	public abstract void onStart();

	private void cancelTimer() {
		timer.cancel();
		// A canceled timer can't be reused
		stopped = true;
	}

	// Sets the frameRate of the animation (FPS)
	private void setFramesPerSecond(int frameRate) {
		this.framesPerSecond = frameRate;
	}

	public int getDuration() {
		return duration;
	}

	public int getFramesPerSecond() {
		return framesPerSecond;
	}

	public boolean isStopped() {
		return stopped;
	}

	// Sets the duration of the animation (in milliseconds)
	public void setDuration(int duration) {
		this.duration = duration;
	}

	// Starts an animation. The TimerTask is scheduled at a FPS rate and
	// notifies
	// each task with an interpolated value.
	// Whenever the endTime has been reached, it cancels the timer to avoid
	// running
	// indefinitely.
	public void start() {
		onStart();
		startTime = System.currentTimeMillis();
		endTime = startTime + duration;

		// Integer period, e.g. 30 fps gives 33 ms. A rate of 0 divides by zero, and above 1000 fps
		// the period is 0, which Timer.schedule rejects.
		final int delay = 1000 / framesPerSecond;
		TimerTask notifyTask = new TimerTask() {
			// Frames run on the Timer thread, not the UI thread. An exception escaping a TimerTask
			// would end the timer, so it is logged and later frames continue.
			private void notifyFrame(float interpolatedValue) {
				try {
					onFrame(interpolatedValue);
				} catch (Exception e) {
					Timber.e(e, ANIMATION_ERROR_MESSAGE);
				}
			}

			@Override
			public void run() {
				long currentTime = System.currentTimeMillis();

				// Cancel the current timer
				if (currentTime >= endTime) {
					notifyFrame(1);
					cancelTimer();
					return;
				}
				// Elapsed fraction, e.g. 250 ms into a 1000 ms animation gives 0.25.
				float value = (float) ((currentTime - startTime)) / duration;
				notifyFrame(interpolator.getInterpolation(value));
			}
		};
		timer.schedule(notifyTask, 0, delay); // N times per second
	}

	// Prematurely stops the animation.
	public void stop() {
		timer.cancel();
		stopped = true;
	}

}
