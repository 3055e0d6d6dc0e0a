/*
 * Stand-in for Glide's bitmap transformation base under the obfuscated name a dubbing list view
 * uses (the served Glide names it com.bumptech.glide.load.resource.bitmap.BitmapTransformation,
 * which this is).
 */
package com.bumptech.glide.d.d.a;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public abstract class e_2 extends BitmapTransformation {
}
