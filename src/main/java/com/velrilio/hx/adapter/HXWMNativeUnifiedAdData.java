/*
 * Wraps one HX unified native ad item so that the WindMill self-rendering layer can read its text,
 * icon, logo and images and bind it to views. The text getters read straight through to the HX
 * item. Images load through Glide, and the video view is attached on a later pass of the
 * container's message queue. Interaction binding registers an HX listener that forwards clicks and
 * exposures to both the app's interaction listener and the custom adapter. destroy drops the HX
 * item, after which the getters return null or 0 and the bind methods return early.
 */
package com.velrilio.hx.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hxad.sdk.ad.unified.HXImage;
import com.hxad.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.hxad.sdk.ad.unified.inner.HXUnifiedNativeAdInteractionListener;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 自渲染广告数据
 * 支持类型：图片、视频、图标、按钮、标题、描述
 * 还可获取广告的标识图等
 */
public class HXWMNativeUnifiedAdData extends WMNativeAdData {

    private String TAG = "HXSDKAdapter";

    /**
     * Keeps a reference to this wrapper for the anonymous HX listener, where this would mean the
     * listener, so that the adapter callbacks receive the wrapper itself.
     */
    private WMNativeAdData mWMNativeAdData = this;
    private WMCustomNativeAdapter mWMCustomNativeAdapter;
    private WMNativeAdData.NativeAdInteractionListener mNativeAdInteractionListener;
    private WMNativeAdData.DislikeInteractionCallback mDislikeInteractionCallback;
    /**
     * A weak reference, so holding the ad does not keep the activity alive.
     */
    private WeakReference<Activity> activityWeakReference;
    private HXUnifiedNativeAdData mHXUnifiedNativeAdData;

    public HXWMNativeUnifiedAdData(HXUnifiedNativeAdData mHXUnifiedNativeAdData, WMCustomNativeAdapter mWMCustomNativeAdapter) {
        this.mHXUnifiedNativeAdData = mHXUnifiedNativeAdData;
        this.mWMCustomNativeAdapter = mWMCustomNativeAdapter;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }//没有提供

    @Override
    public void setDownloadListener(WMNativeAdData.AppDownloadListener downloadListener) {
        //没有提供
    }

    @Override
    public boolean isNativeDrawAd() {
        return false; //没有提供
    }

    @Override
    public View getExpressAdView() {
        return null;//没有提供
    }

    @Override
    public boolean isExpressAd() {
        return false;//没有提供
    }

    @Override
    public void setMediaListener(WMNativeAdData.NativeADMediaListener listener) {
        //没有提供
    }

    @Override
    public void render() {
        //没有提供
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> list, int placeHolderId) {

        // Nothing is bound when the item has been destroyed or when no views are supplied.
        if (mHXUnifiedNativeAdData == null || list.isEmpty() ){
            return;
        }

       // Type 1 fills only the first view with the first image, type 2 fills the views pairwise
       // with the images, and any other type leaves the views unchanged.
       int materialType = mHXUnifiedNativeAdData.getMaterialType();
       if(materialType == 1){
           if(mHXUnifiedNativeAdData.getImageList() != null){
               HXImage mHXImage = mHXUnifiedNativeAdData.getImageList().get(0);
               if (mHXImage!=null) {
                   // The placeholder is shown while the image loads and also when the load fails.
                   RequestOptions requestOptions = new RequestOptions();
                   requestOptions.placeholder(placeHolderId);
                   requestOptions.error(placeHolderId);
                   Glide.with(context).load(mHXImage.getUrl()).apply(requestOptions).into(list.get(0));
               }
           }
       }else if(materialType == 2){
           if(mHXUnifiedNativeAdData.getImageList() != null){
               // Binds as many images as there are both images and views; for example, 3 views and
               // 2 images bind 2, and the third view is left untouched.
               int minSize = Math.min(list.size(),mHXUnifiedNativeAdData.getImageList().size());

               for (int i = 0; i < minSize; i++) {
                   HXImage mHXImage = mHXUnifiedNativeAdData.getImageList().get(i);
                   if (mHXImage!=null) {
                       RequestOptions requestOptions = new RequestOptions();
                       requestOptions.placeholder(placeHolderId);
                       requestOptions.error(placeHolderId);
                       Glide.with(context).load(mHXImage.getUrl()).apply(requestOptions).into(list.get(i));
                   }
               }
           }
       }
    }

