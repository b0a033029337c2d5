/*
 * Shows a text field whose tap asks the data source to pick a map point or area for this item,
 * passing the type given at construction. The constructor sets a point icon for "MAP_POINT" and an
 * area icon for "MAP_POLYGON"; any other type, or null, gets no icon here. The value is the shown
 * text, set and read unchanged.
 */
package mdc.gxsn.com.sortfielddatacollection.app.table.render;

import android.content.Context;
import android.view.View;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;

/**
 * 左边文本字段 + 右边地图标注按钮
 */
public class MapItemRender extends TextViewTableItemRender {
    private String mMapItemType;

    public MapItemRender(Context context, TableItem tableItem, String mapItemType) {
        super(context, tableItem);
        mMapItemType = mapItemType;

        // 设置图标
        if (mMapItemType != null) {
            switch (mMapItemType) {
                case "MAP_POINT":
                    setRightIcon(R.drawable.ic_map_right_point_flag);
                    break;
                case "MAP_POLYGON":
                    setRightIcon(R.drawable.ic_map_right_area_flag);
                    break;
            }
        }
    }

    @Override
    public void setValue(String value) {
        mTextView.setText(value);
    }

    @Override
    public String getValue() {
        return mTextView.getText().toString();
    }

    @Override
    protected void initView() {
        super.initView();
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a data source the tap does nothing.
                if (mDataSource != null) {
                    mDataSource.applyMapGetPointOrArea(mTableItem, mMapItemType);
                }
            }
        });
    }

    @Override
    public void setItemEnable(boolean enable) {
        super.setItemEnable(enable);
        mTextView.setEnabled(enable);
    }
}
