package com.sybelio.imageselect.engine;

/**
 * How the selector's own picture grid would draw pictures. The selector hands the choice to the
 * system's picture picker, which draws its own, so the engine only names the screen's loader.
 */
public interface ImageEngine {
}
