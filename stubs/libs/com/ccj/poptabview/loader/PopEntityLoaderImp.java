// Stand-in for PopTabView (not served): the popup content is a single-choice ListView of the entries' names.
package com.ccj.poptabview.loader;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ccj.poptabview.base.BaseFilterTabBean;

import java.util.ArrayList;
import java.util.List;

public class PopEntityLoaderImp implements PopEntityLoader {
    @Override
    public View getPopEntity(Context context, List<BaseFilterTabBean> data, int groupType, int checkedPosition,
                             OnEntityClickListener listener) {
        List<String> names = new ArrayList<>();
        if (data != null) {
            for (BaseFilterTabBean bean : data) {
                names.add(bean.getTab_name());
            }
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        if (checkedPosition >= 0) {
            listView.setItemChecked(checkedPosition, true);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> listener.onEntityClick(position));
        return listView;
    }
}
