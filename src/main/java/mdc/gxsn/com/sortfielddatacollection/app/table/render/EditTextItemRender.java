/*
 * Renders an editable text or number field. initView builds the EditText from the TableItem's
 * settings (input type, hint, unit icon, length limit, cursor) and adds it to the row layout. Each
 * text change goes to the data source and the observer, and then the row height is recomputed from
 * the line count. A global layout listener also recomputes it after layouts. getValue trims the
 * text and upper-cases it for two field names, and setMode and setItemEnable both toggle the
 * EditText's enabled state.
 */
package mdc.gxsn.com.sortfielddatacollection.app.table.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;
import mdc.gxsn.com.sortfielddatacollection.app.utils.BitmapUtil;

/**
 * 可输入文本（文本或数字），不带地图按钮
 */
public class EditTextItemRender extends TableItemRender implements View.OnFocusChangeListener, TextWatcher {
    /**
     * Holds the line count the height was last set for, so ajustLineHeight returns early when the
     * count is unchanged. This also keeps the layout listener from looping, since its
     * setLayoutParams call causes another layout.
     */
    public int mPreLineCount = 1;
    protected EditText mEditText;

    public EditTextItemRender(Context context, TableItem tableItem) {
        super(context, tableItem);
    }

    /**
     * null clears the text.
     */
    @Override
    public void setValue(String value) {
        mEditText.setText(value);
    }

    @Override
    public String getValue() {
        String res = mEditText.getText().toString().trim();
        // For example, " ab1 " gives "AB1" in field tyshxydm or tyshxydm_01, and "ab1" in every
        // other field.
        return mTableItem.field.equals("tyshxydm_01") || mTableItem.field.equals("tyshxydm") ? res.toUpperCase() : res;
    }

    protected void setRightIcon(Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // 属性部分
        mEditText = buildEditText(false, -1, -1, mTableItem.zdmbz, mTableItem.defaultvalue);

        mEditText.setOnFocusChangeListener(this);
        mEditText.setPadding(EDIT_TEXT_PADDING, 0, 0, 0);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mEditText.addTextChangedListener(this);

        // setInputType
        if (mTableItem.bdlx_b == null) {
            // With no bdlx_b, the field takes multi-line text, as INPUT_TEXT does.
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        } else {
            switch (mTableItem.bdlx_b) {
                case "INPUT_NUMBER":
                    // 单行数字输入
                    mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case "INPUT_TEXT":
                // Any unknown bdlx_b value also falls back to multi-line text.
                default:
                    // 多行文本输入
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    break;
            }
        }

        // 初始值为提示信息
        if (mTableItem.zdmbz != null) {
            mEditText.setHint(mTableItem.zdmbz);
        }

        // 单位图标
        String unit = mTableItem.zddw;
        // A null or empty unit adds no icon.
        if (unit != null && !unit.equals("")) {
            setRightIcon(BitmapUtil.text2BitmapForUnit(mContext, unit));
        }

        // 长度设置
        if (mTableItem.size != 0) {
            // A size of 0 means no limit. Otherwise both typed and set text are cut to size
            // characters.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mTableItem.size)});
        }

        // 初始化行数
        mEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ajustLineHeight(mEditText.getLineCount());
            }
        });

        // 设置editText游标图片
        try {
            // The cursor drawable is a private TextView field, so it is set by reflection. Any
            // failure is ignored and the default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(mEditText, R.drawable.editext_cursor);
        } catch (Exception ignored) {
        }

        mLlParentLayout.addView(mEditText);
    }

    /**
     * Fewer than three lines keep one ITEM_HEIGHT. More lines use ITEM_HEIGHT * lines / 2 with
     * integer division. The edit text takes the whole content width.
     */
    public void ajustLineHeight(int lines) {
        if (lines == mPreLineCount) return;
        int oneLineH = ITEM_HEIGHT;
        // For example, with ITEM_HEIGHT 100, two lines give 100, three lines give 150 and five
        // lines give 250.
        int lineHeight = lines < 3 ? oneLineH : oneLineH * lines / 2;
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(TEXT_WIDTH, lineHeight);
        mEditText.setLayoutParams(textParams);
        mPreLineCount = lines;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Every change, typed or set through setValue, is reported to the data source (for example the
     * duplicate credit-code check and the court totals) and to the observer, with the untrimmed
     * text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String text = mEditText.getText().toString();
        if (mDataSource != null) {
            mDataSource.applyInputTextChange(mTableItem, text);
        }
        if (mObserver != null) {
            mObserver.onTableItemValueUpdated(mTableItem, text);
        }
        // getLineCount reflects the last layout, so the layout listener corrects the height once
        // the new text is laid out.
        ajustLineHeight(mEditText.getLineCount());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The row shows as selected only while its EditText has focus.
        onSelected(hasFocus);
    }

    protected void onSelected(Boolean b) {
        setSelected(b);
        invalidate();
    }

    @Override
    public void setMode(short mode) {
        mMode = mode;
        // Any mode other than MODE_EDIT makes the field read-only.
        if (mode == MODE_EDIT) {
            isEditable = true;
            mEditText.setEnabled(true);
        } else {
            isEditable = false;
            mEditText.setEnabled(false);
        }
    }

    @Override
    public void setItemEnable(boolean enable) {
        super.setItemEnable(enable);
        mEditText.setEnabled(enable);
    }
}
