// Stand-in for the lfq PullToRefresh side-slip adapter (not served): builds each row from onCreateContentView and hands it to onCompatCreateViewHolder.
package com.lfq.pulltorefresh.library.sideslip;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        // 内容视图不带布局参数时（无父布局 inflate），按整行宽度排布
        if (contentView.getLayoutParams() == null) {
            contentView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return onCompatCreateViewHolder(contentView, viewType);
    }
}
