package com.sybelio.imageselect.engine.impl;

import com.sybelio.imageselect.engine.ImageEngine;

/**
 * The selector's engine that loads pictures with Glide.
 */
public class GlideEngine implements ImageEngine {
}
