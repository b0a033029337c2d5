// Stand-in for PopTabView (not served): called when an entry of a tab is chosen.
package com.ccj.poptabview.listener;

public interface OnPopTabSetListener {
    /**
     * @param index       tab position, in the order the tabs were added
     * @param label       text the tab shows after the choice
     * @param value       the ResultLoader's value for the choice (ResultLoaderImp: the tab_id String)
     * @param parentType  the tab's group type, as a String
     */
    void onPopTabSet(int index, String label, Object value, String parentType);
}
