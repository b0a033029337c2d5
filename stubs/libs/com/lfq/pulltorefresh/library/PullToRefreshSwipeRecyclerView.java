// Stand-in for the lfq PullToRefresh library (not served): the pull-to-refresh frame around a SwipeMenuRecyclerView.
package com.lfq.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.lfq.pulltorefresh.library.sideslip.SwipeMenuRecyclerView;

public class PullToRefreshSwipeRecyclerView extends PullToRefreshBase<SwipeMenuRecyclerView> {

    public PullToRefreshSwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new SwipeMenuRecyclerView(context);
    }
}
