/*
 * Lays out a grid of ImageViews, one per cell, and slides each one horizontally across the view
 * with its own PassAnimation. The constructor reads styled attributes and forces a positive grid.
 * It then creates one child per cell, with a drawable picked by the drawable mode and kept in
 * drawableCache. Each layout pass recomputes the tile rectangles from the current size and stores
 * each child's ItemRect as its view tag, which the animation code reads back. The first layout
 * starts a half pass for every child. The last animation started for each index is kept in
 * animations, so a touch can find where a child is drawn and restart it from there through
 * resumeAnimation.
 */
package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.Styleable;
import com.sybelio.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class AnimatedBackgroundView extends LinearLayout {

	/** 缺省树木的数量. */
	private static final int DEFAULT_ROWS = 6;
	private static final int DEFAULT_COLUMNS = 1;
	/** 缺省树木的垂直抖动系数，取值0-1，乘以cellHeight为抖动的像素. */
	private static final float DEFAULT_VERTICAL_JITTER = 0.4f;
	/** 缺省树木的水平抖动系数，取值0-1，乘以元素宽度的一半为最大抖动的像素. */
	private static final float DEFAULT_HORIZONTAL_JITTER = 0.4f;
	/** 缺省的动画时间的随机系数. */
	private static final float DEFAULT_DURATION_RANDOMNESS = 0.2f;
	/** 缺省的动画时间 单位，秒. */
	private static final int DEFAULT_DURATION_SECONDS = 8;

	/**
	 * Fraction of the fitted cell size that a child actually occupies; layoutTiles multiplies both
	 * width and height by it.
	 */
	private static final float DEFAULT_SCALE_RATIO = 0.618f;

	/** 决定树子移动方向的枚举类型. */
	enum Direction {

		/** 向左移动. */
		ToLeft(0),
		/** 向右移动. */
		ToRight(1),
		/** 随机的移动. */
		Random(2);

		Direction(int value) {
			this.value = value;
		}

		int getValue() {
			return value;
		}

		/**
		 * Any value other than 0 or 1, including out-of-range attribute values, maps to Random.
		 */
		public static Direction fromValue(int value) {
			return value == 0 ? ToLeft : (value == 1 ? ToRight : Random);
		}

		int value;
	}

	enum DrawableMode {
		Single(0), Random(1), Sequence(2);

		DrawableMode(int value) {
			this.value = value;
		}

		int getValue() {
			return value;
		}

		/**
		 * Any value other than 0 or 1 maps to Sequence.
		 */
		public static DrawableMode fromValue(int value) {
			return value == 0 ? Single : (value == 1 ? Random : Sequence);
		}

		int value;
	}

	/** 树木动画的时间，单位毫秒. */
	private int durationMs = DEFAULT_DURATION_SECONDS;
	/** 树木移动的方向. */
	private Direction direction = Direction.Random;

	/** 动画时间的随机系数，取值0-1. */
	private float durationRandomness = DEFAULT_DURATION_RANDOMNESS;

	/** 树木的垂直抖动系数，取值0-1，乘以cellHeight为抖动的像素. */
	private float verticalJitter = DEFAULT_VERTICAL_JITTER;
	/** 树木的水平抖动系数，取值0-1，乘以元素宽度的一半为最大抖动的像素. */
	private float horizontalJitter = DEFAULT_HORIZONTAL_JITTER;

	/** 布景的列数. */
	private int columns;

	/** 布景的行数. */
	private int rows;

	/** 发光树图片的选取模式. */
	private DrawableMode drawableMode = DrawableMode.Sequence;

	/** cell的大小. */
	private int cellWidth, cellHeight;

	/** 缓存用于显示的Drawable. */
	private SparseArray<Drawable> drawableCache = new SparseArray<Drawable>();

	/** Drawable资源. */
	private List<Drawable> drawables = new ArrayList<Drawable>();

	private int width, height;

	/** 每个发光树的当前动画. */
	private SparseArray<Animation> animations = new SparseArray<Animation>();

	/** 子控件对象列表. */
	private List<View> childViews = new ArrayList<View>();

	/** 子控件数量. */
	private int childCount;

	/** 标记第一次布局. */
	private boolean firstLayout = true;

	/** 缩放比例. */
	private float scaleRatio = DEFAULT_SCALE_RATIO;

	/**
	 * Pixel rectangle of one tile in this view's coordinates: x,y is the cell centre, left/top is
	 * the corner where the child is laid out, and width/height is its size.
	 */
	static class ItemRect {
		int x, y, width, height, top, left;
	}

	/**
	 * Rebuilt by every layoutTiles call with one entry per cell in row-major order: index i sits
	 * at horizontal cell i % columns and vertical cell i / columns.
	 */
	private List<ItemRect> tiles;

	/**
	 * Pixels per millisecond for a full pass at the base duration; it is passed to
	 * InterpolatorAdjuster when a touched child is restarted.
	 */
	private float speedFactor;

	// -------------------------------------------------------------------------------
	/**
	 * 读取必须的属性.
	 * 
	 * @param context
	 * @param attrs
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		// Attributes are read by position in the styleable array: 0 rows, 1 columns, 2 duration in
		// seconds, 3 duration randomness, 4 direction, 5 and 6 vertical and horizontal jitter, 7
		// drawable mode, and 8 to 17 drawables.
		TypedArray a = context.obtainStyledAttributes(attrs,
				Styleable.Attrs.AnimatedBackgroundView);
		// A missing rows or columns attribute reads as 0; ensureGrid then replaces the whole grid
		// with 1 column by 6 rows.
		rows = a.getInt(0, 0);
		columns = a.getInt(1, 0);
		// The attribute is in seconds, so multiplying by 1000 gives milliseconds, e.g. 8 becomes
		// 8000.
		durationMs = a.getInt(2,
				DEFAULT_DURATION_SECONDS) * 1000;
		durationRandomness = a
				.getFloat(
						3,
						durationRandomness);
		direction = Direction
				.fromValue(a
						.getInt(4,
								Direction.Random.getValue()));
		verticalJitter = a
				.getFloat(5,
						verticalJitter);
		horizontalJitter = a.getFloat(
				6,
				horizontalJitter);

		// If the attribute is absent, the mode falls back to Single rather than the Sequence the
		// field starts with.
		drawableMode = DrawableMode
				.fromValue(a.getInt(7,
						DrawableMode.Single.getValue()));

		// Up to ten drawable slots are read. Empty slots are skipped, so the list stays in slot
		// order and Sequence mode cycles only through the drawables that are present.
		int ids[] = { 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 };
		drawables.clear();
		for (int id : ids) {
			Drawable d = a.getDrawable(id);
			if (d != null) {
				drawables.add(d);
			}
		}
	
		// The TypedArray must be recycled once all values are read, and nothing may be read from
		// it afterwards.
		a.recycle();
	}

	/**
	 * 创建树。
	 * 
	 * @param index
	 *            树的序号
	 * @return 树的Drawable
	 */
	private Drawable createDrawable(int index) {
		Drawable d;
		int len = drawables.size();
		// With no configured drawables the cloud resource is used whatever the mode. Sequence
		// cycles by index, e.g. three drawables and six cells give 0,1,2,0,1,2, so the same
		// Drawable object is then set on more than one child.
		if (len <= 0) {
			d = getResources().getDrawable(R.drawable.cloud);
		} else if (drawableMode == DrawableMode.Single) {
			d = drawables.get(0);
		} else if (drawableMode == DrawableMode.Sequence) {
			d = drawables.get(index % len);
		} else if (drawableMode == DrawableMode.Random) {
			// randomIndex takes the largest allowed index, so len - 1 yields any of 0..len-1; with
			// a single drawable it returns 0.
			d = drawables.get(randomIndex(len - 1));
		} else {
			d = getResources().getDrawable(R.drawable.cloud);
		}
		return d;
	}

	/**
	 * 计算各元素的位置
	 */
	private void layoutTiles() {
		// Needs width and height from onLayout and a positive grid from ensureGrid, since both are
		// used as divisors below.
		int cells = (int) (columns * rows);
		tiles = new ArrayList<AnimatedBackgroundView.ItemRect>();
		// Integer division drops the remainder; e.g. width 600 and height 1200 with 1 column and 6
		// rows give cells of 600 by 200.
		cellWidth = width / columns;
		cellHeight = height / rows;

		// Fallback child size for drawables without an intrinsic size: 600 by 200 scaled by 0.618
		// gives 370 by 123.
		int w = (int) (cellWidth * scaleRatio), h = (int) (cellHeight * scaleRatio);

		// A full pass covers the view width plus one child width; e.g. (600 + 370) / 8000 ms is
		// about 0.121 px/ms.
		speedFactor = ((float) width + w) / durationMs;

		for (int i = 0; i < cells; ++i) {
			// The constructor filled the cache for every index below rows * columns, so d is set
			// for each i here.
			Drawable d = drawableCache.get(i);

			int tw, th;
			int dw, dh;
			dh = d.getIntrinsicHeight();
			dw = d.getIntrinsicWidth();
			if (dh > 0 && dw > 0) {
				// 保持宽高比,计算显示控件的大小
				float ratio = Math.min((float) cellWidth / dw, (float) cellHeight / dh);
				tw = (int) (dw * ratio * scaleRatio);
				th = (int) (dh * ratio * scaleRatio);
			} else {
				tw = w;
				th = h;
			}
			ItemRect r = new ItemRect();
			r.width = tw;
			r.height = th;

			// Here row holds the horizontal cell index (i % columns) and col holds the vertical
			// one (i / columns).
			int row = (int) (i % columns), col = (int) (i / columns);
			// Centres the child in its cell; continuing the example, i = 2 gives centre (300, 500)
			// and corner (177, 439).
			r.x = (int) (cellWidth * (row + 0.5f));
			r.y = (int) (cellHeight * (col + 0.5f));
			r.left = r.x - tw / 2;
			r.top = r.y - th / 2;

			tiles.add(r);
		}
	}

	// ---------------------------------------------------------------------------------
	/**
	 * 构建控件。
	 * 
	 * @param context
	 * @param attrs
	 */
	public AnimatedBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes must be read before ensureGrid and before the children are created, because
		// both depend on rows, columns and the drawable list.
		readAttributes(context, attrs);

		ensureGrid();

		// One child per cell; onLayout pairs child i with tile i, so this count must match the
		// tile count.
		childCount = (int) (rows * columns);

		for (int i = 0; i < childCount; ++i) {
			ImageView v = new ImageView(context);

			// the child
			final Drawable d = createDrawable(i);
			// Cached by index so that layoutTiles can size each child from its drawable's
			// intrinsic dimensions.
			drawableCache.put(i, d);
			v.setImageDrawable(d);
			addView(v);
			childViews.add(v);
		}

	}

	/**
	 * 保证rows, columns一定为正.
	 */
	private void ensureGrid() {
		if (columns <= 0 || rows <= 0) {
			columns = 1;
			rows = 6;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Tiles are rebuilt on every layout pass from the new size; each child is then placed at
		// its tile, and the rect is stored as its tag.
		width = r - l;
		height = b - t;

		layoutTiles();

		for (int i = 0; i < getChildCount(); ++i) {
			View v = getChildAt(i);
			ItemRect rect = tiles.get(i);
			// The animation methods read the rect back from this tag.
			v.setTag(rect);
			int x = rect.left, y = rect.top;
			v.layout(x, y, x + rect.width, y + rect.height);
		}
		// Animations start only after the first layout, because they need the tags and the width
		// set above.
		if (firstLayout) {
			startAllAnimations();
			firstLayout = false;
		}
	}

	private void startAllAnimations() {

		for (int i = 0; i < getChildCount(); ++i) {
			View v = getChildAt(i);
			startHalfPassAnimation(v, i);
			Logger.log("Animation", "startAnimateAllItems ");
		}
	}

	/*
	 * 开始动画. 将发光树从当前位置移出屏幕.
	 */
	private void startHalfPassAnimation(View v, int index) {
		// Below API level 11 nothing is animated.
		if (android.os.Build.VERSION.SDK_INT < 11) {
			return;
		}

		// Returns without animating if layout has not yet tagged the child.
		ItemRect r = (ItemRect) v.getTag();
		if (r == null)
			return;

		// The start point is jittered around the laid-out spot: x by up to half the child width
		// and y by up to half its height, both scaled by the horizontal jitter factor.
		int xoffset = randomHorizontalOffset(r.width / 2);
		int yoffset = randomHorizontalOffset(r.height / 2);
		int fromX, toX;
		// Translations that put the child just past the left edge (fromX) or just past the right
		// edge (xEnd), measured from its laid-out left.
		fromX = -r.width - r.left;
		int xEnd = width - r.left;

		if (isToRight()) {
			toX = xEnd;
		} else {
			toX = fromX;
		}

		int startX = 0 + xoffset;
		PassAnimation anim = new PassAnimation(startX, toX,
				randomVerticalOffset(r) + yoffset, randomVerticalOffset(r) + yoffset);

		// The base duration is scaled by the share of a full pass still to travel. E.g. width 600,
		// left 177 and child width 247 give fromX -424 and xEnd 423, so moving right from 0 takes
		// 423/847 of the duration, about half.
		int duration = (int) ((float) Math.abs(startX - toX)
				/ Math.abs(xEnd - fromX) * getAnimationDuration());
		anim.setDuration(duration);
		anim.setAnimationListener(new FullPassListener(this, v, index));
		// put replaces any earlier entry for this index, so the map holds the latest animation
		// started for each child.
		animations.put(index, anim);
		v.startAnimation(anim);
		Logger.log("Animation", "halfPassAnimation index = " + index);
	}

	private boolean isToRight() {
		// ToRight always moves right and ToLeft always moves left; Random flips a new coin on each
		// call.
		return (direction == Direction.ToRight) || (direction == Direction.Random && randomDirection());
	}

	/*
	 * 树木穿过整个屏幕的动画
	 */
	void startFullPassAnimation(View v, int index) {
		if (android.os.Build.VERSION.SDK_INT < 11) {
			return;
		}

		// Runs a complete crossing from fully outside one edge to fully outside the other, with a
		// fresh vertical offset at each end and a fresh randomized duration. v must already be
		// tagged by onLayout, because r is used without a null check.
		ItemRect r = (ItemRect) v.getTag();
		int fromX, toX;
		fromX = -r.width - r.left;
		toX = width - r.left;

		// Leftward passes swap the two edges so that the child starts to the right of the view.
		if (!isToRight()) {
			// reverse these
			fromX = width - r.left;
			toX = -r.width - r.left;
		}

		int x01 = fromX;
		int y01 = randomVerticalOffset(r);
		int x02 = toX;
		int y02 = randomVerticalOffset(r);

		PassAnimation anim = new PassAnimation(x01, x02, y01, y02);
		anim.setDuration(getAnimationDuration());

		anim.setAnimationListener(new HalfPassListener(this, v, index));
		animations.put(index, anim);
		v.startAnimation(anim);
	}

	private boolean randomDirection() {
		// True when Math.random() is at least 0.5, giving each direction about even odds.
		return !(Math.random() < 0.5);
	}

	/*
	 * 返回1附近的随机系数，偏差不超过variance
	 */
	private float randomScale(float variance) {
		// A variance outside (0, 1] means no randomness.
		if (variance <= 0 || variance > 1) {
			return 1.0f;
		}

		// 1 - 2r lies in (-1, 1], so the result lies in (1 - variance, 1 + variance]; e.g.
		// variance 0.2 gives 0.8 to 1.2.
		return (float) ((1.0 - Math.random() * 2.0) * variance + 1.0);
	}

	private int randomIndex(int maxIndex) {
		// maxIndex is inclusive: (maxIndex + 1) * r truncates to 0..maxIndex, e.g. maxIndex 2
		// gives 0, 1 or 2.
		if (maxIndex <= 0) {
			return 0;
		} else {
			return (int) ((maxIndex + 1) * Math.random());
		}
	}

	/*
	 * 根据randomness的值来决定发光树的动画周期长度
	 */
	public int getAnimationDuration() {
		// Example: 8000 ms with randomness 0.2 gives a duration between 6400 and 9600 ms.
		if (durationRandomness == 0) {
			return durationMs;
		} else {
			return (int) (randomScale(durationRandomness) * durationMs);
		}
	}

	/*
	 * 随机发光树的垂直偏移量
	 */
	public int randomVerticalOffset(ItemRect r) {
		if (verticalJitter == 0) {
			return 0;
		} else {
			// The offset lies in [0, cellHeight * verticalJitter); e.g. cell height 200 and jitter
			// 0.4 give 0 to 79 pixels downward.
			return (int) (cellHeight * verticalJitter * Math.random());
		}
	}

	/*
	 * 发光树的水平随机移动量 >0 偏右
	 * 
	 */
	public int randomHorizontalOffset(int w) {
		if (horizontalJitter == 0) {
			return 0;
		} else {
			// Symmetric around 0: (2w)(0.5 - r) lies in (-w, w], so with w = 123 and jitter 0.4
			// the offset spans about -49 to 49.
			return (int) ((2 * w) * (0.5 - Math.random()) * horizontalJitter);
		}
	}

	private void resumeAnimation(final View v, int index) {
		if (android.os.Build.VERSION.SDK_INT < 11) {
			return;
		}

		final ItemRect tag = (ItemRect) v.getTag();
		final int w = tag.width;
		Animation a = v.getAnimation();
		// Only a running PassAnimation is continued. The replacement starts at the child's current
		// translated position, heads for the same target, and takes its interpolator and duration
		// from InterpolatorAdjuster using speedFactor.
		if (a != null && a instanceof PassAnimation) {
			PassAnimation old = (PassAnimation) a;
			PassAnimation anim = new PassAnimation(old.getCurrentX(), old.getToX(),
					old.getCurrentY(), old.getToY());
			anim.setInterpolator(new InterpolatorAdjuster(anim, old.getCurrentInterpolator(), speedFactor));
			long dt = InterpolatorAdjuster.computeDuration(
					anim, old.getCurrentInterpolator(), speedFactor);
			Logger.log("CMM", "newDuration = "+dt);
			// A non-positive computed duration is clamped to 0.
			if (dt <= 0) {
				dt = 0;
			}
			anim.setDuration(dt);
			anim.setAnimationListener(new ResumeListener(this, v,
					index));
			// Recorded so that the next touch hit-tests against this new animation's position.
			animations.put(index, anim);
			v.startAnimation(anim);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every touch on this view or its children is routed to this view's onTouchEvent, so
		// children never receive touches.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float x = event.getX(), y = event.getY();
			// Each child's laid-out bounds are shifted by its animation's current translation to
			// find where it is drawn now, and every child under the touch point is restarted.
			// childViews and animations share indexes because children were added in index order.
			for (int i = 0; i < childViews.size(); ++i) {
				View c = childViews.get(i);
				Animation a = animations.get(i);
				if (a != null && a instanceof PassAnimation) {
					PassAnimation p = (PassAnimation) a;
					float dx = p.getCurrentX(), dy = p.getCurrentY();
					if (isInside(x, y,
							dy + c.getTop(),
							dx + c.getLeft(),
							dx + c.getRight(),
							dy + c.getBottom())) {
						resumeAnimation(c, i);
					}
				}
			}
		}
		return super.onTouchEvent(event);
	}

	private boolean isInside(float x, float y, float top, float left,
			float right, float bottom) {
		return x >= left && x <= right && y >= top && y <= bottom;
	}

	/*
	 * 清除控件自身的动画
	 */
	public void stopAnimations() {
		// Clears this view's own animation and then each child's; each listener is detached before
		// the clear, so it receives no further callbacks.
		clearAnimation();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			Animation animation = child.getAnimation();
			if (animation != null) {
				animation.setAnimationListener(null);
			}
			child.clearAnimation();
		}
	}

	/*
	 * 重新开始发光树的动画
	 */
	public void startAnimations() {
		// Restarts a half pass for every child from its tagged tile; untagged children are
		// skipped, so this is only useful after layout.
		startAllAnimations();
	}

}
