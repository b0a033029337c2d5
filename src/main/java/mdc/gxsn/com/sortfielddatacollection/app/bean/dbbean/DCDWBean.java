/*
 * Holds one c_dcdw record as plain String fields, with a full-argument constructor, an empty
 * constructor, and a getter and setter for each field. It also defines groups of String code
 * constants for check state, error state, data source and data state. Nothing in the class checks
 * or converts a value: whatever string is set is stored and returned unchanged, and null is
 * allowed. The constant groups reuse the same digits, so "3" is the warning check status in one
 * group and the error-present code in another. Code that reads a field must therefore compare it
 * against the group meant for that field, using equals because every code is a String.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean;

import java.io.Serializable;

/**
 * 用于表c_dcdw的数据存储实体类 调查单位信息表
 */

public class DCDWBean implements Serializable {

    /**
     * Set explicitly so that Java serialization checks this number instead of one computed from
     * the class layout. Instances serialized before a compatible field change still deserialize as
     * long as this number stays the same.
     */
    private static final long serialVersionUID = 2504983422057171908L;

    /**
     * Not a parameter of the full constructor, so it stays null after either constructor until
     * setSjzt is called. The DATA_USE_ and DATA_NOT_USE_ constants further down give data-state
     * codes "0" to "3".
     */
    private String sjzt; // 数据状态 0 已删除 1 启用

    // 字段解析
    private String data_id;
    private String area_code;
    private String tyshxydm_01;
    private String dwxxmc_02;
    private String fddbr_03;
    private String dwlxdh_04;
    /**
     * The six dwszdz_05 parts are separate fields, each with its own getter and setter, and
     * nothing here joins them or requires them to be filled together.
     */
    private String dwszdz_05_1;
    private String dwszdz_05_2;
    private String dwszdz_05_3;
    private String dwszdz_05_4;
    private String dwszdz_05_5;
    private String dwszdz_05_6;
    /**
     * The four dwszdxzq_06 parts are likewise independent strings, and nothing here checks them
     * against area_code.
     */
    private String dwszdxzq_06_1;
    private String dwszdxzq_06_2;
    private String dwszdxzq_06_3;
    private String dwszdxzq_06_4;
    private String jglx_07;
    private String hylb_08;
    /**
     * geom and gps_geom are both stored as text, and the class neither parses them nor checks that
     * they agree.
     */
    private String geom;
    private String gps_geom;

    private String dcy_id;
    private String dcy_name;
    private String created_user;
    private String updated_user;
    /**
     * The DATA_FROM_ constants below name source codes from "1" through "7".
     */
    private String sjly; // 数据来源 1 导入 2 app采集上传 3 pc端采集上传 4 本级基础数据库
    private String shzt; // 审核状态
    private String sfzrwh; // 是否在任务范围内
    /**
     * Held as one String, so any list structure inside it is up to the code that writes and reads
     * it.
     */
    private String fjlist;
    private String rgbhly;
    private String cdcw;
    private String shr_name;
    private String updated_at;
    private String bzsm;

    // 采集信息数据状态
    /**
     * 未检查
     */
    public static final String DCDW_CHECK_STATUS_FIRST_NOT_CHECK = "1";

    /**
     * 已检测并保存 待上传至服务器
     */
    public static final String DCDW_CHECK_STATUS_CHECK_AND_COMMIT = "2";

    /**
     * 警告信息 可以上传
     */
    public static final String DCDW_CHECK_STATUS_WARNING_INFO = "3";

    /**
     * 错误信息 不可以上传
     */
    public static final String DCDW_CHECK_STATUS_ERROR_INFO = "4";

    /**
     * 已通过上传服务端审核 还未经过PC端修改 也未被系统驳回
     */
    public static final String DCDW_CHECK_STATUS_SYS_PASSED = "5";

    /**
     * 被驳回
     */
    public static final String DCDW_CHECK_STATUS_REJECTION = "6";

    /**
     * 被PC端修改过
     */
    public static final String DCDW_CHECK_STATUS_CHANGE_BY_PC = "7";

    /**
     * 审核通过
     */
    public static final String DCDW_CHECK_STATUS_FINAL_PASSED = "8";

    /**
     * 本地保存 待上传至服务器
     */
    public static final String DCDW_SAVE_LOCAL_NOT_COMMIT = "0";

    /**
     * 有错误
     */
    public static final String DCDW_ERROR_CD_HAS = "3";

    /**
     * 无错误
     */
    public static final String DCDW_ERROR_CD_NONE = "2";

    /**
     * 无需要调查的产权要素
     */
    public static final String DCDW_ERROR_CD_NO_CD = "4";

    /**
     * 未检查
     */
    public static final String DCDW_ERROR_CD_NOT_CHECK = "1";

    /**
     * 本地原有数据
     */
    public static final String DCDW_ZRWH_FALSE = "0";

    /**
     * APP本地新增数据
     */
    public static final String DATA_FROM_APP_ADD = "2";

