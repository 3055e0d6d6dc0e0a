/*
 * Wraps one HXNativeAdData as an express native ad for the mediation SDK. The ad's view comes from
 * getExpressAdView and is drawn by render(), while the self-render getters and binders return null
 * or 0, or do nothing. setInteractionListener installs an HX listener that turns clicks, exposures
 * and render results into calls on the caller's listener and on the adapter's callNativeAd
 * reporting methods, each passing this wrapper. A close from HX is reported through the dislike
 * callback stored earlier. destroy releases the HX data and drops all references, after which the
 * view, render and listener methods return without acting.
 */
package com.velrilio.hx.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hxad.sdk.ad.nativead.inner.HXNativeAdData;
import com.hxad.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.hxad.sdk.model.HXErrorInfo;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.List;

/**
 * <pre>
 * HXNativeAdData 与 WindMill NativeAdData
 * 适配类
 * </pre>
 */
public class HXWMNativeExpressAdData extends WMNativeAdData {
    
    private String TAG = "HXSDKAdapter";
    private HXNativeAdData mHXNativeAdData;
    /**
     * This holds the wrapper so the anonymous HX listener can pass it on. destroy clears it along
     * with the adapter, and every reporting callback checks the adapter first, so nothing is
     * reported after destroy.
     */
    private WMNativeAdData mWMNativeAdData = this;
    private DislikeInteractionCallback mDislikeInteractionCallback;
    private WMCustomNativeAdapter mWMCustomNativeAdapter;

    public HXWMNativeExpressAdData(HXNativeAdData hxNativeAdData, WMCustomNativeAdapter adapter) {
        mHXNativeAdData = hxNativeAdData;
        mWMCustomNativeAdapter = adapter;
    }

    @Override
    public void destroy() {
        // The references are cleared inside the try, so if the HX destroy call throws, they are
        // left set.
        try {
            if (mHXNativeAdData != null) {
                mHXNativeAdData.destroy();
            }
            mHXNativeAdData = null;
            mWMCustomNativeAdapter = null;
            mWMNativeAdData = null;
            mDislikeInteractionCallback = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binding views is left empty because this wrapper is express-only, and its content is shown
     * through getExpressAdView instead.
     */
    @Override
    public void bindImageViews(Context context, List<ImageView> pImageViewLis, int viewPosition) {

    }

    @Override
    public void bindMediaView(Context context, ViewGroup viewGroup) {

    }

    @Override
    public void bindViewForInteraction(Context context, View viewGroup, List<View> clickViews, List<View> creativeViews, View downloadView) {

    }

    /**
     * The self-render getters from here on return null or 0, because an express ad provides no
     * separate title, images or logo.
     */
    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public String getCTAText() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public View getExpressAdView() {
        // This returns null after destroy. It otherwise returns the HX view that render() draws.
        if (mHXNativeAdData == null) {
            return null;
        }
        return mHXNativeAdData.getNativeAdView();
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public List<WMImage> getImageList() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        return null;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public int getNetworkId() {
        // The network id is the adapter's channel id, or 0 once destroy has cleared the adapter.
        if (mWMCustomNativeAdapter != null) {
            return mWMCustomNativeAdapter.getChannelId();
        }
        return 0;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public boolean isExpressAd() {
        // Returning true tells the SDK to display getExpressAdView rather than bind self-render
        // views.
        return true;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {

    }

    @Override
    public void render() {
        // Render is skipped after destroy.
        if (mHXNativeAdData == null) {
            return;
        }
        mHXNativeAdData.render();
    }

    @Override
    public void setDownloadListener(AppDownloadListener downloadListener) {

    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback closeListener) {

        // The callback is only stored here, and onAdClosed is its single user.
        this.mDislikeInteractionCallback = closeListener;
    }

    @Override
    public void setInteractionListener(final NativeAdInteractionListener adInteractionListener) {
        // A listener set after destroy is ignored, and the HX data keeps no listener from this
        // call.
        if (mHXNativeAdData == null) {
            return;
        }
        HXNativeAdInteractionListener hxNativeAdInteractionListener = new HXNativeAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Log.e(TAG, TAG + " loadNativeAd onAdClicked");
                try {
                    // The caller's listener is notified first and the adapter's click report
                    // follows. Both need the adapter, which supplies the ad info.
                    if (adInteractionListener != null && mWMCustomNativeAdapter != null) {
                        adInteractionListener.onADClicked(mWMCustomNativeAdapter.getAdInFo(mWMNativeAdData));
                    }
                    if (mWMCustomNativeAdapter != null) {
                        mWMCustomNativeAdapter.callNativeAdClick(mWMNativeAdData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, TAG + " loadNativeAd onAdClosed");
                if (mDislikeInteractionCallback != null) {
                    // A close is reported as a dislike selection at position 0 with a fixed label
                    // and the enforce flag set to true.
                    mDislikeInteractionCallback.onSelected(0, "关闭", true);
                }
            }

            @Override
            public void onAdExposed() {
                Log.e(TAG, TAG + " loadNativeAd onAdExposed");
                try {
                    if (adInteractionListener != null && mWMCustomNativeAdapter != null) {
                        adInteractionListener.onADExposed(mWMCustomNativeAdapter.getAdInFo(mWMNativeAdData));
                    }
                    if (mWMCustomNativeAdapter != null) {
                        mWMCustomNativeAdapter.callNativeAdShow(mWMNativeAdData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdExposedFailed() {
                // A failed exposure is only logged, and neither the caller nor the adapter is
                // told.
                Log.e(TAG, TAG + " loadNativeAd onAdExposedFailed");
            }

            @Override
            public void onRenderFail(HXErrorInfo msg) {
                Log.e(TAG, TAG + " loadNativeAd onRenderFail");
                try {
                    if (adInteractionListener != null && mWMCustomNativeAdapter != null) {
                        adInteractionListener.onADError(mWMCustomNativeAdapter.getAdInFo(mWMNativeAdData), WindMillError.ERROR_AD_ADAPTER_PLAY);
                    }
                    if (mWMCustomNativeAdapter != null) {
                        // 5001 is used when the HX code is not numeric. For example, "123" gives
                        // 123, while "abc" keeps 5001.
                        int code = 5001;
                        try {
                            code = Integer.parseInt(msg.getCode());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        mWMCustomNativeAdapter.callNativeAdShowError(mWMNativeAdData, new WMAdapterError(code, msg.getMessage()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRenderSuccess(View view, float w, float h) {
                // A render success goes only to the caller's listener, and the adapter is not
                // notified.
                Log.e(TAG, TAG + " loadNativeAd onRenderSuccess");
                try {
                    if (adInteractionListener != null && mWMCustomNativeAdapter != null) {
                        adInteractionListener.onADRenderSuccess(mWMCustomNativeAdapter.getAdInFo(mWMNativeAdData), view, w, h);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mHXNativeAdData.setInteractionListener(hxNativeAdInteractionListener);
    }

    /**
     * Media callbacks are not wired, because this wrapper forwards no video events.
     */
    @Override
    public void setMediaListener(NativeADMediaListener mediaListener) {

    }
}
