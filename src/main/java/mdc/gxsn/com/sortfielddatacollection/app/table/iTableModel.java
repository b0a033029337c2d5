/*
 * A form model exposes its TableItem list, string values keyed by field name, a settable category
 * code, a status and an edited flag, save and upload operations, and its content as HashMaps.
 */
package mdc.gxsn.com.sortfielddatacollection.app.table;

import java.util.HashMap;
import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;

/**
 * 表格模型：字段列表 + 字段值（field -> value）
 */
public interface iTableModel {

    void setValue(String field, String value);

    String getValue(String field);

    String getContentString();

    HashMap getUploadContent();

    HashMap getContent();

    String getTableCategoryCode();

    void setTableCategoryCode(String code);

    int getTableStatus();

    boolean isEdited();

    boolean save();

    List<TableItem> getTableItems();

    void upload();
}
