/*
 * Callbacks a page reports through: a completion result with a message, and a back event.
 */
package jalrorix.sdk;

/**
 * 页面生命周期的回调
 */
public interface PageLifeListener {
    void onCompleteBlock(Boolean isSuccess, String msg);

    void onBackBlock();
}
