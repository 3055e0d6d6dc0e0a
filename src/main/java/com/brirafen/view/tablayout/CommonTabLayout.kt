/*
 * Turns a TabLayout into a tab strip whose tabs are custom views built from CommonTabEntry data:
 * text or an icon, plus an optional tip badge. Attributes read at construction fix the width mode,
 * sizes, colours and bold rule. The tab data list is kept index-aligned with the TabLayout's tabs
 * through every add and remove. Once withViewPage2 links a ViewPager2, page scrolling drives the
 * indicator and an interpolated scale of each tab's text or icon. Tab clicks move the pager, and
 * selections made through passIndexSelectTab can animate the indicator first.
 */
package com.brirafen.view.tablayout

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.get
import androidx.viewpager2.widget.ViewPager2

import com.brirafen.tools.extension.dp
import com.brirafen.tools.extension.show
import com.brirafen.tools.extension.sp
import com.brirafen.tools.extension.visible
import com.brirafen.tools.image.loadGif
import com.brirafen.tools.utils.LOG
import com.google.android.material.tabs.TabLayout

import diyi.book.R
import diyi.book.databinding.LayoutCommonTabLayoutTabBinding

import kotlin.math.abs

/**
 * ViewPager2 + TabLayout 的实现 : 使用关键两步: 一 withViewPage2绑定ViewPager2 , 二 使用addTab(addTabEntry)添加标签数据
 */
class CommonTabLayout constructor(context: Context, attributeSet: AttributeSet) : TabLayout(context, attributeSet) {

    private var viewPager2: ViewPager2? = null
    /**
     * Parallel to the TabLayout's own tabs: entry i describes getTabAt(i), so every add and remove
     * below changes both at the same index.
     */
    private val mutableTabDataList: ArrayList<CommonTabEntry> = ArrayList()
    /**
     * Target index of a running indicator animation, or -1 when none runs; getSelectedTabId reads
     * it before the real selection.
     */
    private var tempIndicatorToPosition = 0
    private val tabWidthMode: Int
    private val tabFixedWidth: Int
    private val tabPaddingHorizontal: Int
    private val tabTextSize: Float
    private val tabSelectTextSize: Float
    private val tabIconWidth: Int
    private val tabIconHeight: Int
    private val tabTextColor: Int
    private val tabSelectTextColor: Int
    private val tabTextBoldWay: Int
    /**
     * Ratio of selected to unselected text size, used as the full scale of a selected tab. For
     * example 20sp over 16sp gives 1.25, and a ratio of 1 turns all scaling off.
     */
    private val textScaleGoal: Float
    private var commonTabSelectListener: TabSelectionListener? = null
    val tabDataList: List<CommonTabEntry> get() = mutableTabDataList
    /**
     * Holds only the animator started by selectTabAndScrollIndicator, so a new run or any
     * selectTab can cancel it.
     */
    private var indicatorValueAnimator: ValueAnimator? = null

    /**
     * TabLayout reports the unselected tab before the selected one, so unselectedTabIndex holds
     * the previous position when onTabSelected runs.
     */
    private val tabSelectedListener: OnTabSelectedListener = object : OnTabSelectedListener {
        private var unselectedTabIndex: Int = -1
        override fun onTabSelected(tab: Tab?) {
            viewPager2?.apply {
                // If the pager is elsewhere, it is moved and its page callback does the scaling;
                // the scroll is smooth only between neighbours, e.g. 1 to 2 is smooth but 1 to 4
                // jumps.
                if (currentItem != selectedTabPosition) {
                    setCurrentItem(
                        selectedTabPosition,
                        abs(selectedTabPosition - unselectedTabIndex) == 1
                    )
                } else {
                    // Pager already on this page, so no scroll callback will come and scales are
                    // applied here.
                    calculateCommonTabScale(tab?.position ?: -1, unselectedTabIndex)
                }
            } ?: run {
                // Without a linked pager, selection styles and scales are applied directly.
                calculateCommonTabScale(tab?.position ?: -1, unselectedTabIndex)
            }
            commonTabSelectListener?.onTabSelected(tab)
        }

        override fun onTabUnselected(tab: Tab) {
            unselectedTabIndex = tab?.position ?: -1
            commonTabSelectListener?.onTabUnselected(tab)
        }

        override fun onTabReselected(tab: Tab) {
            commonTabSelectListener?.onTabReselected(tab)
        }
    }

