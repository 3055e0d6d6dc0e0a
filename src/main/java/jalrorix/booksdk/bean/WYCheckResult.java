package jalrorix.booksdk.bean;

import com.jalrorix.commonlib.model.BookAuth;

public class WYCheckResult extends CheckEvent {

    /**
     * Each constructor passes its argument unchanged to the matching CheckEvent constructor.
     */
    public WYCheckResult(int errorCode) {
        super(errorCode);
    }

    public WYCheckResult(BookAuth bookAuth) {
        super(bookAuth);
    }

    public WYCheckResult(String errmsg) {
        super(errmsg);
    }
}
