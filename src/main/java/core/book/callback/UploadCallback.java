package core.book.callback;

/**
 * Told whether a result report reached the server; a failure carries the message to show.
 */
public interface UploadCallback {
    void onSuccess();

    void onFailure(String message);
}
