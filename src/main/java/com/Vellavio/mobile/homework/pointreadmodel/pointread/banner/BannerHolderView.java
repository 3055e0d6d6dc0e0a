/*
 * Builds the image view in createView and fills it in updateUI, so updateUI must follow createView
 * on the same holder. CBPageAdapter keeps that order and makes a new holder for each page.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.banner.holder.Holder;
import com.sybelio.library.views.AutoDownloadImgView;

/**
 * A banner page: the banner's picture, loaded from its URL.
 */
public class BannerHolderView implements Holder<String> {

    private AutoDownloadImgView imageView;

    @Override
    public View createView(Context context) {
        imageView = new AutoDownloadImgView(context);
        // FIT_XY stretches the picture to the page size and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, String data) {
        imageView.loadImage(data);
    }
}
