/*
 * Plays a frame animation by swapping the view's background through a list of drawable resources
 * read from a typed array. setDrawableList loads the frame ids and the interval. startAnimation
 * posts START_ANIMATION to a Handler, which shows one frame, advances the index and reposts
 * itself. The loop ends on stopAnimation or when the play count is reached. Decoded frames are
 * cached lazily in SoftReferences, so they can be reclaimed and reloaded.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.sybelio.library.views.AutoDownloadImgView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * <h1>该控件是为了实现图片连贯播放效果而生，由于需求的在各个页面引用gif效果时，需要把不同效果的动画文件填充在res/values/arrays里显示，
 * 因此需要该控件*/
public class StudentGifAnimationView extends AutoDownloadImgView {
	/**
	 * 开始播放
	 */
	public static final int START_ANIMATION = 0;
	/**
	 * 已停止状态
	 */
	public static final int STOP_ANIMATION = 1;
	/**
	 * 播放中
	 */
	public static final int PROCESSING_ANIMATION = 2;

	/**
	 * 播放无限次
	 */
	public static final int ANIMATION_INFINITE = -1;

	/**
	 * 播放有限次
	 */
	public static final int ANIMATION_ONCE = 1;
	/**
	 * 动画播放的最小间隔（毫秒）
	 */
	private static final int INVALIDATE_MIN_TIME = 20;

	private ArrayList<Integer> mDrawableIds = new ArrayList<Integer>();

	/**
	 * Frame cache keyed by frame index; an entry is filled on first display and refilled once its
	 * soft reference has been cleared.
	 */
	private SparseArray<SoftReference<Drawable>> mWeakBitmaps = new SparseArray<SoftReference<Drawable>>();
	/**
	 * 动画播放次数计算量
	 */
	private int mAnimationCounter = 0;
	/**
	 * 动画播放次数
	 */
	private int mAnimationShowTimes = 1;
	/**
	 * 当前显示的动画编号
	 */
	private int mCurrentImageIndex = 0;
	/**
	 * 动画播放间隔
	 */
	private int mBetweenTime = INVALIDATE_MIN_TIME;
	/**
	 * 播放状态，默认为停止
	 */
	private int mAnimationState = STOP_ANIMATION;
	/**
	 * 创建上下文
	 */
	private Context mContext;
	/**
	 * 是否只显示单张图片
	 */
	private boolean isSingleImage = false;

	public StudentGifAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public StudentGifAnimationView(Context context) {
		this(context, null);
	}

	/**
	 * 设置动画帧资源数组及播放间隔
	 * 
	 * @param id
	 */
	public void setDrawableList(int id, int betweenTime) {
		mDrawableIds.clear();
		mWeakBitmaps.clear();
		// Intervals at or below 20 ms are ignored and the previous interval is kept; 150 gives 150
		// ms between frames.
		if (betweenTime > INVALIDATE_MIN_TIME) {
			mBetweenTime = betweenTime;
		}
		TypedArray a = mContext.getResources().obtainTypedArray(id);
		int count = a.length();
		for (int i = 0; i < count; i++) {
			// Entries that are not resources are stored as -1.
			int resId = a.getResourceId(i, -1);
			mDrawableIds.add(resId);
		}
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setDrawable(String url) {
		setUrl(url);
		isSingleImage = true;
	}

	/**
	 * 动画播放开始
	 */
	public void startAnimation(int animationTimes) {
		// Once setDrawable or setSingleImage has run, animation is refused, and no method in this
		// class clears that flag.
		if (isSingleImage) {
			return;
		}
		mAnimationShowTimes = animationTimes;
		// setDrawableList must first have loaded at least one frame, because the handler looks up
		// mDrawableIds at the current index.
		mHandler.sendEmptyMessage(START_ANIMATION);
	}

	/**
	 * 动画播放停止
	 */
	public void stopAnimation() {
		mHandler.removeMessages(START_ANIMATION);
		mHandler.sendEmptyMessage(STOP_ANIMATION);
	}

	/**
	 * 
	 * 控制动画播放的Handler
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mContext == null) {
				return;
			}
			switch (msg.what) {
			case STOP_ANIMATION:
				// Only a running animation is reset: pending frames are dropped, the index and
				// counter return to 0, and the frame cached under key size()-1 becomes the
				// background.
				if (mAnimationState == START_ANIMATION) {
					mHandler.removeMessages(START_ANIMATION);
					mCurrentImageIndex = 0;
					mAnimationCounter = 0;
					if (mWeakBitmaps.get(mWeakBitmaps.size() - 1) != null) {
						setBackgroundDrawable(mWeakBitmaps.get(mWeakBitmaps.size() - 1).get());
					}
				}
				mAnimationState = STOP_ANIMATION;
				break;
			case START_ANIMATION:
				mAnimationState = START_ANIMATION;

				if (mWeakBitmaps.size() > mCurrentImageIndex && mWeakBitmaps.get(mCurrentImageIndex) != null
						&& mWeakBitmaps.get(mCurrentImageIndex).get() != null) {

				} else {
					Drawable drawable = mContext.getResources().getDrawable(
							mDrawableIds.get(mCurrentImageIndex));
					mWeakBitmaps.put(mCurrentImageIndex, new SoftReference<Drawable>(drawable));
				}
				setBackgroundDrawable(mWeakBitmaps.get(mCurrentImageIndex).get());
				// Example with 3 frames and animationTimes 1: frames 0, 1 and 2 are shown.
				// Wrapping after frame 2 raises the counter to 1, which is not below 1, so
				// STOP_ANIMATION is sent instead of another frame.
				if (mCurrentImageIndex < mDrawableIds.size() - 1) {
					mCurrentImageIndex++;
				} else {
					// 如果已经到最后一个索引，重置下标,播放次数加1
					mCurrentImageIndex = 0;
					mAnimationCounter++;
				}
				// ANIMATION_INFINITE (-1) never compares against the counter, so the loop runs
				// until stopAnimation.
				if (mAnimationShowTimes == ANIMATION_INFINITE) {
					mHandler.sendEmptyMessageDelayed(START_ANIMATION, mBetweenTime);
				} else {
					if (mAnimationCounter < mAnimationShowTimes) {
						mHandler.sendEmptyMessageDelayed(START_ANIMATION, mBetweenTime);
					} else {
						mHandler.sendEmptyMessage(STOP_ANIMATION);
					}
				}
				break;
			}
		}
	};

	public void setSingleImage(int resID) {
		isSingleImage = true;
		setImageResource(resID);
	}
}
