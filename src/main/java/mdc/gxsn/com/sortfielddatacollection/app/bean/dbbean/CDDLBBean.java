/*
 * Plain holder for one site-category row: four String fields set through the all-args constructor
 * or setters and read back through getters, with no checks, so any field may be null. The no-args
 * constructor leaves every field null. CreateTableJsonBean carries a list of these as its CDDLB
 * field.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean;

/**
 * 场地大类表实体类（表 CDDLBBEAN）
 */
public class CDDLBBean {

    private String id;
    private String cdlxmc; // 场地类型名称
    private String cdtype; // 场地类型
    private String area_code;

    /**
     * Stores the arguments in the order id, cdlxmc, cdtype, area_code; swapping two String
     * arguments still compiles but puts each value in the wrong field.
     */
    public CDDLBBean(String id, String cdlxmc, String cdtype, String area_code) {
        this.id = id;
        this.cdlxmc = cdlxmc;
        this.cdtype = cdtype;
        this.area_code = area_code;
    }

    public CDDLBBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCdlxmc() {
        return cdlxmc;
    }

    public void setCdlxmc(String cdlxmc) {
        this.cdlxmc = cdlxmc;
    }

    public String getCdtype() {
        return cdtype;
    }

    public void setCdtype(String cdtype) {
        this.cdtype = cdtype;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }
}
