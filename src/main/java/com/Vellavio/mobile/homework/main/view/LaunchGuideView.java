/*
 * One page of a launch guide: a background image plus a button whose visibility the caller
 * controls. The constructor inflates launch_guide_item straight into this layout and binds both
 * views, so the page can be built in code; getButton lets the caller attach the action.
 */
package com.Vellavio.mobile.homework.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.main.R;

public class LaunchGuideView extends RelativeLayout {

    ImageView bgImageView = null;
    Button button = null;
    
    public LaunchGuideView(Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With attachToRoot true, the inflated children are added to this view and the call
        // returns this view, so the lookups below search this layout.
        View view = layoutInflater.inflate(R.layout.launch_guide_item, this, true);
        bindViews(view);
    }
    
    private void bindViews(View v) {
        bgImageView = (ImageView)v.findViewById(R.id.launch_guide_bg);
        button = (Button)v.findViewById(R.id.launch_guide_button);
    }
    
    public void setBackGroundPic(final int id) {
        bgImageView.setImageResource(id);
    }
    
    public void setButtonVisible(final boolean isVisible) {
        
        if (isVisible) {
            button.setVisibility(View.VISIBLE);
        }
        else {
            button.setVisibility(View.GONE);
        }
    }
    
    public Button getButton() {
        return button;
    }
}
