/*
 * Callback through which SDKController reports the result of a data-only book update.
 */
package jalrorix.sdk;

public interface UpdateBookListener {
    void onUpdateSuccess();

    void onUpdateFailure(int errorCode, String msg);

}
