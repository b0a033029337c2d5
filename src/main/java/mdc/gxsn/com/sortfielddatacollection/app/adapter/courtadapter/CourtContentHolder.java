/*
 * Holds the views of one court row, looked up once from the inflated item, so the adapter can fill
 * in the court's name, type, review status and data source and the delete-or-close button without
 * repeated findViewById calls.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter.courtadapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mdc.gxsn.com.sortfielddatacollection.R;

/**
 * @Description item场地信息
 */

public class CourtContentHolder extends RecyclerView.ViewHolder {
    public LinearLayout mLlCourtItemLayout;
    public TextView mTvCourtName;
    public TextView mTvCourtTypeName;
    public TextView mTvCourtStatus;
    public ImageView mIvDeleteOrCloseCourt;
    public TextView mTvCourtDataFrom;
    public CourtContentHolder(@NonNull View itemView) {
        super(itemView);
        // The root layout is the click target for the whole row, and the adapter stores the row's
        // bean in its tag.
        mLlCourtItemLayout = itemView.findViewById(R.id.ll_item_court_layout);

        mTvCourtName = itemView.findViewById(R.id.item_court_name);
        mTvCourtTypeName = itemView.findViewById(R.id.item_court_type);
        mTvCourtStatus = itemView.findViewById(R.id.item_court_status);
        mIvDeleteOrCloseCourt = itemView.findViewById(R.id.iv_delete_or_close_court);
        mTvCourtDataFrom = itemView.findViewById(R.id.item_court_data_from);
    }
}
