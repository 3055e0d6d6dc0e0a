/*
 * Fills the layout with a grid of cloud images that drift across it without end and speed up when
 * touched. The constructor reads the XML attributes and creates one ImageView per grid cell, with
 * a drawable chosen by the source mode. Each layout computes a CloudItem rectangle per cell,
 * stores it as the child's tag and places the child there; the first layout also starts the
 * animations. Each cloud first runs a partial pass from its cell to the exit edge, then repeats
 * full edge-to-edge passes, each pass starting the next when it ends. A touch on a cloud swaps its
 * animation for a faster one, after which full passes resume.
 */
package com.Vellavio.mobile.homework.primary.view;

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

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.logger.YrLogger;

import java.util.ArrayList;
import java.util.List;

public class AnimatedBackgroundView extends LinearLayout {

    /**
     * Maps the integer attribute that picks cloud drawables; an unknown value falls back to
     * Sequence.
     */
    enum SourceMode {
        Single(0), Random(1), Sequence(2);
        int mValue;

        SourceMode(int value) {
            mValue = value;
        }

        int getValue() {
            return mValue;
        }

        public static SourceMode from(int value) {
            switch (value) {
                case 0:
                    return Single;
                case 1:
                    return Random;
                case 2:
                    return Sequence;
                default:
                    return Sequence;
            }
        }
    }

    /**
     * Sets the horizontal direction. Random picks a side again for every pass, and an unknown
     * value falls back to Random.
     */
    enum DirectionMode {

        ToLeft(0), ToRight(1), Random(2);

        int mValue;

        DirectionMode(int value) {
            mValue = value;
        }

        int getValue() {
            return mValue;
        }

        public static DirectionMode from(int value) {
            switch (value) {
                case 0:
                    return ToLeft;
                case 1:
                    return ToRight;
                case 2:
                    return Random;
                default:
                    return Random;
            }
        }
    }

    private static final int DEFAULT_ROW_COUNT = 6;
    private static final int DEFAULT_COLUMN_COUNT = 1;
    private static final float DEFAULT_VERTICAL_SHIFT = 0.4f;
    private static final float DEFAULT_INIT_POSITION_SHIFT = 0.4f;
    private static final float DEFAULT_DURATION_RATIO = 0.2f;
    private static final int DEFAULT_DURATION_SECONDS = 8;
    private static final float DEFAULT_SCALE = 0.618f;
    private int rowCount;
    private int columnCount;

    /**
     * Starts at the seconds default, but readAttributes overwrites it with seconds times 1000, so
     * the default becomes 8000 ms.
     */
    private int baseDurationMillis = DEFAULT_DURATION_SECONDS;

    private DirectionMode direction = DirectionMode.Random;

    /**
     * Sets the relative spread of each pass duration; 0 keeps every pass at the base duration.
     */
    private float durationRatio = DEFAULT_DURATION_RATIO;

    /**
     * The largest downward drift per pass, as a fraction of the tile height.
     */
    private float verticalShift = DEFAULT_VERTICAL_SHIFT;

    /**
     * Scales the random horizontal offset used to start the first pass.
     */
    private float initPositionShift = DEFAULT_INIT_POSITION_SHIFT;

    private SourceMode imageSourceMode = SourceMode.Sequence;

    /**
     * drawables and animations are keyed by child index, in the same order as childViews.
     */
    private SparseArray<Drawable> drawables = new SparseArray<Drawable>();
    private List<Drawable> cloudDrawables = new ArrayList<Drawable>();
    private SparseArray<Animation> animations = new SparseArray<Animation>();
    private List<View> childViews = new ArrayList<View>();
    /**
     * Only the first layout starts the animations; later layouts only move the children.
     */
    private boolean isFirstLayout = true;

