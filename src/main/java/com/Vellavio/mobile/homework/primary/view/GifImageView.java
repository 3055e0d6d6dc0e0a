/*
 * Shows an image file by loading an HTML page with one img tag into a WebView. setImageFile
 * decodes the file to learn its size, scales it to fit the screen, sets the scaled bitmap as the
 * view background, resizes the view and then loads the page pointing at the file. Touches go
 * through a GestureDetector, and only a confirmed single tap reaches the listener given to
 * setOnClickListener. The bitmap is recycled on detach and, if a file was set, rebuilt on the next
 * attach.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sybelio.utils.Utils;

import java.io.File;

public class GifImageView extends WebView {

    private static final String MIME_TYPE = "text/html";
    private static final String ENCODING = "utf-8";
    private static final String FILE_SCHEME = "file://";
    private static final String HTML_TEMPLATE = "<html><body style=\"padding: 0px; margin: 0px;\""
            + "background=\"%s\"><img width=\"%dpx\" height=\"%dpx\" src=\"%s\"></body></html>";

    private OnClickListener clickListener;
    private GestureDetector gestureDetector;
    private Bitmap bitmap;
    private File imageFile;

    public GifImageView(Context context) {
        super(context);
        initView();
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        gestureDetector = new GestureDetector(new TapGestureListener());
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * 设置需要显示的图片文件
     *
     * @param imageFile 目标文件
     */
    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
        // 防止重复调用时的内存泄露
        if (bitmap != null) {
            // The background is cleared before recycling, so the old drawable no longer refers to
            // the recycled bitmap.
            setBackgroundDrawable(null);
            bitmap.recycle();
        }
        // 根据屏幕宽或高，计算目标等比例缩放后的宽高
        Bitmap res = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        if (res == null) {
            return;
        }
        int imageWidth = res.getWidth();
        int imageHeight = res.getHeight();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The scale never exceeds 1, so images are only shrunk. A portrait image is fitted to the
        // screen width alone; any other image is fitted to both width and height. Example: a 2160
        // x 1080 image on a 1080 x 1920 screen gives min(1, min(0.5, 1.78)) = 0.5, so 1080 x 540.
        float scale = Math.min(1, imageWidth < imageHeight ? dm.widthPixels / (float) imageWidth
                : Math.min(dm.widthPixels / (float) imageWidth, dm.heightPixels / (float) imageHeight));
        int dstWidth = (int) (imageWidth * scale);
        int dstHeight = (int) (imageHeight * scale);
        // 缩放目标图片
        bitmap = Bitmap.createScaledBitmap(res, dstWidth, dstHeight, false);
        // createScaledBitmap can return the source itself when the size is unchanged, so res is
        // recycled only when a new bitmap was made.
        if (bitmap != res) {
            res.recycle();
        }
        // 将背景图设置为透明，以显示目标图片
        setBackgroundColor(0x00000000);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setTileModeY(Shader.TileMode.CLAMP);
        setBackgroundDrawable(drawable);
        // 调整视图宽高为缩放后的尺寸
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = dstWidth;
        params.height = dstHeight;
        setLayoutParams(params);
        // 加载目标图片
        String url = FILE_SCHEME + imageFile.getAbsolutePath();
        // The template's px sizes are CSS pixels, so device pixels are divided by density: 1080 px
        // at density 3.0 becomes 360. The background slot receives 0.
        String content = String.format(HTML_TEMPLATE, 0, (int) (dstWidth / dm.density),
                (int) (dstHeight / dm.density), url);
        // 加载目标HTML文本，必须先调整属性
        Utils.adjustRenderMode(this, View.LAYER_TYPE_SOFTWARE);
        loadDataWithBaseURL(null, content, MIME_TYPE, ENCODING, null);
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        // The listener is kept here instead of being passed to the superclass, so ordinary clicks
        // on the WebView do not fire it.
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector consumes an event, the WebView's own touch handling is skipped.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds only when a previous detach recycled the bitmap.
        if (bitmap != null && bitmap.isRecycled() && imageFile != null) {
            setImageFile(imageFile);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (bitmap != null) {
            bitmap.recycle();
        }
        freeMemory();
        super.onDetachedFromWindow();
    }

    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Fling and scroll return false, so those events fall through to the WebView's own
            // handling.
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Because this returns true, every ACTION_DOWN is consumed in onTouchEvent and the
            // detector keeps tracking the gesture until the tap is confirmed.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (clickListener != null) {
                clickListener.onClick(GifImageView.this);
                return true;
            }
            return false;
        }
    }
}
