/*
 * Declares the data-binding contract for the activity_test_b_data layout: a bindable, nullable
 * name string. It is read back through getName and written through the abstract setName that the
 * subclass implements. The overloads without a component pass DataBindingUtil's default component
 * on to the deprecated overloads. Those call ViewDataBinding's inflateInternal or bind with the
 * same layout id, so every path resolves that one layout.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import diyi.book.R;

public abstract class ActivityTestBDataBinding extends ViewDataBinding {
  @Bindable
  protected String mName;

  protected ActivityTestBDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  @NonNull
  public static ActivityTestBDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is a DataBindingComponent passed as Object.
   */
  @NonNull
  @Deprecated
  public static ActivityTestBDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is passed in full here so that inflateInternal can build the binding
    // registered for this layout.
    return ViewDataBinding.<ActivityTestBDataBinding>inflateInternal(inflater, diyi.book.R.layout.activity_test_b_data, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestBDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is a DataBindingComponent passed as Object.
   */
  @NonNull
  @Deprecated
  public static ActivityTestBDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTestBDataBinding>inflateInternal(inflater, diyi.book.R.layout.activity_test_b_data, null, false, component);
  }

  public static ActivityTestBDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is a DataBindingComponent passed as Object.
   */
  @Deprecated
  public static ActivityTestBDataBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding that belongs to the given layout id, and the
    // result is cast to this type.
    return (ActivityTestBDataBinding)bind(component, view, diyi.book.R.layout.activity_test_b_data);
  }
}
