/*
 * Binds the member_open_detail_item layout, whose root is a single TextView. bind checks the root
 * for null and then uses it both as the root and as tvMemberDetailContent. There are no child
 * lookups, so this binding never reports a missing ID.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class MemberOpenDetailItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, so getRoot and this field return one TextView.
   */
  @NonNull
  public final TextView tvMemberDetailContent;

  private MemberOpenDetailItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvMemberDetailContent) {
    this.rootView = rootView;
    this.tvMemberDetailContent = tvMemberDetailContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberOpenDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberOpenDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached with addView rather than by the inflater; true with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.member_open_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberOpenDetailItemBinding bind(@NonNull View rootView) {
    // An explicit check, since there is no lookup that could fail; a null root throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than TextView throws ClassCastException here.
    TextView tvMemberDetailContent = (TextView) rootView;

    return new MemberOpenDetailItemBinding((TextView) rootView, tvMemberDetailContent);
  }
}
