/*
 * Builds the book info panel: it inflates its layout, finds the cover, name, price and paper-book
 * views, and reacts to the controller's callbacks. When the book's magic info arrives, it is kept
 * in bookMagicInfo. The controller is then told either the bound paper book's state or that the
 * book is finished. The guide component it creates takes type 997 only when the controller reports
 * cube magic, and 0 otherwise. The two nested listeners forward a switch toggle to
 * changeBookVersion, and a paper-book click to the helper's menu and the paper book's buy action.
 */
package diyi.book.componnet;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrorix.util.AppPrefs;

import diyi.book.R;
import diyi.book.bean.DyNewBook;
import app.book.helper.ComponentMoreHelper;

import jalrorix.booksdk.bean.BookMagicInfo;
import jalrorix.booksdk.view.AspectRatioImageView;

/**
 * 书籍信息组件
 */

public final class BookInfoComponent extends DyBaseComponent {

    public BookMagicInfo bookMagicInfo;

    public View vipIcon;
    private ImageView backgroundImage;
    public AspectRatioImageView bookImage;
    public TextView bookName;
    public TextView priceView;
    public TextView oldPriceView;


    public View divider;


    public ConstraintLayout  paperBookLayout;


    public ComponentMoreHelper helper;//更多组件封装类

    public  BookInfoComponent(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dy_click_new_component_more;
    }

    @Override
    public void initView(View view) {
        // The stored preference defaults to false, so the controller is locked only when the flag
        // has been saved as true; this happens before any view is looked up.
        if (AppPrefs.getBoolean2(mContext, "EYE_SHIELD_MODE", false)) {
            mController.setLocked(true);
        }

        backgroundImage = view.findViewById(R.id.bgiv);
        bookImage = view.findViewById(R.id.book_iv);
        vipIcon = view.findViewById(R.id.vipIcon);
        bookName = view.findViewById(R.id.bookname);
        priceView = view.findViewById(R.id.pricetv);
        oldPriceView = view.findViewById(R.id.priceold);
        paperBookLayout = view.findViewById(R.id.paper_book);
        divider = view.findViewById(R.id.line6);
    }

    @Override
    public void release() {

    }

    @Override
    public void onBookInitSuccess(DyNewBook dyNewBook) {
        super.onBookInitSuccess(dyNewBook);
    }

    @Override
    public void onRequestBookMagicSuccess(BookMagicInfo magicInfo) {
        super.onRequestBookMagicSuccess(magicInfo);
        // Kept so that PaperBookClickListener can read the paper book's buy action later. A paper
        // book counts as bound only when it exists and has a non-empty name; every other case goes
        // to finishBook.
        bookMagicInfo = magicInfo;

        //判断是否有绑定的纸质书籍
        if (magicInfo.paperBook != null && !TextUtils.isEmpty(magicInfo.paperBook.name)) {
            mController.onPaperBookState(false, magicInfo.paperBook);
        }else {
            mController.finishBook();
        }
    }

    @Override
    public void onBookStateChanged(int state) {

    }

    @Override
    public void onPageChanged(int newPageIndex, boolean scrollChanged) {}

    @Override
    public void onVisibilityChanged(boolean visible, Animation animation) {

    }

    @Override
    public GuideBaseComponent createGuideComponent() {
        // A new GuideLessonComponent is built on each call, with its type chosen by the
        // controller's cube magic check.
        int componentType = 0;
        if (mController.isCubeMagic()) {
            componentType = 997;
        } else {
            componentType = 0;
        }
        return new GuideLessonComponent(mContext, componentType);
    }

    /**
     * Holds the component so that a checked-state change goes straight to its controller; true and
     * false are passed to changeBookVersion unchanged.
     */
    public static final class VersionSwitchListener implements CompoundButton.OnCheckedChangeListener {
        final BookInfoComponent component;

        public VersionSwitchListener(BookInfoComponent component) {
            this.component = component;
        }

        @Override
        public final void onCheckedChanged(CompoundButton button, boolean checked) {
            component.mController.changeBookVersion(checked);
        }
    }

    public static final class PaperBookClickListener implements View.OnClickListener {
        final BookInfoComponent component;

        public PaperBookClickListener(BookInfoComponent component) {
            this.component = component;
        }

        @Override
        public final void onClick(View view) {
            // Needs helper and a bookMagicInfo with a paper book to be set before a click; the
            // menu is hidden first, then the buy action is handed to the controller.
            component.helper.hideMenu();
            component.mController.handleAction(component.bookMagicInfo.paperBook.buy_action);
        }
    }
}
