/*
 * Lays out a grid of cloud images and drifts each one horizontally across the view in endless
 * translate animations. The constructor reads XML attributes, fixes the grid size and creates one
 * ImageView per cell. onLayout then sizes each cell, tags every child with its CellInfo and, on
 * the first layout only, starts the animations. Each child first runs a shorter pass from a random
 * offset to one edge, then chains full edge-to-edge passes from onAnimationEnd. Touching a moving
 * image replaces its animation with one built from its current position, and stopAnimations
 * detaches the listeners to break the chain.
 */
package com.sybelio.rapidcalculation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sybelio.log.Logger;
import com.Vellavio.mobile.homework.primary.view.FlingInterpolator;
import com.Vellavio.mobile.homework.primary.view.VelocityTranslateAnimation;
import com.sybelio.rapidcalculation.R;

import java.util.ArrayList;
import java.util.List;

public class AnimatedBackgroundView extends LinearLayout {

	private static final int DEFAULT_ROWS = 2;
	private static final int DEFAULT_COLUMNS = 1;
	private static final float MAX_SCALE = 1.0f;
	private static final float MIN_SCALE = 0.0f;
	private static final float DEFAULT_DURATION_RATIO = 0.2f;
	private static final int DEFAULT_DURATION_SECONDS = 8;
	private static final float GOLDEN_RATIO = 0.618f;

	/**
	 * This holds milliseconds once readAttributes runs, since the constructor always overwrites
	 * this initializer with the attribute value in seconds times 1000.
	 */
	private int durationMillis = DEFAULT_DURATION_SECONDS;

	enum Direction {
		ToLeft(0),
		ToRight(1),
		Random(2);

		int code;
		int getCode() {
			return code;
		}

		Direction(int code) {
			this.code = code;
		}

		/**
		 * Codes 0 and 1 map to ToLeft and ToRight; every other code yields Random.
		 */
		public static Direction fromCode(int code) {
			return code == 0 ? ToLeft : (code == 1 ? ToRight : Random);
		}
	}

	/**
	 * 每个位置图片来源的方式
	 */
	enum SelectMode {
		/**
		 * 只取第一张图片
		 */
		Single(0),
		Random(1),//随机取图片
		Sequence(2);//按位置顺序循环取图片

		int code;
		int getCode() {
			return code;
		}

		SelectMode(int code) {
			this.code = code;
		}

		/**
		 * Code 0 gives Single and 1 gives Random; every other code falls through to Sequence.
		 */
		public static SelectMode fromCode(int code) {
			return code == 0 ? Single : (code == 1 ? Random : Sequence);
		}
	}

	private Direction direction = Direction.Random;

	/**
	 * 虽然以动画时长为基值，但实际动画时长增加一个随机浮动
	 */
	private float durationRatio = DEFAULT_DURATION_RATIO;

	/**
	 * 在cell垂直方向加上的随机偏移比例
	 */
	private float verticalShift = MIN_SCALE;

	/**
	 * Scales both the random starting offset and the random vertical level of the first pass; a
	 * value of 0 turns both off.
	 */
	private float horizontalShift = 1.0f;

	private int rowNum;
	private int columnNum;
	private List<CellInfo> cells;
	/**
	 * The drawable chosen for each cell, keyed by cell index; layoutCells reads it to size that
	 * cell.
	 */
	private SparseArray<Drawable> drawables = new SparseArray<Drawable>();
	private List<Drawable> cloudDrawables = new ArrayList<Drawable>();
    /**
     * The latest animation started for each child index, read by onTouchEvent for hit testing.
     * These indices match childViews and getChildAt because the constructor adds each ImageView to
     * both in the same order.
     */
    private SparseArray<Animation> animations = new SparseArray<Animation>();
    private List<View> childViews = new ArrayList<View>();
	private int cellWidth;
	private int cellHeight;
	private int cellCount;
	/**
	 * Cleared after the first layout so that later layouts resize the cells without restarting the
	 * animations.
	 */
	private boolean needsStart = true;
	private int viewWidth;
	private int viewHeight;
	/**
	 * Pixels per millisecond for one full pass, set in layoutCells and handed to FlingInterpolator
	 * when a touched image is restarted.
	 */
	private float speed;
	private SelectMode selectMode = SelectMode.Sequence;

	/**
	 * 图片相对cell的缩放比例，无需配置
	 */
	private float cellScale = GOLDEN_RATIO;

	public AnimatedBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		// Must run before cellCount is computed, so a missing or non-positive row or column count
		// yields a 2x1 grid instead of zero cells or a later division by zero.
		ensureValidGrid();
		cellCount = rowNum * columnNum;