    @Override
    public void bindMediaView(Context context, final ViewGroup mediaLayout) {
        if (mHXUnifiedNativeAdData == null){
            return;
        }

        if (mediaLayout != null) {
            // Posting defers the attach to the layout's message queue, so it runs on the UI thread
            // after the work already queued there.
            mediaLayout.post(new Runnable() {
                @Override
                public void run() {
                    View videoView = mHXUnifiedNativeAdData.getMediaView();
                    // Only a view without a parent is attached, since addView throws for a view
                    // that already has one; an already attached video stays where it is.
                    if (videoView != null && videoView.getParent() == null) {
                        mediaLayout.removeAllViews();
                        mediaLayout.addView(videoView);
                    }
                }
            });
        }
    }

    @Override
    public void bindViewForInteraction(Context context, View view, List<View> clickView, List<View> creativeViewList, View nonCreativeView) {
        if (mHXUnifiedNativeAdData == null ){
            return;
        }

        // Clicks and exposures go first to the app listener with the adapter's ad info, then to
        // the adapter. Each step is skipped when its target is null.
        HXUnifiedNativeAdInteractionListener mHXUnifiedNativeAdInteractionListener = new HXUnifiedNativeAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (mNativeAdInteractionListener != null && mWMCustomNativeAdapter !=null) {
                    mNativeAdInteractionListener.onADClicked(mWMCustomNativeAdapter.getAdInFo());
                }
                if (mWMCustomNativeAdapter != null) {
                    mWMCustomNativeAdapter.callNativeAdClick(mWMNativeAdData);
                }
            }

            @Override
            public void onAdExposed() {
                if (mNativeAdInteractionListener != null && mWMCustomNativeAdapter !=null) {
                    mNativeAdInteractionListener.onADExposed(mWMCustomNativeAdapter.getAdInFo());
                }
                if (mWMCustomNativeAdapter != null) {
                    mWMCustomNativeAdapter.callNativeAdShow(mWMNativeAdData);
                }
            }

