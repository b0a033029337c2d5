/*
 * Holds one sports venue record as plain String fields, shared by the local table, the collection
 * form and the server json because field names double as keys. The 58-argument constructor builds
 * a full row, while the no-argument constructor plus setters build one field at a time. sjzt and
 * fscdlist are not constructor parameters: sjzt has only a setter and fscdlist only a getter. The
 * class is Serializable, and so are the elements of fscdlist, so the record can go through Java
 * serialization with its child list as long as the list itself is serializable.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean;

import java.io.Serializable;
import java.util.List;

/**
 * 体育场地基本信息实体类（表 BASIC_COURT_BEAN）
 * 字段名同时是表单字段名（TableItem.field）和服务端json的键名
 */
public class BasicCourtBean implements Serializable {

    /**
     * Fixed, so adding or removing fields keeps earlier serialized instances readable; fields they
     * lack come back null.
     */
    private static final long serialVersionUID = 4163823527746420173L;

    /**
     * Row key; a child BasicCourtFscdBean refers back to this value through its sscd_data_id.
     */
    private String data_id;
    /**
     * Same kind of value as the keys of FieldCollectionApplication's cdtype-to-icon map, and the
     * value a child record's sscd_cdtype names.
     */
    private String cdtype;
    private String area_code;
    private String tyshxydm;
    private String dwxxmc;
    private String dcdw_dataid;
    private String cdmc;
    private String jcnf;
    private String cddm;
    private String geom;
    private String geoma;
    private String gdzctz_shzbtz;
    private String gdzctz_czzjxj;
    private String gdzctz_tzhj;
    private String tycdmj;
    private String tycdsl;
    private String gdzx;
    private String jzmj;
    private String gps_geom;
    private String dcy_id;
    private String dcy_name;
    private String shzt;
    private String sjly;
    private String rgbhly;
    private String created_user;
    private String updated_user;
    /**
     * Timestamps are kept as text and nothing here parses them, so their format is whatever was
     * supplied and ordering them compares strings.
     */
    private String created_at;
    private String updated_at;
    private String mccl;
    private String dbfs;
    private String xdmj;
    private String zdgc;
    private String bmsl;
    private String sdsl;
    private String xdcd;
    private String jsbdcd;
    private String qcjs;
    private String mthzqcd;
    private String mthzqsl;
    private String sdcd;
    private String pdsl;
    private String bwsl6;
    private String qdsl;
    private String syrzzqc_zqcdsl;
    private String qrzzqc_zqcdsl;
    private String wrzzqc_zqcdsl;
    private String bwsl7;
    private String fjlist;
    private String zdyzb;
    private String shr_name;
    /**
     * The _2018 suffix is part of the key and must stay exactly as written for the json and form
     * names to match.
     */
    private String tzhj_2018;
    private String czzj_2018;
    private String mjtz_2018;
    private String fx_tycdsl;
    private String fs_tycdsl;
    private String fx_tycdmj;
    private String fs_tycdmj;
    private String bzsm;

    /**
     * 数据状态 1 启用 "0,2" 回收站；只作为查询条件随json发给服务端，不入库
     */
    private String sjzt;

    /**
     * 服务端返回的分项/附属场地列表，不入库（本地另存于 BASIC_COURT_FSCD_BEAN）
     */
    private List<BasicCourtFscdBean> fscdlist;

