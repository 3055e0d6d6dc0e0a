/*
 * Concrete binding for fragment_listen_book_detail. It maps each view id to a slot in a 43-entry
 * array, lets ViewDataBinding.mapBindings fill that array from the inflated tree, and passes the
 * slots, cast to their view types, to the parent constructor. The layout binds no variables or
 * expressions, so the lifecycle reduces to one dirty flag: the constructor sets it and requests a
 * rebind, and executeBindings only clears it. Reads and writes of the flag are synchronized on the
 * binding, because the scheduled rebind touches it as well as the callers of invalidateAll and
 * hasPendingBindings.
 */
package diyi.book.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import diyi.book.R;

public class FragmentListenBookDetailBindingImpl extends FragmentListenBookDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.energyProgress, 2);
    sViewsWithIds.put(R.id.topPositionView, 3);
    sViewsWithIds.put(R.id.vipItemLayout, 4);
    sViewsWithIds.put(R.id.vipIcon, 5);
    sViewsWithIds.put(R.id.vipText, 6);
    sViewsWithIds.put(R.id.vipBtn, 7);
    sViewsWithIds.put(R.id.topBarrier, 8);
    sViewsWithIds.put(R.id.playerBg, 9);
    sViewsWithIds.put(R.id.cdLayout, 10);
    sViewsWithIds.put(R.id.cover, 11);
    sViewsWithIds.put(R.id.needle, 12);
    sViewsWithIds.put(R.id.lyricLayout, 13);
    sViewsWithIds.put(R.id.lyricText, 14);
    sViewsWithIds.put(R.id.lyricRL, 15);
    sViewsWithIds.put(R.id.seekBar, 16);
    sViewsWithIds.put(R.id.seekBarWidth, 17);
    sViewsWithIds.put(R.id.playPosition, 18);
    sViewsWithIds.put(R.id.playDuration, 19);
    sViewsWithIds.put(R.id.backward, 20);
    sViewsWithIds.put(R.id.playPrev, 21);
    sViewsWithIds.put(R.id.playIcon, 22);
    sViewsWithIds.put(R.id.playNext, 23);
    sViewsWithIds.put(R.id.forward, 24);
    sViewsWithIds.put(R.id.bookMenu, 25);
    sViewsWithIds.put(R.id.playMode, 26);
    sViewsWithIds.put(R.id.playSpeedParent, 27);
    sViewsWithIds.put(R.id.playSpeedICon, 28);
    sViewsWithIds.put(R.id.playSpeedTxt, 29);
    sViewsWithIds.put(R.id.timedClose, 30);
    sViewsWithIds.put(R.id.timedCloseTxt, 31);
    sViewsWithIds.put(R.id.openBook, 32);
    sViewsWithIds.put(R.id.paperParent, 33);
    sViewsWithIds.put(R.id.paperCover, 34);
    sViewsWithIds.put(R.id.shawView, 35);
    sViewsWithIds.put(R.id.paperTitle, 36);
    sViewsWithIds.put(R.id.priceold, 37);
    sViewsWithIds.put(R.id.pricetv, 38);
    sViewsWithIds.put(R.id.paperBuy, 39);
    sViewsWithIds.put(R.id.line_top, 40);
    sViewsWithIds.put(R.id.llSubTitle, 41);
    sViewsWithIds.put(R.id.subtitle, 42);
  }

  public FragmentListenBookDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 43 is one more than the largest index in sViewsWithIds (42), so slots 0 to 42 exist; a new
    // view with an id needs a new index there and a larger count here.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
  }
  private FragmentListenBookDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the parent constructor, not the array indices: backward is the first
    // argument but is read from bindings[20], the index R.id.backward was given in sViewsWithIds.
    // The 0 is the local field count, since no observable fields are bound.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[25]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (android.widget.FrameLayout) bindings[1]
        , (com.brirafen.view.view.CircleImageView) bindings[11]
        , (com.jalrorix.commonlib.view.EnergyProgressView) bindings[2]
        , (android.widget.ImageView) bindings[24]
        , (androidx.constraintlayout.widget.Guideline) bindings[40]
        , (android.widget.LinearLayout) bindings[41]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[15]
        , (android.widget.TextView) bindings[14]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[32]
        , (android.widget.TextView) bindings[39]
        , (android.widget.ImageView) bindings[34]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
        , (android.widget.TextView) bindings[36]
        , (android.widget.TextView) bindings[19]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.TextView) bindings[18]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.ImageView) bindings[28]
        , (android.widget.FrameLayout) bindings[27]
        , (android.widget.TextView) bindings[29]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[37]
        , (android.widget.TextView) bindings[38]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.jaygoo.widget.RangeSeekBar) bindings[16]
        , (android.view.View) bindings[17]
        , (android.widget.ImageView) bindings[35]
        , (android.widget.TextView) bindings[42]
        , (android.widget.ImageView) bindings[30]
        , (android.widget.TextView) bindings[31]
        , (androidx.constraintlayout.widget.Barrier) bindings[8]
        , (android.view.View) bindings[3]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.TextView) bindings[6]
        );
    // Clears the plain tag the inflated root carried for lookup now that mapBindings has placed it
    // in slot 0.
    this.rootView.setTag(null);
    // Records this binding on the root view so a later lookup on the same view finds this
    // instance.
    setRootTag(root);
    // Marks the binding dirty so that the first rebind pass runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag bit in use; any nonzero value means bindings are pending.
        mDirtyFlags = 0x1L;
    }
    // Schedules a pending-bindings pass rather than running executeBindings immediately.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Nothing is stored for any variableId; the result is true regardless of which id or value is
    // passed.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields were registered (the local field count is 0), so no field change ever
    // asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate; clearing the flags is what makes hasPendingBindings
      // report false afterwards.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
