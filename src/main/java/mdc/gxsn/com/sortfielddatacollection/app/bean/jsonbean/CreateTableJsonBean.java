/*
 * Receives the table configuration reply: a list of field-config TableItem rows and a list of
 * CDDLBBean site categories. It has no setters or constructor, so both lists are filled only by
 * deserialization.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean;

import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.CDDLBBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;

/**
 * getTbConfigAndFields 返回的表格配置：场地字段配置 CDZDPZ 和场地大类 CDDLB
 */
public class CreateTableJsonBean {

    /**
     * The field name must match the JSON key CDZDPZ exactly, including case, for name-based
     * mapping to fill it.
     */
    private List<TableItem> CDZDPZ;

    private List<CDDLBBean> CDDLB;

    public List<TableItem> getCDZDPZ() {
        return CDZDPZ;
    }

    public List<CDDLBBean> getCDDLB() {
        return CDDLB;
    }
}
