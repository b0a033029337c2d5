/*
 * Holds references to the nine child views of one company row, looked up once by id in the
 * constructor so that binding in CompanyListSwipeAdapter does not search the view tree again. The
 * fields are public, and the adapter writes text, colours, visibility, tags and click listeners
 * directly to them.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter.companyadapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mdc.gxsn.com.sortfielddatacollection.R;

/**
 * 待记录单位列表的ViewHolder类
 */
public class CompanyListSwipeHolder extends RecyclerView.ViewHolder {
    //RecyclerView item 视图
    public ImageView mIvLocateCompany;// 查看单位在地图上的位置
    public TextView mTvItemCompanyName;//单位名称
    public TextView mTvItemCompanyAddress;//单位地址
    public CardView mCardViewLayout;// 待记录单位列表的每一个条目
    public ImageView mIvShowMenu;//显示菜单的图标
    public TextView mTvItemCompanyStatus;// 审核状态，用颜色值区分
    public TextView mTvEditOrCheckCompanyInfo;//编辑或查看单位具体信息
    public TextView mTvItemCompanyDataFrom;  // 数据来源
    /**
     * Shown by the adapter only when cdcw is "3", and hidden otherwise.
     */
    public TextView mTvCompanyCdHasErrorTag;

    /**
     * The casts assume these ids have these widget types in the row layout, and findViewById
     * returns null for an id that is missing.
     */
    public CompanyListSwipeHolder(@NonNull View itemView) {
        super(itemView);

        // This id and the locate, edit and menu ids are the ones the adapter's onClick switches
        // on.
        mCardViewLayout = (CardView) itemView.findViewById(R.id.item_company_cv_item);
        mIvLocateCompany = (ImageView) itemView.findViewById(R.id.iv_locate_company);
        mTvItemCompanyName = (TextView) itemView.findViewById(R.id.item_company_name);
        mTvItemCompanyAddress = (TextView) itemView.findViewById(R.id.item_company_address);
        mTvItemCompanyStatus = (TextView) itemView.findViewById(R.id.item_company_status);
        mTvEditOrCheckCompanyInfo = (TextView) itemView.findViewById(R.id.item_tv_edit_or_check_company_info);
        mTvCompanyCdHasErrorTag = (TextView) itemView.findViewById(R.id.tv_company_cd_has_error);
        mTvItemCompanyDataFrom = (TextView) itemView.findViewById(R.id.item_company_data_from);
        mIvShowMenu = (ImageView) itemView.findViewById(R.id.iv_show_menu);
    }
}
