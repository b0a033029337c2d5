/*
 * Turns a list of CourtEntity groups into a sectioned RecyclerView: each entity becomes a section
 * with a header showing its tags name and a court-type icon, followed by one row per
 * BasicCourtBean, and no section has a footer. For each row, getSectionItemViewType derives one of
 * three action types from shzt, data_id and sjly. Binding uses that type to pick the delete or
 * close icon and stores it with the bean on the action button. Edit mode decides whether taps on
 * the row or on that button are live, and onClick reads the bean and type back from view tags and
 * forwards them to OnItemClickListener.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter.courtadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.AllCourtCodeBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BasicCourtBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.CDDLBBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.AllCourtCodeBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NumberFormatUtil;

public class SectionCourtAdapter extends SectionedRecyclerViewAdapter<CourtTitleHolder, CourtContentHolder, RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * These three values serve both as the item view types returned by getSectionItemViewType and
     * as the type handed to onDeleteOrCloseCourtClick, so the listener can tell a local delete, a
     * server delete and a close apart.
     */
    public static final int DATA_LOCAL_DELETE = 1;
    public static final int DATA_SERVER_DELETE = 2;
    public static final int DATA_SERVER_CLOSE = 3;
    private Context mContext;
    /**
     * When true, rows show the action button and row taps are ignored; when false, the button is
     * hidden and row taps are reported instead.
     */
    private boolean mIsEditMode = false;
    /**
     * One section per entry; the list is kept by reference, so a caller that changes it must call
     * setTagsEntityList or notify the adapter itself.
     */
    private List<CourtEntity> mTagsEntityList;
    private SectionCourtAdapter.OnItemClickListener mOnItemClickListener;

    public boolean isEditMode() {
        return mIsEditMode;
    }

    /**
     * notifyDataSetChanged rebinds every row, which is what swaps the listeners and button
     * visibility set in onBindItemViewHolder.
     */
    public void setEditModeAndRefresh(boolean editMode) {
        mIsEditMode = editMode;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public SectionCourtAdapter(Context context, List<CourtEntity> list) {
        mContext = context;
        mTagsEntityList = list;
    }

    public void setTagsEntityList(List<CourtEntity> courtCodeList) {
        mTagsEntityList = courtCodeList;
        notifyDataSetChanged();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        //设置是否有Footer
        return false;
    }

    @Override
    protected int getSectionCount() {
        // Returning zero for a null list matters because the other methods index mTagsEntityList
        // without a null check.
        return (mTagsEntityList != null && mTagsEntityList.size() > 0) ? mTagsEntityList.size() : 0;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // A section whose court list is null or empty has zero rows but still gets a header, which
        // onBindSectionHeaderViewHolder then hides.
        List<BasicCourtBean> courtBeanList = mTagsEntityList.get(section).getBasicCourtList();
        return (courtBeanList != null && courtBeanList.size() > 0) ? courtBeanList.size() : 0;
    }

    @Override
    protected CourtTitleHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(mContext, R.layout.item_court_title, null);
        return new CourtTitleHolder(inflate);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // Returns null; this pairs with hasFooterInSection returning false for every section.
        return null;
    }

    @Override
    protected CourtContentHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: all three row types share one layout and differ only in how
        // onBindItemViewHolder fills it.
        View inflate = View.inflate(mContext, R.layout.item_court_content, null);
        return new CourtContentHolder(inflate);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(CourtTitleHolder holder, int section) {
        List<BasicCourtBean> lists = mTagsEntityList.get(section).getBasicCourtList();
        if (lists == null || lists.size() == 0) {//如果场地列表为空，隐藏Title
            holder.mTvCourtTypeTitle.setVisibility(View.GONE);
        } else {
            holder.mTvCourtTypeTitle.setVisibility(View.VISIBLE);
            // Clear any icon first, since a recycled header may still carry the previous section's
            // drawable and the lookup below may not find a match.
            holder.mTvCourtTypeTitle.setCompoundDrawables(null, null, null, null);
            // Only the first court's cdtype decides the icon for the whole section.
            String cdType = lists.get(0).getCdtype();
            Map<String, Integer> mapCourtTypeIcon = FieldCollectionApplication.getmCdTypeAndIconResMap();
            if (cdType != null && !cdType.equals("")) {
                List<CDDLBBean> cddlbList = FieldCollectionApplication.getmCddlbList();
                // An icon is set only when cdtype appears in the application's CDDLB list; the map
                // then supplies its resource, or ic_default_other_cd when the map has no entry for
                // that type.
                for (CDDLBBean bean : cddlbList) {
                    if (cdType.equals(bean.getCdtype())) {
                        if (cdType.equals(bean.getCdtype())) {
                            Integer resID = mapCourtTypeIcon.get(cdType);
                            Drawable myDrawable = mContext.getResources().getDrawable(resID != null ? resID : R.drawable.ic_default_other_cd);
                            // setCompoundDrawables draws with the drawable's existing bounds, so
                            // they are set to its minimum size here; without this the icon would
                            // have zero size.
                            myDrawable.setBounds(0, 0, myDrawable.getMinimumWidth(), myDrawable.getMinimumHeight());
                            holder.mTvCourtTypeTitle.setCompoundDrawables(myDrawable, null, null, null);
                        }
                        break;
                    }
                }
            }
        }
        // The tags name is set even when the title has been hidden.
        holder.mTvCourtTypeTitle.setText(mTagsEntityList.get(section).getTagsName());
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    /**
     * 仅仅当给定项被设计为具有相同的视图类型的时候才应该返回相同的值，否者会出现一些莫名其妙的问题
     *
     * @param section section
     * @param offset  offset
     * @return 视图类型
     */
    @Override
    protected int getSectionItemViewType(int section, int offset) {
        // Worked cases: shzt "0" with a data_id that NumberFormatUtil rejects as numeric gives
        // DATA_LOCAL_DELETE; shzt "1" with sjly "4" gives DATA_SERVER_CLOSE; sjly null or "7"
        // gives DATA_SERVER_DELETE. A null entity list or an empty court list gives
        // DATA_SERVER_DELETE without reading any bean.
        int viewType ;
        if (mTagsEntityList != null) {
            List<BasicCourtBean> beanList = mTagsEntityList.get(section).getBasicCourtList();
            if (beanList.size() > 0) {
                BasicCourtBean bean = beanList.get(offset);
                String shzt = bean.getShzt();
                //本地删除
                if (shzt != null && shzt.equals("0") && !NumberFormatUtil.isNumeric(bean.getData_id())) {
                    viewType = DATA_LOCAL_DELETE;
                } else {
                    //服务器删除或关闭
                    if (bean.getSjly() == null) {
                        viewType = DATA_SERVER_DELETE;
                    } else {
                        // sjly "1", "4" and "5" lead to the close action; "2", "3" and every other
                        // non-null value lead to delete.
                        switch (bean.getSjly()) {
                            case "1":
                                viewType = DATA_SERVER_CLOSE;
                                break;
                            case "2":
                            case "3":
                                viewType = DATA_SERVER_DELETE;
                                break;
                            case "4":
                            case "5":
                                viewType = DATA_SERVER_CLOSE;
                                break;
                            default:
                                viewType = DATA_SERVER_DELETE;
                                break;
                        }
                    }
                }
            } else {
                viewType = DATA_SERVER_DELETE;
            }
        } else {
            viewType = DATA_SERVER_DELETE;
        }
        return viewType;
    }

    @Override
    protected void onBindItemViewHolder(CourtContentHolder holder, int section, int offset) {
        // This one bean drives the view type, the click tags and all the text set below.
        BasicCourtBean bean = mTagsEntityList.get(section).getBasicCourtList().get(offset);
        if (bean != null) {
            // The type is recomputed here and also stored on the button, so onClick can pass the
            // same value on without recomputing it.
            int sectionItemViewType = getSectionItemViewType(section, offset);
            switch (sectionItemViewType) {
                case DATA_LOCAL_DELETE:
                case DATA_SERVER_DELETE:
                    holder.mIvDeleteOrCloseCourt.setImageResource(R.drawable.ic_delete_court);
                    break;
                case DATA_SERVER_CLOSE:
                    holder.mIvDeleteOrCloseCourt.setImageResource(R.drawable.ic_close_court);
                    break;
            }

            // Both branches set every tag, listener and visibility, because holders are recycled
            // and would otherwise keep the state of the row they last showed.
            if (mIsEditMode) {
                holder.mLlCourtItemLayout.setTag(bean);
                // In edit mode a tap on the row does nothing; only the action button reports
                // clicks.
                holder.mLlCourtItemLayout.setOnClickListener(null);
                holder.mIvDeleteOrCloseCourt.setVisibility(View.VISIBLE);
                //为删除或者关闭按钮设置tag
                holder.mIvDeleteOrCloseCourt.setTag(R.id.tag_object_bean, bean);
                holder.mIvDeleteOrCloseCourt.setTag(R.id.tag_view_type, sectionItemViewType);
                holder.mIvDeleteOrCloseCourt.setOnClickListener(this);
            } else {
                holder.mLlCourtItemLayout.setTag(bean);
                holder.mLlCourtItemLayout.setOnClickListener(this);
                holder.mIvDeleteOrCloseCourt.setVisibility(View.GONE);
                // The tags are set even though the button is hidden, so they always match the bean
                // currently shown.
                holder.mIvDeleteOrCloseCourt.setTag(R.id.tag_object_bean, bean);
                holder.mIvDeleteOrCloseCourt.setTag(R.id.tag_view_type, sectionItemViewType);
                holder.mIvDeleteOrCloseCourt.setOnClickListener(null);
            }

            String cdmc = bean.getCdmc();
            // A missing or empty name is shown in the red colour with placeholder text instead.
            if (cdmc != null && !cdmc.equals("")) {
                holder.mTvCourtName.setTextColor(mContext.getResources().getColor(R.color.color_black));
                holder.mTvCourtName.setText(cdmc);
            } else {
                holder.mTvCourtName.setTextColor(mContext.getResources().getColor(R.color.color_main_red));
                holder.mTvCourtName.setText("未输入场地名");
            }

            String cddm = bean.getCddm();
            // The court-type name comes from a database load keyed by cddm on every bind; a
            // missing record and an empty mc both show the unknown-type text.
            AllCourtCodeBeanDao allCourtCodeBeanDao = ActionDaoManager.getInstance(mContext).getDaoSession().getAllCourtCodeBeanDao();
            //清空缓存，使load从数据库重新读取
            allCourtCodeBeanDao.detachAll();
            AllCourtCodeBean allCourtCodeBean = allCourtCodeBeanDao.load(cddm);
            if (allCourtCodeBean != null) {
                String mc = allCourtCodeBean.getMc();
                if (mc != null && !mc.equals("")) {
                    holder.mTvCourtTypeName.setText(mc);
                } else {
                    holder.mTvCourtTypeName.setText("场地类未知");
                }
            } else {
                holder.mTvCourtTypeName.setText("场地类未知");
            }

            //初始化数据来源的文字颜色
            holder.mTvCourtDataFrom.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
            //数据来源判断
            String sjly = bean.getSjly();
            if (TextUtils.isEmpty(sjly)) {
                holder.mIvDeleteOrCloseCourt.setVisibility(View.GONE);
                holder.mTvCourtDataFrom.setText(mContext.getString(R.string.data_from_none));
            } else {
                switch (sjly) {
                    case "1":
                        holder.mTvCourtDataFrom.setText(mContext.getString(R.string.data_from_import));
                        break;
                    case "2":
                        holder.mTvCourtDataFrom.setText(mContext.getString(R.string.data_from_app_add));
                        break;
                    case "3":
                        holder.mTvCourtDataFrom.setText(mContext.getString(R.string.data_from_pc_add));
                        break;
                    case "4":
                        holder.mTvCourtDataFrom.setText(mContext.getString(R.string.data_from_base_data));
                        break;
                    case "5":
                        holder.mTvCourtDataFrom.setText(mContext.getString(R.string.data_from_map_net_data));
                        break;
                    case "6":
                        holder.mIvDeleteOrCloseCourt.setVisibility(View.GONE);
                        holder.mTvCourtDataFrom.setText(mContext.getString(R.string.data_from_jiangsu_high_quality_edit_false));
                        // Values "6" and "7" also switch the text to the final-passed colour; the
                        // gray set just above restores the default for other rows that reuse this
                        // holder.
                        holder.mTvCourtDataFrom.setTextColor(mContext.getResources().getColor(R.color.data_check_status_final_passed));
                        break;
                    case "7":
                        holder.mIvDeleteOrCloseCourt.setVisibility(View.GONE);
                        holder.mTvCourtDataFrom.setText(mContext.getString(R.string.data_from_jiangsu_high_quality_edit_true));
                        holder.mTvCourtDataFrom.setTextColor(mContext.getResources().getColor(R.color.data_check_status_final_passed));
                        break;
                    default:
                        //如果字段出现了数据库内没有的值
                        holder.mIvDeleteOrCloseCourt.setVisibility(View.GONE);
                        holder.mTvCourtDataFrom.setText(mContext.getString(R.string.data_from_none));
                        break;
                }
            }
            //审核情况判断
            String shzt = bean.getShzt();
            // A null shzt returns early, so the rule below that hides the button for shzt "8" is
            // never reached in this case.
            if (shzt == null) {
                holder.mTvCourtStatus.setText("(未审核)");
                holder.mTvCourtStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_status_first_not_check));
                return;
            }

            // The string is first mapped to a flag, so any value outside "0" to "8" becomes -1 and
            // gets the same label and colour as a null shzt.
            int shztFlag = -1;
            switch (shzt) {
                case "0":
                    shztFlag = 0;
                    break;
                case "1":
                    shztFlag = 1;
                    break;
                case "2":
                    shztFlag = 2;
                    break;
                case "3":
                    shztFlag = 3;
                    break;
                case "4":
                    shztFlag = 4;
                    break;
                case "5":
                    shztFlag = 5;
                    break;
                case "6":
                    shztFlag = 6;
                    break;
                case "7":
                    shztFlag = 7;
                    break;
                case "8":
                    shztFlag = 8;
                    break;
                default:
                    //如果字段出现了数据库内没有的值
                    shztFlag=-1;
                    break;
            }

            switch (shztFlag) {
                case 0://暂存本地，0
                    // This data_id test matches the one that yields DATA_LOCAL_DELETE, except that
                    // a null data_id here picks the second label.
                    if (bean.getData_id() != null&&!NumberFormatUtil.isNumeric(bean.getData_id())) {
                        holder.mTvCourtStatus.setText("(暂存本地,可提交或删除)");
                    } else {
                        holder.mTvCourtStatus.setText("(暂存本地,待提交)");
                    }
                    holder.mTvCourtStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_save_local_not_commit));
                    break;
                case 1://未审核，1
                    holder.mTvCourtStatus.setText("(未审核)");
                    holder.mTvCourtStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_status_first_not_check));
                    break;
                case 2://核查后上报，2
                    holder.mTvCourtStatus.setText("(核查后上报)");
                    holder.mTvCourtStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_status_check_and_commit));
                    break;
                case 3://警告，3
                    holder.mTvCourtStatus.setText("(警告)");
                    holder.mTvCourtStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_status_warning_info));
                    break;
                case 4://错误，4
                    holder.mTvCourtStatus.setText("(错误)");
                    holder.mTvCourtStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_status_error_info));
                    break;
                case 5://系统通过，5
                    holder.mTvCourtStatus.setText("(系统通过)");
                    holder.mTvCourtStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_status_sys_passed));
                    break;
                case 6://驳回，6
                    holder.mTvCourtStatus.setText("(驳回)");
                    holder.mTvCourtStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_status_rejection));
                    break;
                case 7://平台完善，7
                    holder.mTvCourtStatus.setText("(平台完善)");
                    holder.mTvCourtStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_status_change_by_pc));
                    break;
                case 8://人工通过，8
                    // Manually passed courts lose the action button whatever the edit mode or data
                    // source.
                    holder.mIvDeleteOrCloseCourt.setVisibility(View.GONE);
                    holder.mTvCourtStatus.setText("(人工通过)");
                    holder.mTvCourtStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_status_final_passed));
                    break;
                default://如果字段出现了数据库内没有的值
                    holder.mTvCourtStatus.setText("(未审核)");
                    holder.mTvCourtStatus.setTextColor(mContext.getResources().getColor(R.color.data_check_status_first_not_check));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped until a listener has been set.
        if (null == mOnItemClickListener) {
            return;
        }
        // Dispatch is by view id: the row layout carries the bean as its plain tag, while the
        // action button carries the bean and view type under keyed tags set during binding.
        switch (v.getId()) {
            case R.id.ll_item_court_layout:
                BasicCourtBean bean = (BasicCourtBean) v.getTag();
                mOnItemClickListener.onCourtItemClick(bean);
                break;
            case R.id.iv_delete_or_close_court:
                BasicCourtBean courtBean = (BasicCourtBean) v.getTag(R.id.tag_object_bean);
                // The stored Integer is unboxed back to one of the DATA_ constants.
                int sectionItemViewType = (int) v.getTag(R.id.tag_view_type);
                mOnItemClickListener.onDeleteOrCloseCourtClick(sectionItemViewType, courtBean);
                break;
        }
    }

    /**
     * Callback for the hosting screen: a row tap in normal mode, or an action-button tap in edit
     * mode together with its DATA_ type.
     */
    public interface OnItemClickListener {
        void onCourtItemClick(BasicCourtBean basicCourtBean);

        void onDeleteOrCloseCourtClick(int type, BasicCourtBean basicCourtBean);
    }
}
