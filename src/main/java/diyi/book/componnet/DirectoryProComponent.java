/*
 * Shows a directory list in which each visible row grows as it nears the list's vertical middle.
 * initView sets a slide-in layout animation and a scroll listener that resizes every visible child
 * through onItemBound after each scroll. show replays the slide-in. The sizes rely on
 * recyclerWidth, halfHeight, slideOffset and layoutManager from DyDirectoryAbstractComponent.
 */
package diyi.book.componnet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorix.util.Utils;

import diyi.book.R;
import diyi.book.bean.DyNewBook;

public final class DirectoryProComponent extends DyDirectoryAbstractComponent {

    private float itemHeight;

    public DirectoryProComponent(Context context, DyNewBook newBook) {
        super(context);
        this.newBook = newBook;
    }

    @Override
    public int getLayoutId() {
        return R.layout.click_new_component_dir_pro;
    }

    @Override
    final int getItemLayoutId() {
        return R.layout.item_directory_layout;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        itemHeight = mContext.getResources().getDimension(R.dimen.clickread2_dir_item_height);
        int anim = R.anim.layout_anim_slide_in_left;
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, anim);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);
                    // A null child ends the pass, so rows after it keep their previous size until
                    // the next scroll.
                    if (child == null) {
                        break;
                    }
                    onItemBound(child);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onItemBound(View child) {
        // midOffset runs from 1.0 at the middle down to 0.8 at slideOffset or farther away. For
        // example, with slideOffset 300 and a child middle 150 from halfHeight, midOffset is 1 -
        // 0.2 * 150 / 300 = 0.9. That row's width is then recyclerWidth - 20dp and its height
        // itemHeight + 9dp.
        float childMid = (layoutManager.getDecoratedTop(child)
                + layoutManager.getDecoratedBottom(child)) / 2.0f;
        float midOffset = - 0.2f * Math.min(slideOffset, Math.abs(halfHeight - childMid)) / slideOffset + 1.0f;
        View itemContainer = child.findViewById(R.id.cl_content);
        if (itemContainer != null) {
            ViewGroup.LayoutParams layoutParams = itemContainer.getLayoutParams();
            layoutParams.width = (int)(recyclerWidth - Utils.dp2px(mContext, 200f)
                    + Utils.dp2px(mContext, midOffset * 200f));
            layoutParams.height =
                    (int)(itemHeight + Utils.dp2px(mContext, midOffset * 10f));
            itemContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void show() {
        super.show();
        // Restarting the layout animation makes the rows slide in again each time the directory is
        // shown.
        recyclerView.scheduleLayoutAnimation();
    }
}
