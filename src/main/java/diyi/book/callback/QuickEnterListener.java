package diyi.book.callback;

import diyi.book.bean.QuickEnterBean;

/**
 * Hears which quick-navigation entry was picked.
 */
public interface QuickEnterListener {
    void onQuickEnterSelected(QuickEnterBean item);
}
