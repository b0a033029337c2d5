/*
 * Row whose value sits in mTextView with ic_arrow_right_gray as its right icon. Tapping the text
 * calls applyJumpToSubsidiaryCourtActivity with this row's item, and getValue and setValue read
 * and write the displayed text directly.
 */
package mdc.gxsn.com.sortfielddatacollection.app.table.render;

import android.content.Context;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;

public class TextShowJumpActivityItemRender extends TextViewTableItemRender{
    public TextShowJumpActivityItemRender(Context context, TableItem tableItem) {
        super(context, tableItem);
    }

    @Override
    protected void initView() {
        super.initView();
        setRightIcon(R.drawable.ic_arrow_right_gray);
        // Registered after super.initView so mTextView exists; the null check makes a tap before
        // setDataSource do nothing.
        mTextView.setOnClickListener(v -> {
            if (mDataSource!=null){
                mDataSource.applyJumpToSubsidiaryCourtActivity(mTableItem);
            }
        });
    }

    @Override
    public void setValue(String value) {
        mTextView.setText(value);
    }

    @Override
    public String getValue() {
        // Returns whatever text is shown, an empty string when none was set.
        return mTextView.getText().toString();
    }
}
