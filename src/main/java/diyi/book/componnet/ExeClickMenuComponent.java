/*
 * Menu bar variant of TabMenuComponent with its own layout; attach only adds a debug log. When
 * book magic info arrives, it re-skins the tab background: a pad drawable, a full-screen drawable,
 * or the existing one on other phones. It then lays a remote bottom image on top when tabBg is an
 * ImageView. For books that are not free, it also swaps the print and answer tabs to the simple
 * set of drawables.
 */
package diyi.book.componnet;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.brirafen.tools.extension.DensityKt;
import com.brirafen.tools.utils.Logger;
import com.jalrorix.tools.GlideUtil;
import com.jalrorix.tools.StringUtils;

import diyi.book.R;
import diyi.book.bean.DyBookBgStyle;
import diyi.book.controller.DyBaseClickReadController;

import jalrorix.booksdk.bean.BookMagicInfo;
import jalrorix.booksdk.util.ScreenUtils;

public final class ExeClickMenuComponent extends TabMenuComponent {
    public ExeClickMenuComponent(Context context) {
        super(context);
    }

    @Override
    public final void attach(DyBaseClickReadController controller) {
        super.attach(controller);
        Logger.d("MenuComponent", "attach");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dy_exe_click_new_component_menu_pro;
    }

    @Override
    public final void initView(View view) {
        super.initView(view);
    }

    @Override
    public final void onRequestBookMagicSuccess(BookMagicInfo magicInfo) {
        super.onRequestBookMagicSuccess(magicInfo);
        // On phones that are not full screen, neither branch runs, so tabBg keeps whatever
        // background the layout or the superclass set.
        boolean hasRect = ScreenUtils.isFullScreen(mContext);
        if (DensityKt.isPad(mContext)) {
            tabBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.click_new_tab_bg_v2_pad));
        } else if (hasRect) {
            tabBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.click_new_tab_bg_v2_full));
        }
        if (tabBg != null && mController != null && mController.newBook != null && mController.newBook.data != null && mController.newBook.data.bookBgStyle != null) {
            DyBookBgStyle bookBgStyle = mController.newBook.data.bookBgStyle;
            String url;
            if (DensityKt.isPad(mContext)) {
                url = bookBgStyle.book_bottom_image_ipad;
            } else {
                url = bookBgStyle.book_bottom_image;
            }
            // Glide loads only into an ImageView; other view types keep the drawable set above.
            if (!StringUtils.isEmpty(url) && tabBg instanceof ImageView) {
                GlideUtil.loadBackground(mContext, url, (ImageView) tabBg);
            }
        }
        // Each tab present has all three states replaced: default, pressed and disabled. A missing
        // tab is skipped.
        if (mController != null && mController.newBook != null && !mController.newBook.isFree()) {
            if (tabDayin != null) {
                tabDayin.setDefaultBg(R.drawable.click_new_tab_even_dayin_normal_simple);
                tabDayin.setPressBg(R.drawable.click_new_tab_even_dayin_press_simple);
                tabDayin.setDisableBg(R.drawable.click_new_tab_event_dayin_disable_simple);
            }
            if (tabAnswer != null) {
                tabAnswer.setDefaultBg(R.drawable.click_new_tab_answer_normal_dy_simple);
                tabAnswer.setPressBg(R.drawable.click_new_tab_answer_press_dy_simple);
                tabAnswer.setDisableBg(R.drawable.click_new_tab_answer_dis_dy_simple);
            }
        }
    }
}
