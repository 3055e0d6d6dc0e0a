package jalrorix.sdk;

/**
 * Failure codes include SDKController.OPEN_BOOK_FAST, sent when openBook is called again too
 * quickly.
 */
public interface OpenBookListener {
    /**
     * 打开书本成功
     */
    void onOpenBookSuccess();

    /**
     * 打开书本失败
     * @param stateCode 失败状态码
     * @param msg 失败状态的文字描述
     */
    void onOpenBookFailure(int stateCode, String msg);

    /**
     * 书本退出回调
     * @param exitStatus 书本退出状态码
     */
    void onBookExit(int exitStatus);

    /**
     * 打开书本后，遇到需要打开的购买页的回调
     * @param courseId 课程id
     */
    void onPurchase(String courseId);
}