    /**
     * Reads the CommonTabLayout styleable once; every field it sets is fixed for the life of the
     * view.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CommonTabLayout)
        tabWidthMode = typedArray.getInt(R.styleable.CommonTabLayout_c_tab_width_mode, WIDTH_MODE_NORMAL)
        tabFixedWidth =
            typedArray.getDimensionPixelSize(R.styleable.CommonTabLayout_c_tab_fixed_width, 0)
        tabPaddingHorizontal = typedArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_c_tab_padding_horizontal,
            context.sp(10f).toInt()
        )
        tabTextSize =
            typedArray.getDimension(R.styleable.CommonTabLayout_c_tab_text_size, context.sp(16f))
        // Falls back to the unselected size, which makes textScaleGoal 1 and disables scaling.
        tabSelectTextSize = typedArray.getDimension(
            R.styleable.CommonTabLayout_c_tab_select_text_size,
            tabTextSize
        )
        tabIconWidth = typedArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_c_tab_icon_width,
            context.dp(40f).toInt()
        )
        tabIconHeight = typedArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_c_tab_icon_height,
            context.dp(40f).toInt()
        )
        tabTextColor = typedArray.getColor(
            R.styleable.CommonTabLayout_c_tab_text_color,
            Color.parseColor("#788295")
        )
        tabSelectTextColor = typedArray.getColor(
            R.styleable.CommonTabLayout_c_tab_select_text_color,
            Color.parseColor("#1F2B42")
        )
        tabTextBoldWay =
            typedArray.getInt(R.styleable.CommonTabLayout_c_tab_text_bold, TEXT_BOLD_NONE)
        typedArray.recycle()
        // Must follow the two size reads; every scale in this class is between 1 and this value.
        textScaleGoal = tabSelectTextSize / tabTextSize
        tabRippleColor = null
        // Average mode needs MODE_FIXED with GRAVITY_FILL so tabs share the width; every other
        // mode scrolls and packs tabs to the start.
        if (tabWidthMode == WIDTH_MODE_AVERAGE) {
            tabMode = MODE_FIXED
            tabGravity = GRAVITY_FILL
        } else {
            tabMode = MODE_SCROLLABLE
            tabGravity = GRAVITY_START
        }
        clipChildren = false
        clipToPadding = false
        // Only the right edge fades, because getLeftFadingEdgeStrength returns 0.
        isHorizontalFadingEdgeEnabled = true
        context.resources.getDimensionPixelSize(R.dimen.dp_60).apply {
            setFadingEdgeLength(this)
        }
        // Child 0 is the strip holding the tab views; the layout's padding moves onto it minus
        // each tab's own horizontal padding. Example: paddingStart 20px with tab padding 10px
        // gives the strip 10px, while 8px gives 8 - 10 <= 0, so 8px is kept.
        with(getChildAt(0) as ViewGroup) {
            clipChildren = false
            clipToPadding = false
            val paddingStartT = this@CommonTabLayout.paddingStart - tabPaddingHorizontal
            val paddingStartV = if (paddingStartT <= 0) this@CommonTabLayout.paddingStart else paddingStartT
            val paddingEndT = this@CommonTabLayout.paddingEnd - tabPaddingHorizontal
            val paddingEndV = if (paddingEndT <= 0) this@CommonTabLayout.paddingEnd else paddingEndT
            setPadding(
                paddingStartV,
                this@CommonTabLayout.paddingTop,
                paddingEndV,
                this@CommonTabLayout.paddingBottom
            )
        }
        // Cleared because the padding now lives on the strip.
        setPadding(0, 0, 0, 0)
        addOnTabSelectedListener(tabSelectedListener)
        //选中标签滑动动画标签位置
        tempIndicatorToPosition = -1
    }

    /**
     * Removing the listener and callback first keeps repeated calls from registering them twice.
     * The scroll states are reset so stale values don't gate the first scroll. Then the indicator
     * is placed on the pager's current item.
     */
    fun withViewPage2(viewPager2: ViewPager2) {
        this.viewPager2 = viewPager2
        removeOnTabSelectedListener(tabSelectedListener)
        viewPager2.unregisterOnPageChangeCallback(vpAdapterPageChangeCallback)
        vpAdapterPageChangeCallback.resetVp2State()
        addOnTabSelectedListener(tabSelectedListener)
        viewPager2.registerOnPageChangeCallback(vpAdapterPageChangeCallback)
        setScrollPosition(viewPager2.currentItem, 0f, true)
    }