		for(int i = 0; i < cellCount; i++) {
			ImageView imageView = new ImageView(context);
			Drawable drawable = pickDrawable(i);
			drawables.put(i, drawable);
			imageView.setImageDrawable(drawable);
			addView(imageView);
			childViews.add(imageView);
		}
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RapidAnimatedBackgroundView);
		rowNum = typedArray.getInt(R.styleable.RapidAnimatedBackgroundView_rowNum, 0);
		columnNum = typedArray.getInt(R.styleable.RapidAnimatedBackgroundView_columnNum, 0);
		// The attribute is in seconds; when it is absent the result is 8 seconds, that is 8000 ms.
		durationMillis = typedArray.getInt(R.styleable.RapidAnimatedBackgroundView_duartionInSeconds, DEFAULT_DURATION_SECONDS) * 1000;
		durationRatio = typedArray.getFloat(R.styleable.RapidAnimatedBackgroundView_durationFloatRatio, durationRatio);
		direction = Direction.fromCode(typedArray.getInt(R.styleable.RapidAnimatedBackgroundView_directionMode, Direction.Random.getCode()));
		verticalShift = typedArray.getFloat(R.styleable.RapidAnimatedBackgroundView_verticalMoveShiftFloat, verticalShift);
		horizontalShift = typedArray.getFloat(R.styleable.RapidAnimatedBackgroundView_initPosShiftFloat, horizontalShift);
		// When the attribute is absent the mode is Single, which replaces the Sequence value set
		// on the field.
		selectMode = SelectMode.fromCode(typedArray.getInt(R.styleable.RapidAnimatedBackgroundView_imageSelectMode, SelectMode.Single.getCode()));

		int[] cloudResIds = new int[]{
				R.styleable.RapidAnimatedBackgroundView_rapid_cloud0,
				R.styleable.RapidAnimatedBackgroundView_rapid_cloud1
		};
		cloudDrawables.clear();
		// Unset cloud attributes return null and are skipped, so the list holds between zero and
		// two drawables.
		for(int cloudResId : cloudResIds) {
			Drawable drawable = typedArray.getDrawable(cloudResId);
			if (drawable != null) {
				cloudDrawables.add(drawable);
			}
		}
		// recycle must come after the last read from the TypedArray.
		typedArray.recycle();
	}

	private Drawable pickDrawable(int idx) {
		Drawable d = null;
		int cloudDrawableCount = cloudDrawables.size();
		// With no cloud attributes, every cell falls back to the built-in cloud image whatever the
		// select mode.
		if (cloudDrawableCount <= 0) {
			d = getResources().getDrawable(R.drawable.rapid_main_cloud1);
		} else {
			if (selectMode == SelectMode.Single) {
				d = cloudDrawables.get(0);
			} else if (selectMode == SelectMode.Sequence) {
				// Cycles through the list by cell index: with two drawables, cells 0, 1, 2 and 3
				// get drawables 0, 1, 0 and 1.
				d = cloudDrawables.get(idx % cloudDrawableCount);
			} else if (selectMode == SelectMode.Random) {
				// randomIndex takes the highest valid index, so with two drawables it returns 0 or
				// 1.
				d = cloudDrawables.get(randomIndex(cloudDrawableCount - 1));
			} else {
				d = getResources().getDrawable(R.drawable.rapid_main_cloud1);
			}
		}
		return d;
	}

	private void layoutCells() {
		int count = columnNum * rowNum;
		cells = new ArrayList<CellInfo>();
		cellWidth = viewWidth / columnNum;
		cellHeight = viewHeight / rowNum;
		int cellW = (int)(cellWidth * cellScale);
		int cellH = (int)(cellHeight * cellScale);
		// One full pass covers the view width plus a scaled cell width in the base duration. For
		// example, width 1080 and cellW 667 over 8000 ms give about 0.218 px/ms.
		speed = (viewWidth + cellW) / (float) durationMillis;

		for (int i = 0; i < count; i++) {
			Drawable drawable = drawables.get(i);
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			// A drawable that reports no intrinsic size (zero or negative) takes the scaled cell
			// size instead.
			if (height <= 0 || width <= 0) {
				width = cellW;
				height = cellH;
			} else {
				// Fits the image inside the cell while keeping its aspect ratio, then shrinks it
				// by cellScale. A 400x200 image in a 1080x600 cell scales by min(2.7, 3.0)=2.7 to
				// 1080x540, then to 667x333.
				float ifitScale = Math.min((float) cellWidth / width, (float) cellHeight / height);
				width = (int) (width * ifitScale * cellScale);
				height = (int) (height * ifitScale * cellScale);
			}
			CellInfo cellInfo = new CellInfo();
			cellInfo.width  = width;
			cellInfo.height = height;
			// Cells fill row by row: with 1 column, index 1 is column 0, row 1.
			int columnIndex = i % columnNum;
			int rowIndex = i / columnNum;
			cellInfo.centerX = (int) (cellWidth * (columnIndex + 0.5f));
			cellInfo.centerY = (int) (cellHeight * (rowIndex + 0.5f));
			cellInfo.left = cellInfo.centerX - (width / 2);
			cellInfo.top  = cellInfo.centerY - (height / 2);
			cells.add(cellInfo);
		}
	}

	private void ensureValidGrid() {
		if (columnNum <= 0 || rowNum <= 0) {
			columnNum = DEFAULT_COLUMNS;
			rowNum = DEFAULT_ROWS;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		this.viewWidth = r - l;
		this.viewHeight = b - t;
		layoutCells();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// cells has rowNum*columnNum entries, the same number of children the constructor
			// added, so each child gets a CellInfo.
			CellInfo ci = cells.get(i);
			// The tag carries the cell to the animation methods, which read its size and left
			// edge.
			child.setTag(ci);
			int left = ci.left;
			int top = ci.top;
			child.layout(left, top, left + ci.width, top + ci.height);
		}

		if (needsStart) {
			startAnimations2();
			needsStart = false;
		}
	}

    private void startHalfPassAnimation(final View view, final int viewIndex) {
        if (Build.VERSION.SDK_INT >= 11) {
			CellInfo ci = (CellInfo) view.getTag();
            // Children not yet laid out have no tag, so a call before the first layout starts
            // nothing for them.
            if (ci != null) {
                // The start offset is random within about ±width/2 scaled by horizontalShift; the
                // vertical level reuses the same helper with half the height.
                int initOffset = randomHorizontalShift(ci.width / 2);
                int verticalLevelA = randomHorizontalShift(ci.height / 2);
                // Relative to the laid-out left edge, leftEnd moves the image fully past the left
                // side of the view and rightEnd fully past the right side.
                int leftEnd = -ci.width - ci.left;
                int rightEnd = viewWidth - ci.left;
				boolean isToRight = isToRight();
				int x2 = isToRight ? rightEnd : leftEnd;
                VelocityTranslateAnimation animation = new VelocityTranslateAnimation(initOffset, x2,
                        randomVerticalShift(ci) + verticalLevelA, randomVerticalShift(ci) + verticalLevelA);
                int dis1 = Math.abs(initOffset - x2);
                int dis2 = Math.abs(rightEnd - leftEnd);
                // The duration is scaled by the share of the full track left to cover. With left
                // 200, width 667 and view width 1080, leftEnd is -867 and rightEnd 880, so offset
                // 0 heading right runs 880/1747, about half the duration.
                int realDurationMillis = (int)((dis1 / (float)dis2) * getAnimationDuration());
                animation.setDuration(realDurationMillis);
                animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						startFullPassAnimation(view, viewIndex);
					}
				});
                animations.put(viewIndex, animation);
                view.startAnimation(animation);
                Logger.debug("Animation", "halfPassAnimation index = " + viewIndex);
            }
        }
	}

	/**
	 * A Random direction draws a new coin flip on every call, so each pass may reverse direction.
	 */
	private boolean isToRight() {
		return direction == Direction.ToRight || (direction == Direction.Random && nextRandomBoolean());
	}

    private void startFullPassAnimation(final View view, final int viewIndex) {
        if (Build.VERSION.SDK_INT >= 11) {
			// There is no null check here; this is reached only after a half pass or a restart,
			// both of which needed the tag.
			CellInfo ci = (CellInfo) view.getTag();
			int fromX = -ci.width - ci.left;
			int toX = viewWidth - ci.left;
			// By default the pass runs from fully off the left edge to fully off the right;
			// heading left swaps the two ends.
			if (!isToRight()) {
				fromX = viewWidth - ci.left;
				toX = -ci.width - ci.left;
			}
            // Each pass picks fresh random start and end heights between 0 and verticalShift *
            // cellHeight.
            VelocityTranslateAnimation animation = new VelocityTranslateAnimation(fromX, toX, randomVerticalShift(ci), randomVerticalShift(ci));
            animation.setDuration(getAnimationDuration());
            animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					startFullPassAnimation(view, viewIndex);
				}
			});
			animations.put(viewIndex, animation);
            view.startAnimation(animation);
        }
    }

	private boolean nextRandomBoolean() {
		return !(Math.random() < 0.5f);
	}

	/**
	 * The laid-out rectangle of one cell's image, in this view's coordinates; left and top are the
	 * center minus half the size.
	 */
	static class CellInfo {
		int centerX;
		int centerY;
		int width;
		int height;
		int left;
		int top;
	}

	/**
	 * Returns a factor between 1-base and 1+base, while a base outside (0, 1] gives exactly 1.
	 * With 0.2, 8000 ms becomes 6400 to 9600 ms.
	 */
	private float randomJitter(float base) {
		if (base <= 0 || base > 1) {
			return 1.0f;
		} else {
			return (float) ((1.0 - Math.random() * 2.0) * base + 1.0);
		}
	}

	/**
	 * Returns a value from 0 through maxIndex inclusive; a maxIndex of 0 or below gives 0.
	 */
	private int randomIndex(int maxIndex) {
		int idx = 0;
		if (maxIndex > 0) {
			idx = (int) (Math.random() * (maxIndex + 1));
		}
		return idx;
	}

	public int getAnimationDuration() {
		int duration = durationMillis;
		if (durationRatio != 0) {
			duration = (int) (randomJitter(durationRatio) * duration);
		}
		return duration;
	}

	public int randomVerticalShift(CellInfo ci) {
		if (verticalShift == 0) {
			return 0;
		}

		return (int) (verticalShift * cellHeight * Math.random());
	}

	/**
	 * Returns a value between -width*horizontalShift and +width*horizontalShift; with width 333
	 * and shift 1, that is about ±333.
	 */
	public int randomHorizontalShift(int width) {
		if (horizontalShift == 0) {
			return 0;
		}

		return (int)(width * 2.0f * (0.5 - Math.random()) * horizontalShift);
	}

    private void restartAnimation(final View view, final int viewIndex) {
        if (Build.VERSION.SDK_INT >= 11) {
			int width = ((CellInfo) view.getTag()).width;
			Animation animation = view.getAnimation();
			// Only a running VelocityTranslateAnimation is resumed; otherwise the touch leaves the
			// image alone.
			if (animation != null && animation instanceof VelocityTranslateAnimation) {
                VelocityTranslateAnimation animationTag = (VelocityTranslateAnimation)animation;
                // Continues from where the image is now toward the same end, so the image does not
                // jump.
                VelocityTranslateAnimation newAnimation = new VelocityTranslateAnimation(animationTag.getCurrentX(), animationTag.getEndX(), animationTag.getCurrentY(), animationTag.getEndY());
                FlingInterpolator interpolatedTime = new FlingInterpolator(newAnimation, animationTag.getSpeed(), speed);
                newAnimation.setInterpolator(interpolatedTime);
                // computeDuration receives the old animation's speed and this view's base speed; a
                // negative result is clamped to 0.
                long leftTime = FlingInterpolator.computeDuration(newAnimation, animationTag.getSpeed(), speed);
                Logger.debug("CMM", "newDuration = " + leftTime);
                if (leftTime <= 0) {
                    leftTime = 0;
                }
                newAnimation.setDuration(leftTime);
                newAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Once the resumed run ends, the image goes back to normal full passes.
                        startFullPassAnimation(view, viewIndex);
                    }
                });
                animations.put(viewIndex, newAnimation);
                view.startAnimation(newAnimation);
			}
        }
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Claims every touch for this view, so children never receive them and onTouchEvent does
		// the hit test.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float x = event.getX();
			float y = event.getY();
			for (int i = 0; i < childViews.size(); i++) {
				View view = childViews.get(i);
				Animation animation = animations.get(i);
				if (animation != null && animation instanceof VelocityTranslateAnimation) {
					VelocityTranslateAnimation animationTag = (VelocityTranslateAnimation)animation;
                    float transX = animationTag.getCurrentX();
                    float transY = animationTag.getCurrentY();
					// The hit test shifts the child's layout bounds by the animation's current
					// translation, since a view animation does not move the laid-out bounds.
					boolean isIn = isInside(x, y, view.getTop() + transY, view.getLeft() + transX, view.getRight() + transX, view.getBottom() + transY);
					if (isIn) {
                        restartAnimation(view, i);
					}
				}
			}
		}
		return super.onTouchEvent(event);
	}

	private boolean isInside(float x, float y, float viewTop, float viewLeft, float viewRight, float viewBottom) {
		if (x >= viewLeft && x <= viewRight && y >= viewTop && y <= viewBottom) {
			return true;
		} else {
			return false;
		}
	}

	public void stopAnimations() {
		clearAnimation();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			Animation animation = child.getAnimation();
			if (animation != null) {
				// Dropping the listener first keeps the end callback fired by clearAnimation from
				// chaining another full pass.
				animation.setAnimationListener(null);
			}
			child.clearAnimation();
		}
	}

	/**
	 * Animations can be restarted after stopAnimations; children without a CellInfo tag are
	 * skipped.
	 */
	public void startAnimations() {
        startAnimations2();
	}

    private void startAnimations2() {
        for (int i = 0; i < getChildCount(); i++) {
            startHalfPassAnimation(getChildAt(i), i);
            Logger.debug("Animation", "startAnimateAllItems ");
        }
    }
}
