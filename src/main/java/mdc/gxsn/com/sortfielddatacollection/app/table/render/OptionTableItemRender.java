/*
 * Renders a single-choice field as text with a drop-down arrow, its options taken from the item's
 * kxx split on semicolons. Tapping passes the options, the index of the current choice and the tag
 * given at construction to the data source. getValue returns the shown text.
 */
package mdc.gxsn.com.sortfielddatacollection.app.table.render;

import android.content.Context;
import android.text.TextUtils;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;

/**
 * 下拉菜单字段
 */
public class OptionTableItemRender extends TextViewTableItemRender {
    private String mTag;
    /**
     * Index of the shown option in the split kxx list; -1 means none matched.
     */
    private int mIndex = -1;

    public OptionTableItemRender(Context context, TableItem tableItem, String tag) {
        super(context, tableItem);
        this.mTag = tag;
    }

    /**
     * value must not be null. It is trimmed and compared with each trimmed option, and the
     * untrimmed option text is shown, e.g. "B" with kxx "A; B" gives index 1 and shows " B". An
     * empty or unmatched value clears mIndex but leaves the shown text as it was.
     */
    @Override
    public void setValue(String value) {
        mIndex = -1;
        value = value.trim();
        if (TextUtils.isEmpty(value)) {
            return;
        }

        String[] options = mTableItem.kxx.split(";");
        for (int i = 0; i < options.length; i++) {
            if (options[i].trim().equals(value)) {
                mIndex = i;
                break;
            }
        }

        if (mIndex != -1 && mIndex <= options.length) {
            mTextView.setText(options[mIndex]);
        }
    }

    @Override
    public String getValue() {
        return mTextView.getText().toString();
    }

    @Override
    protected void initView() {
        super.initView();
        setRightIcon(R.drawable.ic_option_arrow);

        // 初始值为提示信息
        if (mTableItem.zdmbz != null) {
            mTextView.setHint(mTableItem.zdmbz);
        }

        mTextView.setOnClickListener(v -> {
            String[] options = mTableItem.kxx.split(";");
            if (mDataSource != null) {
                mDataSource.applyOptionValue(mTableItem, options, mIndex, mTag);
            }
        });
    }

    @Override
    public void setItemEnable(boolean enable) {
        super.setItemEnable(enable);
        mTextView.setEnabled(enable);
    }
}
