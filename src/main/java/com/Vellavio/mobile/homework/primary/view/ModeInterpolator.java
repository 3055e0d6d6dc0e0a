/*
 * Maps animation progress through one of three curves, chosen by the mode given at construction,
 * and logs every input.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.util.Log;
import android.view.animation.Interpolator;

/**
 * Mode 1: linear, mode 2: sine wave, mode 3: bouncing curve.
 */
public class ModeInterpolator implements Interpolator {
	
	private float output ;
	private int mode ;
	
	public ModeInterpolator(int mode){
		this.mode = mode;
	}

	@Override
	public float getInterpolation(float input) {
		
		Log.i("SSSSS","input "+input);
		
		// Any other mode returns output unchanged, which stays 0 because the mode never changes.
		switch(mode){
		case 1:
			output = input;
			break;
		case 2:
			// One full sine period: 0 at inputs 0, 0.5 and 1, a peak of 1 at 0.25 and -1 at 0.75.
			output = (float) Math.sin(2* Math.PI * input) ;
			break;
		case 3:
		     // Returns directly without storing output; input 1 gives 1.1226, which lands in the
		     // last branch with 0.95 + 8 * 0.0791² ≈ 1.0.
		     float normalizedTime = input * 1.1226f;

		     if (normalizedTime < 0.3535f) {
		         return scaledSquare(normalizedTime);
		     } else if (normalizedTime < 0.7408f) {
		         return 0.7f + scaledSquare(normalizedTime - 0.54719f);
		     } else if (normalizedTime < 0.9644f) {
		         return 0.9f + scaledSquare(normalizedTime - 0.8526f);
		     } else {
		         return 0.95f + scaledSquare(normalizedTime - 1.0435f);
		     }
		}
		
		return output ;
	}
	
	private static float scaledSquare(float normalizedTime) {
        return normalizedTime * normalizedTime * 8 ;
    }
	
}
