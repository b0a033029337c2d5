/*
 * A plain RecyclerView.Adapter that shows each RecordBean as a name with an image taken from a
 * drawable resource id. The adapter registers itself as the click listener on each row's ll_medal
 * view. The bind-time position is stored in that view's tag, read back in onClick, and passed with
 * the view to the callback registered through setOnRecyclerViewItemClickListener.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.RecordBean;

/**
 * <p>类说明：荣誉列表适配器</p>
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Replaced by the constructor argument; because only the reference is kept, getItemCount
     * follows later size changes to the caller's list.
     */
    private List<RecordBean> mRecordBeanList = new ArrayList<>();

    public RecordAdapter(List<RecordBean> recordBeanList) {
        mRecordBeanList = recordBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout parameters from the item XML are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medal, null);
        return new ViewHolder(view);
    }

    //向RecyclerView中添加回调接口
    public interface OnRecyclerViewItemClickListener {
        void onItemClicked(int position, View view);
    }

    //初始化接口变量
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener = null;

    //自定义的方法，设置回调监听的接口
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnRecyclerViewItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecordBean recordBean = mRecordBeanList.get(position);
        holder.mTvMedal.setText(recordBean.getMedalName());
        // getMedalId is used directly as a drawable resource id.
        holder.mIvMedal.setImageResource(recordBean.getMedalId());
        //为每条数据设置tag标签
        holder.mLlMedal.setTag(position);
        holder.mLlMedal.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mRecordBeanList.size();
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while no listener is set.
        if (mOnRecyclerViewItemClickListener != null) {
            //getTag()获取数据，并强制转换为int类型的position
            int position = (int) view.getTag();
            mOnRecyclerViewItemClickListener.onItemClicked(position, view);
        }
    }

    /**
     * Looks up the three child views once per holder so binds do not search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvMedal;
        private ImageView mIvMedal;
        private LinearLayout mLlMedal;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvMedal = (ImageView) itemView.findViewById(R.id.iv_medal);
            mTvMedal = (TextView) itemView.findViewById(R.id.tv_medal_name);
            mLlMedal = (LinearLayout) itemView.findViewById(R.id.ll_medal);
        }
    }
}
