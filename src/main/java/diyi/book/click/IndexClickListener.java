/*
 * Turns a view click into a callback that also gets the position fixed when the listener was
 * created, so one callback can serve many rows.
 */
package diyi.book.click;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {
    final ClickCallback callback;
    final int position;

    public IndexClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        callback._internalCallbackOnClick(position, v);

    }
    public interface ClickCallback{
        void _internalCallbackOnClick(int position, View view);
    }

}