    /**
     * PC端新增数据
     */
    public static final String DATA_FROM_PC_ADD = "3";

    /**
     * 导入数据
     */
    public static final String DATA_FROM_IMPORT = "1";

    /**
     * 网络地图图斑绘制
     */
    public static final String DATA_FROM_MAP_NET_DATA = "5";

    /**
     * 本级基础数据库
     */
    public static final String DATA_FROM_BASE_DATA = "4";

    /**
     * 江苏高质量测绘数据修测 否
     */
    public static final String DATA_FROM_JIANGSU_HIGH_QUALITY_EDIT_FALSE = "6";

    /**
     * 江苏高质量测绘数据修测 是
     */
    public static final String DATA_FROM_JIANGSU_HIGH_QUALITY_EDIT_TRUE = "7";

    /**
     * 数据状态 启用
     */
    public static final String DATA_USE_USE = "1";

    /**
     * 数据状态 待删除
     */
    public static final String DATA_NOT_USE_WAITING_FOR_CANCEL = "2";

    /**
     * 数据状态 已删除
     */
    public static final String DATA_NOT_USE_CANCELED = "3";

    /**
     * 数据状态 删除
     */
    public static final String DATA_NOT_USE_DELETE = "0";

    /**
     * The only way to give sjzt a value, since neither constructor sets it. The value is stored
     * without being checked against the data-state codes.
     */
    public void setSjzt(String sjzt) {
        this.sjzt = sjzt;
    }

    /**
     * Returns null on an instance built by either constructor unless setSjzt was called first.
     */
    public String getSjzt() {
        return sjzt;
    }

    /**
     * Assigns its 33 String arguments to the fields of the same names, in declaration order, and
     * leaves sjzt null. Because every parameter has the same type, swapping two arguments still
     * compiles and silently stores values in the wrong fields, so check the order whenever a field
     * is added.
     */
    public DCDWBean(String data_id, String area_code, String tyshxydm_01, String dwxxmc_02,
                    String fddbr_03, String dwlxdh_04, String dwszdz_05_1, String dwszdz_05_2,
                    String dwszdz_05_3, String dwszdz_05_4, String dwszdz_05_5, String dwszdz_05_6,
                    String dwszdxzq_06_1, String dwszdxzq_06_2, String dwszdxzq_06_3,
                    String dwszdxzq_06_4,
                    String jglx_07, String hylb_08, String geom, String gps_geom, String dcy_id,
                    String dcy_name, String created_user, String updated_user, String sjly,
                    String shzt, String sfzrwh,
                    String fjlist, String rgbhly, String cdcw, String shr_name, String updated_at,
                    String bzsm) {
        this.data_id = data_id;
        this.area_code = area_code;
        this.tyshxydm_01 = tyshxydm_01;
        this.dwxxmc_02 = dwxxmc_02;
        this.fddbr_03 = fddbr_03;
        this.dwlxdh_04 = dwlxdh_04;
        this.dwszdz_05_1 = dwszdz_05_1;
        this.dwszdz_05_2 = dwszdz_05_2;
        this.dwszdz_05_3 = dwszdz_05_3;
        this.dwszdz_05_4 = dwszdz_05_4;
        this.dwszdz_05_5 = dwszdz_05_5;
        this.dwszdz_05_6 = dwszdz_05_6;
        this.dwszdxzq_06_1 = dwszdxzq_06_1;
        this.dwszdxzq_06_2 = dwszdxzq_06_2;
        this.dwszdxzq_06_3 = dwszdxzq_06_3;
        this.dwszdxzq_06_4 = dwszdxzq_06_4;
        this.jglx_07 = jglx_07;
        this.hylb_08 = hylb_08;
        this.geom = geom;
        this.gps_geom = gps_geom;
        this.dcy_id = dcy_id;
        this.dcy_name = dcy_name;
        this.created_user = created_user;
        this.updated_user = updated_user;
        this.sjly = sjly;
        this.shzt = shzt;
        this.sfzrwh = sfzrwh;
        this.fjlist = fjlist;
        this.rgbhly = rgbhly;
        this.cdcw = cdcw;
        this.shr_name = shr_name;
        this.updated_at = updated_at;
        this.bzsm = bzsm;
    }

    /**
     * Leaves all 34 fields null, for building an instance field by field through the setters.
     */
    public DCDWBean() {
    }

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getTyshxydm_01() {
        return tyshxydm_01;
    }

    public void setTyshxydm_01(String tyshxydm_01) {
        this.tyshxydm_01 = tyshxydm_01;
    }

    public String getDwxxmc_02() {
        return dwxxmc_02;
    }

    public void setDwxxmc_02(String dwxxmc_02) {
        this.dwxxmc_02 = dwxxmc_02;
    }

    public String getFddbr_03() {
        return fddbr_03;
    }

    public void setFddbr_03(String fddbr_03) {
        this.fddbr_03 = fddbr_03;
    }

