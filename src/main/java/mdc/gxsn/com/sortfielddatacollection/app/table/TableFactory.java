/*
 * Holds the string form-type ids that Table's constructor switches on, and builds a Table from an
 * id and a sub id. Only TYPE_FSCDB and TYPE_DCDW get their own branch there; every other id goes
 * through the department-prefix lookup.
 */
package mdc.gxsn.com.sortfielddatacollection.app.table;

/**
 * 表格模型的工厂
 */
public class TableFactory {
    public static final String TYPE_ZQCDDCB = "2";
    public static final String TYPE_BXCDDCB = "3";
    public static final String TYPE_JSCDDCB = "4";
    public static final String TYPE_HWYDCDDCB = "5";
    public static final String TYPE_SWTYCDDCB = "6";
    public static final String TYPE_SNTYCDDCB = "7";
    public static final String TYPE_FSCDB = "8";
    public static final String TYPE_UNKNOWN_ERROR = "9"; // 未知错误
    public static final String TYPE_OTHER_DEFAULT = "10"; // 默认的其他表格类型
    public static final String TYPE_DCDW = "DCDW"; // 调查单位

    public static Table createTable(String id, String subId){
        return new Table(id, subId);
    }
}