    /**
     * Arguments follow the column order of BasicCourtBeanDao.
     */
    public BasicCourtBean(String data_id, String cdtype, String area_code, String tyshxydm,
                          String dwxxmc, String dcdw_dataid, String cdmc, String jcnf, String cddm,
                          String geom, String geoma, String gdzctz_shzbtz, String gdzctz_czzjxj,
                          String gdzctz_tzhj, String tycdmj, String tycdsl, String gdzx,
                          String jzmj, String gps_geom, String dcy_id, String dcy_name,
                          String shzt, String sjly, String rgbhly, String created_user,
                          String updated_user, String created_at, String updated_at, String mccl,
                          String dbfs, String xdmj, String zdgc, String bmsl, String sdsl,
                          String xdcd, String jsbdcd, String qcjs, String mthzqcd, String mthzqsl,
                          String sdcd, String pdsl, String bwsl6, String qdsl,
                          String syrzzqc_zqcdsl, String qrzzqc_zqcdsl, String wrzzqc_zqcdsl,
                          String bwsl7, String fjlist, String zdyzb, String shr_name,
                          String tzhj_2018, String czzj_2018, String mjtz_2018, String fx_tycdsl,
                          String fs_tycdsl, String fx_tycdmj, String fs_tycdmj, String bzsm) {
        // Arguments are positional and all String, so two swapped arguments still compile and
        // silently land in each other's fields; keep this order in step with the DAO columns
        // whenever a column is added or moved.
        this.data_id = data_id;
        this.cdtype = cdtype;
        this.area_code = area_code;
        this.tyshxydm = tyshxydm;
        this.dwxxmc = dwxxmc;
        this.dcdw_dataid = dcdw_dataid;
        this.cdmc = cdmc;
        this.jcnf = jcnf;
        this.cddm = cddm;
        this.geom = geom;
        this.geoma = geoma;
        this.gdzctz_shzbtz = gdzctz_shzbtz;
        this.gdzctz_czzjxj = gdzctz_czzjxj;
        this.gdzctz_tzhj = gdzctz_tzhj;
        this.tycdmj = tycdmj;
        this.tycdsl = tycdsl;
        this.gdzx = gdzx;
        this.jzmj = jzmj;
        this.gps_geom = gps_geom;
        this.dcy_id = dcy_id;
        this.dcy_name = dcy_name;
        this.shzt = shzt;
        this.sjly = sjly;
        this.rgbhly = rgbhly;
        this.created_user = created_user;
        this.updated_user = updated_user;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.mccl = mccl;
        this.dbfs = dbfs;
        this.xdmj = xdmj;
        this.zdgc = zdgc;
        this.bmsl = bmsl;
        this.sdsl = sdsl;
        this.xdcd = xdcd;
        this.jsbdcd = jsbdcd;
        this.qcjs = qcjs;
        this.mthzqcd = mthzqcd;
        this.mthzqsl = mthzqsl;
        this.sdcd = sdcd;
        this.pdsl = pdsl;
        this.bwsl6 = bwsl6;
        this.qdsl = qdsl;
        this.syrzzqc_zqcdsl = syrzzqc_zqcdsl;
        this.qrzzqc_zqcdsl = qrzzqc_zqcdsl;
        this.wrzzqc_zqcdsl = wrzzqc_zqcdsl;
        this.bwsl7 = bwsl7;
        this.fjlist = fjlist;
        this.zdyzb = zdyzb;
        this.shr_name = shr_name;
        this.tzhj_2018 = tzhj_2018;
        this.czzj_2018 = czzj_2018;
        this.mjtz_2018 = mjtz_2018;
        this.fx_tycdsl = fx_tycdsl;
        this.fs_tycdsl = fs_tycdsl;
        this.fx_tycdmj = fx_tycdmj;
        this.fs_tycdmj = fs_tycdmj;
        // sjzt and fscdlist are left null by this constructor.
        this.bzsm = bzsm;
    }

    /**
     * Leaves every field null, for code that creates the bean empty and fills it afterwards
     * through setters or by writing fields reflectively.
     */
    public BasicCourtBean() {
    }

    /**
     * Null until set through the constructor or the setter.
     */
    public String getData_id() {
        return data_id;
    }

    /**
     * Setters here store the value as given, with no trimming or checks; null and empty strings
     * are kept unchanged.
     */
    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    /**
     * Returned as stored; a venue type missing from the icon map gets the default icon, according
     * to the map's own note.
     */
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

    /**
     * Like every field here, renaming it changes the form field name and json key it pairs with,
     * so both sides must change together.
     */
    public String getTyshxydm() {
        return tyshxydm;
    }

    public void setTyshxydm(String tyshxydm) {
        this.tyshxydm = tyshxydm;
    }

    public String getDwxxmc() {
        return dwxxmc;
    }

    public void setDwxxmc(String dwxxmc) {
        this.dwxxmc = dwxxmc;
    }

    public String getDcdw_dataid() {
        return dcdw_dataid;
    }

    public void setDcdw_dataid(String dcdw_dataid) {
        this.dcdw_dataid = dcdw_dataid;
    }

    public String getCdmc() {
        return cdmc;
    }

