/*
 * Defines the three steps a handwriting recognizer offers: view setup, question setup, and
 * recognition of drawn strokes.
 */
package com.sybelio.library.handwrite.recognizer;

import com.sybelio.library.handwrite.view.LinePathView;

public interface Recognizer {
	
	void applyViewConfig(String configString, LinePathView pathView);

	void initQuestion(String params, String token);

	String recognize(LinePathView handWriteView);
}
