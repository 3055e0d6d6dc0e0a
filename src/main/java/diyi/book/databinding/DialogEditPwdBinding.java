/*
 * Holds typed references to the views of the dialog_edit_pwd layout and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. Every factory ends
 * in ViewDataBinding.inflateInternal or the inherited bind, always passing
 * R.layout.dialog_edit_pwd, and a subclass such as DialogEditPwdBindingImpl fills the fields
 * through the protected constructor. The overloads without a component look up
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take one
 * explicitly.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.view.viewpager.PasswordInputView;

import diyi.book.R;

public abstract class DialogEditPwdBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once by the constructor from whatever the subclass passes in,
   * so a change to a view's type in the layout must be matched both here and in the subclass
   * casts.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnConfirmSendCode;

  @NonNull
  public final TextView btnForgetPwd;

  @NonNull
  public final TextView btnSendCode;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final PasswordInputView inputPwd;

  @NonNull
  public final TextView tvPwdInfo;

  @NonNull
  public final TextView tvPwdTitleInfo;

  @NonNull
  public final TextView tvVerifyPhone;

  /**
   * _localFieldCount goes straight to the ViewDataBinding base; both subclasses in this package
   * pass 0.
   */
  protected DialogEditPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnConfirm, TextView btnConfirmSendCode, TextView btnForgetPwd,
      TextView btnSendCode, ConstraintLayout contentView, ImageButton ibClose,
      PasswordInputView inputPwd, TextView tvPwdInfo, TextView tvPwdTitleInfo,
      TextView tvVerifyPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnConfirmSendCode = btnConfirmSendCode;
    this.btnForgetPwd = btnForgetPwd;
    this.btnSendCode = btnSendCode;
    this.contentView = contentView;
    this.ibClose = ibClose;
    this.inputPwd = inputPwd;
    this.tvPwdInfo = tvPwdInfo;
    this.tvPwdTitleInfo = tvPwdTitleInfo;
    this.tvVerifyPhone = tvVerifyPhone;
  }

  @NonNull
  public static DialogEditPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was registered with DataBindingUtil.setDefaultComponent,
    // or null if none was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout using root for layout params, attaches it only when
    // attachToRoot is true, and returns the binding for the new view tree.
    return ViewDataBinding.<DialogEditPwdBinding>inflateInternal(inflater, R.layout.dialog_edit_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEditPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the root view gets no layout params from a parent
    // until it is added somewhere.
    return ViewDataBinding.<DialogEditPwdBinding>inflateInternal(inflater, R.layout.dialog_edit_pwd, null, false, component);
  }

  public static DialogEditPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind looks the layout id up to build the binding; the cast assumes the view
    // really came from dialog_edit_pwd.
    return (DialogEditPwdBinding)bind(component, view, R.layout.dialog_edit_pwd);
  }
}
