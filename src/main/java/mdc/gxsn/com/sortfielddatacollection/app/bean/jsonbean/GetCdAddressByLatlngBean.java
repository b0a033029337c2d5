/*
 * One field/value pair from the coordinate lookup reply, read-only and filled by deserialization.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean;

/**
 * search/getXzqhByCoordinate 返回的一项：表单字段名 field 和值 value
 */
public class GetCdAddressByLatlngBean {

    private String field;

    private String value;

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }
}