    public String getDwlxdh_04() {
        return dwlxdh_04;
    }

    public void setDwlxdh_04(String dwlxdh_04) {
        this.dwlxdh_04 = dwlxdh_04;
    }

    /**
     * Returns only the first address part; no getter in this class combines the six parts into a
     * full address.
     */
    public String getDwszdz_05_1() {
        return dwszdz_05_1;
    }

    public void setDwszdz_05_1(String dwszdz_05_1) {
        this.dwszdz_05_1 = dwszdz_05_1;
    }

    public String getDwszdz_05_2() {
        return dwszdz_05_2;
    }

    public void setDwszdz_05_2(String dwszdz_05_2) {
        this.dwszdz_05_2 = dwszdz_05_2;
    }

    public String getDwszdz_05_3() {
        return dwszdz_05_3;
    }

    public void setDwszdz_05_3(String dwszdz_05_3) {
        this.dwszdz_05_3 = dwszdz_05_3;
    }

    public String getDwszdz_05_4() {
        return dwszdz_05_4;
    }

    public void setDwszdz_05_4(String dwszdz_05_4) {
        this.dwszdz_05_4 = dwszdz_05_4;
    }

    public String getDwszdz_05_5() {
        return dwszdz_05_5;
    }

    public void setDwszdz_05_5(String dwszdz_05_5) {
        this.dwszdz_05_5 = dwszdz_05_5;
    }

    public String getDwszdz_05_6() {
        return dwszdz_05_6;
    }

    public void setDwszdz_05_6(String dwszdz_05_6) {
        this.dwszdz_05_6 = dwszdz_05_6;
    }

    public String getDwszdxzq_06_1() {
        return dwszdxzq_06_1;
    }

    public void setDwszdxzq_06_1(String dwszdxzq_06_1) {
        this.dwszdxzq_06_1 = dwszdxzq_06_1;
    }

    public String getDwszdxzq_06_2() {
        return dwszdxzq_06_2;
    }

    public void setDwszdxzq_06_2(String dwszdxzq_06_2) {
        this.dwszdxzq_06_2 = dwszdxzq_06_2;
    }

    public String getDwszdxzq_06_3() {
        return dwszdxzq_06_3;
    }

    public void setDwszdxzq_06_3(String dwszdxzq_06_3) {
        this.dwszdxzq_06_3 = dwszdxzq_06_3;
    }

    public String getDwszdxzq_06_4() {
        return dwszdxzq_06_4;
    }

    public void setDwszdxzq_06_4(String dwszdxzq_06_4) {
        this.dwszdxzq_06_4 = dwszdxzq_06_4;
    }

    public String getJglx_07() {
        return jglx_07;
    }

    public void setJglx_07(String jglx_07) {
        this.jglx_07 = jglx_07;
    }

    public String getHylb_08() {
        return hylb_08;
    }

    public void setHylb_08(String hylb_08) {
        this.hylb_08 = hylb_08;
    }

    /**
     * Returns geom as the same text that was stored; any conversion to a shape happens outside
     * this class.
     */
    public String getGeom() {
        return geom;
    }

    public void setGeom(String geom) {
        this.geom = geom;
    }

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
     * Returns the raw source code, so compare it with a DATA_FROM_ constant using equals, not ==.
     */
    public String getSjly() {
        return sjly;
    }

    public void setSjly(String sjly) {
        this.sjly = sjly;
    }

    /**
     * Returns the audit-state string exactly as stored; this class does not tie it to any of the
     * constant groups.
     */
    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    /**
     * Returns the raw in-task flag, where DCDW_ZRWH_FALSE gives "0" for data that already existed
     * locally.
     */
    public String getSfzrwh() {
        return sfzrwh;
    }

    public void setSfzrwh(String sfzrwh) {
        this.sfzrwh = sfzrwh;
    }

    public String getFjlist() {
        return fjlist;
    }

    public void setFjlist(String fjlist) {
        this.fjlist = fjlist;
    }

    public String getRgbhly() {
        return rgbhly;
    }

    public void setRgbhly(String rgbhly) {
        this.rgbhly = rgbhly;
    }

    /**
     * Returns the raw string; the DCDW_ERROR_CD_ constants give codes "1" to "4", and the values
     * "2" and "3" are also used by the check-status group.
     */
    public String getCdcw() {
        return cdcw;
    }

    public void setCdcw(String cdcw) {
        this.cdcw = cdcw;
    }

    public String getShr_name() {
        return shr_name;
    }

    public void setShr_name(String shr_name) {
        this.shr_name = shr_name;
    }

    /**
     * Returns the stored text unchanged, since this class does no date handling.
     */
    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getBzsm() {
        return bzsm;
    }

    /**
     * The last setter; like every other setter here, it stores the value with no check.
     */
    public void setBzsm(String bzsm) {
        this.bzsm = bzsm;
    }
}
