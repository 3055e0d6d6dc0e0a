/*
 * Reads a text file from the app's assets as UTF-8 and returns it as one string.
 */
package com.Vellavio.mobile.homework.primary.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取本地assets目录下文件的工具类
 */
public class AssetFileReader {
    public static String readAssetAsString(Context context, String file) {
        BufferedReader in = null;
        StringBuilder buf = new StringBuilder();
        AssetManager assets = context.getAssets();
        try {
            in = new BufferedReader(new InputStreamReader(assets.open(file), "utf-8"));
            String str;
            // readLine strips line breaks and none are added back, so lines "a" and "b" come back
            // as "ab". On an IOException, the text read so far, possibly empty, is returned.
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
        } catch (IOException ignored) {
            ignored.printStackTrace();
        }
        return buf.toString();
    }
}
