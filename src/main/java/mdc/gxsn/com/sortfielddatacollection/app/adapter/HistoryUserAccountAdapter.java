/*
 * Shows each stored UserBean as its mobile number. The whole row and its delete icon are
 * registered as separate child-click targets, so the caller can tell choosing an account from
 * removing it by the clicked view's id.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.UserBean;

public class HistoryUserAccountAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    public HistoryUserAccountAdapter(int layoutResId, @Nullable List<UserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        helper.setText(R.id.tv_item_account, item.getMobile());
        helper.addOnClickListener(R.id.ll_item_account_layout);
        helper.addOnClickListener(R.id.iv_delete_this_history_account);
    }
}
