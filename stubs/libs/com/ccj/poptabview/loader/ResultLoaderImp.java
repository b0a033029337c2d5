// Stand-in for PopTabView (not served): the value is the entry's tab_id and the label its tab_name.
package com.ccj.poptabview.loader;

import com.ccj.poptabview.base.BaseFilterTabBean;

public class ResultLoaderImp implements ResultLoader {
    @Override
    public Object getResultValue(BaseFilterTabBean chosen) {
        return chosen.getTab_id();
    }

    @Override
    public String getResultLabel(BaseFilterTabBean chosen) {
        return chosen.getTab_name();
    }
}
