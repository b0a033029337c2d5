/*
 * Binds a list of DCDWBean records to swipe-menu rows of a RecyclerView, showing each record's
 * name, address, data-source label, review-status label and an edit-or-view button.
 * getItemViewType turns shzt, data_id, sjly and the task-editable flag into one of four menu-type
 * constants. onBindViewHolder stores that type and the bean as tags on four clickable views and
 * registers the adapter itself as their click listener. onClick reads the tags back and forwards
 * to OnDcdwItemClickListener. The list is held by reference and is replaced wholesale by
 * replaceDataAndRefresh.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter.companyadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lfq.pulltorefresh.library.sideslip.SwipeMenuAdapter;

import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NumberFormatUtil;

/**
 * 待记录单位列表的适配器
 */
public class CompanyListSwipeAdapter extends SwipeMenuAdapter<CompanyListSwipeHolder> implements
        View.OnClickListener {

    /**
     * These four values are what getItemViewType returns, so RecyclerView uses them as view types,
     * and the same value reaches onShowCompanyMenu as menuType.
     */
    public static final int DATA_LOCAL_DELETE = 1;
    public static final int DATA_SERVER_DELETE = 2;
    public static final int DATA_SERVER_CLOSE = 3;
    public static final int DATA_CAN_NOT_DELETE_OR_CLOSE = 4;
    /**
     * Assigned directly in the constructor and in replaceDataAndRefresh without copying, so
     * callers share this list with the adapter.
     */
    private List<DCDWBean> mDCDWBeanList;
    private Context mContext;
    private OnDcdwItemClickListener mOnDcdwItemClickListener;
    // 任务是否可以编辑，默认为true
    private boolean mIsTaskCanEdit = true;

    /**
     * A null list is accepted; getItemCount then reports 0 and binding does nothing.
     */
    public CompanyListSwipeAdapter(Context context, List<DCDWBean> dcdwbeans) {
        this.mContext = context;
        this.mDCDWBeanList = dcdwbeans;
    }

    /**
     * 设置待编辑的任务是否可以编辑
     *
     * @param isCanEdit 是否可以编辑
     */
    public void setTaskCanEdit(boolean isCanEdit) {
        // No refresh is triggered here, so rows already bound keep their old menu type and button
        // text until they are bound again.
        this.mIsTaskCanEdit = isCanEdit;
    }

    /**
     * 根据审核状态和数据来源决定条目菜单的类型（本地删除、服务器删除、闭合或不可操作）
     */
    @Override
    public int getItemViewType(int position) {
        // Same empty guard as getItemCount; with no items the server-delete type is only a
        // fallback.
        if (mDCDWBeanList == null || mDCDWBeanList.size() <= 0) {
            return DATA_SERVER_DELETE;
        }
        DCDWBean dcdwBean = mDCDWBeanList.get(position);
        String shzt = dcdwBean.getShzt();
        // 人工通过或任务不可编辑时，不能删除或闭合
        if ((shzt != null && shzt.equals("8")) || !mIsTaskCanEdit) {
            return DATA_CAN_NOT_DELETE_OR_CLOSE;
        }
        // 暂存本地且data_id不是数字的数据，可在本地删除
        if (shzt != null && (shzt.equals("0") && !NumberFormatUtil.isNumeric(dcdwBean.getData_id()))) {
            return DATA_LOCAL_DELETE;
        }
        // Checked separately because a switch on a null String throws NullPointerException.
        if (dcdwBean.getSjly() == null) {
            return DATA_SERVER_DELETE;
        }
        // "2", "3", an empty string and any unlisted code give DATA_SERVER_DELETE; only "1", "4"
        // and "5" give DATA_SERVER_CLOSE.
        switch (dcdwBean.getSjly()) {
            case "2":
            case "3":
                return DATA_SERVER_DELETE;
            case "1":
            case "4":
            case "5":
                return DATA_SERVER_CLOSE;
            default:
                return DATA_SERVER_DELETE;
        }
    }

    /**
     * 获取适配器所绑定的数据源
     */
    public List<DCDWBean> getDCDWBeanList() {
        // Returns the live list, not a copy.
        return mDCDWBeanList;
    }

    /**
     * 设置监听器
     *
     * @param clickListener 监听器
     */
    public void setOnDcdwItemClickListener(OnDcdwItemClickListener clickListener) {
        this.mOnDcdwItemClickListener = clickListener;
    }

    /**
     * 替换当前数据适配器内的数据并刷新界面
     *
     * @param newDcdwBeans 替换的数据
     */
    public void replaceDataAndRefresh(List<DCDWBean> newDcdwBeans) {
        // Swaps the reference and rebinds every row; null is allowed and empties the list.
        this.mDCDWBeanList = newDcdwBeans;
        notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so layout attributes of the row's root are not resolved against
        // the RecyclerView.
        return View.inflate(mContext, R.layout.item_company, null);
    }

    @Override
    public CompanyListSwipeHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // viewType is ignored: all four menu types share one holder, and they differ only in the
        // tags and menu-icon visibility set while binding.
        return new CompanyListSwipeHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyListSwipeHolder holder, int position) {
        if (mDCDWBeanList == null || mDCDWBeanList.size() <= 0) {
            return;
        }

        DCDWBean dcdwBean = mDCDWBeanList.get(position);

        // 单位名称
        String company_name = dcdwBean.getDwxxmc_02();
        // The colour is set in both branches because holders are recycled and a row may still
        // carry the red placeholder colour.
        if (company_name == null || company_name.equals("")) {
            holder.mTvItemCompanyName.setTextColor(mContext.getResources().getColor(R.color.color_main_red));
            holder.mTvItemCompanyName.setText("未输入单位名");
        } else {
            holder.mTvItemCompanyName.setTextColor(mContext.getResources().getColor(R.color.color_black));
            holder.mTvItemCompanyName.setText(company_name);
        }

        // 单位地址
        String provinceName = dcdwBean.getDwszdz_05_5();
        String cityName = dcdwBean.getDwszdz_05_6();
        // Example: dwszdz_05_5 "A" and dwszdz_05_6 "B" show "B-A"; only "A" shows "A"; only "B"
        // shows "B-"; neither shows the placeholder text.
        if (cityName == null) {
            cityName = "";
        }
        if (provinceName == null) {
            provinceName = "";
        }
        if (!cityName.equals("")) {
            provinceName = cityName + "-" + provinceName;
        }
        if (!provinceName.equals("")) {
            holder.mTvItemCompanyAddress.setText(provinceName);
        } else {
            holder.mTvItemCompanyAddress.setText("——未输入地址——");
        }


        String cdcwValue = dcdwBean.getCdcw();
        // Only cdcw "3" shows the tag; the else branch hides it again on recycled rows.
        if (cdcwValue != null && cdcwValue.equals("3")) {
            holder.mTvCompanyCdHasErrorTag.setVisibility(View.VISIBLE);
        } else {
            holder.mTvCompanyCdHasErrorTag.setVisibility(View.GONE);
        }

        // The type and bean are stored as tags so the single shared onClick can find the row's
        // data without a position; they are computed at bind time and go stale if the list changes
        // without a rebind.
        holder.mCardViewLayout.setTag(R.id.tag_view_type, getItemViewType(position));
        holder.mIvLocateCompany.setTag(R.id.tag_view_type, getItemViewType(position));
        holder.mTvEditOrCheckCompanyInfo.setTag(R.id.tag_view_type, getItemViewType(position));
        holder.mIvShowMenu.setTag(R.id.tag_view_type, getItemViewType(position));
        holder.mCardViewLayout.setTag(R.id.tag_object_bean, dcdwBean);
        holder.mIvLocateCompany.setTag(R.id.tag_object_bean, dcdwBean);
        holder.mTvEditOrCheckCompanyInfo.setTag(R.id.tag_object_bean, dcdwBean);
        holder.mIvShowMenu.setTag(R.id.tag_object_bean, dcdwBean);

        // Tags are set before the listener, so onClick always finds both tags on these four views.
        holder.mCardViewLayout.setOnClickListener(this);
        holder.mIvLocateCompany.setOnClickListener(this);
        holder.mTvEditOrCheckCompanyInfo.setOnClickListener(this);
        holder.mIvShowMenu.setOnClickListener(this);

        // 条目不可删除或闭合，或当前用户类型为"2"时，不显示右侧菜单图标
        String currentUserType = FieldCollectionApplication.getCurrentUser().getCjrlx();
        int viewTypeValue = getItemViewType(position);
        // This is only the first visibility decision; the sjly and shzt branches below can hide
        // the icon but never show it. Net result: the icon shows only when the type allows
        // deleting or closing, cjrlx is not "2", and sjly is one of "1" to "5".
        if (viewTypeValue == DATA_CAN_NOT_DELETE_OR_CLOSE || (currentUserType != null && currentUserType.equals("2"))) {
            holder.mIvShowMenu.setVisibility(View.GONE);
        } else {
            holder.mIvShowMenu.setVisibility(View.VISIBLE);
        }

        // 根据数据来源显示对应的文字，没有来源字段时显示为无来源
        holder.mTvItemCompanyDataFrom.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
        String source = dcdwBean.getSjly();
        // TextUtils.isEmpty treats null and "" alike, so both get the no-source label and a hidden
        // menu icon.
        if (TextUtils.isEmpty(source)) {
            holder.mIvShowMenu.setVisibility(View.GONE);
            holder.mTvItemCompanyDataFrom.setText(mContext.getString(R.string.data_from_none));
        } else {
            switch (source) {
                case "1":  // 导入
                    holder.mTvItemCompanyDataFrom.setText(mContext.getString(R.string.data_from_import));
                    break;
                case "2":  // app 添加
                    holder.mTvItemCompanyDataFrom.setText(mContext.getString(R.string.data_from_app_add));
                    break;
                case "3":  // PC端添加
                    holder.mTvItemCompanyDataFrom.setText(mContext.getString(R.string.data_from_pc_add));
                    break;
                case "4":  // 底版数据
                    holder.mTvItemCompanyDataFrom.setText(mContext.getString(R.string.data_from_base_data));
                    break;
                case "5":  // 线上数据
                    holder.mTvItemCompanyDataFrom.setText(mContext.getString(R.string.data_from_map_net_data));
                    break;
                case "6":  // 江苏高质量数据编辑（不可编辑）
                    holder.mIvShowMenu.setVisibility(View.GONE);
                    holder.mTvItemCompanyDataFrom.setText(mContext.getString(R.string.data_from_jiangsu_high_quality_edit_false));
                    holder.mTvItemCompanyDataFrom.setTextColor(mContext.getResources().getColor(R.color.data_check_status_final_passed));
                    break;
                case "7":  // 江苏高质量数据编辑（可编辑）
                    holder.mIvShowMenu.setVisibility(View.GONE);
                    holder.mTvItemCompanyDataFrom.setText(mContext.getString(R.string.data_from_jiangsu_high_quality_edit_true));
                    holder.mTvItemCompanyDataFrom.setTextColor(mContext.getResources().getColor(R.color.data_check_status_final_passed));
                    break;
                default:
                    holder.mIvShowMenu.setVisibility(View.GONE);
                    holder.mTvItemCompanyDataFrom.setText(mContext.getString(R.string.data_from_none));
                    break;
            }
        }


        String shzt = dcdwBean.getShzt();
        if (shzt == null) {
            // With no shzt the button reads "编辑" only when the task is editable and sjly is
            // neither "6" nor "7".
            holder.mTvEditOrCheckCompanyInfo.setText(mIsTaskCanEdit && !"6".equals(source) && !"7".equals(source) ? "编辑" : "查看");
            holder.mTvItemCompanyStatus.setText("(未审核)");
            holder.mTvItemCompanyStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_status_first_not_check));
        } else {
            // Starts as "编辑" and is downgraded to "查看" by a non-editable task, shzt "8", or sjly
            // "6"/"7".
            String txt = "编辑";
            switch (shzt) {
                case "0":  // 本地保存
                    // Uses the same isNumeric test as getItemViewType, so the "可提交或删除" text
                    // matches rows given DATA_LOCAL_DELETE; here a null data_id goes to the "待提交"
                    // text.
                    if (dcdwBean.getData_id() != null && !NumberFormatUtil.isNumeric(dcdwBean.getData_id())) {
                        holder.mTvItemCompanyStatus.setText("(暂存本地,可提交或删除)");
                    } else {
                        holder.mTvItemCompanyStatus.setText("(暂存本地,待提交)");
                    }
                    holder.mTvItemCompanyStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_save_local_not_commit));
                    break;
                case "1":  // 未审核
                    holder.mTvItemCompanyStatus.setText("(未审核)");
                    holder.mTvItemCompanyStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_status_first_not_check));
                    break;
                case "2":  // 核查后上报
                    holder.mTvItemCompanyStatus.setText("(核查后上报)");
                    holder.mTvItemCompanyStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_status_check_and_commit));
                    break;
                case "3":  // 警告
                    holder.mTvItemCompanyStatus.setText("(警告)");
                    holder.mTvItemCompanyStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_status_warning_info));
                    break;
                case "4":  // 错误
                    holder.mTvItemCompanyStatus.setText("(错误)");
                    holder.mTvItemCompanyStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_status_error_info));
                    break;
                case "5":  // 系统通过
                    holder.mTvItemCompanyStatus.setText("(系统通过)");
                    holder.mTvItemCompanyStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_status_sys_passed));
                    break;
                case "6":  // 驳回
                    holder.mTvItemCompanyStatus.setText("(驳回)");
                    holder.mTvItemCompanyStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_status_rejection));
                    break;
                case "7":  // 平台完善
                    holder.mTvItemCompanyStatus.setText("(平台完善)");
                    holder.mTvItemCompanyStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_status_change_by_pc));
                    break;
                case "8":  // 人工通过
                    // Redundant with the DATA_CAN_NOT_DELETE_OR_CLOSE check above, but it keeps
                    // the icon hidden whatever else ran before.
                    holder.mIvShowMenu.setVisibility(View.GONE);
                    holder.mTvItemCompanyStatus.setText("(人工通过)");
                    holder.mTvItemCompanyStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_status_final_passed));
                    break;
                default:
                    holder.mTvItemCompanyStatus.setText("(未审核)");
                    holder.mTvItemCompanyStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_status_first_not_check));
                    break;
            }
            if (!mIsTaskCanEdit) {
                txt = "查看";
            }
            // 当任务内人工通过的时候，就都显示查看
            if (shzt.equals("8")) {
                txt = "查看";
            }
            holder.mTvEditOrCheckCompanyInfo.setText(txt);
            // 如果是高质量数据编辑的数据，总是显示查看
            if (!TextUtils.isEmpty(source) && (source.equals("6")
                    || source.equals("7"))) {
                // Runs after setText(txt) so it overrides it. Example: shzt "1", task editable,
                // sjly "7" first sets "编辑", then "查看".
                holder.mTvEditOrCheckCompanyInfo.setText("查看");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns the same result as size(); the guard only handles a null list.
        if (mDCDWBeanList == null || mDCDWBeanList.size() <= 0) {
            return 0;
        }
        return mDCDWBeanList.size();
    }

    @Override
    public void onClick(View v) {
        // With no listener every click is dropped silently.
        if (mOnDcdwItemClickListener == null) {
            return;
        }
        DCDWBean dcdwBean = (DCDWBean) v.getTag(R.id.tag_object_bean);
        // The unboxing cast depends on onBindViewHolder having tagged this view; only the four
        // views bound there carry this listener.
        int viewType = (int) v.getTag(R.id.tag_view_type);
        // menuType is forwarded only for the menu icon; any other view id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.item_company_cv_item:
                mOnDcdwItemClickListener.onParentLayoutClick(dcdwBean);
                break;
            case R.id.item_tv_edit_or_check_company_info:
                mOnDcdwItemClickListener.onEditOrCheckInfoClick(dcdwBean);
                break;
            case R.id.iv_locate_company:
                mOnDcdwItemClickListener.onLocateCompanyClick(dcdwBean);
                break;
            case R.id.iv_show_menu:
                mOnDcdwItemClickListener.onShowCompanyMenu(v, viewType, dcdwBean);
                break;
        }
    }

    /**
     * 待记录单位列表每一项条目的监听器
     */
    public interface OnDcdwItemClickListener {

        void onParentLayoutClick(DCDWBean dcdwBean);

        void onEditOrCheckInfoClick(DCDWBean dcdwBean);

        /**
         * menuType is one of the four DATA_ constants, as computed when the row was last bound.
         */
        void onShowCompanyMenu(View v, int menuType, DCDWBean dcdwBean);

        void onLocateCompanyClick(DCDWBean dcdwBean);
    }
}
