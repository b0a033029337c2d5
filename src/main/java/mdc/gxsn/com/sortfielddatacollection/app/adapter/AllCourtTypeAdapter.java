/*
 * Lists CDDLBBean types as tappable names with at most one highlighted row. Each bind compares
 * mSelectID with the item's getId(): a match is painted white and every other row gets bg_color.
 * setSelectIdAndRefresh changes the selection and rebinds the whole list.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.CDDLBBean;

public class AllCourtTypeAdapter extends BaseQuickAdapter<CDDLBBean, BaseViewHolder> {

    /**
     * Compared with equals against each item's id; it starts as "-100".
     */
    private String mSelectID = "-100";

    public AllCourtTypeAdapter(int layoutResId, @Nullable List<CDDLBBean> data) {
        super(layoutResId, data);
    }

    public String getSelectID() {
        return mSelectID;
    }

    /**
     * A full notifyDataSetChanged is needed because the previously highlighted row must be
     * repainted as well as the new one.
     */
    public void setSelectIdAndRefresh(String selectID) {
        mSelectID = selectID;
        //刷新列表
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CDDLBBean item) {
        helper.setText(R.id.tv_court_type_name, item.getCdlxmc());
        //根据选中状态，设置文本背景
        if (mSelectID.equals(item.getId())) {
            helper.setBackgroundColor(R.id.tv_court_type_name, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundColor(R.id.tv_court_type_name, mContext.getResources().getColor(R.color.bg_color));
        }

        //点击选择 法庭 类型事件
        helper.addOnClickListener(R.id.tv_court_type_name);
    }
}
