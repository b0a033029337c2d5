// Stand-in for PopTabView (not served): turns a chosen entry into the value and label reported to the listener.
package com.ccj.poptabview.loader;

import com.ccj.poptabview.base.BaseFilterTabBean;

public interface ResultLoader {
    Object getResultValue(BaseFilterTabBean chosen);

    String getResultLabel(BaseFilterTabBean chosen);
}
