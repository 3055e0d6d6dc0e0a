package jalrorix.booksdk.sdk;

import com.jalrorix.tools.CallbackHolder;

/**
 * Callback holder that keeps a reference to the controller it was created for.
 */
public final class BookOpenController$3 extends CallbackHolder.BaseCallback {
    final BookOpenController controller;

    public BookOpenController$3(BookOpenController controller) {
        super();
        this.controller = controller;
    }
}
