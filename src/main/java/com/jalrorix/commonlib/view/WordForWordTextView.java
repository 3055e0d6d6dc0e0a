/*
 * Types a string out one character at a time. setWordForWordString precomputes every prefix of the
 * string and queues a handler message. Each message shows the next prefix, tells the listener the
 * view height and whether that prefix is the last, and queues the next message INTERVAL ms later.
 */
package com.jalrorix.commonlib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class WordForWordTextView extends LineFeedTextView implements Handler.Callback {

    private List<String> mStringList;
    private int INTERVAL = 41;
    private Handler mHandler;
    private OnTextChangeListener mOnTextChangeListener;

    public WordForWordTextView(Context context) {
        this(context, null);
    }

    public WordForWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler(this);
    }

    public void setWordForWordString(String string) {
        // Null or empty input is ignored, so any run already in progress keeps going.
        if (TextUtils.isEmpty(string)) {
            return;
        }
        mStringList = new ArrayList<>();
        // "abc" yields "a", "ab", "abc".
        for (int i = 1; i < string.length() + 1; i++) {
            mStringList.add(string.substring(0, i));
        }
        // Drops a pending tick, so a new call restarts the typing instead of running two chains.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, INTERVAL);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (mStringList != null && mStringList.size() > 0) {
            setText(mStringList.get(0));

            if (mOnTextChangeListener != null) {
                mOnTextChangeListener.onTextChange(getHeight(), mStringList.size() == 1);
            }

            mStringList.remove(0);
            // After the last prefix, one more tick finds the list empty and ends the chain.
            mHandler.sendEmptyMessageDelayed(0, INTERVAL);
        } else {
            mHandler.removeMessages(0);
        }
        return false;
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        mOnTextChangeListener = onTextChangeListener;
    }

    public interface OnTextChangeListener {
        void onTextChange(int height, boolean last);
    }
}