            @Override
            public void onAdExposedFailed() {
                //广告曝光失败
            }
        };
        // The root view must be a ViewGroup, otherwise this cast throws.
        mHXUnifiedNativeAdData.registerViewForInteraction((ViewGroup)view,clickView,creativeViewList,mHXUnifiedNativeAdInteractionListener);

        if(nonCreativeView != null){
            // If a dislike callback was set, clicking the non-creative view reports a dislike
            // selection at position 0 with a fixed label and true as the last argument.
            nonCreativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDislikeInteractionCallback != null) {
                        mDislikeInteractionCallback.onSelected(0, "关闭", true);
                    }
                }
            });
        }
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender nativeAdRender) {
        activityWeakReference = new WeakReference<Activity>(activity);
        if (nativeAdRender != null) {
            // The render creates a layout for the mapped pattern type and then fills it from this
            // wrapper's getters.
            View v = nativeAdRender.createView(activity,getAdPatternType());
            nativeAdRender.renderAdView(v, this);
            if (container != null) {
                // Existing children are removed so that only this ad shows, at full width and
                // wrapped height.
                container.removeAllViews();
                container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void setDislikeInteractionCallback(Activity context, WMNativeAdData.DislikeInteractionCallback callback) {
        this.mDislikeInteractionCallback = callback;
    }

    @Override
    public String getTitle() {
        if (mHXUnifiedNativeAdData == null ){
            return null;
        }
        return mHXUnifiedNativeAdData.getTitle();
    }

    @Override
    public String getDesc() {
        if (mHXUnifiedNativeAdData == null ){
            return null;
        }
        return mHXUnifiedNativeAdData.getDesc();
    }

    @Override
    public String getCTAText() {
        if (mHXUnifiedNativeAdData == null ){
            return null;
        }
        return  mHXUnifiedNativeAdData.getActionButtonText();
    }

    @Override
    public int getAdPatternType() {
        if (mHXUnifiedNativeAdData == null ){
            return 0;
        }
        // Maps HX material types to pattern types: 1 to 2, 2 to 3, 3 to 4, and anything else to 0.
        int materialType = mHXUnifiedNativeAdData.getMaterialType();
        if(materialType == 1){
            return 2;
        }else if(materialType == 2){
            return 3;
        }else if(materialType == 3){
            return 4;
        }
        return 0;
    }

    @Override
    public int getNetworkId() {
        if(mWMCustomNativeAdapter != null){
            // The network id is the adapter's channel id, or 0 once destroy has cleared the
            // adapter.
            return mWMCustomNativeAdapter.getChannelId();
        }
        return 0;
    }

    @Override
    public String getIconUrl() {
        if (mHXUnifiedNativeAdData == null ){
            return null;
        }
        return mHXUnifiedNativeAdData.getAppIcon();
    }

    @Override
    public Bitmap getAdLogo() {
        if (mHXUnifiedNativeAdData == null ){
            return null;
        }
        try {
            View hx_adLogoView = mHXUnifiedNativeAdData.getAdLogo();
            // A logo view that has not been laid out has zero size and would draw nothing, so it
            // is first measured and laid out at exactly 90 by 90.
            if (hx_adLogoView.getWidth() == 0 || hx_adLogoView.getHeight() == 0) {
                hx_adLogoView.measure(View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY));
                hx_adLogoView.layout(0, 0, hx_adLogoView.getMeasuredWidth(), hx_adLogoView.getMeasuredHeight());
            }
            // The logo view is drawn into a fixed 90x90 ARGB_8888 bitmap (90*90*4 =
            // 32,400 bytes). Any failure, including a null logo view, returns null.
            Bitmap adLougoBitmap = Bitmap.createBitmap(90,90, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(adLougoBitmap);
            hx_adLogoView.draw(canvas);
            return adLougoBitmap;
        }catch (Throwable e){
            e.printStackTrace();
            return null;
        }
    }

        @Override
        public List<WMImage> getImageList() {
        if (mHXUnifiedNativeAdData == null ){
            return null;
        }
        // Returns null rather than an empty list when the item has no images.
        List<WMImage> mWMImage = null;
        List<HXImage> imageList = mHXUnifiedNativeAdData.getImageList();
        if(imageList != null && !imageList.isEmpty()){
            mWMImage = new ArrayList<>();
            for(HXImage image:imageList){
                // Each wrapper reads from its HX image on every call, and a null entry reports 0
                // by 0 with no URL.
                WMImage temp = new WMImage() {
                    @Override
                    public int getWidth() {
                        if(image == null){
                            return 0;
                        }else {
                            return image.getWidth();
                        }
                    }

                    @Override
                    public int getHeight() {
                        if(image == null){
                            return 0;
                        }else {
                            return image.getHeight();
                        }
                    }

                    @Override
                    public String getImageUrl() {
                        if(image == null){
                            return null;
                        }else {
                            return image.getUrl();
                        }
                    }

                    @Override
                    public boolean isValid() {
                        return true;//告诉聚合层，数据有效
                    }
                };
                mWMImage.add(temp);
            }
        }
        return mWMImage;
    }

    @Override
    public List<String> getImageUrlList() {
        if (mHXUnifiedNativeAdData == null ){
            return null;
        }
        // Null rather than an empty list when there are no images; otherwise the URLs keep the
        // order of the HX image list.
        List<String> imageUrlList = null;
        List<HXImage> imageList = mHXUnifiedNativeAdData.getImageList();
        if(imageList != null && !imageList.isEmpty()){
            imageUrlList = new ArrayList<>();
            for(HXImage image:imageList){
                imageUrlList.add(image.getUrl());
            }
        }
        return imageUrlList;
    }

    @Override
    public void setInteractionListener(WMNativeAdData.NativeAdInteractionListener listener) {
        // A null listener is ignored, so any previously set listener stays in place.
        if (listener == null) {
            return;
        }
        this.mNativeAdInteractionListener = listener;
    }

    @Override
    public void destroy() {
        try {
            // After this, the getters return null or 0, the bind methods return early, and click
            // and show events are no longer forwarded to the adapter. Any exception is printed and
            // swallowed.
            if (mHXUnifiedNativeAdData != null) {
                mHXUnifiedNativeAdData.destroy();
            }
            mHXUnifiedNativeAdData = null;
            mWMCustomNativeAdapter = null;
            mWMNativeAdData = null;
            mDislikeInteractionCallback =null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
