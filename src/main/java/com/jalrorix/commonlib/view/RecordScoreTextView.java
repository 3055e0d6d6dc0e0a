/*
 * Shows an integer score with a unit and an optional type label, taking text sizes and a color
 * from XML attributes. The constructor must run first: it inflates the layout and looks up the
 * score group and the three text views. setRecordScore truncates the score, wraps it as one
 * TextSpanItem in a JsCallNativeFunction holder bound to the score TextView, then builds a
 * SpannableStringBuilder. It shifts positions for any prefix, merges pending ranges and extra
 * items, and applies spans for each item type. Afterwards it styles the unit and type views and,
 * when the type is hidden, anchors the score group to the parent's top and bottom.
 */
package com.jalrorix.commonlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.jalrorix.simplifyspan.JsCallNativeFunction;
import com.jalrorix.simplifyspan.item.ClickableSpanItem;
import com.jalrorix.simplifyspan.item.CustomSpanItem;
import com.jalrorix.simplifyspan.item.ImageSpanItem;
import com.jalrorix.simplifyspan.item.ScaledSizeItem;
import com.jalrorix.simplifyspan.item.SpanItem;
import com.jalrorix.simplifyspan.item.TextSpanItem;
import com.jalrorix.simplifyspan.movement.LinkMovementHelper;
import com.jalrorix.simplifyspan.customspan.BitmapSpan;
import com.jalrorix.simplifyspan.customspan.ClickableLinkSpan;
import com.jalrorix.simplifyspan.customspan.CustomAbsoluteSizeSpan;
import com.jalrorix.simplifyspan.customspan.ScaledSizeSpan;

import diyi.book.R;

import java.util.Iterator;
import java.util.Map;

public class RecordScoreTextView extends LinearLayout {

    private TextView tvScore, tvType, tvUnit;
    private ConstraintLayout scoreGroup;
    /**
     * The text sizes are plain integers, not dimensions; the unit and type sizes are applied as sp
     * further down.
     */
    private int scoreTextSize;
    private int unitTextSize;
    private int typeTextSize;
    private int scoreTextColor;

    /**
     * Chains with null attrs and style 0, so every attribute falls back to the defaults passed to
     * the TypedArray getters.
     */
    public RecordScoreTextView(Context context) {
        this(context, null);
    }

