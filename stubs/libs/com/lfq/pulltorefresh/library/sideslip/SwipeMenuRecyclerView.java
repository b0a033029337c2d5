// Stand-in for the lfq PullToRefresh side-slip list (not served): a plain RecyclerView; the app defines no swipe menus, so none are drawn.
package com.lfq.pulltorefresh.library.sideslip;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }
}
