/*
 * Lets a GridLayoutManager stretch section headers and footers across a full row while each item
 * takes one column, using the adapter's position map.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter.courtadapter;

import android.support.v7.widget.GridLayoutManager;

/**
 * 分组列表在网格布局中的跨列规则：组头、组尾占满一行，普通条目占一列
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    protected SectionedRecyclerViewAdapter<?, ?, ?> adapter;

    protected GridLayoutManager layoutManager;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // With 3 spans a header takes all 3 and items take 1 each, so a section's items start on a
        // fresh row below its header.
        if (adapter.isSectionHeaderPosition(position) || adapter.isSectionFooterPosition(position)) {
            // Read on each call, so a later change to the span count takes effect.
            return layoutManager.getSpanCount();
        } else {
            return 1;
        }
    }
}
