package com.jalrorix.tools

import android.content.Context
import com.brirafen.tools.utils.AssetsManger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalrorix.commonlib.model.DyEmojiModel

/**
 * The emoji set of the check-in editor, read once from the app's emojiresult.json asset (the
 * same list the text emoji patterns use). Without the asset the set is empty.
 */
class EmojiDataHelper private constructor() {

    private var emojis: List<DyEmojiModel>? = null

    @Synchronized
    fun getEmojis(context: Context): List<DyEmojiModel> {
        emojis?.let { return it }
        val json = AssetsManger.loadAssetsJson2String("emojiresult.json")
        val list: List<DyEmojiModel> = try {
            Gson().fromJson<List<DyEmojiModel>>(json, object : TypeToken<List<DyEmojiModel>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
        // Entries whose picture is not among the app's drawables could not be shown.
        val shown = list.filter { it.pic != null && it.getDrawableResId(context) != 0 }
        emojis = shown
        return shown
    }

    companion object {
        @JvmStatic
        val instance: EmojiDataHelper by lazy { EmojiDataHelper() }
    }
}
