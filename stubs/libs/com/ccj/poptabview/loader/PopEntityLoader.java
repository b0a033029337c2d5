// Stand-in for PopTabView (not served): builds the content shown in a tab's popup.
package com.ccj.poptabview.loader;

import android.content.Context;
import android.view.View;

import com.ccj.poptabview.base.BaseFilterTabBean;

import java.util.List;

public interface PopEntityLoader {
    interface OnEntityClickListener {
        void onEntityClick(int position);
    }

    View getPopEntity(Context context, List<BaseFilterTabBean> data, int groupType, int checkedPosition,
                      OnEntityClickListener listener);
}
