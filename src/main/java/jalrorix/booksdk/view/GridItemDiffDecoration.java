/*
 * Sets per-item offsets so that items in a RecyclerView grid get even horizontal and vertical
 * gaps, with or without the same gap along the outer edges. The column comes from the adapter
 * position modulo spanCount, so each item is assumed to take one span.
 */
package jalrorix.booksdk.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDiffDecoration extends RecyclerView.ItemDecoration {

    private int hSpace;
    private int vSpace;
    private boolean includeEdge;
    private int spanCount;

    /**
     * @param hSpace      每个item横向间距
     * @param vSpace      每个item纵向间距
     * @param spanCount   列数
     * @param includeEdge 是否包括边缘间距
     */
    public GridItemDiffDecoration(int hSpace, int vSpace, int spanCount, boolean includeEdge) {
        this.hSpace = hSpace;
        this.vSpace = vSpace;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int pos = parent.getChildAdapterPosition(view);
        int column = pos % spanCount; // item column
        if (includeEdge) {
            // Outer edges get hSpace and inner gaps add up to hSpace, e.g. hSpace 30, spanCount 3:
            // column 0 gets 30/10, column 1 gets 20/20, column 2 gets 10/30 (left/right).
            outRect.left = hSpace - column * hSpace / spanCount;
            outRect.right = (column + 1) * hSpace / spanCount;
            if (pos < spanCount) { // top edge
                outRect.top = vSpace;
            }
            outRect.bottom = vSpace; // item bottom
        } else {
            // No outer edges, e.g. hSpace 30, spanCount 3: column 0 gets 0/20, column 1 gets
            // 10/10, column 2 gets 20/0; only rows after the first get a top gap.
            outRect.left = column * hSpace / spanCount;
            outRect.right = hSpace - (column + 1) * hSpace / spanCount;
            if (pos >= spanCount) {
                outRect.top = vSpace; // item top
            }
        }
    }
}
