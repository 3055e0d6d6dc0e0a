/*
 * Draws a live audio spectrum by attaching an Android Visualizer to an audio session and turning
 * each FFT capture into a list of bar heights. Each capture flows from setAudioSessionId's
 * listener, through a weak reference held in VisualizerHolder, into onSpectrum, which filters and
 * mirrors the values into the shared spectrum list and requests a redraw. onDraw then hands the
 * list to the subclass's drawBars. The constructor calls the subclass's setup, and release
 * detaches the Visualizer until a new session is set.
 */
package jalrorix.booksdk.visualize;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import diyi.book.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AudioVisualizeView extends View implements SpectrumListener {

    protected boolean enabled = true;
    /**
     * Bar count from the visualize_count attribute (default 60); it is copied into holder.count
     * once at construction, so later changes here do not change how many FFT bins are extracted.
     */
    protected int count;
    protected float barWidth;
    protected float itemMargin;
    protected float ratio;
    protected int color;
    protected float centerX;
    protected RectF rect;
    protected Paint paint;
    protected float centerY;
    protected VisualizerHolder holder;
    /**
     * Reassigned with a new list in onSpectrum, so subclasses must read it through the field
     * rather than keep their own reference.
     */
    protected List<Float> spectrum = new ArrayList<>();
    protected Path path;

    public AudioVisualizeView(Context context) {
        this(context, null);
    }

    public AudioVisualizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioVisualizeView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.AudioVisualizeView, defStyleAttr, 0);
        try {
            color = typedArray.getColor(R.styleable.AudioVisualizeView_visualize_color, Color.parseColor("#FFFFB500"));
            count = typedArray.getInteger(R.styleable.AudioVisualizeView_visualize_count, 60);
            ratio = typedArray.getFloat(R.styleable.AudioVisualizeView_visualize_ratio, 1);
            itemMargin = typedArray.getDimension(R.styleable.AudioVisualizeView_visualize_item_margin, 12);
            // setup runs before paint, rect, path and holder are assigned, so subclass code here
            // must not touch them.
            setup();
        } catch (Exception e) {
            // Any failure while reading attributes or in setup is only printed, and construction
            // goes on with whatever fields were already set.
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }

        barWidth = 5f;
        paint = new Paint();
        paint.setStrokeWidth(barWidth);
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        // SOLID blur keeps the stroke opaque and adds a 5-pixel glow outside it.
        paint.setMaskFilter(new BlurMaskFilter(5.0f, BlurMaskFilter.Blur.SOLID));
        {
            rect = new RectF();
            path = new Path();
        }
        holder = new VisualizerHolder();
        holder.count = count;
    }

    protected abstract void setup();

    public void setAudioSessionId(int sessionId) throws Exception {
        // A weak reference, so the Visualizer callback does not keep this view reachable.
        holder.listener = new WeakReference<>(this);
        if (holder.visualizer != null) {
            // Only one Visualizer is held at a time; the previous one is released before a new one
            // is created for the new session.
            if (holder.visualizer != null) holder.visualizer.release();
        }
        holder.visualizer = new Visualizer(sessionId);
        // Uses the largest supported capture size, so each FFT callback delivers that many bytes.
        holder.visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        holder.visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                                              int samplingRate) {
            }

            public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
                                         int samplingRate) {
                // Sized for every bin, e.g. 1024 bytes gives 513 slots, but only the first
                // holder.count slots are filled and the zeros left in the rest are dropped later
                // by onSpectrum.
                float[] tempData = new float[bytes.length / 2 + 1];
                float magnitude;
                tempData[0] = Math.abs(bytes[1]);  // 第一个是直流分量
                // 每两个字节为一个复数（实部、虚部）
                for (int i = 2, j = 1; i < holder.count * 2; ) {
                    magnitude = (float) Math.hypot(bytes[i], bytes[i + 1]);  // 直角的斜边
                    tempData[j] = magnitude;
                    tempData[j] = Math.abs(tempData[j]);
                    i += 2;
                    j++;
                }
                // The listener is null after release, and get() returns null once the view has
                // been collected; in both cases the frame is discarded.
                if (holder.listener != null) {
                    SpectrumListener spectrumListener = holder.listener.get();
                    if (spectrumListener != null) {
                        spectrumListener.onSpectrum(tempData);
                    }
                }
            }
        }, Visualizer.getMaxCaptureRate() / 2, false, true);
        // No callbacks arrive until the Visualizer is enabled.
        holder.visualizer.setEnabled(true);
    }

    @Override
    public final void onSpectrum(float[] rawData) {
        // While disabled, frames are dropped and the last drawn spectrum stays on screen.
        if (!enabled) {
            return;
        }
        spectrum.clear();
        for (float f : rawData) {
            // 去掉值为0的点
            if (f != 0) spectrum.add(f);
        }
        // Only when there are between 1 and count-1 non-zero values: e.g. with count 60 and 20
        // values a..t, the list becomes t..a followed by a..t (40 entries) plus 20 zeros; with 35
        // values the 70 mirrored entries are cut to the first 60. With count or more values, the
        // list is kept unmirrored and can be longer than count.
        if (spectrum.size() > 0 && spectrum.size() < count) {
            // 对杂乱数据的处理
            // copy逆序数据
            Collections.reverse(spectrum);
            List<Float> orderedCopy = new ArrayList<Float>(spectrum);
            // 逆序恢复
            Collections.reverse(spectrum);
            // 顺序添加
            orderedCopy.addAll(spectrum);
            if (orderedCopy.size() < count) {
                for (int i = orderedCopy.size(); i < count; i++) {
                    orderedCopy.add(0f);
                }
            } else {
                // Copies the subList so that spectrum does not hold a view backed by the longer
                // list.
                orderedCopy = new ArrayList<Float>(orderedCopy.subList(0, count));
            }
            spectrum = orderedCopy;
        }
        // Redraws even when every value was zero; drawBars then gets an empty list.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Any non-EXACTLY mode, such as wrap_content, gives 500 pixels and ignores an AT_MOST
        // bound.
        if (mWidthMode != MeasureSpec.EXACTLY) {
            mWidth = 500;
        }
        if (mHeightMode != MeasureSpec.EXACTLY) {
            mHeight = 500;
        }

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // rect covers the whole view in local coordinates, and the centre point is kept for
        // subclasses that draw around it.
        rect.set(0, 0, getWidth(), getHeight());
        centerX = rect.width() / 2;
        centerY = rect.height() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (spectrum == null) {
            return;
        }
        drawBars(canvas);
    }

    protected abstract void drawBars(Canvas canvas);

    public void setColor(int color) {
        // Both the field and the paint are updated, so the new color applies from the next draw.
        this.color = color;
        paint.setColor(color);
    }

    /** Stops and frees the Visualizer; setAudioSessionId attaches a new one. */
    public void release() {
        if (holder.visualizer != null) {
            holder.visualizer.setEnabled(false);
            holder.visualizer.release();
            holder.visualizer = null;
        }
        // With both references cleared, calling release again does nothing, and a capture still in
        // flight finds no listener.
        holder.listener = null;
    }
}
