/*
 * Shows medal progress with a progress bar, a value text and an icon that moves along the bar in
 * proportion to value / total. The views come from an inflated layout added as the only child.
 * setMedalProgress sets the bar and text, then waits for the next global layout, when widths are
 * known, to place the icon and text with left margins once. onDraw repeats the icon placement from
 * the bar's current progress on every draw.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.utils.Utils;

/**
 * 奖牌进度view
 */
public class PersonalMedalProgressBar extends FrameLayout {

    private ProgressBar progressBar;
    private TextView text;
    private ImageView icon;
    private TextView progressText;
    private Context context;

    public PersonalMedalProgressBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * The layout is inflated with a null root, so addView gives it default FrameLayout parameters.
     */
    public void initView() {
        View itemView = LayoutInflater.from(context).inflate(R.layout.personal_medal_progress_layout,
                null);
        icon = (ImageView) itemView.findViewById(R.id.personal_icon);
        text = (TextView) itemView.findViewById(R.id.personal_text);
        progressBar = (ProgressBar) itemView.findViewById(R.id.personal_progress_bar);
        progressText = (TextView) itemView.findViewById(R.id.tv_progress);
        this.addView(itemView);
    }

    /**
     * 设置进度条进度
     * 
     * @param total
     * @param vaule
     */
    public void setMedalProgress(final int total, final int vaule) {
        progressBar.setMax(total);
        progressBar.setProgress(vaule);
        text.setText(vaule + "");
		// Widths are still zero before layout, so the margins are computed in a one-shot listener
		// that unregisters itself first, using the older removal method below API 16.
		progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT >= 16) {
					progressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					progressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}

                // Example: value 3 of 10 is 0.3; with a 300 px bar and a 40 px progress text,
                // leftMargin is 90 + 40 = 130.
                double percent = 1d * vaule / total;

                int leftMargin = (int) (progressBar.getWidth() * percent) + progressText.getWidth();
				LinearLayout.LayoutParams iconParamas = new LinearLayout.LayoutParams(Utils.dip2px(42),
						Utils.dip2px(30));
				iconParamas.leftMargin = leftMargin + Utils.dip2px(1);
				icon.setLayoutParams(iconParamas);

                leftMargin = leftMargin + Utils.dip2px(43);
				LinearLayout.LayoutParams textParamas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The text margin is leftMargin + 43dp minus the text width, so the text's right
				// edge lines up with the icon's right edge at 1dp + 42dp past leftMargin.
				textParamas.leftMargin = leftMargin - text.getWidth();
				text.setLayoutParams(textParamas);
			}
		});
    }

    public PersonalMedalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PersonalMedalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float num = progressBar.getProgress();
        float count = progressBar.getMax();
        float percent = num / count;

        // Same formula as the layout listener, using float division of the bar's progress by its
        // max.
        int leftMargin = (int) (progressBar.getWidth() * percent) + progressText.getWidth() + Utils.dip2px(1);
        if (icon.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
            // New params are set only on a change, because setLayoutParams requests a new layout
            // and would otherwise do so on every draw.
            if (params.leftMargin != leftMargin) {
                params.leftMargin = leftMargin;
                icon.setLayoutParams(params);
            }
        }

        super.onDraw(canvas);

    }
}
