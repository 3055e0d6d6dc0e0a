/*
 * Copies the sections of a BookInitializeBean into a new BookMagicInfo. MagicInfoCallback is the
 * interface through which a finished BookMagicInfo is handed on.
 */
package app.book.helper;

import android.content.Context;

import jalrorix.booksdk.bean.BookInitializeBean;
import jalrorix.booksdk.bean.BookMagicInfo;

/**
 * 纸书魔法特效信息的转换
 */
public final class BookMagicInfoFactory {
    private Context context;


    public BookMagicInfoFactory(Context context) {
        this.context = context;
    }

    /**
     * A new object is always returned. A null bean, or a null section of it, leaves the matching
     * fields at their defaults instead of failing.
     */
    public static BookMagicInfo toMagicInfo(BookInitializeBean bean) {
        BookMagicInfo info = new BookMagicInfo();
        if (bean != null && bean.current_init_info != null) {
            info.shumei_info = bean.current_init_info.shumei_info;
            info.menu_list = bean.current_init_info.menu_list;
            info.nav_list = bean.current_init_info.nav_list;
            info.order_info = bean.current_init_info.order_info;
            info.paperBook = bean.current_init_info.paper_book;
        }
        // engine_info feeds two single fields here and is also copied whole below, so the result
        // carries both the popup text and the whole engine section.
        if (bean != null && bean.engine_info != null) {
            info.popup_content = bean.engine_info.popup_content;
            info.current_version = bean.engine_info.current_version;
        }
        if (bean != null) {
            info.engine_info = bean.engine_info;
            info.plan_info = bean.plan_info;
        }
        if (bean != null && bean.public_init_info != null) {
            info.wxcustomservice = bean.public_init_info.wxcustomservice;
        }
        return info;
    }


    /**
     * 回调接口
     */
    public interface MagicInfoCallback {
        void onResult(final BookMagicInfo bmi);
    }

}
