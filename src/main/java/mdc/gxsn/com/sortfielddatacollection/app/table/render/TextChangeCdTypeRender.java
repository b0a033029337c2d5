/*
 * Row whose value sits in mTextView with ic_change_court_type as its right icon. Tapping the text
 * calls applyChangeCdType with this row's item, and getValue and setValue read and write the
 * displayed text directly.
 */
package mdc.gxsn.com.sortfielddatacollection.app.table.render;

import android.content.Context;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;

public class TextChangeCdTypeRender extends TextViewTableItemRender{
    public TextChangeCdTypeRender(Context context, TableItem tableItem) {
        super(context, tableItem);
    }

    @Override
    protected void initView() {
        super.initView();
        setRightIcon(R.drawable.ic_change_court_type);
        // Registered after super.initView so mTextView exists; the null check makes a tap before
        // setDataSource do nothing.
        mTextView.setOnClickListener(v -> {
            if (mDataSource!=null){
                mDataSource.applyChangeCdType(mTableItem);
            }
        });
    }

    @Override
    public void setValue(String value) {
        mTextView.setText(value);
    }

    @Override
    public String getValue() {
        // Returns the displayed text, an empty string when nothing was set.
        return mTextView.getText().toString();
    }
}
