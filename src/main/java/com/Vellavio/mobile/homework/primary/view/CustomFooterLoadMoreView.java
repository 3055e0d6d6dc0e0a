/*
 * A list footer with three looks, chosen by setState: hidden, a "load more" text, or a spinning
 * progress bar. The child views come from the inflated layout in onFinishInflate, and setState
 * starts or stops the progress bar so it spins only while loading. setLoadingColor recolours the
 * spinner's drawable.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.library.views.CustomProgressBar;

public class CustomFooterLoadMoreView extends LinearLayout {

    public enum LoadMoreStatus {
        /**
         * Hide removes the footer, Loading shows the spinner and Click shows the text.
         */
        enLoadMoreStatusHide, enLoadMoreStatusLoading, enLoadMoreStatusClick
    }

    private CustomProgressBar progressBar;
    private View loadingView = null;
    private TextView moreText = null;

    public CustomFooterLoadMoreView(Context context) {
        super(context);
    }

    public CustomFooterLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        progressBar = (CustomProgressBar) findViewById(R.id.primary_custom_footer_load_more_loading_progress);
        Drawable drawable = progressBar.getIndeterminateDrawable();
        progressBar.setIndeterminateDrawable(drawable);
        loadingView = findViewById(R.id.primary_custom_footer_load_more_loading);
        moreText = (TextView) findViewById(R.id.primary_custom_footer_load_more_more);
    }

    public void setState(LoadMoreStatus enStatus) {
        switch (enStatus) {
            case enLoadMoreStatusHide:
                // Only the footer itself is hidden; its children keep whatever the previous state
                // set.
                this.setVisibility(View.GONE);
                break;
            case enLoadMoreStatusClick:
                this.setVisibility(View.VISIBLE);
                moreText.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                progressBar.stopLoading();
                break;
            case enLoadMoreStatusLoading:
                this.setVisibility(View.VISIBLE);
                moreText.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                progressBar.startLoading();
                break;
        }
    }

    public void setLoadingColor(int loadingColor) {
        // Before inflation finishes the bar is null, and the call does nothing.
        if (progressBar != null) {
            Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
            // With a multiplier of 0 and loadingColor as the addend, each pixel's RGB becomes
            // loadingColor's RGB while its alpha is kept. The spinner's shape stays the same and
            // only its colour changes.
            LightingColorFilter lightingColorFilter = new LightingColorFilter(0, loadingColor);
            indeterminateDrawable.setColorFilter(lightingColorFilter);
            progressBar.setIndeterminateDrawable(indeterminateDrawable);
        }
    }

}
