/*
 * Holds one t_rwxx task record as nine String fields, with a full-argument constructor, an empty
 * constructor, and plain getters and setters. The TASK_STATUS_ constants give names to the codes
 * "1" to "5" listed beside zxzt. Values are stored as given, so compare a status with equals
 * against these constants, and note that jzsj and updated_at stay plain text with no date
 * handling.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean;

import java.io.Serializable;

/**
 * 用于表t_rwxx的数据存储实体类 任务信息表
 */
public class RWXXBean implements Serializable {

    /**
     * Set explicitly so that Java serialization keeps accepting stored instances after compatible
     * field changes.
     */
    private static final long serialVersionUID = -2397285446223922278L;

    private String id;
    private String rwmc; // 任务名称
    private String zxr; // 执行人
    private String zxrmc; // 执行人名称
    private String jzsj; // 截止时间
    private String rwqhdm; // 任务区划代码
    private String updated_user;
    private String zxzt; // 执行状态 1初次领取 2执行中 3已提交成果 4服务端检查中 5已完结(下载完成)
    private String updated_at;

    //执行状态
    /**
     * 初次领取
     */
    public static final String TASK_STATUS_FIRST_GET = "1";

    /**
     * 执行中
     */
    public static final String TASK_STATUS_EXECUTING = "2";

    /**
     * 已提交成果
     */
    public static final String TASK_STATUS_COMMIT = "3";

    /**
     * 服务端检查中
     */
    public static final String TASK_STATUS_SERVER_CHECK = "4";

    /**
     * 已完结(下载完成)
     */
    public static final String TASK_STATUS_FINISH = "5";

    /**
     * Takes its nine Strings in field declaration order. Because all of them share one type,
     * misplaced arguments compile without error.
     */
    public RWXXBean(String id, String rwmc, String zxr, String zxrmc, String jzsj, String rwqhdm,
                    String updated_user, String zxzt, String updated_at) {
        this.id = id;
        this.rwmc = rwmc;
        this.zxr = zxr;
        this.zxrmc = zxrmc;
        this.jzsj = jzsj;
        this.rwqhdm = rwqhdm;
        this.updated_user = updated_user;
        this.zxzt = zxzt;
        this.updated_at = updated_at;
    }

    /**
     * Leaves all fields null, for filling through the setters.
     */
    public RWXXBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRwmc() {
        return rwmc;
    }

    public void setRwmc(String rwmc) {
        this.rwmc = rwmc;
    }

    public String getZxr() {
        return zxr;
    }

    public void setZxr(String zxr) {
        this.zxr = zxr;
    }

    public String getZxrmc() {
        return zxrmc;
    }

    public void setZxrmc(String zxrmc) {
        this.zxrmc = zxrmc;
    }

    public String getJzsj() {
        return jzsj;
    }

    public void setJzsj(String jzsj) {
        this.jzsj = jzsj;
    }

    public String getRwqhdm() {
        return rwqhdm;
    }

    public void setRwqhdm(String rwqhdm) {
        this.rwqhdm = rwqhdm;
    }

    public String getUpdated_user() {
        return updated_user;
    }

    public void setUpdated_user(String updated_user) {
        this.updated_user = updated_user;
    }

    public String getZxzt() {
        return zxzt;
    }

    /**
     * Accepts any string; nothing restricts it to the TASK_STATUS_ codes or forces it to move
     * forward through them.
     */
    public void setZxzt(String zxzt) {
        this.zxzt = zxzt;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

}
