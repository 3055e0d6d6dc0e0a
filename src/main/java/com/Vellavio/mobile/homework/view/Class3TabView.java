/*
 * Three image tabs that behave as one radio group, looked up from the inflated layout in
 * onFinishInflate. A tap or a selectTab call raises the chosen tab by 8 dp with a fill-after
 * translation and drops the previous tab back. It also updates the selected state and tells the
 * listener which of TAB_LEFT, TAB_CENTER or TAB_RIGHT was chosen.
 */
package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.sybelio.util.DisplayUtil;

public class Class3TabView extends LinearLayout implements View.OnClickListener {
	public static final int TAB_LEFT = 0;
	public static final int TAB_CENTER = 1;
	public static final int TAB_RIGHT = 2;
	
	private ImageView leftTab;
	private ImageView centerTab;
	private ImageView rightTab;
	private Animation selectAnimation;
	private Animation deselectAnimation;
	private View selectedView;
	
	private OnTabSelectListener listener = null;
	
	/**
	 * No setup happens here; the tab fields are set only after inflation, so the layout must
	 * contain the three tab ids.
	 */
	public Class3TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Class3TabView(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		leftTab = (ImageView)findViewById(R.id.tab_left_text);
		centerTab = (ImageView)findViewById(R.id.tab_center_text);
		rightTab = (ImageView)findViewById(R.id.tab_right_text);
		
		leftTab.setOnClickListener(this);
		centerTab.setOnClickListener(this);
		rightTab.setOnClickListener(this);
		
		// Select and deselect cover the same 8 dp in opposite directions; fill-after keeps a tab
		// raised until it is deselected.
		selectAnimation = new TranslateAnimation(0, 0, 0, -DisplayUtil.dpToPx(getContext(), 8.0f));
        selectAnimation.setInterpolator(new AccelerateInterpolator());
        selectAnimation.setDuration(100);
        selectAnimation.setFillAfter(true);
        deselectAnimation = new TranslateAnimation(0, 0, -DisplayUtil.dpToPx(getContext(), 8.0f), 0);
        deselectAnimation.setInterpolator(new AccelerateInterpolator());
        deselectAnimation.setDuration(100);
        deselectAnimation.setFillAfter(true);
	}

	@Override
	public void onClick(View v) {
		// Tapping the already selected tab does nothing, and the listener is not called again.
		if (selectedView != v) {
			if (selectedView != null) {
				selectedView.setSelected(false);
				selectedView.startAnimation(deselectAnimation);
			}
			v.startAnimation(selectAnimation);

			v.setSelected(true);
			selectedView = v;
			
			// Ids map to the public tab constants; any other id still selects the view but
			// notifies no one.
			switch (v.getId()) {
			case R.id.tab_left_text:
			    if(listener != null) {
			        listener.onTabSelected(TAB_LEFT);
			    }
				break;
			case R.id.tab_center_text:
			    if(listener != null) {
                    listener.onTabSelected(TAB_CENTER);
                }
				break;
			case R.id.tab_right_text:
			    if(listener != null) {
                    listener.onTabSelected(TAB_RIGHT);
                }
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Goes through onClick, so the listener fires for programmatic selection as well. Only the
	 * left and center tabs log a statistics event, and an unknown index does nothing.
	 */
	public void selectTab(int index) {
        if(index == TAB_LEFT) {
            onClick(leftTab);
            StatisticsManager.onEvent("class", "class_term_scholar_rank");
            
        } else if(index == TAB_RIGHT) {
            onClick(rightTab);
        } else if(index == TAB_CENTER) {
            onClick(centerTab);
            StatisticsManager.onEvent("class", "class_integral_rank");
        }
    }
	
	public void setOnTabSelectListener(OnTabSelectListener listener) {
	    this.listener = listener;
	}
	
	/**
	 * Disabled views get no clicks from touches, but selectTab still works because it calls
	 * onClick directly.
	 */
	public void setTabsEnabled(boolean enabled) {
	    leftTab.setEnabled(enabled);
        centerTab.setEnabled(enabled);
        rightTab.setEnabled(enabled);
	}
	public interface OnTabSelectListener {
	    public void onTabSelected(int index);
	}

}
