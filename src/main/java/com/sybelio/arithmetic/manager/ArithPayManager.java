package com.sybelio.arithmetic.manager;

import android.app.Activity;
import android.content.Context;

import com.sybelio.arithmetic.view.ToastUtil;

/**
 * Payments of the arithmetic game: membership, the lottery and the coin shop. No payment service
 * is part of this build, so every purchase answers "not available" and nothing is bought; the
 * membership stays as the server reports it. Parameters handed in by a payment page (deep link)
 * grant nothing either: the next home data tells the real state.
 */
public class ArithPayManager {

    private static final String NOT_AVAILABLE = "支付暂不可用";

    private static ArithPayManager sInstance;

    public static synchronized ArithPayManager getInstance() {
        if (sInstance == null) {
            sInstance = new ArithPayManager();
        }
        return sInstance;
    }

    /**
     * Opens the membership purchase for the given source (statistics label).
     */
    public void startPay(Context context, String source) {
        ArithStatistics.onEvent("Arithmetic_Pay", "pay_unavailable", new String[]{source});
        ToastUtil.makeText(NOT_AVAILABLE).show();
    }

    public void pay(Context context, String source) {
        startPay(context, source);
    }

    public void openPayPage(Context context, String source) {
        startPay(context, source);
    }

    /**
     * The lottery is bought with a payment, so it is not available either.
     */
    public void startLottery(Activity activity) {
        startPay(activity, "lottery");
    }

    public void openLottery(Activity activity) {
        startLottery(activity);
    }

    public void openShop(Context context) {
        startPay(context, "shop");
    }

    /**
     * Parameters a payment page handed back through the game's deep link.
     */
    public void handleSchemeParams(Activity activity, String params) {
        ArithStatistics.onEvent("Arithmetic_Pay", "pay_params", new String[]{params});
    }

    public void handleParams(Activity activity, String params) {
        handleSchemeParams(activity, params);
    }
}
