/*
 * Carries one record of thirty-four String fields, with no logic of its own. An all-fields
 * constructor assigns them by position, and a no-argument constructor leaves every field null for
 * filling through setters. Each field has a getter and setter that pass the value through
 * unchanged, with no trimming, null checks or format checks. Any parsing of values such as geom,
 * gps_geom or updated_at is left to the code that reads them.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean;

// 调查单位信息对应的bean类
public class BaseDcdwBean {
  /**
   * Stored as text like every other field here, so any numeric or key meaning must be applied by
   * the caller.
   */
  private String data_id;
  private String area_code;
  private String tyshxydm_01;
  private String dwxxmc_02;
  private String fddbr_03;
  private String dwlxdh_04;
  /**
   * These six numbered parts are separate fields; nothing in the class joins them into one value
   * or keeps them consistent with each other.
   */
  private String dwszdz_05_1;
  private String dwszdz_05_2;
  private String dwszdz_05_3;
  private String dwszdz_05_4;
  private String dwszdz_05_5;
  private String dwszdz_05_6;
  /**
   * Four numbered parts, kept as separate values like the _05 group above.
   */
  private String dwszdxzq_06_1;
  private String dwszdxzq_06_2;
  private String dwszdxzq_06_3;
  private String dwszdxzq_06_4;
  private String jglx_07;
  private String hylb_08;
  /**
   * Both geom and gps_geom are kept as raw strings; nothing here parses or validates them.
   */
  private String geom;
  private String gps_geom;
  private String dcy_id;
  private String dcy_name;
  private String created_user;
  private String updated_user;
  private String sjly;
  private String shzt;
  private String sfzrwh;
  private String fjlist;
  private String rgbhly;
  private String cdcw;
  private String shr_name;
  /**
   * Held as a String, so ordering or comparing records by it depends on the text format the caller
   * supplies.
   */
  private String updated_at;
  /**
   * Stored on its own and never derived from dwxxmc_02; changing one does not update the other.
   */
  private String dwxxmc_02_pinyin;
  private String bzsm;

  /**
   * All thirty-four parameters are Strings assigned by position. Any two swapped arguments
   * therefore compile without error, so a caller must follow exactly this declared order.
   */
  public BaseDcdwBean(String data_id, String area_code, String tyshxydm_01, String dwxxmc_02, String fddbr_03, String dwlxdh_04, String dwszdz_05_1, String dwszdz_05_2, String dwszdz_05_3, String dwszdz_05_4, String dwszdz_05_5, String dwszdz_05_6, String dwszdxzq_06_1, String dwszdxzq_06_2, String dwszdxzq_06_3, String dwszdxzq_06_4, String jglx_07, String hylb_08, String geom, String gps_geom, String dcy_id, String dcy_name, String created_user, String updated_user, String sjly, String shzt, String sfzrwh, String fjlist, String rgbhly, String cdcw, String shr_name, String updated_at, String dwxxmc_02_pinyin, String bzsm) {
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
    this.dwxxmc_02_pinyin = dwxxmc_02_pinyin;
    this.bzsm = bzsm;
  }

  /**
   * Leaves all fields null; a record built this way has no values until the setters are called.
   */
  public BaseDcdwBean() {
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

  /**
   * Replaces only dwxxmc_02; dwxxmc_02_pinyin keeps its previous value unless it is set
   * separately.
   */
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

  public String getSjly() {
    return sjly;
  }

  public void setSjly(String sjly) {
    this.sjly = sjly;
  }

  public String getShzt() {
    return shzt;
  }

  public void setShzt(String shzt) {
    this.shzt = shzt;
  }

  public String getSfzrwh() {
    return sfzrwh;
  }

  public void setSfzrwh(String sfzrwh) {
    this.sfzrwh = sfzrwh;
  }

  /**
   * The whole value is one String; any splitting into several entries happens outside this class.
   */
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

  public String getUpdated_at() {
    return updated_at;
  }

  public void setUpdated_at(String updated_at) {
    this.updated_at = updated_at;
  }

  public String getDwxxmc_02_pinyin() {
    return dwxxmc_02_pinyin;
  }

  public void setDwxxmc_02_pinyin(String dwxxmc_02_pinyin) {
    this.dwxxmc_02_pinyin = dwxxmc_02_pinyin;
  }

  public String getBzsm() {
    return bzsm;
  }

  /**
   * Like every setter here, it accepts null or empty text without complaint.
   */
  public void setBzsm(String bzsm) {
    this.bzsm = bzsm;
  }
}
