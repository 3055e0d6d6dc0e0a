/*
 * CheckEvent subclass whose three constructors pass an error code, BookAuth or message straight to
 * the superclass.
 */
package jalrorix.booksdk.bean;

import com.jalrorix.commonlib.model.BookAuth;

public class RJCheckResult extends CheckEvent {

    public RJCheckResult(int errorCode) {
        super(errorCode);
    }

    public RJCheckResult(BookAuth bookAuth) {
        super(bookAuth);
    }

    public RJCheckResult(String errmsg) {
        super(errmsg);
    }
}
