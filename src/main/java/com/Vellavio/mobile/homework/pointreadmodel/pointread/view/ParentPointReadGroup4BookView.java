/*
 * Draws one collapsible group of units in a book's point-read list. It has a header row (title,
 * arrow, trial notice and position marker) and a ListView of the group's units, backed by its own
 * adapter. Callers set book-wide values through the setters, then call setData. setData builds a
 * fresh adapter, picks the header look from the group's expanded flag, whether it holds the
 * selected unit, and its pay status, and passes every stored value to the adapter. Header clicks
 * reach onClick, which reads the group bean from the header's tag. It either forwards a paid group
 * to the listener or toggles expansion, writing the new state back into the bean.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.pointreadmodel.R;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.adapter.ParentPointReadAdapter;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadGroupInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadUnitInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.listener.ItemClickListener;
import com.sybelio.event.EventBus;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The child views are found only in onFinishInflate, so this view must be inflated from a layout
 * holding those ids. Built in code alone, mListView stays null and setData fails at setAdapter.
 */
public class ParentPointReadGroup4BookView extends RelativeLayout implements View.OnClickListener {

    /**
     * Carries the arrow on its right and, for a collapsed selected group, the continue icon on its
     * left, both as compound drawables.
     */
    private TextView mArrawView;
    private ImageView mPointReadView;
    private TextView mTitleView;
    private TextView mTryNotice;
    private View mTitleBt;
    private ListView mListView;
    /**
     * True for the last group in the list. Expanding that group sends event 1101.
     */
    private boolean mIsLast = false;

    private View mLine;

    private ParentPointReadAdapter mAdapter;

    /**
     * The unit list taken from the group bean. It is handed to the adapter and scanned by
     * isSelectGroup.
     */
    private List<ParentPointReadUnitInfo> mInfos;

    private Animation mClockwiseAnim;
    private Animation mAntiClockwiseAnim;

    /**
     * These book-wide values start empty. Their setters store the given reference and, once an
     * adapter exists, pass it straight on; setData passes them again to each new adapter.
     */
    private ArrayList<String> mAllUnitIds = new ArrayList<String>();
    /**
     * Read only inside setData, both for isSelect and as the adapter's read progress. It must
     * therefore be set before setData to take effect.
     */
    private String mSelectUnitId;
    private ArrayList<String> mGroupIds = new ArrayList<String>();
    private ArrayList<String> mUnitNames = new ArrayList<String>();
    private ArrayList<String> mUnitPayStatus = new ArrayList<String>();
    private String mPurchaseUrl;
    private String mPurchaseText;
    private boolean mIsNeedUpgrade = false;
    private boolean mHasWordList = false;
    /**
     * Result of isSelectGroup from the latest setData. onClick and setShowTextRead reuse it
     * without recomputing.
     */
    private boolean isSelect;
    private String mBookId;
    private String mBookName;

    /**
     * Applied only when setData creates the adapter, so setIsFollowRead must come before setData.
     */
    private boolean mIsFollowRead = false;

    private ItemClickListener itemDialogListener;

    public ParentPointReadGroup4BookView(Context context) {
        super(context);
        init();
    }

    public ParentPointReadGroup4BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mArrawView = (TextView) findViewById(R.id.parent_item_arrow);
        // setCompoundDrawables draws with the drawable's own bounds, so each drawable here is
        // sized to its minimum width and height first; with empty bounds nothing would show.
        Drawable drawable_arraw = getResources().getDrawable(R.drawable.list_down);
        drawable_arraw.setBounds(0, 0, drawable_arraw.getMinimumWidth(), drawable_arraw.getMinimumHeight());
        mArrawView.setCompoundDrawables(null, null, drawable_arraw, null);

