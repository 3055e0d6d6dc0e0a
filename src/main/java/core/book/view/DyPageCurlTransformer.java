/*
 * Turns ViewPager2 scrolling into a page curl: each page is cast to CurlPageView, its default
 * slide is cancelled by an opposite translation, and the curl progress is set from the page's
 * position.
 */
package core.book.view;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import core.book.curl.CurlPageView;

public class DyPageCurlTransformer implements ViewPager2.PageTransformer{
    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        // The current or leaving page is pulled with progress position+1, so -0.25 gives 0.75.
        if (position <= 0 && position > -1) {
            page.setVisibility(View.VISIBLE);
            CurlPageView curlPageView = (CurlPageView) page;
            // Counteract the default slide transition
            page.setTranslationX(pageWidth * -position);
            // Do Pull curl page
            curlPageView.setState(true, position + 1);
        } else if (position > 0 && position < 1) {
            // The incoming page is released with progress 1-position, so 0.25 gives 0.75.
            page.setVisibility(View.VISIBLE);
            // Counteract the default slide transition
            page.setTranslationX(pageWidth * -position);
            // Do Release curl page
            CurlPageView curlPageView = (CurlPageView) page;
            curlPageView.setState(false, 1 - position);
        } else {
            // Pages fully off screen are hidden and reset to full progress with no translation.
            page.setVisibility(View.INVISIBLE);
            CurlPageView curlPageView = (CurlPageView) page;
            curlPageView.setState(true, 1);
            page.setTranslationX(0);
        }
    }
}
