/*
 * Binds the views of the dialog_answer_parsing layout to typed final fields: a web view for the
 * answer, a player view for the video, and two image buttons. The static inflate overloads build
 * the layout through ViewDataBinding.inflateInternal, and bind attaches to a view that is already
 * inflated. Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to
 * the overload that takes one. A subclass constructor receives the views it has found and stores
 * them here.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import diyi.book.R;
import extra.com.android.exoplayer.lib.PlayerView;

/**
 * Data-binding holder for dialog_answer_parsing: the answer web page, the analysis video with its
 * play button, and the close button.
 */
public abstract class DialogAnswerParsingBinding extends ViewDataBinding {
  @NonNull
  public final WebView answerWebview;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageButton ibPlay;

  @NonNull
  public final PlayerView videoPlayer;

  /**
   * _localFieldCount goes straight to the base class as the number of observed local fields; the
   * subclass passes 0 because the layout observes nothing.
   */
  protected DialogAnswerParsingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView answerWebview, ImageButton ibClose, ImageButton ibPlay, PlayerView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerWebview = answerWebview;
    this.ibClose = ibClose;
    this.ibPlay = ibPlay;
    this.videoPlayer = videoPlayer;
  }

  @NonNull
  public static DialogAnswerParsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated tree is added to root; with false,
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAnswerParsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAnswerParsingBinding>inflateInternal(inflater, R.layout.dialog_answer_parsing, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAnswerParsingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAnswerParsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<DialogAnswerParsingBinding>inflateInternal(inflater, R.layout.dialog_answer_parsing, null, false, component);
  }

  @NonNull
  public static DialogAnswerParsingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAnswerParsingBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up or creates the binding for this layout id on the given view, and the
    // result is cast to this type.
    return (DialogAnswerParsingBinding)bind(component, view, R.layout.dialog_answer_parsing);
  }
}
