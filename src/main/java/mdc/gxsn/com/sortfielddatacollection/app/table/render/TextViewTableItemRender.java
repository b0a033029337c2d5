package mdc.gxsn.com.sortfielddatacollection.app.table.render;

import android.content.Context;
import android.widget.TextView;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;

/**
 * 只读文本字段：左边 label + 右边 TextView。也是地图、选项、跳转等文本类字段的父类
 */
public class TextViewTableItemRender extends TableItemRender {
    /**
     * Built in initView, which runs inside the super constructor, so this field must have no
     * initializer (it would reset the view to null after initView).
     */
    protected TextView mTextView;

    public TextViewTableItemRender(Context context, TableItem tableItem) {
        super(context, tableItem);
    }

    @Override
    protected void initView() {
        super.initView();
        // 提示为 zdmbz，初始值为 defaultvalue
        mTextView = buildTextView(-1, -1, mTableItem.zdmbz, mTableItem.defaultvalue);
        mLlParentLayout.addView(mTextView);
    }

    /**
     * 设置右侧图标
     *
     * @param drawableRes 图标资源
     */
    protected void setRightIcon(int drawableRes) {
        mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        mTextView.setCompoundDrawablePadding(DP_4);
        mTextView.setPadding(TEXT_PADDING, 0, DP_8, 0);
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
