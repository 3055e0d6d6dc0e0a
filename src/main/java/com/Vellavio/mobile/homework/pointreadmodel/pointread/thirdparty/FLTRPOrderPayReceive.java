/*
 * Receives a broadcast carrying a "bookID" string extra and passes it to the order-pay listener
 * held by the OrderPayManager singleton; if no listener is registered, the broadcast is dropped.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.thirdparty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Vellavio.mobile.homework.library.pay.OrderPayManager;

public class FLTRPOrderPayReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // This is null when the broadcast has no such extra, and it is passed on unchanged.
        String param = intent.getStringExtra("bookID");
        OrderPayManager.OnOrderPayListener pay_receive_listener = OrderPayManager.getInstance(context).getOrderPayListener();
        if (pay_receive_listener != null) {
            pay_receive_listener.onOrderPay(param);
        }
    }
}
