/*
 * Wraps one loaded express feed ad from the wj.mobads SDK as a WMNativeAdData, so the velrilio
 * native pipeline can handle it as a ready-made express view. The content getters return empty
 * strings, zero or null, and the binding methods do nothing, because the ad supplies its own view
 * through getExpressAdView. render is forwarded to the wrapped AdNativeExpress. Render-success,
 * exposure, click and dislike events come back through listeners installed on the owning
 * RichmobCustomerNative adapter, which turns them into callbacks on the caller's listeners and
 * also reports shows and clicks to the adapter.
 */
package com.hy.mobads.tobid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;
import com.wj.mobads.manager.center.nati.AdNativeExpress;

import java.util.List;

public class RichmobExpressAdData extends WMNativeAdData {

    /**
     * Holds a reference to this wrapper so the anonymous listener bodies below can pass it to
     * getAdInFo, callNativeAdShow and callNativeAdClick; inside those bodies a bare this would
     * mean the listener object instead.
     */
    private RichmobExpressAdData nativeAdData = this;
    /**
     * May be null; every use in this class is guarded by a null check.
     */
    private RichmobCustomerNative adAdapter;
    private AdNativeExpress adNativeExpress;

    /**
     * 信息流广告
     */
    public RichmobExpressAdData(AdNativeExpress nativeExpress, RichmobCustomerNative baseCustomNetworkAdapter) {
        this.adNativeExpress = nativeExpress;
        adAdapter = baseCustomNetworkAdapter;
    }

    @Override
    public String getTitle() {
        // The express view carries its own content, so the text, icon, image and logo getters
        // return empty strings or null.
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaView) {

    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public boolean isExpressAd() {
        // Returning true tells the consumer to display getExpressAdView rather than call the bind
        // methods, which are empty here.
        return true;
    }

    @Override
    public View getExpressAdView() {
        // Requires a non-null AdNativeExpress from the constructor; unlike render, this line has
        // no null guard.
        return adNativeExpress.getExpressADView();
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        return null;
    }

    @Override
    public List<WMImage> getImageList() {
        return null;
    }

    @Override
    public void render() {
        if (adNativeExpress != null) {
            // Does nothing when the wrapper holds no express ad.
            adNativeExpress.render();
        }
    }

    @Override
    public void bindViewForInteraction(Context context, View rootView, List<View> clickableViews, List<View> creativeViews, View adLogo) {

    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int shakeViewWidth) {

    }

    @Override
    public void setDownloadListener(AppDownloadListener appDownloadListener) {

    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
        // Installs a dislike listener on the adapter only when one exists. Each dislike it reports
        // becomes one onSelected call with fixed arguments, skipped if the caller passed a null
        // callback.
        if (adAdapter != null)
            adAdapter.setDislikeListener(new RichmobNativeDislikeListener() {
                @Override
                public void onDislikeClike() {
                    if (dislikeInteractionCallback != null)
                        dislikeInteractionCallback.onSelected(1, "", true);
                }
            });
    }

    @Override
    public void setMediaListener(NativeADMediaListener nativeADMediaListener) {

    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {

    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener adInteractionListener) {
        // Installs a bridge listener on the adapter. Without an adapter no interaction events
        // reach the caller.
        if (adAdapter != null)
            adAdapter.setNativeListener(new RichmobNativeAdListener() {

                @Override
                public void onNoAd(String msg) {

                }

                @Override
                public void onRenderSuccess() {
                    if (adInteractionListener != null && adAdapter != null) {
                        // Reads the view at the moment the render succeeds. Width and height come
                        // from the view itself, so they are 0 if Android has not laid it out yet.
                        View adView = adNativeExpress.getExpressADView();
                        if (adView != null) {
                            adInteractionListener.onADRenderSuccess(adAdapter.getAdInFo(nativeAdData), adView, adView.getWidth(), adView.getHeight());
                        }
                    }
                }

                @Override
                public void onAdDismissed() {

                }

                @Override
                public void onAdShow() {
                    // Tells the caller first, then the adapter's show reporting. The two are
                    // guarded separately, so the adapter is still told even when the caller gave
                    // no listener.
                    if (adInteractionListener != null && adAdapter != null) {
                        adInteractionListener.onADExposed(adAdapter.getAdInFo(nativeAdData));
                    }
                    if (adAdapter != null)
                        adAdapter.callNativeAdShow(nativeAdData);

                }

                @Override
                public void onClick() {
                    // Uses the same order as exposure: caller callback first, then the adapter's
                    // click reporting.
                    if (adInteractionListener != null && adAdapter != null) {
                        adInteractionListener.onADClicked(adAdapter.getAdInFo(nativeAdData));
                    }
                    if (adAdapter != null)
                        adAdapter.callNativeAdClick(nativeAdData);
                }
            });
    }

    @Override
    public void destroy() {

    }

    @Override
    public int getNetworkId() {
        if (adAdapter != null) {
            // Uses the adapter's channel id as the network id; returns 0 when there is no adapter.
            return adAdapter.getChannelId();
        }
        return 0;
    }

    /**
     * Events the adapter pushes into this wrapper. The bridge above ignores onNoAd and
     * onAdDismissed.
     */
    public interface RichmobNativeAdListener {

        void onNoAd(String code);

        void onRenderSuccess();

        void onAdDismissed();

        void onAdShow();

        void onClick();

    }

    /**
     * Holds the single dislike event that setDislikeInteractionCallback turns into onSelected.
     */
    public interface RichmobNativeDislikeListener {
        void onDislikeClike();
    }
}
