/*
 * One site check error: field names the form input and cuowuxx holds its message, both read-only
 * after deserialization.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean;

/**
 * check/getCheckDetail（场地）返回的一项：表单字段名 field 和错误信息 cuowuxx
 */
public class GetCheckErrorDetailTypeNode {

    private String field;

    private String cuowuxx;

    public String getField() {
        return field;
    }

    public String getCuowuxx() {
        return cuowuxx;
    }
}
