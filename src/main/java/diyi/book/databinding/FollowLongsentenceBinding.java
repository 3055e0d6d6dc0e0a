/*
 * Binds a long-sentence screen layout whose eleven required children include a RecyclerView, a
 * shadow view, text labels, icons and several plain spacer views. inflate builds the tree under an
 * optional parent and hands its root to bind. bind checks every id in order, throws on the first
 * one missing, and otherwise fills the final fields in a single constructor call. getRoot returns
 * the ConstraintLayout root used for that binding.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalrorix.commonlib.view.HollowOutShadowView;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;

public final class FollowLongsentenceBinding implements ViewBinding {
  /**
   * The bound view cast to ConstraintLayout; only getRoot exposes it.
   */
  private final ConstraintLayout rootView;

  public final View bgView;

  public final ImageView followRecordPlayIcon;

  public final ImageView longRecordVoice;

  public final HollowOutShadowView longShadowView;

  public final TextView longTitle;

  public final ClickReadTabView reciteResultIcClose;

  public final RecyclerView reciteResultRv;

  public final TextView recordLayout;

  public final View topView;

  public final View view1;

  public final View view2;

  private FollowLongsentenceBinding(ConstraintLayout rootView, View bgView,
      ImageView followRecordPlayIcon, ImageView longRecordVoice, HollowOutShadowView longShadowView,
      TextView longTitle, ClickReadTabView reciteResultIcClose, RecyclerView reciteResultRv,
      TextView recordLayout, View topView, View view1, View view2) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.followRecordPlayIcon = followRecordPlayIcon;
    this.longRecordVoice = longRecordVoice;
    this.longShadowView = longShadowView;
    this.longTitle = longTitle;
    this.reciteResultIcClose = reciteResultIcClose;
    this.reciteResultRv = reciteResultRv;
    this.recordLayout = recordLayout;
    this.topView = topView;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FollowLongsentenceBinding inflate(LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  public static FollowLongsentenceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params, because attachToRoot is false; when attachToParent
    // is true, addView attaches the root and parent must then be non-null.
    View root = inflater.inflate(R.layout.follow_longsentence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FollowLongsentenceBinding bind(View rootView) {
    int id;
    // Any null lookup breaks out of this labeled block with id left at that view's id, and the
    // remaining lookups are skipped. Example: if recite_result_rv is absent, the first six views
    // resolve, id ends as R.id.recite_result_rv, and the message names that id.
    missingId: {
      id = R.id.bgView;
      // bgView, topView, view1 and view2 are not cast, so only the presence of their ids is
      // checked, not their type.
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.follow_record_play_icon;
      ImageView followRecordPlayIcon = (ImageView) rootView.findViewById(id);
      if (followRecordPlayIcon == null) {
        break missingId;
      }

      id = R.id.long_record_voice;
      ImageView longRecordVoice = (ImageView) rootView.findViewById(id);
      if (longRecordVoice == null) {
        break missingId;
      }

      id = R.id.longShadowView;
      HollowOutShadowView longShadowView = (HollowOutShadowView) rootView.findViewById(id);
      if (longShadowView == null) {
        break missingId;
      }

      id = R.id.long_title;
      TextView longTitle = (TextView) rootView.findViewById(id);
      if (longTitle == null) {
        break missingId;
      }

      id = R.id.recite_result_ic_close;
      ClickReadTabView reciteResultIcClose = (ClickReadTabView) rootView.findViewById(id);
      if (reciteResultIcClose == null) {
        break missingId;
      }

      id = R.id.recite_result_rv;
      RecyclerView reciteResultRv = (RecyclerView) rootView.findViewById(id);
      if (reciteResultRv == null) {
        break missingId;
      }

      id = R.id.record_layout;
      TextView recordLayout = (TextView) rootView.findViewById(id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; the cast throws ClassCastException if the
      // bound view is not a ConstraintLayout.
      return new FollowLongsentenceBinding((ConstraintLayout) rootView, bgView, followRecordPlayIcon,
          longRecordVoice, longShadowView, longTitle, reciteResultIcClose, reciteResultRv,
          recordLayout, topView, view1, view2);
    }
    // Converts the id left by the break into its full resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
