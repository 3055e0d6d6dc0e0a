/*
 * Stand-in for the Umeng push alias tracker's callback type (push host, not served).
 */
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
