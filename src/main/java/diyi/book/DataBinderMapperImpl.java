/*
 * Maps layout resource IDs and view tags to the binding classes for eleven data-binding layouts. A
 * static SparseIntArray turns each layout resource ID into a local index from 1 to 11.
 * getDataBinder switches on that index, then checks the root view's tag string to pick the binding
 * class, with a separate class for the large-screen variant of dialog_edit_pwd. getLayoutId does
 * the reverse lookup from tag to layout ID through a HashMap, and convertBrIdToString names
 * binding variable IDs. collectDependencies returns the base-adapters library mapper as this
 * mapper's one dependency.
 */
package diyi.book;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import diyi.book.databinding.ActivityClockInactivityBindingImpl;
import diyi.book.databinding.ActivityListenBookDetailBindingImpl;
import diyi.book.databinding.ActivityPrintPreviewBindingImpl;
import diyi.book.databinding.ActivityTestBDataBindingImpl;
import diyi.book.databinding.ActivityTimerComponentBindingImpl;
import diyi.book.databinding.ClockActivityPunchVideoPreviewLayoutBindingImpl;
import diyi.book.databinding.ComponentCoinRuleBindingImpl;
import diyi.book.databinding.DialogAnswerParsingBindingImpl;
import diyi.book.databinding.DialogEditPwdBindingImpl;
import diyi.book.databinding.DialogEditPwdBindingLargeImpl;
import diyi.book.databinding.DyBookBottomAdvertisementCampLayoutBindingImpl;
import diyi.book.databinding.FragmentListenBookDetailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYCLOCKINACTIVITY = 1;
  private static final int LAYOUT_ACTIVITYLISTENBOOKDETAIL = 2;
  private static final int LAYOUT_ACTIVITYPRINTPREVIEW = 3;
  private static final int LAYOUT_ACTIVITYTESTBDATA = 4;
  private static final int LAYOUT_ACTIVITYTIMERCOMPONENT = 5;
  private static final int LAYOUT_CLOCKACTIVITYPUNCHVIDEOPREVIEWLAYOUT = 6;
  private static final int LAYOUT_COMPONENTCOINRULE = 7;
  private static final int LAYOUT_DIALOGANSWERPARSING = 8;
  private static final int LAYOUT_DIALOGEDITPWD = 9;
  private static final int LAYOUT_DYBOOKBOTTOMADVERTISEMENTCAMPLAYOUT = 10;
  private static final int LAYOUT_FRAGMENTLISTENBOOKDETAIL = 11;

  /**
   * Initial capacity 11 matches the eleven layouts put in the static block below.
   */
  private static final SparseIntArray layoutToIndex = new SparseIntArray(11);

  static {
    // Adding a layout needs four matching edits: a new LAYOUT_ constant, a put here, a case in
    // getDataBinder, and its tag string in LayoutIdLookup.
    layoutToIndex.put(diyi.book.R.layout.activity_clock_inactivity, LAYOUT_ACTIVITYCLOCKINACTIVITY);
    layoutToIndex.put(diyi.book.R.layout.activity_listen_book_detail, LAYOUT_ACTIVITYLISTENBOOKDETAIL);
    layoutToIndex.put(diyi.book.R.layout.activity_print_preview, LAYOUT_ACTIVITYPRINTPREVIEW);
    layoutToIndex.put(diyi.book.R.layout.activity_test_b_data, LAYOUT_ACTIVITYTESTBDATA);
    layoutToIndex.put(diyi.book.R.layout.activity_timer_component, LAYOUT_ACTIVITYTIMERCOMPONENT);
    layoutToIndex.put(diyi.book.R.layout.clock_activity_punch_video_preview_layout, LAYOUT_CLOCKACTIVITYPUNCHVIDEOPREVIEWLAYOUT);
    layoutToIndex.put(diyi.book.R.layout.component_coin_rule, LAYOUT_COMPONENTCOINRULE);
    layoutToIndex.put(diyi.book.R.layout.dialog_answer_parsing, LAYOUT_DIALOGANSWERPARSING);
    layoutToIndex.put(diyi.book.R.layout.dialog_edit_pwd, LAYOUT_DIALOGEDITPWD);
    layoutToIndex.put(diyi.book.R.layout.dy_book_bottom_advertisement_camp_layout, LAYOUT_DYBOOKBOTTOMADVERTISEMENTCAMPLAYOUT);
    layoutToIndex.put(diyi.book.R.layout.fragment_listen_book_detail, LAYOUT_FRAGMENTLISTENBOOKDETAIL);
  }

  /**
   * Resolves a single root view in two steps, layout ID to local index and then tag to class. For
   * example, R.layout.component_coin_rule maps to 7, and a view tagged
   * "layout/component_coin_rule_0" gets a ComponentCoinRuleBindingImpl. An ID not in layoutToIndex
   * yields 0 and skips straight to returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag decides which binding class is built, so a handled layout whose root view has no
      // tag fails here instead of falling through to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCLOCKINACTIVITY: {
          // Tags take the form of the layout folder, the layout name and "_0". A known layout with
          // any other tag throws IllegalArgumentException and does not return null.
          if ("layout/activity_clock_inactivity_0".equals(tag)) {
            return new ActivityClockInactivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clock_inactivity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLISTENBOOKDETAIL: {
          if ("layout/activity_listen_book_detail_0".equals(tag)) {
            return new ActivityListenBookDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_listen_book_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRINTPREVIEW: {
          if ("layout/activity_print_preview_0".equals(tag)) {
            return new ActivityPrintPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_print_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTBDATA: {
          if ("layout/activity_test_b_data_0".equals(tag)) {
            return new ActivityTestBDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_b_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTIMERCOMPONENT: {
          if ("layout/activity_timer_component_0".equals(tag)) {
            return new ActivityTimerComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_timer_component is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOCKACTIVITYPUNCHVIDEOPREVIEWLAYOUT: {
          if ("layout/clock_activity_punch_video_preview_layout_0".equals(tag)) {
            return new ClockActivityPunchVideoPreviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clock_activity_punch_video_preview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTCOINRULE: {
          if ("layout/component_coin_rule_0".equals(tag)) {
            return new ComponentCoinRuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_coin_rule is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGANSWERPARSING: {
          if ("layout/dialog_answer_parsing_0".equals(tag)) {
            return new DialogAnswerParsingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_answer_parsing is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITPWD: {
          // dialog_edit_pwd has two tags for one layout ID. The layout-large tag is tested first
          // and builds DialogEditPwdBindingLargeImpl, while the plain layout tag builds
          // DialogEditPwdBindingImpl.
          if ("layout-large/dialog_edit_pwd_0".equals(tag)) {
            return new DialogEditPwdBindingLargeImpl(component, view);
          }
          if ("layout/dialog_edit_pwd_0".equals(tag)) {
            return new DialogEditPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_DYBOOKBOTTOMADVERTISEMENTCAMPLAYOUT: {
          if ("layout/dy_book_bottom_advertisement_camp_layout_0".equals(tag)) {
            return new DyBookBottomAdvertisementCampLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dy_book_bottom_advertisement_camp_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTENBOOKDETAIL: {
          if ("layout/fragment_listen_book_detail_0".equals(tag)) {
            return new FragmentListenBookDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_listen_book_detail is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout IDs that layoutToIndex does not contain, because every case above
    // either returns or throws.
    return null;
  }

  /**
   * Multi-root version of the lookup. A null or empty array returns null, and only views[0] has
   * its tag checked. The switch has no cases, so a handled layout ID returns null once the tag
   * check passes, and throws if the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * A null tag or an unknown tag returns 0, and a match is unboxed from the Integer stored in
   * LayoutIdLookup. For example, "layout-large/dialog_edit_pwd_0" returns
   * R.layout.dialog_edit_pwd.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for any ID other than 0, 1 or 2, since SparseArray.get returns null when the key
   * is missing.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdLookup.brIdNames.get(localId);
    return tmpVal;
  }

  /**
   * The list holds exactly one mapper, the base-adapters one, and a new instance is created on
   * each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static nested holder, so the ID-to-name table is filled only when the class is first used, as
   * Java class initialization guarantees.
   */
  static final class BrIdLookup {
    static final SparseArray<String> brIdNames = new SparseArray<String>(3);

    static {
      // Local ID 0 is the "_all" entry, and 1 and 2 are the "data" and "name" variables.
      brIdNames.put(0, "_all");
      brIdNames.put(1, "data");
      brIdNames.put(2, "name");
    }
  }

  static final class LayoutIdLookup {
    /**
     * Capacity 12 matches twelve tags, which are one more than the number of layouts because
     * dialog_edit_pwd has two tags.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(12);

    static {
      layoutIds.put("layout/activity_clock_inactivity_0", diyi.book.R.layout.activity_clock_inactivity);
      layoutIds.put("layout/activity_listen_book_detail_0", diyi.book.R.layout.activity_listen_book_detail);
      layoutIds.put("layout/activity_print_preview_0", diyi.book.R.layout.activity_print_preview);
      layoutIds.put("layout/activity_test_b_data_0", diyi.book.R.layout.activity_test_b_data);
      layoutIds.put("layout/activity_timer_component_0", diyi.book.R.layout.activity_timer_component);
      layoutIds.put("layout/clock_activity_punch_video_preview_layout_0", diyi.book.R.layout.clock_activity_punch_video_preview_layout);
      layoutIds.put("layout/component_coin_rule_0", diyi.book.R.layout.component_coin_rule);
      layoutIds.put("layout/dialog_answer_parsing_0", diyi.book.R.layout.dialog_answer_parsing);
      // Both dialog_edit_pwd tags give the same layout ID, so getLayoutId cannot tell them apart;
      // getDataBinder separates them by tag string.
      layoutIds.put("layout-large/dialog_edit_pwd_0", diyi.book.R.layout.dialog_edit_pwd);
      layoutIds.put("layout/dialog_edit_pwd_0", diyi.book.R.layout.dialog_edit_pwd);
      layoutIds.put("layout/dy_book_bottom_advertisement_camp_layout_0", diyi.book.R.layout.dy_book_bottom_advertisement_camp_layout);
      layoutIds.put("layout/fragment_listen_book_detail_0", diyi.book.R.layout.fragment_listen_book_detail);
    }
  }
}
