/*
 * Shows third-level entries, one row per Level3Bean with its name. Callers store the picked index
 * here. When that index is not INDEX_INVALID, binding disables the name of each row sharing the
 * picked item's id and enables the rest. A tap passes the row position to the
 * OnAdapterItemClickListener, and refreshing after a change is left to the caller.
 */
package com.bratanix.threelevelpickertool.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bratanix.threelevelpickertool.R;
import com.bratanix.threelevelpickertool.bean.Level3Bean;
import com.bratanix.threelevelpickertool.common.OnAdapterItemClickListener;
import com.bratanix.threelevelpickertool.common.PickerConstant;

import java.util.List;

public class Level3Adapter extends RecyclerView.Adapter<LevelItemHolder> implements View.OnClickListener {

    private Context mContext;
    private List<Level3Bean> mLevel3BeanList;
    /**
     * This stays at INDEX_INVALID until a caller sets a position. Until then, rows keep whatever
     * enabled state their views already had.
     */
    private int mCurrentSelectPosition = PickerConstant.INDEX_INVALID;

    private OnAdapterItemClickListener mOnAdapterItemClickListener;

    public Level3Adapter(Context context, List<Level3Bean> level3BeanList) {
        this.mContext = context;
        this.mLevel3BeanList = level3BeanList;
    }

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        this.mOnAdapterItemClickListener = onAdapterItemClickListener;
    }

    public List<Level3Bean> getLevel3BeanList() {
        return mLevel3BeanList;
    }

    /**
     * Replacing the list neither clears the index nor triggers a redraw. Callers must keep the
     * index within the new list's size and then notify the adapter.
     */
    public void setLevel3BeanList(List<Level3Bean> level3BeanList) {
        this.mLevel3BeanList = level3BeanList;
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
        Level3Bean level3Bean = mLevel3BeanList.get(position);
        if (level3Bean != null) {
            String itemName = level3Bean.getName();
            holder.mTvItemName.setText(itemName);

            String level3BeanId = level3Bean.getId();
            if (mCurrentSelectPosition != PickerConstant.INDEX_INVALID) {
                // Ids are matched, not positions. With ids [p, q] and index 0, row 0 is disabled
                // and row 1 is enabled.
                boolean enable = (!level3BeanId.equals(mLevel3BeanList.get(mCurrentSelectPosition).getId()));
                holder.mTvItemName.setEnabled(enable);
            }

            holder.mRlSelectItemLayout.setTag(position);
            holder.mRlSelectItemLayout.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows.
        return (mLevel3BeanList != null && mLevel3BeanList.size() > 0) ? mLevel3BeanList.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (null != mOnAdapterItemClickListener) {
            // The tag set in onBindViewHolder supplies the position, and it is unboxed back to an
            // int for the listener.
            int position = (int) v.getTag();
            mOnAdapterItemClickListener.onSelectedItemClick(position);
        }
    }
}
