/*
 * Receives each recognition result string from the recognizer.
 */
package com.sybelio.library.handwrite.recognizer;

public interface RecognitionCallback {

	void onResult(String result);
}
