/*
 * Builds a row whose content area is split between read-only text on the left and an input box on
 * the right, and reports only the input as the field's value. The left text is set separately
 * through setHalfTextViewValue and is never read back. Each change to the input, including one
 * made through setValue, is passed to the data source and the observer.
 */
package mdc.gxsn.com.sortfielddatacollection.app.table.render;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;

/**
 * 左半只读文本（如调查单位地址）+ 右半可输入文本；字段值只取右半输入框
 */
public class EditTextWithHalfTextViewRender extends TableItemRender implements TextWatcher {
    // Both views are built in initView, inside the super constructor, so neither field has an
    // initializer.
    protected TextView mHalfTextView;
    protected EditText mEditText;

    public EditTextWithHalfTextViewRender(Context context, TableItem tableItem) {
        super(context, tableItem);
    }

    @Override
    protected void initView() {
        super.initView();
        // Integer halving; the right part takes TEXT_WIDTH - halfWidth so an odd width loses
        // nothing, for example 301 splits into 150 and 151.
        int halfWidth = TEXT_WIDTH / 2;
        // 左半：只读文本
        mHalfTextView = buildTextView(halfWidth, -1, null, null);
        // Added before the input, so it comes first in mLlParentLayout.
        mLlParentLayout.addView(mHalfTextView);

        // 右半：输入框
        mEditText = buildEditText(false, TEXT_WIDTH - halfWidth, -1, mTableItem.zdmbz, mTableItem.defaultvalue);
        mEditText.setPadding(EDIT_TEXT_PADDING, 0, 0, 0);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // A size of 0 means no limit; otherwise LengthFilter caps both typed and set text at size
        // characters.
        if (mTableItem.size != 0) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mTableItem.size)});
        }
        mEditText.addTextChangedListener(this);
        mLlParentLayout.addView(mEditText);
    }

    /**
     * 设置左半只读文本
     */
    public void setHalfTextViewValue(String value) {
        mHalfTextView.setText(value);
    }

    /**
     * null clears the input.
     */
    @Override
    public void setValue(String value) {
        mEditText.setText(value);
    }

    /**
     * Returns the trimmed input only; the left-hand text is not part of the value.
     */
    @Override
    public String getValue() {
        return mEditText.getText().toString().trim();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The untrimmed text is reported here while getValue trims, so " 12 " reaches the data
        // source as typed but is read back as "12".
        String text = mEditText.getText().toString();
        if (mDataSource != null) {
            mDataSource.applyInputTextChange(mTableItem, text);
        }
        if (mObserver != null) {
            mObserver.onTableItemValueUpdated(mTableItem, text);
        }
    }

    /**
     * Mode 0 makes the input editable; any other mode makes it read-only.
     */
    @Override
    public void setMode(short mode) {
        mMode = mode;
        // setMode and setItemEnable both set the input's enabled state, so whichever is called
        // last decides it.
        isEditable = mode == MODE_EDIT;
        mEditText.setEnabled(isEditable);
    }

    @Override
    public void setItemEnable(boolean enable) {
        super.setItemEnable(enable);
        // Only the input is enabled or disabled here; the left text stays as it is.
        mEditText.setEnabled(enable);
    }
}