    public RecordScoreTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordScoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecordScoreTextView);
        // A value of 0 means the type view keeps the margin from the layout file.
        int typeMarginTop = typedArray.getDimensionPixelSize(R.styleable.RecordScoreTextView_typeMarginTop, 0);
        scoreTextSize = typedArray.getInteger(R.styleable.RecordScoreTextView_scoreTextSize,
                getResources().getInteger(R.integer.record_score_text_size));
        unitTextSize = typedArray.getInteger(R.styleable.RecordScoreTextView_unitTextSize,
                getResources().getInteger(R.integer.record_score_unit_text_size));
        // Defaults to 0, which setRecordScore treats as keeping the layout's type text size.
        typeTextSize = typedArray.getInteger(R.styleable.RecordScoreTextView_typeTextSize, 0);
        scoreTextColor = typedArray.getColor(R.styleable.RecordScoreTextView_scoreTextColor,
                ContextCompat.getColor(context, R.color.record_score_text_color));
        // All values are read before recycle, since the TypedArray must not be used afterwards.
        typedArray.recycle();

        // With attachToRoot true the returned view is this, so the lookups below search this
        // view's inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.record_score_text_layout, this, true);
        scoreGroup = view.findViewById(R.id.score_group);
        tvScore = view.findViewById(R.id.score);
        tvType = view.findViewById(R.id.type);
        tvUnit = view.findViewById(R.id.unit);
        MarginLayoutParams params = (MarginLayoutParams) tvType.getLayoutParams();
        if (typeMarginTop != 0 && params != null) {
            params.topMargin = typeMarginTop;
            tvType.setLayoutParams(params);
        }
    }

    /**
     * Passing color 0 makes the score and unit use scoreTextColor; this also means a color value
     * of exactly 0 can never be requested.
     */
    public void setRecordScore(float score, String unit, String type) {
        setRecordScore(0, score, unit, type);
    }

    public void setRecordScore(@ColorInt int color, float score, String unit, String type) {
        // A new holder is built on every call, so spans from an earlier call are not carried over.
        JsCallNativeFunction params = new JsCallNativeFunction(getContext(), tvScore);
        // The cast truncates toward zero: 87.9 becomes "87" and -3.7 becomes "-3", so fractional
        // scores are never shown.
        TextSpanItem item1 = new TextSpanItem(String.valueOf((int)(score)), color != 0 ? color : scoreTextColor);
        item1.textSize = scoreTextSize;
        String text1 = item1.getText();
        if (!TextUtils.isEmpty(text1)) {
            // The item's start is the holder's current text length, so the score lands right after
            // any text already held.
            item1.positions = new int[]{params.text.length()};
            params.text.append(text1);
            params.items.add(item1);
        }

        // Prepend the prefix text and move every span position behind it
        if (params.prefixText.length() > 0) {
            // Every stored start then moves by the prefix length; with a 6-char prefix, the score
            // at 0 moves to 6.
            params.text.insert(0, params.prefixText);
            if (!params.items.isEmpty()) {
                for (SpanItem item : params.items) {
                    int[] positions = item.positions;
                    if (positions != null && positions.length != 0) {
                        for (int index = 0; index < positions.length; index++) {
                            positions[index] += params.prefixText.length();
                        }
                    }
                }
            }
            if (!params.ranges.isEmpty()) {
                Iterator<Map.Entry<ClickableSpanItem, JsCallNativeFunction.SpanRange>> iterator =
                        params.ranges.entrySet().iterator();
                while (iterator.hasNext()) {
                    iterator.next().getValue().start += params.prefixText.length();
                }
            }
        }
        // Pending ranges are merged only after the shift, so the prefix length is not added to
        // them.
        if (!params.pendingRanges.isEmpty()) {
            params.ranges.putAll(params.pendingRanges);
        }
        // Extra items are added after the shift as well, so their positions must already account
        // for any prefix.
        if (!params.extraItems.isEmpty()) {
            params.items.addAll(params.extraItems);
        }

        SpannableStringBuilder builder;
        // Empty text gives a null builder, and setText(null) below leaves the score view blank.
        if (params.text.length() == 0) {
            builder = null;
        } else if (params.items.isEmpty()) {
            builder = new SpannableStringBuilder(params.text.toString());
        } else {
            // originalText is filled with the full text, prefix included, only when it is still
            // empty; the size, bitmap and scaled spans below receive it.
            if (params.originalText.length() == 0) {
                params.originalText.append(params.text);
            }
            String originalText = params.originalText.toString();
            builder = new SpannableStringBuilder(params.text);
            // Keeps the link movement method from being set more than once per call; it is set
            // only when some item is clickable.
            boolean movementMethodSet = false;
            for (SpanItem item : params.items) {
                String itemText = item.getText();
                int[] positions = item.positions;
                // Items with no text or no positions get no span.
                if (TextUtils.isEmpty(itemText) || positions == null || positions.length == 0) {
                    continue;
                }
                // Each span covers start to start plus the item text length; for the score "87" at
                // 0 that is 0 to 2.
                int length = itemText.length();
                if (item instanceof TextSpanItem) {
                    TextSpanItem textItem = (TextSpanItem) item;
                    ClickableSpanItem clickableItem = textItem.clickableItem;
                    if (clickableItem != null) {
                        // A clickable item with unset colors (0) inherits the text item's colors,
                        // so the link looks like the rest of the item's text.
                        if (clickableItem.textColor == 0) {
                            clickableItem.textColor = textItem.textColor;
                        }
                        if (clickableItem.backgroundColor == 0) {
                            clickableItem.backgroundColor = textItem.backgroundColor;
                        }
                    }
                    // Each listed position gets its own span objects, so the same item can be
                    // styled at several places.
                    for (int start : positions) {
                        int end = start + length;
                        if (textItem.textColor != 0) {
                            builder.setSpan(new ForegroundColorSpan(textItem.textColor), start, end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // A clickable item draws its own background
                        if (textItem.backgroundColor != 0 && clickableItem == null) {
                            builder.setSpan(new BackgroundColorSpan(textItem.backgroundColor), start, end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (textItem.underline) {
                            builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (textItem.strikethrough) {
                            builder.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (textItem.bold) {
                            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // For the score item this is scoreTextSize, rounded to an int before the
                        // span is created.
                        if (textItem.textSize > 0.0F) {
                            builder.setSpan(new CustomAbsoluteSizeSpan(originalText, textItem.getText(),
                                            Math.round(textItem.textSize), params.textView, textItem.getAlignment()),
                                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (clickableItem != null) {
                            if (!movementMethodSet) {
                                params.textView.setMovementMethod(LinkMovementHelper.getInstance());
                                movementMethodSet = true;
                            }
                            builder.setSpan(new ClickableLinkSpan(clickableItem), start, end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                } else if (item instanceof ImageSpanItem) {
                    ImageSpanItem imageItem = (ImageSpanItem) item;
                    Bitmap bitmap = imageItem.bitmap;
                    int width = imageItem.width;
                    int height = imageItem.height;
                    // Shrink the bitmap when a smaller size is requested
                    if (width > 0 && height > 0) {
                        if (width < bitmap.getWidth() && height < bitmap.getHeight()) {
                            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, width, height);
                            if (thumbnail != null) {
                                // The original bitmap is recycled and the item now holds the
                                // thumbnail, so the item no longer refers to the old bitmap.
                                bitmap.recycle();
                                imageItem.bitmap = thumbnail;
                            }
                        }
                    }
                    for (int start : positions) {
                        // A new span is created for each position because setting the same span
                        // object again on a Spannable moves it instead of adding a copy.
                        BitmapSpan bitmapSpan = new BitmapSpan(params.context, originalText, imageItem);
                        int end = start + length;
                        builder.setSpan(bitmapSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (imageItem.clickable) {
                            // Clickable image ranges are recorded on the holder, keyed by this
                            // span.
                            params.addSpanRange(start, end, bitmapSpan);
                        }
                    }
                } else if (item instanceof ScaledSizeItem) {
                    ScaledSizeItem scaledItem = (ScaledSizeItem) item;
                    // Multiplies the size in place by scaledDensity, so 14 at a density of 2.0
                    // becomes 28; the item must not go through this step twice.
                    scaledItem.textSize *= params.context.getResources().getDisplayMetrics().scaledDensity;
                    for (int start : positions) {
                        ScaledSizeSpan scaledSpan = new ScaledSizeSpan(originalText, scaledItem);
                        int end = start + length;
                        builder.setSpan(scaledSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (scaledItem.clickable) {
                            params.addSpanRange(start, end, scaledSpan);
                        }
                    }
                } else if (item instanceof ClickableSpanItem) {
                    ClickableSpanItem clickableItem = (ClickableSpanItem) item;
                    if (!movementMethodSet) {
                        params.textView.setMovementMethod(LinkMovementHelper.getInstance());
                        movementMethodSet = true;
                    }
                    // Clickable and custom items use only their first position; any later
                    // positions are ignored.
                    int start = positions[0];
                    builder.setSpan(new ClickableLinkSpan(clickableItem), start, length + start,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (item instanceof CustomSpanItem) {
                    CustomSpanItem customItem = (CustomSpanItem) item;
                    int start = positions[0];
                    // Custom items supply both their span object and their own span flags.
                    builder.setSpan(customItem.span, start, length + start, customItem.flags);
                }
            }
        }

        // The score view shows the built text, or nothing when the builder is null.
        tvScore.setText(builder);
        tvUnit.setText(unit);
        // The unit follows the same rule as the score: the given color, or scoreTextColor when
        // color is 0.
        tvUnit.setTextColor(color != 0 ? color : scoreTextColor);
        tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, unitTextSize);
        // The type label is hidden with GONE when type is null or empty, so it takes no space in
        // the layout.
        tvType.setVisibility(!TextUtils.isEmpty(type) ? VISIBLE : GONE);
        tvType.setText(type);
        // The type size is applied only when the attribute was set, so the layout's own size stays
        // otherwise.
        if (typeTextSize != 0) {
            tvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, typeTextSize);
        }
        if (tvType.getVisibility() == GONE) {
            // Casting to ConstraintLayout.LayoutParams requires score_group's parent to be a
            // ConstraintLayout; the cast throws otherwise.
            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) scoreGroup.getLayoutParams();
            // With the type label gone, anchoring the group to both parent edges centers the score
            // vertically.
            params1.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params1.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            scoreGroup.setLayoutParams(params1);
        }
    }
}
