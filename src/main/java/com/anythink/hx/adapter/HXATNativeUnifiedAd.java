/*
 * Wraps one HXUnifiedNativeAdData as a self-rendered native ad. Most getters pass SDK fields
 * straight through and return null when the data is null. The logo View is rendered into a 90x90
 * bitmap. prepare registers the rendered view with the SDK so its exposure and click callbacks
 * become the framework's impression and click notifications.
 */
package com.anythink.hx.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.hxad.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.hxad.sdk.ad.unified.inner.HXUnifiedNativeAdInteractionListener;

public class HXATNativeUnifiedAd extends CustomNativeAd {

    private HXUnifiedNativeAdData mHXUnifiedNativeAdData;
    private String TAG = "HXSDKAdapter";

    public HXATNativeUnifiedAd(HXUnifiedNativeAdData hxUnifiedNativeAdData) {
        mHXUnifiedNativeAdData = hxUnifiedNativeAdData;
    }

    @Override
    public boolean isNativeExpress() {
        // False tells the framework to lay out these assets itself instead of taking a finished
        // express view.
        return false;
    }

    @Override
    public ATAdAppInfo getAdAppInfo() {
        if (mHXUnifiedNativeAdData == null) {
            return null;
        }
        // The anonymous object reads the field on every call rather than copying values at
        // creation.
        return new ATAdAppInfo() {
            @Override
            public String getAppName() {
                return (mHXUnifiedNativeAdData != null) ? mHXUnifiedNativeAdData.getAppName() : null;
            }

            @Override
            public String getAppPackageName() {
                return (mHXUnifiedNativeAdData != null) ? mHXUnifiedNativeAdData.getAppPackageName() : null;
            }

            @Override
            public String getAppPermissonUrl() {
                return (mHXUnifiedNativeAdData != null) ? mHXUnifiedNativeAdData.getAppPermissionUrl() : null;
            }

            @Override
            public String getAppPrivacyUrl() {
                return (mHXUnifiedNativeAdData != null) ? mHXUnifiedNativeAdData.getAppPrivacyUrl() : null;
            }

            @Override
            public String getAppVersion() {
                return (mHXUnifiedNativeAdData != null) ? mHXUnifiedNativeAdData.getAppVersion() : null;
            }

            @Override
            public String getFunctionUrl() {
                // The function URL is taken from the SDK's app introduction URL.
                return (mHXUnifiedNativeAdData != null) ? mHXUnifiedNativeAdData.getAppIntroduceUrl() : null;
            }

            @Override
            public long getAppSize() {
                // App size and download count are not supplied: they are 0 and null.
                return 0;
            }

            @Override
            public String getDownloadCount() {
                return null;
            }

            @Override
            public String getPublisher() {
                return (mHXUnifiedNativeAdData != null) ? mHXUnifiedNativeAdData.getAppPublisher() : null;
            }
        };
    }

    @Override
    public String getAdFrom() {
        return (mHXUnifiedNativeAdData != null) ? mHXUnifiedNativeAdData.getAdSource() : null;
    }

    @Override
    public Bitmap getAdLogo() {
        // Returns null when there is no data, and also when anything throws, such as a null logo
        // view.
        if (mHXUnifiedNativeAdData == null) {
            return null;
        }
        try {
            View view = mHXUnifiedNativeAdData.getAdLogo();
            // A view that has not been laid out yet is measured at exactly 90x90 and laid out at
            // the origin so it can draw. A view that already has a size, such as 120x40, is drawn
            // at that size into the 90x90 bitmap and clipped to it.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
            Bitmap mBitmap = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(mBitmap));
            return mBitmap;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public View getAdMediaView(Object... objects) {
        return (mHXUnifiedNativeAdData != null) ? mHXUnifiedNativeAdData.getMediaView() : null;
    }

    @Override
    public String getCallToActionText() {
        return (mHXUnifiedNativeAdData != null) ? mHXUnifiedNativeAdData.getActionButtonText() : null;
    }

    @Override
    public String getDescriptionText() {
        return (mHXUnifiedNativeAdData != null) ? mHXUnifiedNativeAdData.getDesc() : null;
    }

    @Override
    public String getIconImageUrl() {
        return (mHXUnifiedNativeAdData != null) ? mHXUnifiedNativeAdData.getAppIcon() : null;
    }

    @Override
    public String getMainImageUrl() {
        return (mHXUnifiedNativeAdData != null) ? mHXUnifiedNativeAdData.getImageUrl() : null;
    }

    @Override
    public String getTitle() {
        return (mHXUnifiedNativeAdData != null) ? mHXUnifiedNativeAdData.getTitle() : null;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        // The base class setup runs before the view is handed to the SDK.
        super.prepare(view, nativePrepareInfo);

        // The root view must be a ViewGroup, or this cast throws. The click targets come from the
        // prepare info. Exposure maps to notifyAdImpression, click maps to notifyAdClicked, and
        // exposure failures are ignored.
        mHXUnifiedNativeAdData.registerViewForInteraction((ViewGroup) view, nativePrepareInfo.getClickViewList(), null, new HXUnifiedNativeAdInteractionListener() {
            @Override
            public void onAdExposed() {
                notifyAdImpression();
            }

            @Override
            public void onAdExposedFailed() {

            }

            @Override
            public void onAdClicked() {
                notifyAdClicked();
            }
        });
    }

    @Override
    public void registerListener(View view, ATNativeAdInfo.AdPrepareInfo adPrepareInfo) {
        // Only delegates to the base class. No SDK registration happens here.
        super.registerListener(view, adPrepareInfo);
    }
}
