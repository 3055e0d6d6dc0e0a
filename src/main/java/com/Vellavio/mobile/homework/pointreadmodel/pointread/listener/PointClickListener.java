package com.Vellavio.mobile.homework.pointreadmodel.pointread.listener;

/**
 * Told by a point-read page when a readable block is tapped, or when the page has none.
 */
public interface PointClickListener {

    void onEffectPointSelected(int pointIndex, boolean shouldPlay);

    void showNoReadAreaTip();
}
