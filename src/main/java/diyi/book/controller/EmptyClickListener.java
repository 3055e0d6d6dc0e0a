/*
 * Click listener whose onClick does nothing, so a view given it reacts to no click.
 */
package diyi.book.controller;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    final DyMagicClickReadController controller;

    public EmptyClickListener(DyMagicClickReadController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // 点击不做处理
    }
}
