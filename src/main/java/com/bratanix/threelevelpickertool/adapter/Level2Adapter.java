/*
 * Lists second-level entries in a RecyclerView, with each row showing a Level2Bean's name. The
 * current pick lives in an index that callers set. While that index is valid, binding greys out
 * any row whose id matches the id at that index. Row taps come back as positions through the
 * shared OnAdapterItemClickListener. The adapter changes neither the index nor the data on a
 * click.
 */
package com.bratanix.threelevelpickertool.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bratanix.threelevelpickertool.R;
import com.bratanix.threelevelpickertool.bean.Level2Bean;
import com.bratanix.threelevelpickertool.common.OnAdapterItemClickListener;
import com.bratanix.threelevelpickertool.common.PickerConstant;

import java.util.List;

public class Level2Adapter extends RecyclerView.Adapter<LevelItemHolder> implements View.OnClickListener {

    private Context mContext;
    private List<Level2Bean> mLevel2BeanList;
    /**
     * INDEX_INVALID means no second-level item is chosen yet. No row then has its enabled state
     * set during binding.
     */
    private int mCurrentSelectPosition = PickerConstant.INDEX_INVALID;

    private OnAdapterItemClickListener mOnAdapterItemClickListener;

    public Level2Adapter(Context context, List<Level2Bean> level2BeanList) {
        this.mContext = context;
        this.mLevel2BeanList = level2BeanList;
    }

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        this.mOnAdapterItemClickListener = onAdapterItemClickListener;
    }

    public List<Level2Bean> getLevel2BeanList() {
        return mLevel2BeanList;
    }

    /**
     * The old index is kept across a list swap. It must still be a valid position in the new list,
     * or binding will fail when it reads that entry. The caller has to notify the adapter before
     * the new rows appear.
     */
    public void setLevel2BeanList(List<Level2Bean> level2BeanList) {
        this.mLevel2BeanList = level2BeanList;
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
        Level2Bean level2Bean = mLevel2BeanList.get(position);
        if (level2Bean != null) {
            String itemName = level2Bean.getName();
            holder.mTvItemName.setText(itemName);

            String level2BeanId = level2Bean.getId();
            if (mCurrentSelectPosition != PickerConstant.INDEX_INVALID) {
                // If the index is 0 and row 0's id is x, every row whose id is x gets false and
                // the rest get true.
                boolean enable = (!level2BeanId.equals(mLevel2BeanList.get(mCurrentSelectPosition).getId()));
                holder.mTvItemName.setEnabled(enable);
            }

            // Reusing the adapter itself as the click handler works only because each row carries
            // its own position in the tag.
            holder.mRlSelectItemLayout.setTag(position);
            holder.mRlSelectItemLayout.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        return (mLevel2BeanList != null && mLevel2BeanList.size() > 0) ? mLevel2BeanList.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (null != mOnAdapterItemClickListener) {
            // Nothing is updated here. The position is passed on as stored at bind time.
            int position = (int) v.getTag();
            mOnAdapterItemClickListener.onSelectedItemClick(position);
        }
    }
}
