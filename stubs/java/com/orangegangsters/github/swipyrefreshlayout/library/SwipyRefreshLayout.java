// Stand-in for orangegangsters' swipy 1.2.3 (com.github.orangegangsters:swipy), which is served only as a support-library
// AAR that cannot load next to AndroidX. Pull-to-refresh over its one scrolling child, done by AndroidX's
// SwipeRefreshLayout; it refreshes from the top edge and tells its listener so.
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipyRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    public SwipyRefreshLayout(Context context) {
        super(context);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : () -> listener.onRefresh(SwipyRefreshLayoutDirection.TOP));
    }
}
