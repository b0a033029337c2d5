/*
 * Renders a date field as the inherited read-only text with an arrow icon on the right. Each tap
 * on the text is handed to the data source, and the whole row can be switched on or off.
 */
package mdc.gxsn.com.sortfielddatacollection.app.table.render;

import android.content.Context;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;

/**
 * 日期字段：点击文本由数据源弹出日期选择，选中值经 setValue 写回
 */
public class DateItemRender extends TextViewTableItemRender {
    public DateItemRender(Context context, TableItem tableItem) {
        super(context, tableItem);
    }

    @Override
    protected void initView() {
        super.initView();
        setRightIcon(R.drawable.ic_option_arrow);
        mTextView.setOnClickListener(v -> {
            // Without a data source, a tap does nothing.
            if (mDataSource != null) {
                mDataSource.applyDateValue(mTableItem);
            }
        });
    }

    @Override
    public void setItemEnable(boolean enable) {
        super.setItemEnable(enable);
        // The text view is switched as well, so a disabled row takes no taps.
        mTextView.setEnabled(enable);
    }
}
