/*
 * Plays a book-opening and book-closing transition by laying a full-screen OpenBookView over an
 * activity's content, with the tapped cover and a page image as inputs. openMagicBook gathers the
 * cover and page bitmaps, adds the overlay and records weak references in static fields;
 * showCloseBookAnim, showCloseBookAnim2 and newShowCloseAnim later read that state to play or skip
 * the reverse animation and detach the overlay. Page images are cached in memory by saveBitmap,
 * written to disk by savePicture and read back by getPictureBitmap, all keyed by book id.
 * createContentBitmap uses the notch height that setNotchHeight stores in AppPrefs, so
 * setNotchHeight should run first.
 */
package jalrorix.booksdk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.brirafen.tools.app.ActivityUtil;
import com.jalrorix.util.Utils;
import com.jalrorix.util.notch.JsCallNativeFunction;
import com.jalrorix.util.notch.rom.ByteStreamReader;
import com.jalrorix.util.notch.helper.NotchHelperAndroidP;
import com.jalrorix.util.notch.helper.NotchHelperDefault;
import com.jalrorix.util.notch.helper.NotchHelperGeneric;
import com.jalrorix.util.notch.helper.NotchHelperHuawei;
import com.jalrorix.util.notch.helper.NotchHelperMiui;
import com.jalrorix.util.notch.helper.NotchHelperOppo;
import com.jalrorix.util.notch.helper.NotchHelperSmartisan;
import com.jalrorix.util.notch.helper.NotchHelperVivo;
import com.jalrorix.util.AssetChecker;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.BitmapUtils;

import diyi.book.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import jalrorix.booksdk.SoundUtil;
import jalrorix.booksdk.bean.OwnBook;
import jalrorix.booksdk.sdk.BookOpenController;

public class OpenMagicBookAnimationHelper {

    private static final String TAG = "OpenMagicBookAnimationHelper";

    public interface AnimationCallback {
        void onFinish();
    }

    /**
     * Set by openMagicBook and read by the close methods; the weak references let the bitmaps and
     * view be collected, so each reader checks get() for null.
     */
    private static WeakReference<Bitmap> weakCoverBM;
    private static WeakReference<Bitmap> weakContentBM;
    private static WeakReference<OpenBookView> weakBookView;
    private static WeakReference<View> addedView;
    /**
     * Null until initSound and again after releaseSound; playSound does nothing while it is null.
     */
    private static SoundUtil soundUtil;
    /**
     * The share fields are filled by addActionItem and reset by clearActionItem, which leaves
     * shareId as an empty string rather than null.
     */
    public static WeakReference<View> shareView;
    public static WeakReference<Bitmap> shareBitmap;
    public static String shareId;
    private static String bookId;
    /**
     * When false, the close methods hide the overlay without animating it; clearActionItem sets it
     * back to true, so a false value lasts for one close only.
     */
    public static boolean isExecuteCloseAnim = true;//标记是否需要执行关闭动画
    public static int OpenBookAnimRequestCode = 0x1011;
    public static int OpenBookAnimRequestCode2 = 0x1012;

    /**
     * Replaces any earlier SoundUtil without releasing it, so releaseSound should be called before
     * a second init.
     */
    public static void initSound(Context context) {
        soundUtil = new SoundUtil();
        soundUtil.init(context);
    }

    public static void addActionItem(String bookId, View sharedView, Bitmap cover) {
        shareId = bookId;
        shareBitmap = new WeakReference<>(cover);
        shareView = new WeakReference<>(sharedView);
    }

    public static void clearActionItem() {
        shareId = "";
        shareBitmap = null;
        shareView = null;
        isExecuteCloseAnim = true;
    }

    /**
     * Only builds the path in the picture directory; nothing is created or checked here, for
     * example book "42" with isDefault false maps to "42_default_pic.png".
     */
    public static File getPicture(Context context, String bookId, boolean isDefault) {
        String fileName = bookId + (isDefault ? "_default_pic_0.png" : "_default_pic.png");
        File file = new File(AssetChecker.getPictureDir(context), fileName);
        return file;
    }

