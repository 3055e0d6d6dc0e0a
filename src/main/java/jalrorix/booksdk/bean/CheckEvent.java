/*
 * Event reporting the outcome of a book check as a result code, with an optional message, auth
 * record, init bean and identifiers.
 */
package jalrorix.booksdk.bean;

import com.jalrorix.commonlib.model.BookAuth;

public class CheckEvent {

    public static int RESULT_OK = 0;
    public static int RESULT_LOGIN = 1;
    public static int RESULT_ERROR = 2;

    public int result;//登录异常 1，失败   2，成功   0
    public String message; //失败则包含此项
    public BookInitializeBean bookInitializeBean;
    public BookAuth bookAuth;
    public String bookId;
    public String publisher_id;
    public Object object;

    /**
     * Accepts any code. The BookAuth constructor fixes RESULT_OK and the String constructor fixes
     * RESULT_ERROR, so RESULT_LOGIN only arrives through this one.
     */
    public CheckEvent(int result) {
        this.result = result;
    }

    public CheckEvent(BookAuth bookAuth) {
        result = RESULT_OK;
        this.bookAuth = bookAuth;
    }

    public CheckEvent(String message) {
        result = RESULT_ERROR;
        this.message = message;
    }
}