        mTitleView = (TextView) findViewById(R.id.parent_item_text_name);
        mTitleBt = findViewById(R.id.parent_point_read_item_title);
        mTitleBt.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.parent_point_read_lesson_unit_list);
        // Groups start collapsed. setData shows the list again for groups whose bean is marked
        // expanded.
        mListView.setVisibility(View.GONE);

        mLine = findViewById(R.id.parent_line_unit_2);
        mTryNotice = (TextView) findViewById(R.id.parent_item_try);

        mPointReadView = (ImageView) findViewById(R.id.parent_point_read_postion);

    }

    public void setData(ParentPointReadGroupInfo info,String selectGroupId, boolean isLast, boolean isSelected,String bookId,String bookName,String bookPhase) {
        // A new adapter on every call, so values given to an earlier adapter, such as the
        // follow-read flag, are set again below.
        mAdapter = new ParentPointReadAdapter(getContext(),true);
        mAdapter.setFollowRead(mIsFollowRead);
        mBookId = bookId;
        mBookName = bookName;
        mListView.setAdapter(mAdapter);

        mInfos = info.getGroup_info_list();
        mTitleView.setText(info.getGroup_cname());
        // The group's pay status is copied from its first unit. The trial check below and onClick
        // both read it. A null or empty unit list leaves the bean's own status.
        if (mInfos != null && mInfos.size() > 0) {
            info.setPay_status(mInfos.get(0).getPay_status());
        }

        // Must follow the mInfos assignment, since the scan reads that list.
        isSelect = isSelectGroup();
        if (info.isExpaned()) {
            mListView.setVisibility(View.VISIBLE);
            Drawable drawable_arraw_up = getResources().getDrawable(R.drawable.list_up);
            drawable_arraw_up.setBounds(0, 0, drawable_arraw_up.getMinimumWidth(), drawable_arraw_up.getMinimumHeight());
            mArrawView.setCompoundDrawables(null, null, drawable_arraw_up, null);
            setShowTextRead();
        } else {
            mListView.setVisibility(View.GONE);
            setShowTextRead();
            // Example: selected unit "u3" and units u1, u2, u3 give isSelect true. When collapsed,
            // the header gets the continue icon on the left, the down arrow on the right, a
            // single-space text and the highlight title colour.
            if (isSelect) {
                Drawable drawable_arraw_down = getResources().getDrawable(R.drawable.list_down);
                drawable_arraw_down.setBounds(0, 0, drawable_arraw_down.getMinimumWidth(), drawable_arraw_down.getMinimumHeight());
                Drawable drawable_current = getResources().getDrawable(R.drawable.lesson_continue_icon);
                drawable_current.setBounds(0, 0, drawable_current.getMinimumWidth(), drawable_current.getMinimumHeight());
                mArrawView.setCompoundDrawables(drawable_current, null, drawable_arraw_down, null);
                mArrawView.setText(" ");
                mTitleView.setTextColor(-11222427);
            } else {
                Drawable drawable_arraw_down = getResources().getDrawable(R.drawable.list_down);
                drawable_arraw_down.setBounds(0, 0, drawable_arraw_down.getMinimumWidth(), drawable_arraw_down.getMinimumHeight());
                mArrawView.setCompoundDrawables(null, null, drawable_arraw_down, null);
                mTitleView.setTextColor(-7829368);
            }
        }

        // For status "exp" this runs after the branches above and replaces their drawables with a
        // lone down arrow, even on an expanded group. It also shows the trial notice.
        if (StringUtils.isEqual(info.getPay_status(), "exp")) {
            Drawable drawable_arraw_down = getResources().getDrawable(R.drawable.list_down);
            drawable_arraw_down.setBounds(0, 0, drawable_arraw_down.getMinimumWidth(), drawable_arraw_down.getMinimumHeight());
            mArrawView.setCompoundDrawables(null, null, drawable_arraw_down, null);
            mTryNotice.setVisibility(View.VISIBLE);
        } else {
            mTryNotice.setVisibility(View.GONE);
        }

        mIsLast = isLast;
        // onClick reads this tag back. It is the caller's bean itself, so expanded-flag changes
        // made there are seen by the next setData.
        mTitleBt.setTag(info);

        mAdapter.setBookId(mBookId);
        mAdapter.setBookName(mBookName);
        mAdapter.setBookPhase(bookPhase);
        mAdapter.setReadProgress(mSelectUnitId);
        mAdapter.setUnitList(mInfos);
        mAdapter.setAllUnitIds(mAllUnitIds);
        mAdapter.setGroupIds(mGroupIds);
        mAdapter.setUnitNames(mUnitNames);
        mAdapter.setUnitPayStatus(mUnitPayStatus);
        mAdapter.setPurchaseUrl(mPurchaseUrl);
        mAdapter.setPurchaseText(mPurchaseText);
        mAdapter.setNeedUpgrade(mIsNeedUpgrade);
        mAdapter.setHasWordList(mHasWordList);
        mAdapter.setItemDialogListener(itemDialogListener);
        mAdapter.setSelectGroupId(selectGroupId);
        mAdapter.notifyDataSetChanged();
    }
    
    /**
     * INVISIBLE rather than GONE keeps the marker's space, so the header layout does not shift
     * between selected and other groups.
     */
    public void setShowTextRead(){
        if (isSelect) {
            mPointReadView.setVisibility(View.VISIBLE);
        } else {
            mPointReadView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true at the first unit whose id matches mSelectUnitId, and false for a null list or
     * no match.
     */
    private boolean isSelectGroup() {
        if (mInfos != null) {
            for (ParentPointReadUnitInfo unitInfo : mInfos) {
                if(StringUtils.isEqual(unitInfo.getUnit_id(), mSelectUnitId)){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        if (obj instanceof ParentPointReadGroupInfo) {
            ParentPointReadGroupInfo info = (ParentPointReadGroupInfo) obj;
            // A "pay" group never toggles. The click goes only to the listener, and nothing
            // happens when no listener is set.
            if(StringUtils.isEqual(info.getPay_status(), "pay")){
                if(itemDialogListener != null){
                    itemDialogListener.onItemClick(info);
                }
            }else {
                // Collapse path: the arrow turns down and the continue icon returns if this group
                // holds the selected unit.
                if (info.isExpaned()) {
                    info.setExpaned(false);
                    if (isSelect) {
                        Drawable drawable_arraw_down = getResources().getDrawable(R.drawable.list_down);
                        drawable_arraw_down.setBounds(0, 0, drawable_arraw_down.getMinimumWidth(), drawable_arraw_down.getMinimumHeight());
                        Drawable drawable_current = getResources().getDrawable(R.drawable.lesson_continue_icon);
                        drawable_current.setBounds(0, 0, drawable_current.getMinimumWidth(), drawable_current.getMinimumHeight());
                        mArrawView.setCompoundDrawables(drawable_current, null, drawable_arraw_down, null);
                        mArrawView.setText(" ");
                    } else {
                        Drawable drawable_arraw_down = getResources().getDrawable(R.drawable.list_down);
                        drawable_arraw_down.setBounds(0, 0, drawable_arraw_down.getMinimumWidth(), drawable_arraw_down.getMinimumHeight());
                        mArrawView.setCompoundDrawables(null, null, drawable_arraw_down, null);
                    }
                    
                    // Only the selected group gets its highlight colour back. Others keep the
                    // colour set when they were expanded.
                    if (isSelect) {
                        mTitleView.setTextColor(-11222427);
                    }
                    mListView.setVisibility(View.GONE);
                    // The divider shows while collapsed and hides while the unit list is open.
                    mLine.setVisibility(View.VISIBLE);
                }else{
                    info.setExpaned(true);
                    Drawable drawable_arraw_up = getResources().getDrawable(R.drawable.list_up);
                    drawable_arraw_up.setBounds(0, 0, drawable_arraw_up.getMinimumWidth(), drawable_arraw_up.getMinimumHeight());
                    mArrawView.setCompoundDrawables(null, null, drawable_arraw_up, null);
                    mListView.setVisibility(View.VISIBLE);
                    // Only expanding, never collapsing, the last group posts event 1101 through
                    // EventBus.
                    if (mIsLast) {
                        EventBus.sendEvent(new EventBus.Event(1101));
                    }
                    mTitleView.setTextColor(-7829368);
                    mLine.setVisibility(View.GONE);
                }

                // Same trial override as in setData, applied after either toggle so a trial group
                // always ends with a plain down arrow and the notice.
                if (StringUtils.isEqual(info.getPay_status(), "exp")) {
                    Drawable drawable_arraw_down = getResources().getDrawable(R.drawable.list_down);
                    drawable_arraw_down.setBounds(0, 0, drawable_arraw_down.getMinimumWidth(), drawable_arraw_down.getMinimumHeight());
                    mArrawView.setCompoundDrawables(null, null, drawable_arraw_down, null);
                    mTryNotice.setVisibility(View.VISIBLE);
                } else {
                    mTryNotice.setVisibility(View.GONE);
                }
            }
        }
    }

    private void init() {
        // Runs from both constructors. Builds 100 ms rotations about the view's centre, 0 to 90
        // degrees and back, and setFillAfter keeps each final angle once it ends.
        mClockwiseAnim = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        mClockwiseAnim.setDuration(100);
        mClockwiseAnim.setFillAfter(true);

        mAntiClockwiseAnim = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        mAntiClockwiseAnim.setDuration(100);
        mAntiClockwiseAnim.setFillAfter(true);
    }

    public ArrayList<String> getmAllUnitIds() {
        return mAllUnitIds;
    }

    /**
     * Same pattern as the setters below: store the value, then pass it on if setData has already
     * made an adapter.
     */
    public void setmAllUnitIds(ArrayList<String> mAllUnitIds) {
        this.mAllUnitIds = mAllUnitIds;
        if (mAdapter != null) {
            mAdapter.setAllUnitIds(this.mAllUnitIds);
        }
    }

    public void setIsFollowRead(boolean isFollowRead) {
        this.mIsFollowRead = isFollowRead;
    }

    public String getmSelectUnitId() {
        return mSelectUnitId;
    }

    /**
     * Neither recomputes isSelect nor updates the adapter; the new id only takes effect at the
     * next setData.
     */
    public void setmSelectUnitId(String mSelectUnitId) {
        this.mSelectUnitId = mSelectUnitId;
    }

    public ArrayList<String> getmGroupIds() {
        return mGroupIds;
    }

    public void setmGroupIds(ArrayList<String> mGroupIds) {
        this.mGroupIds = mGroupIds;
        if (mAdapter != null) {
            mAdapter.setGroupIds(this.mGroupIds);
        }
    }

    public void setUnitNames(ArrayList<String> unitNames) {
        this.mUnitNames = unitNames;
        if (mAdapter != null) {
            mAdapter.setUnitNames(this.mUnitNames);
        }
    }

    public void setUnitPayStatus(ArrayList<String> unitPayStatus) {
        this.mUnitPayStatus = unitPayStatus;
        if (mAdapter != null) {
            mAdapter.setUnitPayStatus(this.mUnitPayStatus);
        }
    }

    public void setPurchaseUrl(String purchaseUrl) {
        this.mPurchaseUrl = purchaseUrl;
        if (mAdapter != null) {
            mAdapter.setPurchaseUrl(purchaseUrl);
        }
    }

    public void setPurchaseText(String text) {
        this.mPurchaseText = text;
        if (mAdapter != null) {
            mAdapter.setPurchaseText(text);
        }
    }

    public void setIsNeedUpgrade(boolean isNeedUpgrade) {
        this.mIsNeedUpgrade = isNeedUpgrade;
        if (mAdapter != null) {
            mAdapter.setNeedUpgrade(this.mIsNeedUpgrade);
        }
    }

    public void setHasWordList(boolean hasWordList) {
        this.mHasWordList = hasWordList;
        if (mAdapter != null) {
            mAdapter.setHasWordList(this.mHasWordList);
        }
    }

    /**
     * If setData has already created an adapter, it gets the listener here. Otherwise setData
     * hands it over later.
     */
    public void setItemDialogListener(ItemClickListener itemDialogListener) {
        this.itemDialogListener = itemDialogListener;
        if (mAdapter != null) {
            mAdapter.setItemDialogListener(this.itemDialogListener);
        }
    }

}
