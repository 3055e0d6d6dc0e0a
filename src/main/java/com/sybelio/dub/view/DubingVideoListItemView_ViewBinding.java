/*
 * Connects the ten annotated fields of DubingVideoListItemView to the views under a source view,
 * and routes voice and open button clicks to dubingBeginClick and dubingOpenClick.
 * ButterKnife.bind(this, this) in the item view finds this class by the target's name and calls
 * its constructor. unbind reverses every assignment, and the two button views are kept only so it
 * can detach their listeners.
 */
package com.sybelio.dub.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.dub.R;

public class DubingVideoListItemView_ViewBinding<T extends DubingVideoListItemView> implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null to detect a second call.
     */
    protected T target;

    private View voiceBtnView;

    private View openBtnView;

    @UiThread
    public DubingVideoListItemView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field in the message, so the layout must contain every id listed here.
        target.mivVideoImg = Utils.findRequiredViewAsType(source, R.id.dubing_video_img, "field 'mivVideoImg'", ImageView.class);
        target.mllMessageLayout = Utils.findRequiredViewAsType(source, R.id.dubing_video_message_layout, "field 'mllMessageLayout'", ScrollView.class);
        // The button is found once as a plain View and then cast, so the same instance receives
        // both the field and the listener.
        view = Utils.findRequiredView(source, R.id.dubing_voice_btn, "field 'mtvVoiceBtn' and method 'dubingBeginClick'");
        target.mtvVoiceBtn = Utils.castView(view, R.id.dubing_voice_btn, "field 'mtvVoiceBtn'", TextView.class);
        voiceBtnView = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap does not start the detail activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dubingBeginClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dubing_open_btn, "field 'mtvOpenBtn' and method 'dubingOpenClick'");
        target.mtvOpenBtn = Utils.castView(view, R.id.dubing_open_btn, "field 'mtvOpenBtn'", TextView.class);
        openBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dubingOpenClick(v);
            }
        });
        target.mtvOpenTip = Utils.findRequiredViewAsType(source, R.id.dubing_open_tip_text, "field 'mtvOpenTip'", TextView.class);
        target.mtvVoiceTitle = Utils.findRequiredViewAsType(source, R.id.dubing_video_title, "field 'mtvVoiceTitle'", TextView.class);
        target.mtvVoiceContent = Utils.findRequiredViewAsType(source, R.id.dubing_video_content, "field 'mtvVoiceContent'", TextView.class);
        target.mtvVideoDayText = Utils.findRequiredViewAsType(source, R.id.dubing_video_day_text, "field 'mtvVideoDayText'", TextView.class);
        target.mivItemStatus = Utils.findRequiredViewAsType(source, R.id.dubing_album_item_status, "field 'mivItemStatus'", ImageView.class);
        target.mllItemLayout = Utils.findRequiredViewAsType(source, R.id.dubing_video_item_layout, "field 'mllItemLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mivVideoImg = null;
        target.mllMessageLayout = null;
        target.mtvVoiceBtn = null;
        target.mtvOpenBtn = null;
        target.mtvOpenTip = null;
        target.mtvVoiceTitle = null;
        target.mtvVoiceContent = null;
        target.mtvVideoDayText = null;
        target.mivItemStatus = null;
        target.mllItemLayout = null;

        // Listeners are cleared so the buttons no longer hold the anonymous classes that reference
        // the target.
        voiceBtnView.setOnClickListener(null);
        voiceBtnView = null;
        openBtnView.setOnClickListener(null);
        openBtnView = null;

        this.target = null;
    }
}
