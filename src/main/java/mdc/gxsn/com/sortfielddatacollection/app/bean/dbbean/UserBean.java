/*
 * Holds one user's account and profile fields as strings, with constants for the string codes that
 * some of those fields carry. Callers either use the full constructor or create an empty object
 * and fill it through setters. The getters and setters only read and write the fields, with no
 * checks or conversion, so any field may be null.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean;

/**
 * 用户信息模型
 */
public class UserBean {

    /**
     * The user type codes are strings, so compare them with equals. Comparing with == can fail for
     * equal text that was read from storage or JSON.
     */
    public static final String USER_TYPE_INVESTIGATOR = "1"; //普通调查员
    public static final String USER_TYPE_COURT_MANAGER = "2"; //法院管理员

    /**
     * In these identity-check codes "0" means passed and "1" means not passed. This is the reverse
     * of the record-update codes below, where "1" grants the right, so mixing up the two sets
     * inverts the result.
     */
    public static final String USER_IDENTITY_CHECK_PASS = "0";
    public static final String USER_IDENTITY_CHECK_NOT_PASS = "1";

    /**
     * These codes match the sfjy field: "1" lets the user change collection records and "0" does
     * not.
     */
    public static final String USER_ALLOW_UPDATE_RECORD = "1";
    public static final String USER_NOT_ALLOW_UPDATE_RECORD = "0";

    /**
     * 用户ID
     */
    private String id;

    /**
     * 部门id --> 分公司id
     */
    private String departmentid;

    /**
     * api接口用的用户名
     */
    private String name;

    /**
     * 移动电话号码
     */
    private String mobile;

    /**
     * 登录密码
     */
    private String password;

    /**
     * 实际姓名
     */
    private String realname;

    /**
     * 性别
     */
    private String sex;

    /**
     * 岗位
     */
    private String kwgw;

    /**
     * 采集人类型
     */
    private String cjrlx;

    /**
     * 所在单位
     */
    private String szdw;

    /**
     * 单位代码（注册码）
     */
    private String dwdm;

    /**
     * 1-可以修改采集记录, 0-不可以修改采集记录
     */
    private String sfjy;

    /**
     * 判断用户类型
     */
    private String rylx;

    /**
     * 登录时间戳
     */
    private String loginTimeStamp;

    /**
     * Every parameter is a String, so the compiler cannot catch two arguments passed in the wrong
     * order. Keep call sites aligned with this sequence: id, departmentid, name, mobile, password,
     * realname, sex, kwgw, cjrlx, szdw, dwdm, sfjy, rylx, loginTimeStamp.
     */
    public UserBean(String id, String departmentid, String name, String mobile, String password, String realname, String sex, String kwgw, String cjrlx, String szdw, String dwdm, String sfjy, String rylx, String loginTimeStamp) {
        this.id = id;
        this.departmentid = departmentid;
        this.name = name;
        this.mobile = mobile;
        this.password = password;
        this.realname = realname;
        this.sex = sex;
        this.kwgw = kwgw;
        this.cjrlx = cjrlx;
        this.szdw = szdw;
        this.dwdm = dwdm;
        this.sfjy = sfjy;
        this.rylx = rylx;
        this.loginTimeStamp = loginTimeStamp;
    }

    /**
     * Leaves every field null until a setter runs, so code that reads the fields must allow for
     * missing values.
     */
    public UserBean() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDepartmentid() {
        return this.departmentid;
    }

    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRealname() {
        return this.realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getKwgw() {
        return this.kwgw;
    }

    public void setKwgw(String kwgw) {
        this.kwgw = kwgw;
    }

    public String getCjrlx() {
        return this.cjrlx;
    }

    public void setCjrlx(String cjrlx) {
        this.cjrlx = cjrlx;
    }

    public String getSzdw() {
        return this.szdw;
    }

    public void setSzdw(String szdw) {
        this.szdw = szdw;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    public String getSfjy() {
        return sfjy;
    }

    public void setSfjy(String sfjy) {
        this.sfjy = sfjy;
    }

    public String getRylx() {
        return this.rylx;
    }

    public void setRylx(String rylx) {
        this.rylx = rylx;
    }

    public String getLoginTimeStamp() {
        return this.loginTimeStamp;
    }

    public void setLoginTimeStamp(String loginTimeStamp) {
        this.loginTimeStamp = loginTimeStamp;
    }


}
