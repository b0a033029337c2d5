/*
 * Holds the name TextView and the clickable row layout of one picker row, found by id once when
 * the holder is built. The three level adapters then only set the text, the enabled state and the
 * click tag.
 */
package com.bratanix.threelevelpickertool.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanix.threelevelpickertool.R;

public class LevelItemHolder extends RecyclerView.ViewHolder {
    public TextView mTvItemName;
    public RelativeLayout mRlSelectItemLayout;

    public LevelItemHolder(@NonNull View itemView) {
        super(itemView);
        this.mTvItemName = itemView.findViewById(R.id.item_name);
        this.mRlSelectItemLayout = itemView.findViewById(R.id.rl_selected_item_layout);
    }

}
