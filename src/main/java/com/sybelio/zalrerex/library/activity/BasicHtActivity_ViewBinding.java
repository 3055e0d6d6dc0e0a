/*
 * Binds views from an inflated layout onto fields of a BasicHtActivity, Butterknife-style. The
 * constructor looks up eight views by resource id and assigns each one to its target field. unbind
 * clears those fields and drops the target reference. The expected order is one construction
 * followed by at most one unbind.
 */
package com.sybelio.zalrerex.library.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.zalrerex.library.R;
import com.sybelio.zalrerex.library.view.InputBarView;

public class BasicHtActivity_ViewBinding<T extends BasicHtActivity> implements Unbinder {
  /**
   * Kept so that unbind can reach the same activity and clear its fields. Setting it to null marks
   * the bindings as cleared.
   */
  protected T target;

  @UiThread
  public BasicHtActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent from source or the view cannot be cast to the
    // given class. The quoted field name is used in that error message.
    target.pptLayout = Utils.findRequiredViewAsType(source, R.id.ppt_Layout, "field 'pptLayout'", RelativeLayout.class);
    target. pptContainer= Utils.findRequiredViewAsType(source, R.id.ppt_container, "field 'pptContainer'", FrameLayout.class);
     target.desktopVideoContainer= Utils.findRequiredViewAsType(source, R.id.desktop_video_container, "field 'desktopVideoContainer'", FrameLayout.class);
     target.videoViewContainer= Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoViewContainer'", FrameLayout.class);
    target. linearContainer= Utils.findRequiredViewAsType(source, R.id.play_container, "field 'linearContainer'", LinearLayout.class);
    target. tab_container= Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tab_container'", LinearLayout.class);
    target. vgInputLayout= Utils.findRequiredViewAsType(source, R.id.inputEdt_layout, "field 'vgInputLayout'", InputBarView.class);
    target.mivFullScreen = Utils.findRequiredViewAsType(source, R.id.fullScreen_iv, "field 'mivFullScreen'",  ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pptLayout = null;
    target.pptContainer=null;
    target.desktopVideoContainer=null;
    target.videoViewContainer=null;
    target.linearContainer=null;
    target.tab_container=null;
    target.vgInputLayout=null;
    target.mivFullScreen=null;

    // Releasing the activity reference here lets the guard above detect a repeated unbind.
    this.target = null;
  }
}
