/*
 * A Consumer whose accept ignores every item it receives, so a subscription using it has no effect
 * per item.
 */
package diyi.book.recite;

import io.reactivex.functions.Consumer;

final class ReciteView$12 implements Consumer {
    final ReciteView reciteView;

    ReciteView$12(ReciteView reciteView) {
        this.reciteView = reciteView;
    }

    public final void accept(Object obj) throws Exception {
    }
}
