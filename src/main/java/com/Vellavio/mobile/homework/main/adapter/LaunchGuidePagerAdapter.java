/*
 * Builds one LaunchGuideView for each guide bean in a ViewPager and sets its background from the
 * bean's image id. Only the page at position 2 shows its button, and tapping that button posts an
 * asynchronous event through EventCenterManager; the other pages hide the button. A fresh view is
 * created on each instantiateItem and removed on destroyItem, so nothing is recycled. setGuides
 * must be called before the pager asks for pages, and it does not notify the pager.
 */
package com.Vellavio.mobile.homework.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.Vellavio.mobile.homework.main.bean.LaunchGuideBean;
import com.Vellavio.mobile.homework.main.view.LaunchGuideView;
import com.sybelio.manager.EventCenterManager;

import java.util.List;

public class LaunchGuidePagerAdapter extends PagerAdapter {

    private List<LaunchGuideBean> guides;
    private Context context;

    public LaunchGuidePagerAdapter(Context context) {
        this.context = context;
    }

    public void setGuides(List<LaunchGuideBean> guides) {
        this.guides = guides;
    }

    @Override
    public int getCount() {
        return guides == null ? 0 : guides.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A new view is built every time, so a page that is scrolled away and back is recreated
        // from its bean.
        final LaunchGuideView view = createGuideView(guides.get(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        // The object returned by instantiateItem is the view itself, so it can be cast back and
        // removed directly.
        LaunchGuideView view = (LaunchGuideView)object;
        container.removeView(view);
    }

    private LaunchGuideView createGuideView(LaunchGuideBean bean, final int position) {
        final LaunchGuideView view = new LaunchGuideView(context);
        view.setBackGroundPic(bean.imgId);
        // The position is fixed, so the button appears on the third page whatever the number of
        // guides.
        if (position == 2) {
            view.getButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(37824));
                }
            });
            view.setButtonVisible(true);
        } else {
            view.setButtonVisible(false);
        }
        return view;
    }
}
