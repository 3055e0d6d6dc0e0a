/*
 * Turns the ViewPager2 slide into a page curl by pinning each visible page in place with a
 * counter-translation and passing PageCurl a fold direction and fraction.
 */
package jalrorix.booksdk.view;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class PageCurlTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();

        // Position -0.3 gives translation 0.3 × width and fraction 0.7; pages outside (-1, 1) are
        // hidden and drawn flat.
        if (position <= 0f && position > -1f) { // 向左折叠
            page.setVisibility(View.VISIBLE);
            page.setTranslationX(-position * pageWidth);

            ((PageCurl) page).setState(true, 1f + position);
        } else if (position > 0f && position < 1f) { // 向回折叠
            page.setVisibility(View.VISIBLE);
            page.setTranslationX(-position * pageWidth);
            ((PageCurl) page).setState(false, 1f - position);
        } else {
            page.setVisibility(View.INVISIBLE);
            ((PageCurl) page).setState(true, 1f);
            page.setTranslationX(0f);
        }
    }
}
