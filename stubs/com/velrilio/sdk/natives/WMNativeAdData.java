package com.velrilio.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.List;

/**
 * Stand-in for the ad SDK's native ad data (outside code): what a network adapter hands over for
 * one loaded native ad, and the listeners the app sets on it.
 */
public abstract class WMNativeAdData {

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);

        void onADError(AdInfo adInfo, WindMillError error);
    }

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);
    }

    public interface AppDownloadListener {
    }

    /**
     * This stub's media listener has no methods, while the WindMill SDK's one receives video
     * playback events.
     */
    public interface NativeADMediaListener {
    }

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getCTAText();

    public abstract String getIconUrl();

    public abstract Bitmap getAdLogo();

    public abstract List<String> getImageUrlList();

    public abstract List<WMImage> getImageList();

    public abstract int getInteractionType();

    public abstract int getAdPatternType();

    public abstract int getNetworkId();

    public abstract boolean isExpressAd();

    public abstract boolean isNativeDrawAd();

    public abstract View getExpressAdView();

    public abstract void render();

    public abstract void bindMediaView(Context context, ViewGroup mediaLayout);

    public abstract void bindImageViews(Context context, List<ImageView> imageViews, int placeHolderId);

    public abstract void bindViewForInteraction(Context context, View view, List<View> clickViews,
                                                List<View> creativeViews, View dislikeView);

    public abstract void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render);

    public abstract void setInteractionListener(NativeAdInteractionListener listener);

    public abstract void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback);

    public abstract void setDownloadListener(AppDownloadListener listener);

    public abstract void setMediaListener(NativeADMediaListener listener);

    public abstract void destroy();
}