    /**
     * Decodes the raw image, places it on a screen-sized white canvas through createContentBitmap,
     * and writes it at quality 90; exceptions from decoding, layout or writing are caught and
     * logged, and a null array fails at its length and lands in the same catch.
     */
    public static void savePicture(Context context, String bookId, byte[] imageBytes, boolean isDefault) {
        File file = getPicture(context, bookId, isDefault);
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            bitmap = createContentBitmap(context, bitmap);
            BitmapUtils.saveBitmap(bitmap, 90, file);
            LogHelper.logMessage(null, 2,
                    "savePicture,保存当前页图片成功：" + file.getAbsolutePath());

        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.logMessage("savePicture", 2, "保存魔法课本图片失败");
        }
    }

    /**
     * Writes the bitmap cached by saveBitmap on an RxJava io thread, so it must follow saveBitmap;
     * with no cached bitmap it only logs a failure.
     */
    public static void savePicture(Context context, String bookId, boolean isDefault) {
        File file = getPicture(context, bookId, isDefault);
        // Exceptions are caught inside the emitter, and the stream always emits true and
        // completes, so the subscribe call without an error handler receives no error from this
        // block.
        Observable.create(e -> {
            try {
                if (animateBitmap != null) {
                    BitmapUtils.saveBitmap(animateBitmap, 90, file);
                    LogHelper.logMessage(null, 2,
                            "savePicture,保存当前页图片成功："+file.getAbsolutePath());
                    // Dropping the cache after a successful write makes later getPictureBitmap
                    // calls read the file from disk.
                    animateBitmap = null;
                } else {
                    LogHelper.logMessage("savePicture", 2, "保存魔法课本图片失败");
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                LogHelper.logMessage("savePicture", 2, "保存魔法课本图片失败");
            }
            e.onNext(true);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    private static Bitmap animateBitmap;
    //临时保存动画底图
    public static void saveBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            animateBitmap = bitmap.copy(Bitmap.Config.RGB_565, false);
        } else {
            animateBitmap = null;
        }
    }

    /**
     * Locks on the class so concurrent loads do not interleave. isDefault only decides whether the
     * in-memory copy from saveBitmap may be returned; the disk lookup always uses the file name
     * built with isDefault false.
     */
    public static Bitmap getPictureBitmap(Context context, String bookId, boolean isDefault) {
        synchronized (OpenMagicBookAnimationHelper.class) {
            if (!isDefault && animateBitmap != null) {
                return animateBitmap;
            }
            File file = getPicture(context, bookId, false);
            if (file.exists()) {
                String p = file.getAbsolutePath();
                int reqWidth = 2048;
                int reqHeight = 2048;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the image bounds so the sample size can be chosen
                // before any pixels are allocated; zero bounds mean the file could not be read,
                // and null is returned.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(p, options);
                if (options.outHeight == 0 || options.outWidth == 0) {
                    return null;
                }
                if (options.outWidth > 0 && options.outHeight > 0) {
                    // Fits the image into a 2048 by 2048 box while keeping its aspect ratio: for a
                    // 4096x2048 file, 2048*2048 is not above 4096*2048, so reqHeight becomes
                    // 2048*2048/4096 = 1024 and reqWidth stays 2048.
                    if (options.outHeight * reqWidth <= options.outWidth * reqHeight) {
                        reqHeight = options.outHeight * reqWidth / options.outWidth;
                    } else {
                        reqWidth = options.outWidth * reqHeight / options.outHeight;
                    }
                }
                int inSampleSize = 1;
                // The sample size comes from the shorter side: in the 4096x2048 case the height
                // 2048 exceeds 1024, the width is larger, so inSampleSize = round(2048/1024) = 2
                // and the decode yields about 2048x1024; a 3000x1500 file rounds 1500/1024 to 1
                // and loads at full size.
                if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
                    if (options.outWidth > options.outHeight) {
                        inSampleSize = Math.round((float) options.outHeight / (float) reqHeight);
                    } else {
                        inSampleSize = Math.round((float) options.outWidth / (float) reqWidth);
                    }
                }
                options.inSampleSize = inSampleSize;
                options.inJustDecodeBounds = false;
                options.inMutable = true;

                return BitmapFactory.decodeFile(p, options);
            }
            return null;
        }
    }

    /**
     * Every early exit calls callback.onFinish, as does the end of the animation, so a caller
     * waiting on the callback is released on each path that does not throw.
     */
    public static void openMagicBook(Activity activity, String bookId, View sharedView,
                                     Bitmap bitmap, AnimationCallback callback) {
        LogHelper.logMessage("open_magic", 2, "openMagicBook");
        // Clearing the cache here means the page shown while opening always comes from the saved
        // file, or from a blank white page when no file exists.
        animateBitmap = null;
        Bitmap contentBitmap = getPictureBitmap(activity, bookId, true);
        OpenMagicBookAnimationHelper.bookId = bookId;
        // With no bitmap passed in, the cover is taken from an ImageView's BitmapDrawable or from
        // the view's drawing cache; an ImageView holding any other drawable leaves the cover null
        // and ends in the early exit below.
        if (bitmap == null) {
            if (sharedView instanceof ImageView) {
                Drawable bitmapDrawable = ((ImageView) sharedView).getDrawable();
                if (bitmapDrawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) bitmapDrawable).getBitmap();
                }
            } else {
                sharedView.buildDrawingCache();
                bitmap = sharedView.getDrawingCache();
            }
        }
        if(contentBitmap == null){
            contentBitmap = createBlankContentBitmap(activity);
        }

        if (contentBitmap == null || contentBitmap.isRecycled()) {
            if (callback != null) {
                callback.onFinish();
            }
            LogHelper.logError(TAG, null, "contentBitmap 为空，或者其他bitmap为空");
            return;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            if (callback != null) {
                callback.onFinish();
            }
            LogHelper.logError(TAG, null, "contentBitmap 为空，或者其他bitmap为空");
            return;
        }

        // The overlay is attached and the weak references are stored before the position check, so
        // on the early return below the overlay stays attached but hidden, and the close methods
        // can still find it.
        OpenBookView openBookView = addOpenBookViewToActivity(activity);
        weakBookView = new WeakReference<>(openBookView);
        openBookView.setVisibility(View.GONE);
        weakCoverBM = new WeakReference<Bitmap>(bitmap);
        weakContentBM = new WeakReference<>(contentBitmap);
        int[] location = new int[2];
        sharedView.getLocationOnScreen(location);
        //View坐标为0,0时不进行展开动画
        if(location[0] == 0 && location[1] == 0) {
            if (callback != null) {
                callback.onFinish();
            }
            LogHelper.logMessage(TAG, 2, "获取封面坐标为0，不执行动画:"+sharedView);
            return;
        }
        int width = sharedView.getWidth();
        int height = sharedView.getHeight();

        openBookView.setVisibility(View.VISIBLE);
        LogHelper.logMessage(TAG, 2, "X:" + location[0] + "--Y:" + location[1] + "--width:"
                + width + "--height:" + height);
        // Passes the overlay, both bitmaps, the cover position and the book id to
        // BookOpenController before the animation starts.
        BookOpenController.getInstance().setMultiOpenInfo(true, weakBookView.get(),weakCoverBM.get(),weakContentBM.get(),location[0], location[1], bookId);
        openBookView.openAnimation(bitmap, contentBitmap, location[0], location[1], width, height, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                LogHelper.logMessage("open_magic", 2, "动画执行完毕，开始执行回调，callback == null：" + (callback == null));
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Closes toward the given x and y instead of the stored cover position; the page comes from
     * the cache or saved file for bookId, falling back to middle.
     */
    public static void newShowCloseAnim(OpenBookView openBookView, Bitmap closeBM, Bitmap middle, float x, float y, String bookId) {
        Bitmap contentBitmap = getPictureBitmap(ActivityUtil.application, bookId, false);
        if (contentBitmap == null) {
            contentBitmap = middle;
        }
        openBookView.closeAnimationNew(closeBM, contentBitmap, closeBM.getWidth(), closeBM.getHeight(), x, y, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                openBookView.setVisibility(View.GONE);
                try {
                    if (openBookView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) openBookView.getParent()).removeView(openBookView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs as soon as the animation starts, not when it ends, so the share fields and the
        // close flag are already reset while it plays.
        OpenMagicBookAnimationHelper.clearActionItem();
    }

    /**
     * Needs the state left by openMagicBook; if any weak reference has been cleared, it logs,
     * resets the share fields and returns without animating, leaving the overlay as it is.
     */
    public static void showCloseBookAnim(Activity activity, List<OwnBook.Item> backPressBookList) {
        if(!isExecuteCloseAnim){
            if(weakBookView != null && weakBookView.get() != null) {
                weakBookView.get().setVisibility(View.GONE);
            }
            clearActionItem();
            return;
        }

        if (weakCoverBM == null || weakCoverBM.get() == null ||
                weakContentBM == null || weakContentBM.get() == null ||
                weakBookView == null || weakBookView.get() == null ) {
            LogHelper.logError(TAG, null, "showCloseBookAnim bitmap数据异常");
            clearActionItem();
            return;
        }

        // Prefers the page captured through saveBitmap or saved to disk, so the closing book shows
        // the page the reader last saw; the opening page is only a fallback.
        Bitmap contentBitmap = getPictureBitmap(activity, bookId, false);
        if (contentBitmap == null) {
            contentBitmap = weakContentBM.get();
        }
        // The overlay is detached from its parent once the close animation ends; the exception
        // handler keeps a failed detach from escaping the animator callback.
        weakBookView.get().closeAnimation(weakCoverBM.get(), contentBitmap, weakCoverBM.get().getWidth(),
                weakCoverBM.get().getHeight(), new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            if (weakBookView != null && weakBookView.get() != null ) {
                                OpenBookView openBookView = weakBookView.get();
                                openBookView.setVisibility(View.GONE);
                                if (openBookView.getParent() instanceof ViewGroup) {
                                    ((ViewGroup) openBookView.getParent()).removeView(openBookView);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        clearActionItem();
    }

    /**
     * Hides the overlay at once without a close animation and without detaching it from its
     * parent, then resets the share fields.
     */
    public static void showCloseBookAnim2(Activity activity) {
        if(!isExecuteCloseAnim){
            if(weakBookView != null && weakBookView.get() != null) {
                weakBookView.get().setVisibility(View.GONE);
            }
            clearActionItem();
            return;
        }

        if (weakCoverBM == null || weakCoverBM.get() == null ||
                weakContentBM == null || weakContentBM.get() == null ||
                weakBookView == null || weakBookView.get() == null ) {
            LogHelper.logError(TAG, null, "showCloseBookAnim bitmap数据异常");
            clearActionItem();
            return;
        }

        Bitmap contentBitmap = getPictureBitmap(activity, bookId, false);
        if (contentBitmap == null) {
            contentBitmap = weakContentBM.get();
        }

        if(weakBookView.get()!=null){
            weakBookView.get().setVisibility(View.GONE);
        }
        clearActionItem();
    }

    /**
     * 按屏幕尺寸生成内容图，处理上下边距以及刘海屏
     */
    public static Bitmap createContentBitmap(Context context, Bitmap contentBitmap) {
        if (contentBitmap == null || contentBitmap.isRecycled()) {
            return null;
        }
        int[] size1 = Utils.getScreenSize(context);
        int[] size2 = Utils.getRealScreenSize(context);
        LogHelper.logMessage(null, 2, "size1=" + size1[0] + "x" + size1[1]);
        LogHelper.logMessage(null, 2, "size2=" + size2[0] + "x" + size2[1]);
        int w = size1[0];
        int h = size1[1];
        int naviH = 0;
        // The navigation bar height is counted only when the context is an Activity whose bar is
        // shown; a non-Activity context keeps the full bar height.
        naviH = Utils.getNavigationBarHeight(context);
        if (context instanceof Activity) {
            if (!Utils.isNavigationBarShown((Activity) context)) {
                naviH = 0;
            }
        }
        LogHelper.logMessage(null, 2, "naviH=" + naviH);

        int bmpH = contentBitmap.getHeight();
        int bmpW = contentBitmap.getWidth();
        int top = context.getResources().getDimensionPixelSize(R.dimen.new_click_read_pager_margin_top);
        int pagerBottom =  context.getResources().getDimensionPixelOffset(R.dimen.new_click_pager_margin_bottom);
        int notch = AppPrefs.getNotchHeight(context);
        //刘海屏
        if (notch > 0) {
            LogHelper.logMessage(TAG, 2, "notch:"+notch+"--pagerBottom:"+pagerBottom);
        }
        // The bottom margin is reduced by the navigation bar height and clamped at zero. Example:
        // pagerBottom 150 and naviH 120 give bottom 30, so a 1920 high screen with top 100 leaves
        // realH = 1920 - 100 - 30 = 1790.
        int bottom = Math.max(pagerBottom - naviH, 0);
        int realH = h - top - bottom;
        // ratio1 is the bitmap's width over height and ratio2 the available area's; comparing them
        // picks whether height or width limits the scaled page.
        float ratio1 = bmpW * 1.0f / bmpH;
        float ratio2 = w * 1.0f / realH;
        Bitmap finalBM = Bitmap.createBitmap(w, h + notch, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBM);
        canvas.drawColor(Color.WHITE);
        RectF dst = new RectF();
        // Narrower page: it fills the available height and is centred. With w 1080, realH 1790 and
        // a 600x1200 bitmap, ratio1 0.5 is below ratio2 0.603, so open_width = 895, padding = 92.5
        // and the page spans x 92.5 to 987.5.
        if (ratio1 < ratio2) {
            float open_width = realH * ratio1;
            float padding = (w - open_width) / 2;
            LogHelper.logMessage(TAG, 2, "dev-pic:top=" + top + "--notchH:" + notch + "--padding=" + padding +
                    "--h=" + h + "--bottom=" + bottom + "--realH=" + realH + "--ratio1=" + ratio1 + "--ratio2=" + ratio2);
            dst.set(padding, top + notch, w - padding, top + realH + notch);
        } else {
            float open_height = w * 1.0f * bmpH / bmpW;
            float trueTop = top + notch;
            dst.set(0, trueTop, w, trueTop + open_height);
        }
        canvas.drawBitmap(contentBitmap, null, dst, null);
        return finalBM;
    }

    /**
     * Gives openMagicBook a plain white, screen-sized page when no saved page exists, so the open
     * animation can still run.
     */
    private static Bitmap createBlankContentBitmap(Context context) {
        int[] size1 = Utils.getScreenSize(context);
        Bitmap book_bm = Bitmap.createBitmap(size1[0], size1[1], Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(book_bm);
        c.drawColor(Color.WHITE);
        c.drawBitmap(book_bm, 0, 0, null);
        return book_bm;
    }

    public static void releaseSound() {
        if (soundUtil != null) {
            soundUtil.release();
            soundUtil = null;
        }
    }

    public static void playSound(String url) {
        if (soundUtil != null) {
            soundUtil.play(url);
        }
    }

    /**
     * Moves the view from its window x to a horizontally centred x and scales it to 1.5 times its
     * size over 500 ms. Example: on a 1080 wide screen a 300 wide view ends at x = 540 - 150 =
     * 390.
     */
    private static void doAnimation(View sharedView, AnimationCallback callback) {
        int[] size1 = Utils.getScreenSize(sharedView.getContext());
        int centerX = size1[0] / 2;
        centerX -= sharedView.getWidth() / 2;
        int[] location = new int[2];
        sharedView.getLocationInWindow(location);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translationYStart = ObjectAnimator.ofPropertyValuesHolder(sharedView,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, location[0], centerX));
        ObjectAnimator translationYEnd = ObjectAnimator.ofPropertyValuesHolder(sharedView,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, sharedView.getBottom() + sharedView.getHeight(), location[1] - 200));
        ObjectAnimator scaleXEnd = ObjectAnimator.ofPropertyValuesHolder(sharedView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1, 1.5f));
        ObjectAnimator scaleYEnd = ObjectAnimator.ofPropertyValuesHolder(sharedView,
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, 1.5f));
        // All four animators share the set's duration, so the end of the Y scale marks the end of
        // the whole set, and the callback is attached there.
        scaleYEnd.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });

        animatorSet.playTogether(translationYStart, translationYEnd, scaleXEnd, scaleYEnd);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * The copy is placed at the target's screen coordinates inside the content root and added
     * before the earlier copy is removed, so at most one tracked copy stays attached once this
     * returns.
     */
    public static View addCoverViewToActivity(Activity activity, View targetView, Bitmap bitmap) {
        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(bitmap);
        imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(targetView.getLayoutParams()));
        ViewGroup rootLayout = (ViewGroup) activity.findViewById(android.R.id.content);
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        imageView.setX(location[0]);
        imageView.setY(location[1]);
        rootLayout.addView(imageView);

        if (addedView != null && addedView.get() != null &&
                addedView.get().getParent() instanceof ViewGroup) {
            ((ViewGroup) addedView.get().getParent()).removeView(addedView.get());
        }
        addedView = new WeakReference<View>(imageView);
        return imageView;
    }

    /**
     * Width and height come from the root's current size, which is 0 if the root has not been laid
     * out yet. Being clickable and focusable, the overlay takes touches and focus away from the
     * views beneath it while it is shown.
     */
    public static OpenBookView addOpenBookViewToActivity(Activity activity) {
        ViewGroup rootLayout = (ViewGroup) activity.findViewById(android.R.id.content);
        OpenBookView openBookView = new OpenBookView(activity);
        openBookView.setId(View.generateViewId());
        rootLayout.addView(openBookView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        openBookView.setWidth(rootLayout.getWidth());
        openBookView.setHeight(rootLayout.getHeight());
        LogHelper.logMessage(TAG, 2, "openBookView=" + rootLayout.getWidth() + "x" + rootLayout.getHeight());
        openBookView.setClickable(true);
        openBookView.setFocusable(true);
        return openBookView;
    }

    /**
     * Detaches the tracked cover copy but keeps the weak reference, so a later call does nothing
     * once the view has no parent.
     */
    public static void removeIv() {
        if (addedView != null && addedView.get() != null &&
                addedView.get().getParent() instanceof ViewGroup) {
            ((ViewGroup) addedView.get().getParent()).removeView(addedView.get());
        }
    }

    /**
     * 用于当前类销毁释放资源
     */
    public static void release() {
        // Only sound and share state are reset here; the weak references to the overlay and
        // bitmaps are left as they are.
        releaseSound();
        clearActionItem();
    }


    /**
     * 计算并保存刘海屏高度
     * @param activity
     */
    public static void setNotchHeight(Activity activity) {
        try {
            //刘海屏高度
            final JsCallNativeFunction mgr =
                    JsCallNativeFunction.getInstance();
            Window window = activity.getWindow();
            // The helper is chosen once and kept on the shared JsCallNativeFunction instance, so
            // later calls reuse it and only read the height again.
            if (mgr.notchHelper == null) {
                if (JsCallNativeFunction.sdkVersion < Build.VERSION_CODES.O) {
                    mgr.notchHelper = new NotchHelperDefault();
                } else {
                    // ByteStreamReader must be initialised before the vendor checks below; only
                    // API levels from O up to, but not including, P use the vendor-specific
                    // helpers, and from P on the choice is between two helpers only.
                    ByteStreamReader.init();
                    if (JsCallNativeFunction.sdkVersion < Build.VERSION_CODES.P) {
                        // 判断厂商 + 比对 sdk 版本号
                        if (ByteStreamReader.isEmui()) {
                            mgr.notchHelper = new NotchHelperHuawei();
                        } else if (!TextUtils.isEmpty(ByteStreamReader.getProp("ro.miui.ui.version.name"))) {
                            mgr.notchHelper = new NotchHelperMiui();
                        } else if (!TextUtils.isEmpty(ByteStreamReader.getProp("ro.vivo.os.name"))) {
                            mgr.notchHelper = new NotchHelperVivo();
                        } else if (ByteStreamReader.isOppo()) {
                            mgr.notchHelper = new NotchHelperOppo();
                        } else if (ByteStreamReader.isSmartisan()) {
                            mgr.notchHelper = new NotchHelperSmartisan();
                        } else {
                            mgr.notchHelper = new NotchHelperDefault();
                        }
                    } else {
                        if (ByteStreamReader.isEmui()) {
                            mgr.notchHelper = new NotchHelperAndroidP();
                        } else {
                            mgr.notchHelper = new NotchHelperGeneric();
                        }
                    }

                }
            }

            // Stores 0 when no helper exists. If an exception is thrown, it is printed and the
            // value stored earlier in AppPrefs is kept, which createContentBitmap then reads.
            int notchH = mgr.notchHelper == null ? 0 : mgr.notchHelper.getHeight(window);
            AppPrefs.setNotchHeight(activity, notchH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
