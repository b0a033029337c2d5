/*
 * Feeds a RecyclerView with first-level entries, one row per Level1Bean showing its name. A
 * caller-set index marks the current pick: while it is not INDEX_INVALID, each bind disables the
 * name of any row whose id equals the id at that index and enables the others. A tap sends the
 * row's position to the OnAdapterItemClickListener, and the caller then decides the new index and
 * the refresh.
 */
package com.bratanix.threelevelpickertool.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bratanix.threelevelpickertool.R;
import com.bratanix.threelevelpickertool.bean.Level1Bean;
import com.bratanix.threelevelpickertool.common.OnAdapterItemClickListener;
import com.bratanix.threelevelpickertool.common.PickerConstant;

import java.util.List;

public class Level1Adapter extends RecyclerView.Adapter<LevelItemHolder> implements View.OnClickListener {

    private Context mContext;
    private List<Level1Bean> mLevel1BeanList;
    /**
     * Starts at INDEX_INVALID, meaning nothing is chosen, so binding leaves every row's enabled
     * state untouched until a caller sets an index.
     */
    private int mCurrentSelectPosition = PickerConstant.INDEX_INVALID;

    private OnAdapterItemClickListener mOnAdapterItemClickListener;

    public Level1Adapter(Context context, List<Level1Bean> level1BeanList) {
        this.mContext = context;
        this.mLevel1BeanList = level1BeanList;
    }

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        this.mOnAdapterItemClickListener = onAdapterItemClickListener;
    }

    public List<Level1Bean> getLevel1BeanList() {
        return mLevel1BeanList;
    }

    /**
     * Only the reference is swapped: the stored index is kept and nothing is redrawn, so the
     * caller must reset the index if it no longer fits the new list and must notify the adapter.
     */
    public void setLevel1BeanList(List<Level1Bean> level1BeanList) {
        this.mLevel1BeanList = level1BeanList;
    }

    public int getCurrentSelectPosition() {
        return mCurrentSelectPosition;
    }

    public void setCurrentSelectPosition(int currentSelectPosition) {
        this.mCurrentSelectPosition = currentSelectPosition;
    }

    @NonNull
    @Override
    public LevelItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View levelView = View.inflate(mContext, R.layout.item_seleted_picker_name, null);
        return new LevelItemHolder(levelView);
    }

    @Override
    public void onBindViewHolder(@NonNull LevelItemHolder holder, int position) {
        Level1Bean level1Bean = mLevel1BeanList.get(position);
        if (level1Bean != null) {
            String itemName = level1Bean.getName();
            holder.mTvItemName.setText(itemName);

            String level1BeanId = level1Bean.getId();
            if (mCurrentSelectPosition != PickerConstant.INDEX_INVALID) {
                // The comparison is by id, not by position. With ids [a, b, c] and index 1, row 1
                // gets false and rows 0 and 2 get true.
                boolean enable = (!level1BeanId.equals(mLevel1BeanList.get(mCurrentSelectPosition).getId()));
                holder.mTvItemName.setEnabled(enable);
            }

            // The position is stored as the tag so that the one shared onClick can tell the rows
            // apart.
            holder.mRlSelectItemLayout.setTag(position);
            holder.mRlSelectItemLayout.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports 0 rows, so onBindViewHolder never reads a missing list.
        return (mLevel1BeanList != null && mLevel1BeanList.size() > 0) ? mLevel1BeanList.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (null != mOnAdapterItemClickListener) {
            int position = (int) v.getTag();
            mOnAdapterItemClickListener.onSelectedItemClick(position);
        }
    }
}
