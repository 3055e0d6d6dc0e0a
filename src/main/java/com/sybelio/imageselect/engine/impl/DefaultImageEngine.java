package com.sybelio.imageselect.engine.impl;

import com.sybelio.imageselect.engine.ImageEngine;

/**
 * The selector's engine that uses the platform's image views.
 */
public class DefaultImageEngine implements ImageEngine {
}
