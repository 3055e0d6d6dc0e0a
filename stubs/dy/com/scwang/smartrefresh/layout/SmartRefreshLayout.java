/*
 * Stand-in for the book module's repackaged copy of SmartRefreshLayout: the same layout as
 * com.scwang.smartrefresh.layout.SmartRefreshLayout, which it extends.
 */
package dy.com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

public class SmartRefreshLayout extends com.scwang.smartrefresh.layout.SmartRefreshLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
