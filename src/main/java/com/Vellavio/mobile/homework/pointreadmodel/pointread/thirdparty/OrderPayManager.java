package com.Vellavio.mobile.homework.pointreadmodel.pointread.thirdparty;

import android.content.Context;

/**
 * Holds the listener that is told when a book was bought in a publisher's own order flow
 * (FLTRPOrderPayReceive passes on the book id of the broadcast). One per process.
 */
public class OrderPayManager {

    /** Told the id of the book that was paid for. */
    public interface OnOrderPayListener {
        void onOrderPay(String bookId);
    }

    private static OrderPayManager instance;

    private OnOrderPayListener orderPayListener;

    private OrderPayManager() {
    }

    public static synchronized OrderPayManager getInstance(Context context) {
        if (instance == null) {
            instance = new OrderPayManager();
        }
        return instance;
    }

    public OnOrderPayListener getOrderPayListener() {
        return orderPayListener;
    }

    public void setOrderPayListener(OnOrderPayListener listener) {
        orderPayListener = listener;
    }
}
