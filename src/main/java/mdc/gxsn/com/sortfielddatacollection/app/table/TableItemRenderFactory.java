/*
 * Turns a form field's type string into the render object that builds its row, so a form builder
 * makes one call per TableItem and then works with the result through the common TableItemRender
 * type. Text and number input share one render class, and map point and polygon share another,
 * which receives the type string. The OPTION render alone receives the caller's tag. The constants
 * below are the exact strings matched, so any other spelling in stored data falls through to a
 * read-only text row.
 */
package mdc.gxsn.com.sortfielddatacollection.app.table;

import android.content.Context;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.CheckBoxItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.DateItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.EditTextItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.EditTextWithHalfTextViewRender;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.EditTextWithMapItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.MapItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.MapUserLatlngItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.OptionTableItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.TableItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.TextChangeCdTypeRender;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.TextShowJumpActivityItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.TextViewTableItemRender;

/**
 * 按 TableItem.bdlx_b（表单类型）创建字段 Render
 */
public class TableItemRenderFactory {
    public static final String TYPE_INPUT_TEXT = "INPUT_TEXT"; // 文本输入
    public static final String TYPE_INPUT_NUMBER = "INPUT_NUMBER"; // 数字输入
    public static final String TYPE_INPUT_NUMBER_AND_MAP = "INPUT_NUMBER_AND_MAP"; // 数字输入 + 地图绘制
    public static final String TYPE_INPUT_TEXT_WITH_HALF_TEXT = "INPUT_TEXT_WITH_HALF_TEXT"; // 半边只读文本 + 半边输入
    public static final String TYPE_OPTION = "OPTION"; // 单选下拉
    public static final String TYPE_CHECKBOX = "CHECKBOX"; // 多选
    public static final String TYPE_DATE = "DATE"; // 日期选择
    public static final String TYPE_MAP_POINT = "MAP_POINT"; // 地图选点
    public static final String TYPE_MAP_POLYGON = "MAP_POLYGON"; // 地图绘面
    public static final String TYPE_MAP_USER_LATLNG = "MAP_USER_LATLNG"; // 获取用户当前位置
    public static final String TYPE_TEXT_SHOW = "TEXT_SHOW"; // 只读文本
    public static final String TYPE_TEXT_SHOW_FOR_JUMP = "TEXT_SHOW_FOR_JUMP"; // 文本 + 跳转附属场地
    public static final String TYPE_TEXT_CHANGE_CDTYPE = "TEXT_CHANGE_CDTYPE"; // 文本 + 更换场地类型

    /**
     * Never returns null: a null or unknown bdlx_b gives a read-only text render.
     *
     * @param tag only OPTION uses it; it comes back as applyOptionValue's last argument
     */
    public static TableItemRender createTableItemRenerder(Context context, TableItem item, String tag) {
        // Switching on a null String throws NullPointerException, so null becomes "", which
        // matches no case and reaches default.
        String type = item.bdlx_b == null ? "" : item.bdlx_b;
        switch (type) {
            case TYPE_INPUT_TEXT:
            // Both types get the same render, which reads bdlx_b again to choose a number keyboard
            // for INPUT_NUMBER and multi-line text otherwise.
            case TYPE_INPUT_NUMBER:
                return new EditTextItemRender(context, item);
            case TYPE_INPUT_NUMBER_AND_MAP:
                return new EditTextWithMapItemRender(context, item);
            case TYPE_INPUT_TEXT_WITH_HALF_TEXT:
                return new EditTextWithHalfTextViewRender(context, item);
            case TYPE_OPTION:
                // The tag is handed only to this render, which passes it back when asking the data
                // source to apply an option value.
                return new OptionTableItemRender(context, item, tag);
            case TYPE_CHECKBOX:
                return new CheckBoxItemRender(context, item);
            case TYPE_DATE:
                return new DateItemRender(context, item);
            case TYPE_MAP_POINT:
            case TYPE_MAP_POLYGON:
                // One class serves both map types, and the matched type string is passed so the
                // instance receives which of the two it is.
                return new MapItemRender(context, item, type);
            case TYPE_MAP_USER_LATLNG:
                return new MapUserLatlngItemRender(context, item);
            case TYPE_TEXT_SHOW_FOR_JUMP:
                return new TextShowJumpActivityItemRender(context, item);
            case TYPE_TEXT_CHANGE_CDTYPE:
                return new TextChangeCdTypeRender(context, item);
            case TYPE_TEXT_SHOW:
            // The switch is case-sensitive, so "text_show", "" or an unknown value such as
            // "INPUT_PHONE" all produce this read-only render, just like TEXT_SHOW.
            default:
                return new TextViewTableItemRender(context, item);
        }
    }
}
