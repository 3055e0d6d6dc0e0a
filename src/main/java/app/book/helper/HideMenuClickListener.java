/*
 * Click listener that closes the More menu through the helper's hideMenu, with no sound or
 * tracking.
 */
package app.book.helper;

import android.view.View;

public final class HideMenuClickListener implements View.OnClickListener {

    final ComponentMoreHelper helper;

    public HideMenuClickListener(ComponentMoreHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View v) {
        helper.hideMenu();
    }
}
