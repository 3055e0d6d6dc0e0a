package com.Vellavio.mobile.homework.pointreadmodel.pointread.banner.listener;

/**
 * Told which banner page (its real position) was tapped.
 */
public interface BannerClickListener {

    void onBannerClick(int position);
}
