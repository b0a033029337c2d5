/*
 * Holds the section header's single title view, which the adapter fills with the section's name
 * and a court-type icon, or hides when the section has no courts.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter.courtadapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import mdc.gxsn.com.sortfielddatacollection.R;

public class CourtTitleHolder extends RecyclerView.ViewHolder {

    public TextView mTvCourtTypeTitle;

    public CourtTitleHolder(@NonNull View itemView) {
        super(itemView);

        mTvCourtTypeTitle = itemView.findViewById(R.id.tv_court_type_title);
    }
}
