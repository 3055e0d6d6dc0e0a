/*
 * Builds a process-wide map from emoji name patterns to drawable resource ids. The emoji list is
 * parsed once with Gson from the emojiresult.json asset, and getEmojiPatterns turns each entry
 * into a literal-match Pattern keyed to the id from DyEmojiModel.getDrawableResId; later calls
 * return the same map.
 */
package com.brirafen.tools.utils.emoji;

import android.content.Context;

import com.brirafen.tools.data.DyEmojiModel;
import com.brirafen.tools.utils.AssetsManger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class EmojiRepository {

    /**
     * Static, so every caller shares it; it is filled only while it is still empty.
     */
    private static final Map<Pattern, Object> patterns = new HashMap<>();

    private EmojiRepository() {
    }

    private static EmojiRepository instance = null;

    public static EmojiRepository getInstance() {
        if (instance == null) {
            synchronized (EmojiRepository.class) {
                if (instance == null) {
                    instance = new EmojiRepository();
                }
            }
        }
        return instance;
    }

    private String tag = "ReadDialogDaoManager";
   List<DyEmojiModel> emojiList = null;
    /**
     * The parsed list is cached in emojiList; a failure while reading or parsing is printed and
     * leaves it null, so the next call tries to load again.
     */
    private List<DyEmojiModel> loadEmojis(){
        try {
            if( emojiList==null ) {
                String json=AssetsManger.loadAssetsJson2String("emojiresult.json");
                Gson gson = new Gson();
                Type type = new TypeToken<List<DyEmojiModel>>() {}.getType();
                emojiList = gson.fromJson(json, type);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return emojiList;
    }

    public final Map<Pattern, Object> getEmojiPatterns(Context context) {
        if ( patterns.isEmpty()) {
            loadEmojis();
            for (DyEmojiModel e :  emojiList) {
                final String emoticon = e.name;

                Integer rresId = e.getDrawableResId(context);
                // Pattern.quote makes the name match literally, so characters such as "[" or "."
                // in an emoji name are not read as regex syntax.
                patterns.put(Pattern.compile(Pattern.quote(emoticon)), rresId);
            }
        }
        return patterns;
    }
}
