/*
 * RecyclerView subclass that adds no behaviour of its own. The three constructors pass their
 * arguments straight to RecyclerView, so it can be built in code or inflated from XML.
 */
package core.easyPhotos.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The preview's page list; it shows one photo per page.
 */
public class PreviewRecyclerView extends RecyclerView {

    public PreviewRecyclerView(Context context) {
        super(context);
    }

    public PreviewRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
