// Stand-in for PopTabView (not served): one entry of a filter tab; the view shows its name and reports its id.
package com.ccj.poptabview.base;

public abstract class BaseFilterTabBean {
    public abstract String getTab_id();

    public abstract String getTab_name();
}
