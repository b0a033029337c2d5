/*
 * Renders a multiple-choice field as one CheckBox per option and converts between the checked
 * boxes and a comma-separated string of option keys. initView splits the item's kxx text on
 * semicolons to build the boxes, in order. An option's key is its text before the first space, so
 * "1 Yes" has key "1". setValue and getValue both compare through that key and rely on initView
 * having filled the box list first.
 */
package mdc.gxsn.com.sortfielddatacollection.app.table.render;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;

/**
 * 多选按钮字段
 */
public class CheckBoxItemRender extends TableItemRender {
    /**
     * Filled by initView in option order; setValue, getValue and setItemEnable all walk it.
     */
    private List<CheckBox> mCheckBoxList;

    public CheckBoxItemRender(Context context, TableItem tableItem) {
        super(context, tableItem);
    }

    /**
     * value holds comma-separated option keys, for example "1,3". A box is checked when its option
     * key equals any of the keys. Boxes are only ever checked here, never unchecked. value must
     * not be null.
     */
    @Override
    public void setValue(String value) {
        value = value.trim();
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String[] values = value.split(",");
        for (CheckBox checkBox : mCheckBoxList) {
            String text = checkBox.getText().toString();
            for (String val : values) {
                if (val.equals(getOptionKey(text))) {
                    checkBox.setChecked(true);
                    break;
                }
            }
        }
    }

    /**
     * Takes the text before the first space after trimming, e.g. "2 No" gives "2"; text with no
     * space gives null, so it never equals a key in setValue.
     */
    private String getOptionKey(String option) {
        if (option != null && option.contains(" ")) {
            option = option.trim();
            return option.substring(0, option.indexOf(" "));
        }
        return null;
    }

    @Override
    public String getValue() {
        StringBuilder ret = new StringBuilder();
        for (CheckBox checkBox : mCheckBoxList) {
            String text = checkBox.getText().toString();
            if (checkBox.isChecked()) {
                ret.append(getOptionKey(text));
                ret.append(",");
            }
        }

        // Removes the trailing comma; with nothing checked the result is "".
        if (ret.length() > 0) {
            ret.deleteCharAt(ret.length() - 1);
        }

        return ret.toString();
    }

    private CheckBox addCheckBoxView(String desc) {
        CheckBox checkBox = new CheckBox(mContext);
        // Full width with weight 1 so each option sits on its own row in the parent layout.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        checkBox.setLayoutParams(textParams);
        checkBox.setText(desc);
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, LABEL_TEXT_SIZE);
        checkBox.setTextColor(EDIT_TEXT_COLOR);
        return checkBox;
    }

    @Override
    protected void initView() {
        super.initView();
        // create or reset check box list
        if (mCheckBoxList == null) {
            mCheckBoxList = new ArrayList<>();
        } else if (mCheckBoxList.size() > 0) {
            mCheckBoxList.clear();
        }

        // Options are separated by ";" and each becomes one box labelled with the full option
        // text.
        String[] options = mTableItem.kxx.split(";");
        for (String desc : options) {
            CheckBox checkBox = addCheckBoxView(desc);
            mCheckBoxList.add(checkBox);
            mLlParentLayout.addView(checkBox);
        }
    }

    @Override
    public void setItemEnable(boolean enable) {
        super.setItemEnable(enable);
        for (CheckBox checkBox : mCheckBoxList) {
            checkBox.setEnabled(enable);
        }
    }
}
