/*
 * Holds the field list and current values of one form. The constructor chooses which TableItem
 * lookup fills mTableItems from the id: TYPE_FSCDB looks up by subId, TYPE_DCDW by the id itself,
 * and any other id by the id plus the first two characters of the current user's department id.
 * initContent then seeds the value map with an empty string per field, which setValue, getValue
 * and the content getters share. checkRequiredNotEmpty reads live values from the renderer views
 * tagged with each field name, not from that map.
 */
package mdc.gxsn.com.sortfielddatacollection.app.table;

import android.text.TextUtils;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.TableItemRender;

import org.json.JSONObject;

/**
 * 自定义表格
 */
public class Table implements iTableModel {
    private static final String TAG = "TABLE";

    /**
     * Field definitions in lookup order; initContent and checkRequiredNotEmpty walk them, so this
     * must be set before either runs.
     */
    public List<TableItem> mTableItems;

    /**
     * Field name to value. Every known field starts as "", so getValue gives "" for an untouched
     * field and null for a name never put here.
     */
    public HashMap<String, String> mContent;
    /**
     * Pruned in place by removeEmptyValue, so it must be assigned before that call.
     */
    public HashMap<String, String> mUpContent;
    public boolean isEdited;

    public Table(String id, String subId) {
        this.isEdited = true;

        // 初始化表格字段列表
        switch (id) {
            case TableFactory.TYPE_FSCDB: {
                mTableItems = TableItem.findSubsidiaryCourtByTableCategoryCode(subId);
                break;
            }
            case TableFactory.TYPE_DCDW:
                // 调查单位
                mTableItems = TableItem.findCompanyByTableCategoryCode(id);
                break;
            default: {
                // 取部门编号的前两位
                String articleFigure = FieldCollectionApplication.getCurrentUser().getDepartmentid();
                // A missing or one-character department id falls back to an empty prefix, e.g.
                // "4501" gives "45" while "4" gives "".
                if (articleFigure == null || articleFigure.length() < 2) {
                    articleFigure = "";
                } else {
                    articleFigure = articleFigure.substring(0, 2);
                }
                mTableItems = TableItem.findCourtByTableCategoryCode(id, articleFigure);
                break;
            }
        }

        // 初始化表格内容
        initContent();
    }

    /**
     * Builds a new map instead of clearing the old one, so a map handed out earlier by getContent
     * keeps its old values; duplicate field names collapse to one key.
     */
    public void initContent() {
        mContent = new HashMap<>();
        for (TableItem item : mTableItems) {
            mContent.put(item.field, "");
        }
    }

    @Override
    public void setValue(String field, String value) {
        mContent.put(field, value);
    }

    @Override
    public String getValue(String field) {
        return mContent.get(field);
    }

    @Override
    public String getContentString() {
        return mContent.toString();
    }

    @Override
    public HashMap getUploadContent() {
        return mContent;
    }

    @Override
    public HashMap getContent() {
        return mContent;
    }

    @Override
    public String getTableCategoryCode() {
        return "";
    }

    @Override
    public void setTableCategoryCode(String code) {

    }

    @Override
    public int getTableStatus() {
        return -1;
    }

    @Override
    public boolean isEdited() {
        return isEdited;
    }

    /**
     * Returns the labels of required fields (require equal to "1") whose on-screen value is empty,
     * joined by commas, e.g. "Name,Address"; "" means none. A field with no view tagged by its
     * name in ll reads as null and is not reported.
     */
    public String checkRequiredNotEmpty(LinearLayout ll) {
        StringBuilder ret = new StringBuilder();
        for (TableItem item : mTableItems) {
            if (item.require != null && item.require.equals("1")) {
                String value = getActivityInputValue(ll, item.field);
                if (value != null && value.equals("")) {
                    ret.append(item.label);
                    ret.append(",");
                }
            }
        }
        String result = ret.toString();
        // Strips the single trailing comma left by the loop.
        if (result.endsWith(",")) {
            result = result.substring(0, result.lastIndexOf(","));
        }

        return result;
    }

    @Override
    public boolean save() {
        return true;
    }

    /**
     * 通过tag获取对应输入栏的值
     *
     * @param ll  父布局
     * @param tag 字段名
     * @return 字段值
     */
    private String getActivityInputValue(LinearLayout ll, String tag) {
        // findViewWithTag searches ll and its descendants; the cast expects whatever view carries
        // the tag to be a TableItemRender.
        TableItemRender render = (TableItemRender) ll.findViewWithTag(tag);
        if (render != null) {
            return render.getValue();
        }
        return null;
    }

    @Override
    public List<TableItem> getTableItems() {
        return mTableItems;
    }

    @Override
    public void upload() {

    }

    public String toJSONString(Map map, String key) {
        // Serializes every entry of map as one JSON object string.
        return new JSONObject(map).toString();
    }

    /**
     * Drops entries of mUpContent whose value is null or empty, removing through the iterator so
     * the map can change during the walk.
     */
    protected void removeEmptyValue() {
        Iterator it = mUpContent.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            String value = mUpContent.get(key);
            if (TextUtils.isEmpty(value)) {
                it.remove();
            }
        }
    }
}
