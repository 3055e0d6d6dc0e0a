/*
 * A compact period selector row that shows the "本月" or "本学期" label with an arrow, and on tap opens
 * a StarSelectorPopup below itself offering the other period. The popup reports the chosen index
 * back through onSettingClick, which stores it, updates the label and posts event 1019 carrying
 * that index asynchronously through EventCenterManager. The arrow rotates up when the popup opens
 * and back down when it is dismissed. The layout is inflated in the constructor, but the label and
 * arrow views are looked up in onFinishInflate.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.manager.EventCenterManager;

/**
 * UI 获取星星时间选择
 */

public class StarSelectorView extends RelativeLayout implements View.OnClickListener ,
                                                                    PopupWindow.OnDismissListener ,StarSelectorPopup.OnSettingClickListener{

    public static final int MONTH_TYPE = 0; //本月
    public static final int SEMESTER_TYPE = 1; //本学期

    public static final String[] PERIOD_LABELS = new String[]{ "本月","本学期"};

    private CustomTextView  typeText ;
    private ImageView arrowImage;

    private StarSelectorPopup periodPopup ;
    private Animation arrowUpAnimation, arrowDownAnimation;
    private View contentView;

    /**
     * Starts at MONTH_TYPE and indexes PERIOD_LABELS; onClick derives the popup's offered period
     * from it.
     */
    private int currentIndex = MONTH_TYPE ;

    public StarSelectorView(Context context) {
        super(context);
        initViews();
    }

    public StarSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Both rotations pivot on the arrow's centre and last 500 ms; setFillAfter keeps the final
        // angle, so the arrow stays pointing up while the popup is open and returns to 0° after
        // dismissal.
        arrowUpAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowUpAnimation.setDuration(500);
        arrowUpAnimation.setFillAfter(true);
        arrowDownAnimation = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowDownAnimation.setDuration(500);
        arrowDownAnimation.setFillAfter(true);
        // Inflated with no parent and then added at full width and wrap-content height, so
        // onFinishInflate can find the label and arrow among its children.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.primary_start_selector_layout,null,false);
        addView(contentView,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    @Override
    protected void onFinishInflate() {
        // Android calls this only after inflating the view from XML, so with the Context-only
        // constructor the label and arrow fields stay unset.
        super.onFinishInflate();
        typeText = (CustomTextView) findViewById(R.id.primary_selector_type);
        arrowImage = (ImageView) findViewById(R.id.primary_selector_img);
        typeText.setText(PERIOD_LABELS[MONTH_TYPE]);
        // The listener sits on the inflated content, so a tap anywhere on it opens the popup.
        contentView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // With two labels the popup is handed the other period: current 0 gives 1, and current 1
        // gives (1+1)%2 = 0.
        int nextIndex = (currentIndex+1)% PERIOD_LABELS.length;
        // A new popup matching this view's width is built on every tap; the field holds only the
        // latest one.
        periodPopup = new StarSelectorPopup(getContext(),nextIndex,getWidth());
        periodPopup.setOnDismissListener(this);
        periodPopup.showBelow(this,0,0);
        periodPopup.setOnSettingClickListener(this);
        arrowImage.startAnimation(arrowUpAnimation);
    }

    @Override
    public void onDismiss() {
        arrowImage.startAnimation(arrowDownAnimation);
    }

    @Override
    public void onSettingClick(int position) {
        // The position is used directly as an index into PERIOD_LABELS, so it must be 0 or 1.
        currentIndex = position ;
        typeText.setText(PERIOD_LABELS[position]);
        EventCenterManager.asynSendEvent(new EventCenterManager.
                EventMessage(1019 , Integer.valueOf(position)));
    }
}
