/*
 * Shows a text field with a locate icon; tapping the text asks the data source for the user's
 * current coordinates for this item, and the value is whatever text is then set, read back
 * unchanged.
 */
package mdc.gxsn.com.sortfielddatacollection.app.table.render;

import android.content.Context;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;

/**
 * 左边文本字段 + 右边获取当前位置按钮
 */
public class MapUserLatlngItemRender extends TextViewTableItemRender {
    public MapUserLatlngItemRender(Context context, TableItem tableItem) {
        super(context, tableItem);
    }

    @Override
    protected void initView() {
        super.initView();
        setRightIcon(R.drawable.ic_locate_my_location_blue);
        mTextView.setOnClickListener(v -> {
            // Without a data source the tap does nothing.
            if (mDataSource != null) {
                mDataSource.applyGetUserCurrentLatlng(mTableItem);
            }
        });
    }

    @Override
    public void setValue(String value) {
        mTextView.setText(value);
    }

    @Override
    public String getValue() {
        return mTextView.getText().toString();
    }
}