    fun addTab(tabName: String, index: Int = -1, select: Boolean = false) {
        addCommonTab(TextTabEntry(tabName = tabName), index, select)
    }

    /**
     * A null or empty list clears all tabs instead of adding. With index -1 names are appended;
     * otherwise they go to consecutive slots, e.g. index 2 and three names go to 2, 3 and 4.
     * selectIndex counts within the list.
     */
    fun addTab(list: List<String>?, index: Int = -1, selectIndex: Int = 0) {
        if (list.isNullOrEmpty()) {
            removeAllTabs()
            return
        }
        list.forEachIndexed { index2, name ->
            addTab(name, if (index == -1) -1 else index + index2, selectIndex == index2)
        }
    }

    fun addTabEntry(entry: CommonTabEntry?, index: Int = -1, select: Boolean = false) {
        addCommonTab(entry, index, select)
    }

    /**
     * Same insertion and clearing rules as the string-list overload, for ready-made entries.
     */
    fun addTabEntry(list: List<CommonTabEntry>?, index: Int = -1, selectIndex: Int = 0) {
        if (list.isNullOrEmpty()) {
            removeAllTabs()
            return
        }
        list.forEachIndexed { index2, tabEntry ->
            addTabEntry(tabEntry, if (index == -1) -1 else index + index2, selectIndex == index2)
        }
    }

    /**
     * Only the first entry with a matching id is removed; returning at once also stops iteration
     * over the list just changed.
     */
    fun removeTabOfId(tabId: String?) {
        mutableTabDataList.forEachIndexed { index, bean ->
            if (bean.getId() == tabId) {
                removeTabOfIndex(index)
                return
            }
        }
    }

    /**
     * The data entry is dropped only when a tab exists at that index, so both lists stay the same
     * length.
     */
    fun removeTabOfIndex(index: Int) {
        getTabAt(index)?.let {
            mutableTabDataList.removeAt(index)
            removeTab(it)
        }
    }

    fun removeTabOfTabName(name: String) {
        mutableTabDataList.forEachIndexed { index, bean ->
            if (bean.getTabName() == name) {
                removeTabOfIndex(index)
                return
            }
        }
    }

    /**
     * Clears the data list too, keeping it aligned with the now empty tab list.
     */
    override fun removeAllTabs() {
        super.removeAllTabs()
        mutableTabDataList.clear()
    }

    /**
     * A null entry adds nothing. The entry goes into the data list at the same index the tab will
     * take, and the tab's tag stores the entry id.
     */
    private fun addCommonTab(tabEntry: CommonTabEntry?, index: Int = -1, select: Boolean) {
        tabEntry ?: return
        if (index != -1) {
            mutableTabDataList.add(index, tabEntry)
        } else {
            mutableTabDataList.add(tabEntry)
        }
        val binding = LayoutCommonTabLayoutTabBinding
            .inflate(LayoutInflater.from(context))
        val tab = newTab().apply {
            tag = tabEntry.getId()
            // The tab view's own padding is zeroed so the width from getCommonTabItemWidth alone
            // sets the spacing.
            ViewCompat.setPaddingRelative(
                view, 0, 0, 0, 0
            )
            updateTabStyles(binding, tabEntry, select)
            binding.root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            customView = binding.root
        }
        if (index == -1) addTab(tab, select) else addTab(
            tab,
            index,
            select
        )
        // The tab view's layout params are read only after addTab has put the view in the strip.
        val params = tab.view.layoutParams
        tab.view.clipChildren = false
        tab.view.clipToPadding = false
        // Width depends on the text just set by updateTabStyles and on the width mode.
        params.width = getCommonTabItemWidth(binding.tvTabName, select)
        tab.view.layoutParams = params
    }

    /**
     * Restyles one tab for the given selected state, using the entry at the tab's position. With
     * useClick it also applies the full or unit scale at once, instead of waiting for a scroll to
     * interpolate it.
     */
    private fun tabClickSelect(tab: Tab?, select: Boolean, useClick: Boolean = false) {
        if (tab?.customView != null) {
            if (tab.position < mutableTabDataList.size) {
                updateTabStyles(
                    LayoutCommonTabLayoutTabBinding.bind(
                        tab.customView!!
                    ), mutableTabDataList[tab.position], select
                )
                if (useClick) {
                    updateGoalViewScale(
                        tab.position,
                        if (select) textScaleGoal else 1f
                    )
                }
            }
        }
        // Only in padding-fixed mode with bold text and differing sizes does a tab's width follow
        // its selected state, so only then is it recomputed.
        if (tabWidthMode == WIDTH_MODE_PADDING_FIXED
            && this.tabTextBoldWay != TEXT_BOLD_NONE
            && this.tabTextSize != tabSelectTextSize
        ) {
            tab?.view?.layoutParams?.let {
                it.width = getCommonTabItemWidth(getTabTextView(tab), select)
                tab.view.layoutParams = it
            }
        }
    }

