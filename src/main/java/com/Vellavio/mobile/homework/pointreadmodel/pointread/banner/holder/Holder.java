package com.Vellavio.mobile.homework.pointreadmodel.pointread.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Builds one banner page and shows its data.
 */
public interface Holder<T> {

    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
