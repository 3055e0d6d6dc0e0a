/*
 * Stand-in for the scoring engine's voice-activity listener type (the engine SDK is not here);
 * engines keep the listener they are handed.
 */
package com.sybelio.library.engine;

public interface IVadListener {
}
