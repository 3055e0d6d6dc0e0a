/*
 * A RecyclerView subclass that adds no behaviour of its own; its three constructors only hand
 * context, attributes and default style to RecyclerView, so it can be created in code or inflated
 * from XML.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.followread;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class ParentFollowReadRecyclerView extends RecyclerView {
    public ParentFollowReadRecyclerView(Context context) {
        super(context);
    }

    public ParentFollowReadRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentFollowReadRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
