/*
 * Wraps the view tree of the layout_custom_actionbar resource so callers reach its 24 named child
 * views through final fields instead of repeated lookups. Either inflate method builds the tree
 * and hands its root to bind; bind can also wrap a tree inflated elsewhere. bind finds every child
 * by ID and passes all of them, with the root, to the private constructor. Any absent ID makes
 * bind throw, so a constructed binding never holds a null view.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.jalrorix.commonlib.view.MarqueeTextView;
import com.sevenheaven.segmentcontrol.SegmentControl;

import diyi.book.R;

public final class LayoutCustomActionbarBinding implements ViewBinding {
  /**
   * This is the inflated LinearLayout itself, not a child. It is exposed only through getRoot, and
   * every public field below is one of its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout leftMenu;

  @NonNull
  public final ImageView leftMenuImg1;

  @NonNull
  public final TextView leftMenuText1;

  @NonNull
  public final FrameLayout menu1;

  @NonNull
  public final FrameLayout menu2;

  @NonNull
  public final LinearLayout menu3;

  @NonNull
  public final ImageView menuImg1;

  @NonNull
  public final ImageView menuImg2;

  @NonNull
  public final ImageView menuImg3;

  @NonNull
  public final TextView menuText1;

  @NonNull
  public final TextView menuText2;

  @NonNull
  public final TextView menuText3;

  @NonNull
  public final ImageView searchClose;

  @NonNull
  public final EditText searchEdittext;

  @NonNull
  public final SegmentControl segmentControl;

  @NonNull
  public final ImageView simpleBack;

  @NonNull
  public final View statusBarLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final MarqueeTextView title;

  @NonNull
  public final ConstraintLayout titleBarLayout;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * The constructor is private, so bind is the only way to build an instance. It stores its
   * arguments as given and does no checks of its own.
   */
  private LayoutCustomActionbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull View divider, @NonNull FrameLayout leftMenu, @NonNull ImageView leftMenuImg1,
      @NonNull TextView leftMenuText1, @NonNull FrameLayout menu1, @NonNull FrameLayout menu2,
      @NonNull LinearLayout menu3, @NonNull ImageView menuImg1, @NonNull ImageView menuImg2,
      @NonNull ImageView menuImg3, @NonNull TextView menuText1, @NonNull TextView menuText2,
      @NonNull TextView menuText3, @NonNull ImageView searchClose,
      @NonNull EditText searchEdittext, @NonNull SegmentControl segmentControl,
      @NonNull ImageView simpleBack, @NonNull View statusBarLayout, @NonNull TextView subtitle,
      @NonNull TabLayout tablayout, @NonNull MarqueeTextView title,
      @NonNull ConstraintLayout titleBarLayout, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.back = back;
    this.divider = divider;
    this.leftMenu = leftMenu;
    this.leftMenuImg1 = leftMenuImg1;
    this.leftMenuText1 = leftMenuText1;
    this.menu1 = menu1;
    this.menu2 = menu2;
    this.menu3 = menu3;
    this.menuImg1 = menuImg1;
    this.menuImg2 = menuImg2;
    this.menuImg3 = menuImg3;
    this.menuText1 = menuText1;
    this.menuText2 = menuText2;
    this.menuText3 = menuText3;
    this.searchClose = searchClose;
    this.searchEdittext = searchEdittext;
    this.segmentControl = segmentControl;
    this.simpleBack = simpleBack;
    this.statusBarLayout = statusBarLayout;
    this.subtitle = subtitle;
    this.tablayout = tablayout;
    this.title = title;
    this.titleBarLayout = titleBarLayout;
    this.titleLayout = titleLayout;
  }

  /**
   * Returns the same root instance on every call. This is the view a caller sets as content or
   * adds to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root is inflated standalone. LayoutInflater then
   * makes no LayoutParams for it, and the caller must attach it.
   */
  @NonNull
  public static LayoutCustomActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies LayoutParams and the
    // returned view is the layout's own LinearLayout rather than parent.
    View root = inflater.inflate(R.layout.layout_custom_actionbar, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root, a LinearLayout, because it is cast when the binding is
   * constructed.
   */
  @NonNull
  public static LayoutCustomActionbarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    // Each failed lookup jumps to the shared throw below. Because every break directly follows its
    // own assignment, id always holds the ID that failed.
    missingId: {
      id = R.id.back;
      // The generic findViewById casts its result to the declared type. A view with the right ID
      // but another class throws ClassCastException, not the missing-ID error.
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, this lookup accepts any view class with this ID; statusBarLayout
      // below does the same.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.left_menu;
      FrameLayout leftMenu = rootView.findViewById(id);
      if (leftMenu == null) {
        break missingId;
      }

      id = R.id.left_menu_img1;
      ImageView leftMenuImg1 = rootView.findViewById(id);
      if (leftMenuImg1 == null) {
        break missingId;
      }

      id = R.id.left_menu_text1;
      TextView leftMenuText1 = rootView.findViewById(id);
      if (leftMenuText1 == null) {
        break missingId;
      }

      id = R.id.menu1;
      FrameLayout menu1 = rootView.findViewById(id);
      if (menu1 == null) {
        break missingId;
      }

      // Worked case: if menu2 and title are both absent, this break fires first. The 17 later
      // lookups never run, and the exception names only menu2.
      id = R.id.menu2;
      FrameLayout menu2 = rootView.findViewById(id);
      if (menu2 == null) {
        break missingId;
      }

      id = R.id.menu3;
      LinearLayout menu3 = rootView.findViewById(id);
      if (menu3 == null) {
        break missingId;
      }

      id = R.id.menu_img1;
      ImageView menuImg1 = rootView.findViewById(id);
      if (menuImg1 == null) {
        break missingId;
      }

      id = R.id.menu_img2;
      ImageView menuImg2 = rootView.findViewById(id);
      if (menuImg2 == null) {
        break missingId;
      }

      id = R.id.menu_img3;
      ImageView menuImg3 = rootView.findViewById(id);
      if (menuImg3 == null) {
        break missingId;
      }

      id = R.id.menu_text1;
      TextView menuText1 = rootView.findViewById(id);
      if (menuText1 == null) {
        break missingId;
      }

      id = R.id.menu_text2;
      TextView menuText2 = rootView.findViewById(id);
      if (menuText2 == null) {
        break missingId;
      }

      id = R.id.menu_text3;
      TextView menuText3 = rootView.findViewById(id);
      if (menuText3 == null) {
        break missingId;
      }

      id = R.id.search_close;
      ImageView searchClose = rootView.findViewById(id);
      if (searchClose == null) {
        break missingId;
      }

      id = R.id.search_edittext;
      EditText searchEdittext = rootView.findViewById(id);
      if (searchEdittext == null) {
        break missingId;
      }

      id = R.id.segment_control;
      SegmentControl segmentControl = rootView.findViewById(id);
      if (segmentControl == null) {
        break missingId;
      }

      id = R.id.simple_back;
      ImageView simpleBack = rootView.findViewById(id);
      if (simpleBack == null) {
        break missingId;
      }

      id = R.id.status_bar_layout;
      View statusBarLayout = rootView.findViewById(id);
      if (statusBarLayout == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = rootView.findViewById(id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.title;
      MarqueeTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar_layout;
      ConstraintLayout titleBarLayout = rootView.findViewById(id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. A root that is not a LinearLayout fails here
      // with ClassCastException.
      return new LayoutCustomActionbarBinding((LinearLayout) rootView, back, divider, leftMenu,
          leftMenuImg1, leftMenuText1, menu1, menu2, menu3, menuImg1, menuImg2, menuImg3, menuText1,
          menuText2, menuText3, searchClose, searchEdittext, segmentControl, simpleBack,
          statusBarLayout, subtitle, tablayout, title, titleBarLayout, titleLayout);
    }
    // Converts the numeric ID of the failed lookup into its full resource name, so the message
    // names the view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A partial tree therefore ends in this exception, never in a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
