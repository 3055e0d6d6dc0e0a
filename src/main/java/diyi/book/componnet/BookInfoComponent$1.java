package diyi.book.componnet;

import android.widget.CompoundButton;

public final class BookInfoComponent$1 implements CompoundButton.OnCheckedChangeListener {
    final BookInfoComponent component;

    public BookInfoComponent$1(BookInfoComponent component) {
        this.component = component;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Every check change is forwarded to the controller, including changes made from code.
        component.mController.changeBookVersion(checked);
    }
}
