/*
 * Describes one emoji by its name and picture file name, and resolves the picture to an app mipmap
 * resource.
 */
package com.brirafen.tools.data;

import android.content.Context;

import java.util.Locale;

public class DyEmojiModel {

    public String name;
    public String pic;

	@Override
	public String toString() {
		return "DyEmojiModel{" +
				"name='" + name + '\'' +
				", pic='" + pic + '\'' +
				'}';
	}


    public int getDrawableResId(Context context){
		// Lowercases pic and strips ".png", so "Smile.PNG" looks up mipmap "smile"; getIdentifier
		// returns 0 when no such resource exists.
		return context.getResources().getIdentifier(pic.toLowerCase(Locale.ROOT).replace(".png",""),"mipmap",context.getPackageName());
	}
}
