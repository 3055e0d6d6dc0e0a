/*
 * Connects the twelve annotated fields of DubingVoiceListItemView to the views under a source view
 * when ButterKnife.bind runs in onFinishInflate; unbind sets each of them back to null. No click
 * handlers are attached here, so unbind has no listeners to detach.
 */
package com.sybelio.dub.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.library.views.AutoDownloadImgView;

public class DubingVoiceListItemView_ViewBinding<T extends DubingVoiceListItemView> implements Unbinder {
    /**
     * Null after unbind, which makes a second unbind throw.
     */
    protected T target;

    @UiThread
    public DubingVoiceListItemView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, so a layout
        // lacking any of these ids fails at inflation rather than later in adjustLayout or
        // bindData.
        target.mbtnDelSelect = Utils.findRequiredViewAsType(source, R.id.dubing_voice_item_select_btn, "field 'mbtnDelSelect'", ImageView.class);
        // The thumbnail must be an AutoDownloadImgView because bindData calls its loadImage.
        target.mivVideoImg = Utils.findRequiredViewAsType(source, R.id.dubing_video_img, "field 'mivVideoImg'", AutoDownloadImgView.class);
        target.mtvVideoName = Utils.findRequiredViewAsType(source, R.id.dubing_video_name_text, "field 'mtvVideoName'", TextView.class);
        target.mtvVideoTime = Utils.findRequiredViewAsType(source, R.id.dubing_video_time, "field 'mtvVideoTime'", TextView.class);
        target.mrlMaskLayout = Utils.findRequiredViewAsType(source, R.id.dubing_voice_mask_layout, "field 'mrlMaskLayout'", RelativeLayout.class);
        target.mbtnPublish = Utils.findRequiredViewAsType(source, R.id.dubing_publish_btn, "field 'mbtnPublish'", ImageView.class);
        target.mtvSynthesise = Utils.findRequiredViewAsType(source, R.id.dubing_is_synthesise, "field 'mtvSynthesise'", TextView.class);
        target.mrlVideoMessageLayout = Utils.findRequiredViewAsType(source, R.id.dubing_video_message_layout, "field 'mrlVideoMessageLayout'", RelativeLayout.class);
        target.mllVideoItemLayout = Utils.findRequiredViewAsType(source, R.id.dubing_voiceitem_layout, "field 'mllVideoItemLayout'", RelativeLayout.class);
        target.mrbLevel = Utils.findRequiredViewAsType(source, R.id.dubing_video_rating_bar, "field 'mrbLevel'", TextView.class);
        target.mrlImageLayout = Utils.findRequiredViewAsType(source, R.id.dubing_video_img_layout, "field 'mrlImageLayout'", RelativeLayout.class);
        target.mivIsHomeWorkIcon = Utils.findRequiredViewAsType(source, R.id.dubing_is_homework_icon, "field 'mivIsHomeWorkIcon'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, any item view method that touches these fields, such as bindData or
        // adjustLayout, would hit null.
        target.mbtnDelSelect = null;
        target.mivVideoImg = null;
        target.mtvVideoName = null;
        target.mtvVideoTime = null;
        target.mrlMaskLayout = null;
        target.mbtnPublish = null;
        target.mtvSynthesise = null;
        target.mrlVideoMessageLayout = null;
        target.mllVideoItemLayout = null;
        target.mrbLevel = null;
        target.mrlImageLayout = null;
        target.mivIsHomeWorkIcon = null;

        // Clearing target last marks the binding as used, so the check above rejects any later
        // call.
        this.target = null;
    }
}