    public void setCdmc(String cdmc) {
        this.cdmc = cdmc;
    }

    public String getJcnf() {
        return jcnf;
    }

    public void setJcnf(String jcnf) {
        this.jcnf = jcnf;
    }

    public String getCddm() {
        return cddm;
    }

    public void setCddm(String cddm) {
        this.cddm = cddm;
    }

    /**
     * geom and geoma are opaque strings here; no parsing or coordinate checks happen in this
     * class.
     */
    public String getGeom() {
        return geom;
    }

    public void setGeom(String geom) {
        this.geom = geom;
    }

    public String getGeoma() {
        return geoma;
    }

    public void setGeoma(String geoma) {
        this.geoma = geoma;
    }

    public String getGdzctz_shzbtz() {
        return gdzctz_shzbtz;
    }

    public void setGdzctz_shzbtz(String gdzctz_shzbtz) {
        this.gdzctz_shzbtz = gdzctz_shzbtz;
    }

    public String getGdzctz_czzjxj() {
        return gdzctz_czzjxj;
    }

    public void setGdzctz_czzjxj(String gdzctz_czzjxj) {
        this.gdzctz_czzjxj = gdzctz_czzjxj;
    }

    public String getGdzctz_tzhj() {
        return gdzctz_tzhj;
    }

    public void setGdzctz_tzhj(String gdzctz_tzhj) {
        this.gdzctz_tzhj = gdzctz_tzhj;
    }

    public String getTycdmj() {
        return tycdmj;
    }

    public void setTycdmj(String tycdmj) {
        this.tycdmj = tycdmj;
    }

    public String getTycdsl() {
        return tycdsl;
    }

    public void setTycdsl(String tycdsl) {
        this.tycdsl = tycdsl;
    }

    public String getGdzx() {
        return gdzx;
    }

