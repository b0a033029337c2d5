/*
 * This is the callback through which each level adapter reports the position of a tapped row.
 */
package com.bratanix.threelevelpickertool.common;

public interface OnAdapterItemClickListener {
    void onSelectedItemClick(int position);
}
