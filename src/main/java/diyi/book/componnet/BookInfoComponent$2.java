package diyi.book.componnet;

import android.view.View;

public final class BookInfoComponent$2 implements View.OnClickListener {
    final BookInfoComponent component;

    public BookInfoComponent$2(BookInfoComponent component) {
        this.component = component;
    }

    @Override
    public final void onClick(View view) {
        // The helper is hidden first. This requires an earlier onRequestBookMagicSuccess whose
        // paperBook is not null.
        component.helper.hideMenu();
        component.mController.handleAction(component.bookMagicInfo.paperBook.buy_action);
    }
}
