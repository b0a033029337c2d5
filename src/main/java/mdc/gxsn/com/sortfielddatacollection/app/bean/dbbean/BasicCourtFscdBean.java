/*
 * Holds one child venue record of a BasicCourtBean as String fields, tied to its parent through
 * sscd_data_id and sscd_cdtype. The 13-argument constructor fills every field in declaration
 * order, while the no-argument constructor plus setters fill them one at a time. Because it is
 * Serializable, it can travel inside a parent's fscdlist when the parent is serialized.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean;

import java.io.Serializable;

/**
 * 分项/附属场地实体类（表 BASIC_COURT_FSCD_BEAN）
 * 字段名同时是表单字段名和服务端json的键名
 */
public class BasicCourtFscdBean implements Serializable {

    /**
     * Fixed, so earlier serialized copies stay readable after fields change; fields they lack come
     * back null.
     */
    private static final long serialVersionUID = -6408251373820537460L;

    private String data_id;
    private String sscd_cdtype; // 所属场地类型
    private String sscd_data_id; // 所属场地DATA_ID
    private String area_code;
    private String cdmc;
    private String cddm;
    private String tycdmj;
    /**
     * The child's own type, kept separate from sscd_cdtype, which holds the parent's.
     */
    private String cdtype;
    private String created_user;
    private String updated_user;
    private String type; // 1 分项 2 附属
    private String tycdsl;
    private String mccl;

    public BasicCourtFscdBean(String data_id, String sscd_cdtype, String sscd_data_id,
                              String area_code, String cdmc, String cddm, String tycdmj,
                              String cdtype, String created_user, String updated_user, String type,
                              String tycdsl, String mccl) {
        // All-String positional arguments, so swapping sscd_cdtype and cdtype still compiles and
        // stores each in the other's field.
        this.data_id = data_id;
        this.sscd_cdtype = sscd_cdtype;
        this.sscd_data_id = sscd_data_id;
        this.area_code = area_code;
        this.cdmc = cdmc;
        this.cddm = cddm;
        this.tycdmj = tycdmj;
        this.cdtype = cdtype;
        this.created_user = created_user;
        this.updated_user = updated_user;
        this.type = type;
        this.tycdsl = tycdsl;
        this.mccl = mccl;
    }

    /**
     * All fields stay null until set.
     */
    public BasicCourtFscdBean() {
    }

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public String getSscd_cdtype() {
        return sscd_cdtype;
    }

    public void setSscd_cdtype(String sscd_cdtype) {
        this.sscd_cdtype = sscd_cdtype;
    }

    /**
     * Must equal the parent's data_id for this record to belong to it; nothing here checks that.
     */
    public String getSscd_data_id() {
        return sscd_data_id;
    }

    public void setSscd_data_id(String sscd_data_id) {
        this.sscd_data_id = sscd_data_id;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getCdmc() {
        return cdmc;
    }

    public void setCdmc(String cdmc) {
        this.cdmc = cdmc;
    }

    public String getCddm() {
        return cddm;
    }

    public void setCddm(String cddm) {
        this.cddm = cddm;
    }

    public String getTycdmj() {
        return tycdmj;
    }

    public void setTycdmj(String tycdmj) {
        this.tycdmj = tycdmj;
    }

    public String getCdtype() {
        return cdtype;
    }

    public void setCdtype(String cdtype) {
        this.cdtype = cdtype;
    }

    public String getCreated_user() {
        return created_user;
    }

    public void setCreated_user(String created_user) {
        this.created_user = created_user;
    }

    public String getUpdated_user() {
        return updated_user;
    }

    public void setUpdated_user(String updated_user) {
        this.updated_user = updated_user;
    }

    /**
     * Compared as text; values other than "1" and "2", including null, pass through unchecked.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTycdsl() {
        return tycdsl;
    }

    public void setTycdsl(String tycdsl) {
        this.tycdsl = tycdsl;
    }

    public String getMccl() {
        return mccl;
    }

    public void setMccl(String mccl) {
        this.mccl = mccl;
    }
}