    /**
     * Fills a tab's views from its entry: either the text or the icon view is populated, as gated
     * by show on whether the entry has an icon. Text size is always the unselected size, since the
     * selected look comes from view scaling.
     */
    private fun updateTabStyles(
        binding: LayoutCommonTabLayoutTabBinding,
        tabEntry: CommonTabEntry,
        select: Boolean
    ) {
        with(binding.tvTabName) {
            if (show(tabEntry.hasShowTabIcon().not())) {
                binding.tvTabName.text = tabEntry.getTabName()
                binding.tvTabName.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize)
                setCommonTabSelectStyle(binding.tvTabName, select)
            }
        }
        with(binding.ivTabIcon) {
            if (show(tabEntry.hasShowTabIcon())) {
                // Without a select icon the plain icon is used in both states.
                if (tabEntry.getTabSelectIcon() != null) {
                    loadGif(if (select) tabEntry.getTabSelectIcon() else tabEntry.getTabIcon())
                } else {
                    loadGif(tabEntry.getTabIcon())
                }
                val params = binding.ivTabIcon.layoutParams
                // A zero icon dimension leaves the layout's own size in place.
                if (tabIconWidth != 0) {
                    params.width = tabIconWidth
                }
                if (tabIconHeight != 0) {
                    params.height = tabIconHeight
                }
            }
        }
        setTagViewLocation(binding, tabEntry)
    }

    /**
     * Tab width is content plus twice the horizontal padding. Example with padding 10px: text
     * measuring 48px gives 68px. Selected in padding-fixed mode at goal 1.25 it gives 48 * 1.25 +
     * 20 = 80px. Empty text uses tabIconWidth in place of the text width, a missing TextView
     * yields just 20px, and average mode yields MATCH_PARENT.
     */
    private fun getCommonTabItemWidth(textView: TextView?, select: Boolean): Int {
        textView ?: return tabPaddingHorizontal * 2
        return when (tabWidthMode) {
            WIDTH_MODE_NORMAL, WIDTH_MODE_PADDING_FIXED -> {
                val text = textView.text
                if (text.isNullOrEmpty()) {
                    if (select && tabWidthMode == WIDTH_MODE_PADDING_FIXED) {
                        (tabIconWidth * textScaleGoal + 2 * tabPaddingHorizontal).toInt()
                    } else
                        tabIconWidth + 2 * tabPaddingHorizontal
                } else {
                    textView.measure(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    if (select && tabWidthMode == WIDTH_MODE_PADDING_FIXED) {
                        (textView.measuredWidth * textScaleGoal + 2 * tabPaddingHorizontal).toInt()
                    } else
                        textView.measuredWidth + 2 * tabPaddingHorizontal
                }
            }

            WIDTH_MODE_WIDTH_FIXED -> {
                // Fixed-width mode requires a positive c_tab_fixed_width, otherwise construction
                // of the first tab throws.
                if (tabFixedWidth <= 0)
                    throw IllegalStateException("WIDTH_MODE_WIDTH_FIXED -> 需要配合c_tab_fixed_width属性一起使用")
                tabFixedWidth + 2 * tabPaddingHorizontal
            }
            WIDTH_MODE_AVERAGE -> ViewGroup.LayoutParams.MATCH_PARENT
            else -> throw IllegalStateException("未适配的tabWidthMode")
        }
    }

    /**
     * Shows a tip badge, preferring the icon tip over the text tip; with neither, nothing changes.
     * The badge's left and right are both tied to the right edge of the visible text or icon and
     * its bottom to that view's top, centring it on the top-right corner.
     */
    private fun setTagViewLocation(
        binding: LayoutCommonTabLayoutTabBinding,
        tabEntry: CommonTabEntry
    ) {
        if (!tabEntry.getTabTipIcon().isNullOrEmpty()) {
            binding.ivTag.visible()
            binding.ivTag.loadGif(tabEntry.getTabTipIcon())
        } else if (!tabEntry.getTabTipText().isNullOrEmpty()) {
            binding.tvTag.visible()
            binding.tvTag.text = tabEntry.getTabTipText()
        } else {
            return
        }
        val tagViewId = binding.clTag.id
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.clTab)
        constraintSet.clear(tagViewId, ConstraintSet.LEFT)
        constraintSet.clear(tagViewId, ConstraintSet.RIGHT)
        constraintSet.clear(tagViewId, ConstraintSet.BOTTOM)
        // Returning here skips applyTo, so the cloned changes are discarded and the layout keeps
        // its XML constraints.
        val showViewId = when {
            binding.tvTabName.visibility == View.VISIBLE -> binding.tvTabName.id
            binding.ivTabIcon.visibility == View.VISIBLE -> binding.ivTabIcon.id
            else -> return
        }
        constraintSet.connect(
            tagViewId,
            ConstraintSet.LEFT,
            showViewId,
            ConstraintSet.RIGHT
        )
        constraintSet.connect(
            tagViewId,
            ConstraintSet.RIGHT,
            showViewId,
            ConstraintSet.RIGHT
        )
        constraintSet.connect(
            tagViewId,
            ConstraintSet.BOTTOM,
            showViewId,
            ConstraintSet.TOP
        )
        constraintSet.applyTo(binding.clTab)
    }

    /**
     * Bold applies to every tab in TEXT_ALL_BOTH and only to selected tabs in TEXT_BOLD_SELECT; &&
     * binds tighter than ||, giving that reading.
     */
    private fun setCommonTabSelectStyle(textView: TextView?, select: Boolean) {
        textView?.isSelected = select
        textView?.paint?.style = Paint.Style.FILL_AND_STROKE
        textView?.paint?.isFakeBoldText = tabTextBoldWay == TEXT_ALL_BOTH ||
                tabTextBoldWay == TEXT_BOLD_SELECT && select

        textView?.setTextColor(if (select) tabSelectTextColor else tabTextColor)
    }

    private fun getTabTextView(tab: Tab?): TextView? {
        return tab?.customView?.findViewById(R.id.tv_tab_name)
    }

    private fun getTabImageView(tab: Tab?): ImageView? {
        return tab?.customView?.findViewById(R.id.iv_tab_icon)
    }

    private fun getTabTextSize(select: Boolean): Float {
        return if (select) {
            tabSelectTextSize
        } else {
            tabTextSize
        }
    }

    /**
     * Zero strength stops the left edge from fading while the right edge still does.
     */
    override fun getLeftFadingEdgeStrength(): Float {
        return 0f
    }

    /**
     * Keeps the last two pager scroll states, which decide whether intermediate scroll positions
     * update text selection and the indicator.
     */
    private val vpAdapterPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        private var scrollState: Int = 0

        private var previousScrollState: Int = 0

        override fun onPageScrollStateChanged(state: Int) {
            previousScrollState = scrollState
            scrollState = state
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Only when the pager is idle are final styles applied here; during a drag or settle,
            // onPageScrolled reaching offset 0 finishes the job.
            if (viewPager2?.scrollState == 0) {
                calculateCommonTabScale(position, -1)
            }
        }

        override fun onPageScrolled(
            position: Int, positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // In a programmatic jump (IDLE then SETTLING) neither text nor indicator follows the
            // pages passed over. After a drag, SETTLING keeps both updating.
            val updateText =
                (scrollState != ViewPager2.SCROLL_STATE_SETTLING || previousScrollState == ViewPager2.SCROLL_STATE_DRAGGING)
            val updateIndicator = (scrollState != ViewPager2.SCROLL_STATE_SETTLING
                    || previousScrollState != ViewPager2.SCROLL_STATE_IDLE)
            setScrollPosition(
                position, positionOffset, updateText,
                updateIndicator
            )
            // Grows the next tab and shrinks the current one in step with the offset.
            calculateCommonTabScale(position, position + 1, positionOffset)
        }

        fun resetVp2State() {
            scrollState = ViewPager2.SCROLL_STATE_IDLE
            previousScrollState = ViewPager2.SCROLL_STATE_IDLE
        }
    }

    /**
     * Interpolates scales between two tabs. With goal 1.25 and offset 0.4, position gets 1.25 -
     * 0.25 * 0.4 = 1.15 and nextPosition 1 + 0.25 * 0.4 = 1.1. At offset 0, every tab is restyled
     * with position as the only selected one and the TabLayout selection is brought to position.
     */
    private fun calculateCommonTabScale(position: Int, nextPosition: Int, offset: Float = 0f) {
        if (position >= 0 && position < tabCount) {
            updateGoalViewScale(position, textScaleGoal - (textScaleGoal - 1) * offset)
        }
        if (nextPosition >= 0 && nextPosition < tabCount) {
            updateGoalViewScale(nextPosition, 1 + (textScaleGoal - 1) * offset)
        }

        if (offset == 0f) {
            if (tabCount > 0) {
                for (index in 0 until tabCount) {
                    val select = (index == position)
                    tabClickSelect(getTabAt(index), select, false)
                    updateGoalViewScale(index, if (select) textScaleGoal else 1f)
                }
            }
            // Selecting only on mismatch avoids re-entering the selection listener for the tab
            // already selected.
            if (selectedTabPosition != position) {
                selectTab(getTabAt(position))
            }
        }
    }

    /**
     * Scales a tab's visible text or icon, clamped to [1, textScaleGoal]; it does nothing when the
     * goal is 1 or the tab has no custom view. A visible badge is shifted by t3 * (scale - 1)
     * right and tt3 * (scale - 1) up so it follows the grown corner. Example: width 100 and goal
     * 1.2 give t3 = (119 - 100) / 2 * 1.2 = 11.4, so the full scale shifts it 2.28px.
     */
    private fun updateGoalViewScale(position: Int, scale: Float) {
        if (textScaleGoal == 1f) return
        val tab = getTabAt(position)
        tab?.customView ?: return
        val binding = LayoutCommonTabLayoutTabBinding.bind(tab.customView!!)
        val amendScale = amendTextViewScaleValue(scale)
        val scaleView = when {
            binding.tvTabName.visibility == View.VISIBLE -> binding.tvTabName
            binding.ivTabIcon.visibility == View.VISIBLE -> binding.ivTabIcon
            else -> return
        }
        scaleView.apply {
            scaleX = amendScale
            scaleY = amendScale
        }

        if (hasTipsViewShow(binding.clTag)) {
            val originalWidth = scaleView.width.toFloat()
            val originalHeight = scaleView.height.toFloat()
            val t1 = textScaleGoal * originalWidth - 1
            val t2 = t1 - originalWidth
            val t3 = t2 / 2 * textScaleGoal

            val tt1 = textScaleGoal * originalHeight - 1
            val tt2 = tt1 - originalHeight
            val tt3 = tt2 / 2 * textScaleGoal

            binding.clTag.translationX = t3 * amendScale - t3
            binding.clTag.translationY = tt3 - tt3 * amendScale
        }
    }

    /**
     * True as soon as any child of the badge container is VISIBLE; an empty container counts as
     * hidden.
     */
    private fun hasTipsViewShow(viewGroup: ViewGroup): Boolean {
        val childCount = viewGroup.childCount
        if (childCount > 0) {
            for (index in 0 until childCount) {
                val childView = viewGroup[index]
                val childViewVisibility = childView.visibility
                if (childViewVisibility == View.VISIBLE) {
                    return true
                }
            }
            return false
        }
        return false
    }

    /**
     * Clamps a scale into [1, textScaleGoal], e.g. with goal 1.25 a value of 1.3 becomes 1.25 and
     * 0.9 becomes 1.
     */
    private fun amendTextViewScaleValue(scale: Float): Float {
        return if (scale > textScaleGoal) {
            textScaleGoal
        } else if (scale < 1f) {
            1f
        } else {
            scale
        }
    }

    fun setCommonTabSelectListener(commonTabSelectListener: TabSelectionListener?) {
        this.commonTabSelectListener = commonTabSelectListener
    }

    /**
     * Linear search by entry id in data order; returns the first match, or -1 when none matches.
     */
    fun getIndexOfTheTabId(id: String?): Int {
        for ((index, tab) in mutableTabDataList.withIndex()) {
            if (tab.getId() == id) {
                return index
            }
        }
        return -1
    }

    /**
     * Returns the found index, including -1, whether or not a selection was made.
     */
    fun passIdSelectTab(
        id: String?,
        scrollIndicator: Boolean = false,
        end: (() -> Unit)? = null
    ): Int {
        return getIndexOfTheTabId(id).apply {
            passIndexSelectTab(this, scrollIndicator, end)
        }
    }

    /**
     * Animates the indicator over 200ms before selecting position. Rightward, values 1..100 become
     * offsets 0.01..0.99 from the current tab, and the last frame snaps to (position, 0).
     * Leftward, values 99..0 slide from offset 0.99 down to position itself. The tab is selected
     * when the offset reaches 0.
     */
    private fun selectTabAndScrollIndicator(position: Int, end: (() -> Unit)? = null) {
        cancelIndicatorValueAnimator()
        // Set after the cancel call, which resets it to -1, so it holds the target while the
        // animation runs.
        tempIndicatorToPosition = position
        val selectPosition = selectedTabPosition
        var curPosition: Int
        val valueAnimator: ValueAnimator
        val toRight = position > selectPosition
        if (toRight) {
            valueAnimator = ValueAnimator.ofInt(1, 100)
        } else {
            valueAnimator = ValueAnimator.ofInt(99, 0)
        }
        indicatorValueAnimator = valueAnimator
        indicatorValueAnimator?.addUpdateListener { animation ->
            val currentFraction = (animation.animatedValue as Int) / 100f
            curPosition = if (toRight) {
                if (currentFraction == 1f) position else selectPosition
            } else {
                position
            }
            val positionOffset = if (toRight && currentFraction == 1f) 0f else currentFraction
            setScrollPosition(curPosition, positionOffset, true)
            if (positionOffset == 0f && selectedTabPosition != position) {
                selectTab(getTabAt(position))
            }
        }
        indicatorValueAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                cancelIndicatorValueAnimator()
                end?.invoke()
            }

            // A cancelled run still lands the selection on its target.
            override fun onAnimationCancel(animation: Animator) {
                indicatorValueAnimator = null
                selectTab(getTabAt(position))
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        indicatorValueAnimator?.duration = 200
        indicatorValueAnimator?.start()
    }

    private fun cancelIndicatorValueAnimator() {
        tempIndicatorToPosition = -1
        indicatorValueAnimator?.cancel()
        indicatorValueAnimator = null
    }

    /**
     * Every selection, whether from clicks or code, first stops a running indicator animation.
     */
    override fun selectTab(tab: Tab?, updateIndicator: Boolean) {
        cancelIndicatorValueAnimator()
        super.selectTab(tab, updateIndicator)
    }

    /**
     * Indices outside 0 until tabCount are ignored; scrollIndicator chooses between the animated
     * and the immediate selection.
     */
    fun passIndexSelectTab(index: Int, scrollIndicator: Boolean, end: (() -> Unit)? = null) {
        LOG.i("passIndexSelectTab    index=$index,  scrollIndicator = $scrollIndicator")
        if (index >= 0 && index < tabCount) {
            if (scrollIndicator) {
                selectTabAndScrollIndicator(index, end)
            } else {
                selectTab(getTabAt(index))
            }
        }
    }

    /**
     * 获取当前选中的tab id
     * */
    fun getSelectedTabId(): String? {
        // While an indicator animation runs, the target tab's id is returned, not the old
        // selection. Any lookup failure, such as index -1 with nothing selected, yields null.
        return try {
            if (tempIndicatorToPosition != -1) {
                mutableTabDataList[tempIndicatorToPosition].getId()
            } else {
                mutableTabDataList[selectedTabPosition].getId()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Integer values for the c_tab_width_mode and c_tab_text_bold attributes compared in init and
     * the width and bold logic.
     */
    companion object {
        /**
         * 常规
         * */
        private const val WIDTH_MODE_NORMAL = 0

        /**
         * 固定宽度模式
         * 注意：如果设置，则tab_fixed_width属性必须设置
         * */
        private const val WIDTH_MODE_WIDTH_FIXED = 1

        /**
         * padding固定模式
         * 注意：宽度会随着选中非选中字体不同而动态变化
         * */
        private const val WIDTH_MODE_PADDING_FIXED = 2

        /**
         * 平均宽度，依据父布局的宽度来决定
         * */
        private const val WIDTH_MODE_AVERAGE = 3

        /**
         * 默认
         * */
        private const val TEXT_BOLD_NONE = 0

        /**
         * 选中加粗
         * */
        private const val TEXT_BOLD_SELECT = 1

        /**
         * 都加粗
         * */
        private const val TEXT_ALL_BOTH = 2

    }

}
