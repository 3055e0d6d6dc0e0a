/*
 * Maps animation progress to the share of a VelocityTranslateAnimation's distance covered under a
 * three-phase speed profile: constant acceleration over timeScale up to a peak speed, deceleration
 * at the same rate down to endVelocity, then cruising at endVelocity. computeDuration solves this
 * profile for the time that covers the distance, and the constructor stores that time.
 * getInterpolation multiplies its fraction by the stored time and returns the distance reached by
 * then, divided by the whole distance.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.view.animation.Interpolator;

/**
 * Accelerates from startVelocity to a peak speed over timeScale, then decelerates
 * towards endVelocity and continues at that speed until the distance is covered.
 */
public class FlingInterpolator implements Interpolator {

	/**
	 * Shared by every instance and read by both computeDuration and getInterpolation; it is the
	 * length of the acceleration phase, in the same time unit as the computed duration.
	 */
	public static float timeScale = 600;
	public static float tensionRatio = 6;
	private float startVelocity;
	private float endVelocity;
	/**
	 * Fixed at construction, while getInterpolation rereads the distance on each call, so moving
	 * the endpoints afterwards keeps the old duration.
	 */
	private float totalDuration;
	private VelocityTranslateAnimation animation;

	public FlingInterpolator(VelocityTranslateAnimation animation, float startVelocity, float endVelocity) {
		this.animation = animation;
		this.startVelocity = startVelocity;
		this.endVelocity = endVelocity;
		totalDuration = computeDuration(animation, startVelocity, endVelocity);
	}

	public float getInterpolation(float fraction) {
		float input = fraction;
		float distance = animation.getDistance();
		float velocity = startVelocity;
		// Example: start 0, end 1 and tensionRatio 6 give peak 6, acceleration 6 / 600 = 0.01,
		// acceleration distance 1800, deceleration time 500 and deceleration distance 3.5 * 500 =
		// 1750.
		float slowVelocity = startVelocity + tensionRatio * endVelocity;
		float accAveV = 0.5f * (velocity + slowVelocity);
		float accT = timeScale;
		float accA = (slowVelocity - velocity) / accT;
		float maxDis0 = accT * accAveV;
		float decT = (slowVelocity - endVelocity) / accA;
		float decAveV = 0.5f * (endVelocity + slowVelocity);
		float maxDis1 = decT * decAveV;
		float realDis = distance;
		float time = input * totalDuration;
		float offset = input;
		// The distance ends inside the acceleration phase, so the peak speed is never reached.
		if (realDis <= maxDis0) {
			offset = computeDistanceAt(velocity, accA, time) / realDis;
		} else if (realDis > maxDis0 && realDis <= maxDis0 + maxDis1) {
			float tempTime = time - accT;
			if (time <= accT) {
				offset = computeDistanceAt(velocity, accA, time) / realDis;
			} else if (time > accT && time < accT + decT) {
				offset = (maxDis0 + computeDistanceAt(slowVelocity, -accA, tempTime)) / realDis;
			} else {
				offset = 1;
			}
		} else if (realDis > maxDis0 + maxDis1) {
			// Distance beyond both phases is covered at endVelocity; with the example numbers a
			// distance of 5000 leaves 1450 for this phase.
			float decRealDis = maxDis0 + maxDis1;
			float realDefTime = time - accT;
			float realDecT = realDefTime - decT;
			if (time <= accT) {
				offset = computeDistanceAt(velocity, accA, time) / realDis;
			} else if (time > accT && time <= accT + decT) {
				offset = (maxDis0 + computeDistanceAt(slowVelocity, -accA, time - timeScale)) / realDis;
			} else if (time > accT + decT) {
				offset = (decRealDis + endVelocity * realDecT) / realDis;
			}

		}
		// Keeps the result within 0 to 1 whatever the phase formulas give.
		if (offset > 1.0) {
			return 1.0f;
		}
		if (offset < 0f) {
			return 0f;
		}
		return offset;
	}

	/**
	 * 计算动画时间
	 * @param animation
	 * @param startVelocity
	 * @param endVelocity
	 */
	
	public static long computeDuration(VelocityTranslateAnimation animation, float startVelocity, float endVelocity) {
		float moveDistance = animation.getDistance();
		float slowVelocity = startVelocity + tensionRatio * endVelocity;
		// Named t but holds the acceleration, the same value as accA in getInterpolation; maxDis1
		// divides by it to turn the speed drop into a deceleration distance.
		float t = (slowVelocity - startVelocity) / timeScale;
		float maxDis0 = timeScale * 0.5f * (startVelocity + slowVelocity);
		float maxDis1 = 0.5f * (endVelocity + slowVelocity) * (slowVelocity - endVelocity) / t;
		// Stays 0 if no branch matches, as with NaN comparisons; the result truncates to whole
		// units and is 0 unless positive.
		float interval = 0;
		if(moveDistance <= maxDis0){
			interval = computeDistance(startVelocity,t,moveDistance);
		}else if(moveDistance > maxDis0 && moveDistance <= maxDis0 + maxDis1){
			interval = timeScale + computeDistance(slowVelocity,-t,moveDistance - maxDis0);
		}else if(moveDistance > maxDis0 + maxDis1){
			// Example numbers: 600 + computeDistance(6, -0.01, 1750) = 600 + 500, plus 1450 / 1
			// for cruising, total 2550.
			interval += timeScale + computeDistance(slowVelocity,-t,maxDis1) + (moveDistance - maxDis0 - maxDis1) / endVelocity;
		}
		
		// 总时间t
		return interval > 0 ? (long) interval : 0;
	}
	// Time needed to cover the given distance starting at startV with constant acceleration t.
    public  static float computeDistance(double startV,double t,double distance){
    	// Takes the earliest non-negative root of d = p*T + r*T*T/2 for T, where the argument t is an
    	// acceleration. Example: p 1, r 2, d 2 gives (sqrt(1 + 8) - 1) / 2 = 1.
    	double p = startV, r = t;
    	return (float) ((Math.sqrt(p * p + 2 * r * distance) - p) / r);
    }
	/**
	 * Distance after time t from speed startV at constant acceleration a, t * (2 * startV + a * t)
	 * / 2; for instance 0, 0.01 and 600 give 1800, the acceleration distance of the example.
	 */
	private float computeDistanceAt(float startV, float a, float t) {
		float distance = (2 * startV + a * t) * t * 0.5f;
		return distance;
	}

}
