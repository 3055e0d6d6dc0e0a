package com.Vellavio.mobile.homework.primary.view;

import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * A TranslateAnimation that records its own position and speed on each frame and can be paused and
 * resumed.
 */
public class VelocityTranslateAnimation extends TranslateAnimation {

	private float startX;
	private float endX;
	private float startY;
	private float endY;
	private long elapsedTime;
	private float currentX;
	private float currentY;
	private float speed;
	private float lastX;
	private float lastY;
	private long lastElapsed;
	private long pauseOffset = 0;
	private boolean paused = false;

	public VelocityTranslateAnimation(float startX, float endX, float startY, float endY) {
		super(startX, endX, startY, endY);
		this.currentX = 0;
		this.currentY = 0;
		this.lastX = 0;
		this.lastY = 0;
		this.startX = startX;
		this.endX = endX;
		this.startY = startY;
		this.endY = endY;
	}

	@Override
	public boolean getTransformation(long currentTime, Transformation outTransformation) {
		// The start time is shifted for a pause before the frame is computed, so progress
		// continues from where it stopped.
		adjustStartTime(currentTime);
		updateVelocity(currentTime);
		return super.getTransformation(currentTime, outTransformation);
	}

	private void updateVelocity(long currentTime) {
		// Calculate how long the animation has been running
		elapsedTime = currentTime - getStartTime();
		// The fraction is passed to the interpolator unclamped.
		float elapsedPercentage = (float) elapsedTime / getDuration();
		float interpolated = getInterpolator().getInterpolation(elapsedPercentage);

		// Calculate the new x and y based on the interpolated progress
		currentX = startX + (endX - startX) * interpolated;
		currentY = startY + (endY - startY) * interpolated;

		// Speed is distance moved since the previous frame per millisecond: 30 units over 16 ms
		// gives about 1.9.
		double numerator = Math.sqrt((currentX - lastX) * (currentX - lastX) + (currentY - lastY) * (currentY - lastY));
		double denominator = Math.abs(elapsedTime - lastElapsed);
		speed = (float) (numerator / denominator);

		// Update the last stored x, y and elapsed time
		lastX = currentX;
		lastY = currentY;
		lastElapsed = elapsedTime;
	}

	/**
	 * While paused, the first frame stores the elapsed time and later frames hold it. The first
	 * frame after resume moves the start so that the elapsed time equals it: paused at 800 ms,
	 * then resumed at time T, gives start T - 800.
	 */
	private void adjustStartTime(long currentTime) {
		if (paused) {
			// Remember how far the animation had run when paused
			if (pauseOffset == 0) {
				pauseOffset = currentTime - getStartTime();
			}
			setStartTime(currentTime - pauseOffset);
		}
		if (!paused && pauseOffset != 0) {
			// Adjust the startTime to account for the pause offset
			setStartTime(currentTime - pauseOffset);
			pauseOffset = 0;
		}
	}

	public void pause() {
		// Reset the pause offset and set the flag
		pauseOffset = 0;
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	/**
	 * Switches this animation's interpolator to an OvershootInterpolator, so the
	 * animation overshoots the target position and then settles back on it.
	 */
	public void useOvershoot() {
		this.setInterpolator(new OvershootInterpolator());
	}

	public float getEndY() {
		return endY;
	}

	/**
	 * This changes only the tracked position and getDistance. The TranslateAnimation keeps the
	 * target it was given in the constructor.
	 */
	public void setEndY(float endY) {
		this.endY = endY;
	}

	public float getEndX() {
		return endX;
	}

	public void setEndX(float endX) {
		this.endX = endX;
	}

	public long getElapsedTime() {
		return elapsedTime;
	}

	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public float getCurrentX() {
		return currentX;
	}

	public void setCurrentX(float currentX) {
		this.currentX = currentX;
	}

	public float getCurrentY() {
		return currentY;
	}

	public void setCurrentY(float currentY) {
		this.currentY = currentY;
	}

	public float getSpeed() {
		return speed;
	}

	public float getStartX() {
		return startX;
	}

	public void setStartX(float startX) {
		this.startX = startX;
	}

	public float getStartY() {
		return startY;
	}

	public void setStartY(float startY) {
		this.startY = startY;
	}

	/**
	 * The straight-line length of the move, which FlingInterpolator uses as its total distance.
	 */
	public float getDistance(){
		return (float) Math.sqrt((startX - endX) * (startX - endX) + (startY - endY) * (startY - endY));
	}
}
