package diyi.book.callback;

import com.jalrorix.commonlib.model.DyEmojiModel;

/**
 * Hears which emoji was picked in the emoji grid.
 */
public interface EmojiSelectListener {
    void onEmojiItemSelect(int position, DyEmojiModel item);
}
