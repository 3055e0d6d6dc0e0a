package diyi.book.callback;

import java.util.ArrayList;

/**
 * Hands back a list of records once it is loaded, or the reason it could not be.
 */
public abstract class ListCallback<T> {
    public abstract void success(ArrayList<T> list);

    /** Called when the list could not be loaded; callers that only want results need not override it. */
    public void failure(String msg) {
    }
}
