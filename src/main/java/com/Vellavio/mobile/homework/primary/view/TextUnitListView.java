/*
 * Shows one unit of a textbook as a collapsible row: a title bar with an arrow, and a nested
 * lesson list that starts hidden. onFinishInflate looks up the child views, so bindUnit and
 * onClick only work after the layout has been inflated. bindUnit fills the row from a unit and
 * takes the open or closed state from the unit's own expanded flag. A tap on the title flips that
 * flag when the unit has lessons. When the unit has no lessons, the tap opens a separate list
 * screen for it instead.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.activity.clazz.TextListenListActivity;
import com.Vellavio.mobile.homework.primary.adapter.LessonListAdapter;
import com.Vellavio.mobile.homework.primary.bean.TextListenLesson;
import com.Vellavio.mobile.homework.primary.bean.TextListenUnit;
import com.Vellavio.mobile.homework.primary.fragment.classes.LastTextBookListFragment;

import java.util.List;

public class TextUnitListView extends RelativeLayout implements View.OnClickListener {
    private TextListenUnit unit;
    private List<TextListenLesson> lessonList;
    private LessonListAdapter lessonAdapter;
    private ImageView arrowView;
    private TextView titleText;
    private ListView unitListView;
    private View titleView;
    private Animation expandAnimation;
    private Animation collapseAnimation;
    private String extraId;
    private String textBookId;
    private boolean autoExpand = false;

    /**
     * Both constructors start with empty ids until bindUnit supplies them, and both build the
     * rotation animations so those fields are never null.
     */
    public TextUnitListView(Context context) {
        super(context);
        extraId = "";
        textBookId = "";
        initAnimations();
    }

    public TextUnitListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extraId = "";
        textBookId = "";
        initAnimations();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups depend on the inflated layout; every later method dereferences these views
        // without null checks.
        arrowView = (ImageView) (findViewById(R.id.primary_item_arrow));
        arrowView.setImageResource(R.drawable.primary_list_down);
        titleText = (TextView) findViewById(R.id.primary_item_text_name);
        titleView = (View) findViewById(R.id.primary_item_title);
        titleView.setOnClickListener(this);
        unitListView = (ListView) findViewById(R.id.primary_lesson_unit_list);
        // Rows start collapsed; bindUnit then shows or hides the list according to the unit's
        // stored state.
        unitListView.setVisibility(View.GONE);
        unitListView.setBackgroundColor(0xfff7f7f7);
    }
    
    /**
     * Requires a non-null unit whose lesson list is non-null, since size() is called on it. A
     * recycled row is fully rebound here, and a fresh adapter is built on each call for the given
     * textbook id.
     */
    public void bindUnit(TextListenUnit unit, String textBookId ,String unitExtraId, boolean autoExpand) {
        this.unit = unit;
        extraId = unitExtraId;
        this.textBookId = textBookId;
        lessonList = unit.getLesson_list();
        titleText.setText(unit.getUnit_cname());
        lessonAdapter = new LessonListAdapter(getContext(), textBookId);
        unitListView.setAdapter(lessonAdapter);
        // Only units with lessons get the up or down arrow; a unit with no lessons shows a plain
        // arrow and, when tapped, opens another screen instead of expanding.
        if (lessonList.size() > 0) {
            // The expanded flag lives on the unit bean, so a row that scrolls away and is rebound
            // comes back in the same state.
            if (unit.isExpaned()) {
                unitListView.setVisibility(View.VISIBLE);
                arrowView.setImageResource(R.drawable.primary_list_up);
            } else {
                unitListView.setVisibility(View.GONE);
                arrowView.setImageResource(R.drawable.primary_list_down);
            }
            lessonAdapter.setLessons(lessonList);
            lessonAdapter.notifyDataSetChanged();
        } else {
            arrowView.setImageResource(R.drawable.primary_arrow);
        }
        this.autoExpand = autoExpand;
    }

    @Override
    public void onClick(View v) {
        // Before the first bindUnit call the unit is null, and taps are ignored.
        if (unit != null) {
            if (unit.getLesson_list().size() > 0) {
                if (unit.isExpaned()) {
                    // Writing the flag back to the bean keeps later bindUnit calls consistent with
                    // what the user last saw.
                    unit.setExpaned(false);
                    arrowView.setImageResource(R.drawable.primary_list_down);
                    unitListView.setVisibility(View.GONE);
                } else {
                    unit.setExpaned(true);
                    arrowView.setImageResource(R.drawable.primary_list_up);
                    unitListView.setVisibility(View.VISIBLE);
                    if (autoExpand) {
                    }
                }
            } else {
                // For a unit with no lessons, the unit id, textbook id and unit name go to the
                // list activity as extras; the fragment class object is passed as a Serializable
                // extra. The key strings must match what the receiving screen reads.
                Intent textListIntent = new Intent(getContext(), TextListenListActivity.class);
                textListIntent.putExtra("key_class_name", LastTextBookListFragment.class);
                textListIntent.putExtra("catalog_id", unit.getUnit_id());
                textListIntent.putExtra("text_book_id", textBookId);
                textListIntent.putExtra("key_title_name", unit.getUnit_cname());
                getContext().startActivity(textListIntent);
            }
        }
    }

    /**
     * Builds two 100 ms rotations about the view's centre, 0 to 90 degrees and 90 to 0 degrees;
     * fillAfter keeps the end angle after each runs.
     */
    private void initAnimations() {
        expandAnimation = (Animation)(new RotateAnimation(0F, 90F, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5F, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5F));
        expandAnimation.setDuration(100L);
        expandAnimation.setFillAfter(true);
        collapseAnimation = (Animation)(new RotateAnimation(90F, 0F, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5F, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5F));
        collapseAnimation.setDuration(100L);
        collapseAnimation.setFillAfter(true);
    }
}