    public void setGdzx(String gdzx) {
        this.gdzx = gdzx;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    /**
     * Stored separately from geom and geoma; neither setter touches the other fields.
     */
    public String getGps_geom() {
        return gps_geom;
    }

    public void setGps_geom(String gps_geom) {
        this.gps_geom = gps_geom;
    }

    public String getDcy_id() {
        return dcy_id;
    }

    public void setDcy_id(String dcy_id) {
        this.dcy_id = dcy_id;
    }

    public String getDcy_name() {
        return dcy_name;
    }

    public void setDcy_name(String dcy_name) {
        this.dcy_name = dcy_name;
    }

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getSjly() {
        return sjly;
    }

    public void setSjly(String sjly) {
        this.sjly = sjly;
    }

    public String getRgbhly() {
        return rgbhly;
    }

    public void setRgbhly(String rgbhly) {
        this.rgbhly = rgbhly;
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

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getMccl() {
        return mccl;
    }

    public void setMccl(String mccl) {
        this.mccl = mccl;
    }

    public String getDbfs() {
        return dbfs;
    }

    public void setDbfs(String dbfs) {
        this.dbfs = dbfs;
    }

    public String getXdmj() {
        return xdmj;
    }

    public void setXdmj(String xdmj) {
        this.xdmj = xdmj;
    }

    public String getZdgc() {
        return zdgc;
    }

    public void setZdgc(String zdgc) {
        this.zdgc = zdgc;
    }

    public String getBmsl() {
        return bmsl;
    }

    public void setBmsl(String bmsl) {
        this.bmsl = bmsl;
    }

    public String getSdsl() {
        return sdsl;
    }

    public void setSdsl(String sdsl) {
        this.sdsl = sdsl;
    }

    public String getXdcd() {
        return xdcd;
    }

    public void setXdcd(String xdcd) {
        this.xdcd = xdcd;
    }

    public String getJsbdcd() {
        return jsbdcd;
    }

    public void setJsbdcd(String jsbdcd) {
        this.jsbdcd = jsbdcd;
    }

    public String getQcjs() {
        return qcjs;
    }

    public void setQcjs(String qcjs) {
        this.qcjs = qcjs;
    }

    public String getMthzqcd() {
        return mthzqcd;
    }

    public void setMthzqcd(String mthzqcd) {
        this.mthzqcd = mthzqcd;
    }

    public String getMthzqsl() {
        return mthzqsl;
    }

    public void setMthzqsl(String mthzqsl) {
        this.mthzqsl = mthzqsl;
    }

    public String getSdcd() {
        return sdcd;
    }

    public void setSdcd(String sdcd) {
        this.sdcd = sdcd;
    }

    public String getPdsl() {
        return pdsl;
    }

    public void setPdsl(String pdsl) {
        this.pdsl = pdsl;
    }

    public String getBwsl6() {
        return bwsl6;
    }

    public void setBwsl6(String bwsl6) {
        this.bwsl6 = bwsl6;
    }

    public String getQdsl() {
        return qdsl;
    }

    public void setQdsl(String qdsl) {
        this.qdsl = qdsl;
    }

    public String getSyrzzqc_zqcdsl() {
        return syrzzqc_zqcdsl;
    }

    public void setSyrzzqc_zqcdsl(String syrzzqc_zqcdsl) {
        this.syrzzqc_zqcdsl = syrzzqc_zqcdsl;
    }

    public String getQrzzqc_zqcdsl() {
        return qrzzqc_zqcdsl;
    }

    public void setQrzzqc_zqcdsl(String qrzzqc_zqcdsl) {
        this.qrzzqc_zqcdsl = qrzzqc_zqcdsl;
    }

    public String getWrzzqc_zqcdsl() {
        return wrzzqc_zqcdsl;
    }

    public void setWrzzqc_zqcdsl(String wrzzqc_zqcdsl) {
        this.wrzzqc_zqcdsl = wrzzqc_zqcdsl;
    }

    public String getBwsl7() {
        return bwsl7;
    }

    public void setBwsl7(String bwsl7) {
        this.bwsl7 = bwsl7;
    }

    /**
     * A single String field; any list structure inside the text is left to callers to read.
     */
    public String getFjlist() {
        return fjlist;
    }

    public void setFjlist(String fjlist) {
        this.fjlist = fjlist;
    }

    public String getZdyzb() {
        return zdyzb;
    }

    public void setZdyzb(String zdyzb) {
        this.zdyzb = zdyzb;
    }

    public String getShr_name() {
        return shr_name;
    }

    public void setShr_name(String shr_name) {
        this.shr_name = shr_name;
    }

    public String getTzhj_2018() {
        return tzhj_2018;
    }

    public void setTzhj_2018(String tzhj_2018) {
        this.tzhj_2018 = tzhj_2018;
    }

    public String getCzzj_2018() {
        return czzj_2018;
    }

    public void setCzzj_2018(String czzj_2018) {
        this.czzj_2018 = czzj_2018;
    }

    public String getMjtz_2018() {
        return mjtz_2018;
    }

    public void setMjtz_2018(String mjtz_2018) {
        this.mjtz_2018 = mjtz_2018;
    }

    public String getFx_tycdsl() {
        return fx_tycdsl;
    }

    public void setFx_tycdsl(String fx_tycdsl) {
        this.fx_tycdsl = fx_tycdsl;
    }

    public String getFs_tycdsl() {
        return fs_tycdsl;
    }

    public void setFs_tycdsl(String fs_tycdsl) {
        this.fs_tycdsl = fs_tycdsl;
    }

    public String getFx_tycdmj() {
        return fx_tycdmj;
    }

    public void setFx_tycdmj(String fx_tycdmj) {
        this.fx_tycdmj = fx_tycdmj;
    }

    public String getFs_tycdmj() {
        return fs_tycdmj;
    }

    public void setFs_tycdmj(String fs_tycdmj) {
        this.fs_tycdmj = fs_tycdmj;
    }

    public String getBzsm() {
        return bzsm;
    }

    /**
     * bzsm is the last constructor argument and the last column in the DAO order.
     */
    public void setBzsm(String bzsm) {
        this.bzsm = bzsm;
    }

    /**
     * Write-only: with no getter, the value leaves the bean only through the field itself, for
     * example when the bean is turned into json.
     */
    public void setSjzt(String sjzt) {
        this.sjzt = sjzt;
    }

    /**
     * No setter exists, so only code that writes the field directly, such as a json reader, can
     * fill it; it is null until then, and the stored list itself is returned, not a copy.
     */
    public List<BasicCourtFscdBean> getFscdlist() {
        return fscdlist;
    }
}
