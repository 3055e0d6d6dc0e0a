package diyi.book.controller;

import android.view.View;

public final class DyMagicClickReadController$5 implements View.OnClickListener {
    final DyMagicClickReadController controller;

    public DyMagicClickReadController$5(DyMagicClickReadController controller) {
        this.controller = controller;
    }

    /**
     * Does nothing; a view using this listener handles clicks without acting on them.
     */
    @Override
    public final void onClick(View view) {
        // 点击不做处理
    }
}
