/*
 * Pairs an emoji name with its image file name and turns that file name into a mipmap resource id.
 */
package com.jalrorix.commonlib.model;

import android.content.Context;

import java.util.Locale;

public class DyEmojiModel {

    /**
     * name : lovely1
     * pic : lovely1.png
     */

    public String name;
    public String pic;

    @Override
    public String toString() {
        return "DyEmojiModel{" +
                "name='" + name + '\'' +
                ", pic='" + pic + '\'' +
                '}';
    }


    /**
     * Lowercases pic, strips ".png" and looks the rest up as a mipmap in the app package, so
     * "lovely1.png" looks up lovely1 and 0 comes back if no such resource exists; a null pic
     * throws.
     */
    public int getDrawableResId(Context context) {
        return context.getResources().getIdentifier(pic.toLowerCase(Locale.ROOT).replace(".png", ""), "mipmap", context.getPackageName());

    }

}