    /**
     * The fraction of its tile that a cloud fills.
     */
    private float scaleRatio = DEFAULT_SCALE;
    private int viewWidth;
    private int viewHeight;
    private int itemCount;
    private int tileWidth;
    private int tileHeight;
    /**
     * Pixels per millisecond for a full pass at the base duration; handed to the fling
     * interpolator.
     */
    private float speedRatio;

    private List<CloudItem> cloudItems;

    /**
     * Children are added in index order, so child i, drawables[i], childViews[i], and later
     * cloudItems[i] and animations[i] all refer to the same cloud.
     */
    public AnimatedBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        ensureDefaults();
        itemCount = rowCount * columnCount;
        for (int i = 0; i < itemCount; i++) {
            ImageView imageView = new ImageView(context);
            Drawable drawable = createDrawable(i);
            drawables.put(i, drawable);
            imageView.setImageDrawable(drawable);
            addView(imageView);
            childViews.add(imageView);
        }


    }

    private void readAttributes(Context context, AttributeSet attrs) {


        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.primary_AnimatedBackgroundView);
        // Rows and columns default to 0 so that ensureDefaults can tell when an attribute is
        // missing.
        rowCount = ta.getInt(R.styleable.primary_AnimatedBackgroundView_primary_rowNum, 0);
        columnCount = ta.getInt(R.styleable.primary_AnimatedBackgroundView_primary_columnNum, 0);
        baseDurationMillis = ta.getInt(R.styleable.primary_AnimatedBackgroundView_primary_duartionInSeconds, DEFAULT_DURATION_SECONDS) * 1000;
        durationRatio = ta.getFloat(R.styleable.primary_AnimatedBackgroundView_primary_durationFloatRatio, durationRatio);
        direction = DirectionMode.from(ta.getInt(R.styleable.primary_AnimatedBackgroundView_primary_directionMode, DirectionMode.Random.getValue()));
        verticalShift = ta.getFloat(R.styleable.primary_AnimatedBackgroundView_primary_verticalMoveShiftFloat, verticalShift);
        initPositionShift = ta.getFloat(R.styleable.primary_AnimatedBackgroundView_primary_initPosShiftFloat, initPositionShift);
        // When the attribute is absent the mode is Single, not the field's initial Sequence.
        imageSourceMode = SourceMode.from(ta.getInt(R.styleable.primary_AnimatedBackgroundView_primary_imageSelectMode, SourceMode.Single.getValue()));
        // Reads up to ten cloud drawables and skips unset ones, so the list keeps only those set,
        // in attribute order.
        int[] attrIds = new int[]{
                R.styleable.primary_AnimatedBackgroundView_primary_cloud0,
                R.styleable.primary_AnimatedBackgroundView_primary_cloud1,
                R.styleable.primary_AnimatedBackgroundView_primary_cloud2,
                R.styleable.primary_AnimatedBackgroundView_primary_cloud3,
                R.styleable.primary_AnimatedBackgroundView_primary_cloud4,
                R.styleable.primary_AnimatedBackgroundView_primary_cloud5,
                R.styleable.primary_AnimatedBackgroundView_primary_cloud6,
                R.styleable.primary_AnimatedBackgroundView_primary_cloud7,
                R.styleable.primary_AnimatedBackgroundView_primary_cloud8,
                R.styleable.primary_AnimatedBackgroundView_primary_cloud9
        };
        cloudDrawables.clear();
        for (int attrId : attrIds) {
            Drawable drawable = ta.getDrawable(attrId);
            if (drawable != null) {
                cloudDrawables.add(drawable);
            }
        }

        ta.recycle();

    }

    /**
     * With no clouds set in XML, every cell gets the default drawable. In Sequence with three
     * clouds and six cells, index 4 gets cloud 1, so one Drawable object can back several
     * ImageViews.
     */
    private Drawable createDrawable(int index) {
        int cloudCount = cloudDrawables.size();
        if (cloudCount <= 0) {
            return getResources().getDrawable(R.drawable.primary_cloud);
        }

        if (imageSourceMode == SourceMode.Single) {
            return cloudDrawables.get(0);
        } else if (imageSourceMode == SourceMode.Sequence) {
            return cloudDrawables.get(index % cloudCount);
        } else if (imageSourceMode == SourceMode.Random) {
            // randomIndex(2) returns 0, 1 or 2, which covers all three clouds.
            return cloudDrawables.get(randomIndex(cloudCount - 1));
        } else {
            return getResources().getDrawable(R.drawable.primary_cloud);
        }
    }

    /**
     * Example: a 1080x1200 view with 1 column and 6 rows gives 1080x200 tiles and a default item
     * of 667x123. A 300x100 drawable scales by min(3.6, 2) = 2 and then by 0.618 to 370x123. In
     * row 2 its centre is (540, 500), so its left is 355 and its top is 439.
     */
    private void computeTiles() {
        int itemCount = columnCount * rowCount;
        cloudItems = new ArrayList<CloudItem>();
        tileWidth = viewWidth / columnCount;
        tileHeight = viewHeight / rowCount;

        int defaultItemWidth = (int) (tileWidth * scaleRatio);
        int defaultItemHeight = (int) (tileHeight * scaleRatio);
        // With the example above, (1080 + 667) / 8000 gives about 0.218 px per ms.
        speedRatio = (float) (viewWidth + defaultItemWidth) / baseDurationMillis;

        for (int i = 0; i < itemCount; i++) {

            int itemWidth = defaultItemWidth;
            int itemHeight = defaultItemHeight;

            Drawable drawable = drawables.get(i);
            int intrinsicHeight = drawable.getIntrinsicHeight();
            int intrinsicWidth = drawable.getIntrinsicWidth();

            // A drawable without an intrinsic size keeps the default size scaled from the tile.
            if (intrinsicHeight > 0 && intrinsicWidth > 0) {
                float scale = Math.min((float) tileWidth / intrinsicWidth, (float) tileHeight / intrinsicHeight);
                itemWidth = (int) (intrinsicWidth * scale * scaleRatio);
                itemHeight = (int) (intrinsicHeight * scale * scaleRatio);
            }

            CloudItem item = new CloudItem();
            item.width = itemWidth;
            item.height = itemHeight;

            int col = i % columnCount;
            int row = i / columnCount;

            item.centerX = (int) (tileWidth * (col + 0.5f));
            item.centerY = (int) (tileHeight * (row + 0.5f));
            item.left = item.centerX - itemWidth / 2;
            item.top = item.centerY - itemHeight / 2;

            cloudItems.add(item);
        }

    }

    /**
     * If either count is nonpositive, both are reset to 1 column and 6 rows, which also keeps the
     * divisions in computeTiles away from zero.
     */
    private void ensureDefaults() {
        if (columnCount <= 0 || rowCount <= 0) {
            columnCount = DEFAULT_COLUMN_COUNT;
            rowCount = DEFAULT_ROW_COUNT;
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        viewWidth = r - l;
        viewHeight = b - t;
        // Recomputed on every layout so that the rectangles follow the current view size.
        computeTiles();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i must have cloudItems[i], so the only children are expected to be the cloud
            // ImageViews.
            CloudItem item = cloudItems.get(i);
            child.setTag(item);
            child.layout(item.left, item.top, item.left + item.width, item.top + item.height);
        }

        if (isFirstLayout) {
            startAllAnimations();
            isFirstLayout = false;
        }

    }

    private void startAllAnimations() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            startHalfPassAnimation(child, i);
            YrLogger.d("Animation", "startAnimateAllItems ");
        }

    }

    /**
     * Translations are relative to the child's layout position. Moving right with viewWidth 1080,
     * left 355 and width 370, the full span is -725 to 725. A start near 0 gives progress 725/1450
     * = 0.5, so an 8000 ms pass lasts about 4000 ms and keeps the full-pass speed.
     */
    private void startHalfPassAnimation(final View view, final int index) {
        // Below Honeycomb it returns without animating, so the chain of passes never starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        CloudItem item = (CloudItem) view.getTag();
        // The tag is set in onLayout; a call made before the first layout returns here.
        if (item == null) {
            return;
        }
        int duration = getDurationMillis();
        int fullStartX = -item.width - item.left;
        int fullEndX = viewWidth - item.left;

        if (!isMovingRight()) {
            fullStartX = viewWidth - item.left;
            fullEndX = -item.width - item.left;
        }
        int startX = 0 + randomHorizontalOffset(item.width / 2);
        int height = item.height;

        int endX = fullEndX;
        float progress = (float) Math.abs(startX - endX) / Math.abs(fullEndX - fullStartX);
        int fullScreenDuration = (int) (progress * duration);
        // one initial offset shared by start and end so the item moves horizontally
        int initialOffsetY = randomHorizontalOffset(height / 2);
        int startY = initialOffsetY + randomVerticalOffset(item);
        int endY = initialOffsetY + randomVerticalOffset(item);

        VelocityTranslateAnimation translateAnimation = new VelocityTranslateAnimation(startX, endX, startY, endY);
        translateAnimation.setDuration(fullScreenDuration);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startFullPassAnimation(view, index);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Keeps the latest animation for each index so that onTouchEvent can read its current
        // offset.
        animations.put(index, translateAnimation);
        view.startAnimation(translateAnimation);
        YrLogger.d("Animation", "halfPassAnimation index = " + index);

    }

    /**
     * && binds before ||: ToRight always moves right, ToLeft never does, and Random moves right on
     * a coin flip.
     */
    private boolean isMovingRight() {
        return direction == DirectionMode.ToRight || direction == DirectionMode.Random && getRandomBoolean();
    }

    /**
     * Each pass ends by starting another, so this loops until stopAnimations removes the listener.
     * Every pass draws a new duration, new vertical offsets and, in Random mode, a new direction.
     */
    private void startFullPassAnimation(final View view, final int index) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        CloudItem item = (CloudItem) view.getTag();

        // -width - left puts the right edge at the view's left edge, and viewWidth - left puts the
        // left edge at its right edge, so every pass starts and ends out of sight.
        int startX = -item.width - item.left;
        int endX = viewWidth - item.left;

        if (!isMovingRight()) {
            startX = viewWidth - item.left;
            endX = -item.width - item.left;
        }

        int startY = randomVerticalOffset(item);
        int endY = randomVerticalOffset(item);
        VelocityTranslateAnimation anim = new VelocityTranslateAnimation(startX, endX, startY, endY);
        anim.setDuration(getDurationMillis());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startFullPassAnimation(view, index);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animations.put(index, anim);
        view.startAnimation(anim);
    }

    /**
     * True when Math.random() is at least 0.5, so about half the time.
     */
    private boolean getRandomBoolean() {
        return !(Math.random() < 0.5f);
    }

    /**
     * Returns a factor within 1 ± range; a range outside (0, 1] gives exactly 1. With a range of
     * 0.2 the factor falls between 0.8 and 1.2.
     */
    private float randomScale(float range) {
        if (range <= 0.0f || range > 1.0f) {
            return 1.0f;
        }

        return (float) (1.0f + (1.0f - 2 * Math.random()) * range);
    }

    /**
     * Returns an even pick from 0 to maxIndex inclusive; a maxIndex of 0 or less gives 0.
     */
    private int randomIndex(int maxIndex) {
        if (maxIndex <= 0) {
            return 0;
        }
        return (int) (Math.random() * (maxIndex + 1));
    }


    /**
     * With the defaults, 8000 ms times a factor of 0.8 to 1.2 gives 6400 to 9600 ms.
     */
    public int getDurationMillis() {
        if (durationRatio == 0.0f) {
            return baseDurationMillis;
        } else {
            return (int) (randomScale(durationRatio) * baseDurationMillis);
        }
    }

    /**
     * The offset only points downward, from 0 up to shift × tileHeight. With a 200 px tile and 0.4
     * it is 0 to 79.
     */
    public int randomVerticalOffset(CloudItem item) {
        if (verticalShift == 0.0f) {
            return 0;
        }
        return (int) (verticalShift * tileHeight * Math.random());
    }

    /**
     * Gives a value between -itemWidth × shift and +itemWidth × shift; with 185 and 0.4 that is
     * about -74 to 74.
     */
    public int randomHorizontalOffset(int itemWidth) {
        if (initPositionShift == 0.0f) {
            return 0;
        }
        return (int) (itemWidth * 2.0f * (0.5 - Math.random()) * initPositionShift);
    }


    /**
     * Continues from the cloud's drawn offset toward the same end point, using an interpolator
     * built from the old speed and speedRatio. A nonpositive computed duration is clamped to 0.
     */
    private void accelerateAnimation(final View view, final int index) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        CloudItem item = (CloudItem) view.getTag();

        int itemWidth = item.width;
        Animation originAnimating = view.getAnimation();
        // Only a VelocityTranslateAnimation exposes its current position and speed; with any other
        // animation nothing changes.
        if (originAnimating == null || !(originAnimating instanceof VelocityTranslateAnimation)) {
            return;
        }


        VelocityTranslateAnimation oldAnim = (VelocityTranslateAnimation) originAnimating;

        VelocityTranslateAnimation acceAnim = new VelocityTranslateAnimation(oldAnim.getCurrentX(), oldAnim.getEndX(),
                oldAnim.getCurrentY(), oldAnim.getEndY());
        FlingInterpolator interpolator = new FlingInterpolator(acceAnim, oldAnim.getSpeed(), speedRatio);
        acceAnim.setInterpolator(interpolator);
        long duration = FlingInterpolator.computeDuration(acceAnim, oldAnim.getSpeed(), speedRatio);
        YrLogger.d("CMM", "newDuration = " + duration);
        if (duration <= 0) {
            duration = 0l;
        }
        acceAnim.setDuration(duration);
        acceAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the fast run, normal full passes resume.
                startFullPassAnimation(view, index);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animations.put(index, acceAnim);
        view.startAnimation(acceAnim);

    }

    /**
     * Returning true sends every touch to this view's onTouchEvent instead of to the clouds.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is hit-tested. The test uses the layout bounds plus the current
        // translation, which is where the cloud is actually drawn.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            for (int i = 0; i < childViews.size(); i++) {

                View view = childViews.get(i);
                Animation oringalAnimating = animations.get(i);

                if (oringalAnimating == null || !(oringalAnimating instanceof VelocityTranslateAnimation)) {
                    continue;
                }

                VelocityTranslateAnimation originAnim = (VelocityTranslateAnimation) oringalAnimating;
                float offsetX = originAnim.getCurrentX();
                float offsetY = originAnim.getCurrentY();
                boolean insideTarget = isPointInside(x, y, view.getTop() + offsetY, view.getLeft() + offsetX, view.getRight() + offsetX, view.getBottom() + offsetY);
                if (insideTarget) {
                    accelerateAnimation(view, i);
                }
            }
        }

        return super.onTouchEvent(event);
    }


    /**
     * Listeners are removed before clearing, so the end callbacks cannot start another pass.
     */
    public void stopAnimations() {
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

    /**
     * Needs the tags from an earlier layout, and starts new partial passes from the laid-out
     * positions.
     */
    public void restartAnimations() {
        startAllAnimations();
    }

    private boolean isPointInside(float cx, float cy, float top, float left, float right, float bottom) {
        return cx >= left && cx <= right && cy >= top && cy <= bottom;
    }

    /**
     * A cloud's layout rectangle in parent coordinates, set as the child's tag; centerX and
     * centerY are the centre of its tile.
     */
    static class CloudItem {

        int width;
        int height;
        int centerX;
        int centerY;

        int left;
        int top;
    }

}
