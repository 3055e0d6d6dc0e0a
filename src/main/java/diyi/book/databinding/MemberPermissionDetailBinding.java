/*
 * Binds the member_permission_detail layout, a ConstraintLayout root with thirteen required
 * children. inflate creates the tree and delegates to bind. bind finds each child by ID in field
 * order and constructs the binding only once every lookup has succeeded. The first absent ID ends
 * binding with a NullPointerException carrying that ID's resource name, so no partial binding is
 * ever returned.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class MemberPermissionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout detailContainer;

  /**
   * Typed as plain View, so the lookup accepts any view class under this ID and only checks that
   * the view exists.
   */
  @NonNull
  public final View greenview;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final ImageView ivMemberDetailClose;

  /**
   * Declared as ConstraintLayout, so the element under ll_permission_check must be one, or its
   * lookup throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llPermissionCheck;

  @NonNull
  public final RecyclerView rvMemberDetailList;

  /**
   * Typed as androidx.legacy.widget.Space, not android.widget.Space; the view under the space ID
   * must be an instance of the androidx class, or the lookup throws ClassCastException.
   */
  @NonNull
  public final Space space;

  /**
   * Like greenview and topRadiusFront, typed as plain View, so only the view's presence is
   * checked.
   */
  @NonNull
  public final View topRadiusBehind;

  @NonNull
  public final View topRadiusFront;

  @NonNull
  public final TextView tvListTitle;

  @NonNull
  public final TextView tvMemberDetailTitle;

  @NonNull
  public final TextView tvMemberOpen;

  @NonNull
  public final TextView tvPermissionAgree;

  /**
   * Private: instances come only from bind, which passes a non-null view for each of the fourteen
   * arguments.
   */
  private MemberPermissionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout detailContainer, @NonNull View greenview,
      @NonNull ImageView ivCheckbox, @NonNull ImageView ivMemberDetailClose,
      @NonNull ConstraintLayout llPermissionCheck, @NonNull RecyclerView rvMemberDetailList,
      @NonNull Space space, @NonNull View topRadiusBehind, @NonNull View topRadiusFront,
      @NonNull TextView tvListTitle, @NonNull TextView tvMemberDetailTitle,
      @NonNull TextView tvMemberOpen, @NonNull TextView tvPermissionAgree) {
    this.rootView = rootView;
    this.detailContainer = detailContainer;
    this.greenview = greenview;
    this.ivCheckbox = ivCheckbox;
    this.ivMemberDetailClose = ivMemberDetailClose;
    this.llPermissionCheck = llPermissionCheck;
    this.rvMemberDetailList = rvMemberDetailList;
    this.space = space;
    this.topRadiusBehind = topRadiusBehind;
    this.topRadiusFront = topRadiusFront;
    this.tvListTitle = tvListTitle;
    this.tvMemberDetailTitle = tvMemberDetailTitle;
    this.tvMemberOpen = tvMemberOpen;
    this.tvPermissionAgree = tvPermissionAgree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberPermissionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberPermissionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below by addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.member_permission_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberPermissionDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves it on the first missing view in this order. If
    // tv_list_title and tv_member_open are both absent, id holds tv_list_title's ID and only that
    // name appears in the message.
    missingId: {
      id = R.id.detail_container;
      ConstraintLayout detailContainer = rootView.findViewById(id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.greenview;
      View greenview = rootView.findViewById(id);
      if (greenview == null) {
        break missingId;
      }

      id = R.id.iv_checkbox;
      ImageView ivCheckbox = rootView.findViewById(id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.iv_member_detail_close;
      ImageView ivMemberDetailClose = rootView.findViewById(id);
      if (ivMemberDetailClose == null) {
        break missingId;
      }

      id = R.id.ll_permission_check;
      ConstraintLayout llPermissionCheck = rootView.findViewById(id);
      if (llPermissionCheck == null) {
        break missingId;
      }

      id = R.id.rv_member_detail_list;
      RecyclerView rvMemberDetailList = rootView.findViewById(id);
      if (rvMemberDetailList == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.top_radius_behind;
      View topRadiusBehind = rootView.findViewById(id);
      if (topRadiusBehind == null) {
        break missingId;
      }

      id = R.id.top_radius_front;
      View topRadiusFront = rootView.findViewById(id);
      if (topRadiusFront == null) {
        break missingId;
      }

      id = R.id.tv_list_title;
      TextView tvListTitle = rootView.findViewById(id);
      if (tvListTitle == null) {
        break missingId;
      }

      id = R.id.tv_member_detail_title;
      TextView tvMemberDetailTitle = rootView.findViewById(id);
      if (tvMemberDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_member_open;
      TextView tvMemberOpen = rootView.findViewById(id);
      if (tvMemberOpen == null) {
        break missingId;
      }

      id = R.id.tv_permission_agree;
      TextView tvPermissionAgree = rootView.findViewById(id);
      if (tvPermissionAgree == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the root cast still throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new MemberPermissionDetailBinding((ConstraintLayout) rootView, detailContainer,
          greenview, ivCheckbox, ivMemberDetailClose, llPermissionCheck, rvMemberDetailList,
          space, topRadiusBehind, topRadiusFront, tvListTitle, tvMemberDetailTitle, tvMemberOpen,
          tvPermissionAgree);
    }
    // Converts the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
