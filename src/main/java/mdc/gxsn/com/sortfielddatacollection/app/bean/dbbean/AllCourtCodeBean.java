/*
 * Holds one record of fifteen code fields. One constructor fills every field in declared order,
 * and a no-argument constructor leaves them unset. Each field has a plain getter and setter.
 * Nothing here checks or converts values. cdtype is the one int field and starts at 0; every other
 * field is a String and starts null.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean;

public class AllCourtCodeBean {

  /**
   * An int sentinel with value 0. fxzl and fszl are held as Strings, so comparing either of them
   * with this constant needs one side converted first.
   */
  public static final int FX_OR_FS_ZL_NO_LIMIT = 0;
  /**
   * Flags are the strings "0" and "1" rather than booleans, so compare with equals; == on strings
   * tests identity.
   */
  public static final String IS_FXCD_OR_FSCD_BT_FALSE = "0";
  public static final String IS_FXCD_OR_FSCD_BT_TRUE = "1";
  /**
   * Has the same text "0" as IS_FXCD_OR_FSCD_BT_FALSE, so equals alone cannot tell which constant
   * a value was meant to match.
   */
  public static final String KXX_SEARCH_TYPE_0_NO_DATA = "0";

  private String dm;
  private String mc;
  private String cdlxmc;
  /**
   * The only primitive field, so unlike the others it can never be null.
   */
  private int cdtype;
  private String sffscd;
  private String fscd_kxx;
  private String fxcd_kxx;
  private String fxcd_bt;
  private String fscd_bt;
  private String fxcd_lx;
  private String fscd_lx;
  private String is_fxbt;
  private String is_fsbt;
  private String fxzl;
  private String fszl;

  /**
   * Arguments are assigned by position, so callers must keep exactly this order. Neighbouring
   * pairs such as fxcd_bt and fscd_bt, or fxcd_lx and fscd_lx, share the String type, so a swapped
   * pair still compiles and silently stores the wrong values.
   */
  public AllCourtCodeBean(String dm, String mc, String cdlxmc, int cdtype, String sffscd, String fscd_kxx, String fxcd_kxx, String fxcd_bt, String fscd_bt, String fxcd_lx, String fscd_lx, String is_fxbt, String is_fsbt, String fxzl, String fszl) {
    this.dm = dm;
    this.mc = mc;
    this.cdlxmc = cdlxmc;
    this.cdtype = cdtype;
    this.sffscd = sffscd;
    this.fscd_kxx = fscd_kxx;
    this.fxcd_kxx = fxcd_kxx;
    this.fxcd_bt = fxcd_bt;
    this.fscd_bt = fscd_bt;
    this.fxcd_lx = fxcd_lx;
    this.fscd_lx = fscd_lx;
    this.is_fxbt = is_fxbt;
    this.is_fsbt = is_fsbt;
    this.fxzl = fxzl;
    this.fszl = fszl;
  }

  /**
   * Leaves every String null and cdtype at 0; fields are filled later through the setters.
   */
  public AllCourtCodeBean() {
  }

  public String getDm() {
    return dm;
  }

  public void setDm(String dm) {
    this.dm = dm;
  }

  public String getMc() {
    return mc;
  }

  public void setMc(String mc) {
    this.mc = mc;
  }

  public String getCdlxmc() {
    return cdlxmc;
  }

  public void setCdlxmc(String cdlxmc) {
    this.cdlxmc = cdlxmc;
  }

  public int getCdtype() {
    return cdtype;
  }

  public void setCdtype(int cdtype) {
    this.cdtype = cdtype;
  }

  public String getSffscd() {
    return sffscd;
  }

  public void setSffscd(String sffscd) {
    this.sffscd = sffscd;
  }

  public String getFscd_kxx() {
    return fscd_kxx;
  }

  public void setFscd_kxx(String fscd_kxx) {
    this.fscd_kxx = fscd_kxx;
  }

  public String getFxcd_kxx() {
    return fxcd_kxx;
  }

  public void setFxcd_kxx(String fxcd_kxx) {
    this.fxcd_kxx = fxcd_kxx;
  }

  public String getFxcd_bt() {
    return fxcd_bt;
  }

  public void setFxcd_bt(String fxcd_bt) {
    this.fxcd_bt = fxcd_bt;
  }

  public String getFscd_bt() {
    return fscd_bt;
  }

  public void setFscd_bt(String fscd_bt) {
    this.fscd_bt = fscd_bt;
  }

  public String getFxcd_lx() {
    return fxcd_lx;
  }

  public void setFxcd_lx(String fxcd_lx) {
    this.fxcd_lx = fxcd_lx;
  }

  public String getFscd_lx() {
    return fscd_lx;
  }

  public void setFscd_lx(String fscd_lx) {
    this.fscd_lx = fscd_lx;
  }

  public String getIs_fxbt() {
    return is_fxbt;
  }

  public void setIs_fxbt(String is_fxbt) {
    this.is_fxbt = is_fxbt;
  }

  public String getIs_fsbt() {
    return is_fsbt;
  }

  public void setIs_fsbt(String is_fsbt) {
    this.is_fsbt = is_fsbt;
  }

  public String getFxzl() {
    return fxzl;
  }

  public void setFxzl(String fxzl) {
    this.fxzl = fxzl;
  }

  public String getFszl() {
    return fszl;
  }

  public void setFszl(String fszl) {
    this.fszl = fszl;
  }
}
