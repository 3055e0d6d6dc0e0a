/*
 * Puts one view per adapter row side by side in a horizontal LinearLayout, which is the scroll
 * view's only child. setAdapter moves the data observer to the new adapter and rebuilds. Every
 * onChanged or onInvalidated from the adapter triggers a rebuild, which drops all rows and creates
 * them again with getView. Each row gets its own click handler carrying its position.
 */
package com.sybelio.library.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list that scrolls sideways: the adapter's rows side by side in a horizontal scroll view,
 * rebuilt when the adapter's data change. A row click goes to the item click listener.
 */
public class HorizontalListView extends HorizontalScrollView {

    /**
     * HorizontalScrollView takes a single child, so all rows are added to this container instead.
     */
    private final LinearLayout mContainer;
    private ListAdapter mAdapter;
    private AdapterView.OnItemClickListener mItemClickListener;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the container grow with its rows and scroll past the screen
        // width.
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its data changes from rebuilding this list.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        rebuild();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    private void rebuild() {
        // Rows are removed first, so a null adapter leaves the list empty.
        mContainer.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // No convertView is passed, so each rebuild makes every row anew; rows are not
            // recycled.
            View row = mAdapter.getView(i, null, mContainer);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // The parent is passed as null because no AdapterView exists here. The
                        // listener and the item id are read at click time, so a listener set after
                        // setAdapter still receives clicks.
                        mItemClickListener.onItemClick(null, v, position, mAdapter.getItemId(position));
                    }
                }
            });
            mContainer.addView(row);
        }
    }
}
