/*
 * Begins as the upload service reply, which fills id, file name, path and size. The caller then
 * adds the file type, submitter, creator, updater and unit id through setters before the bean is
 * sent back inside FJLIST. There are only setters, so values leave the bean only through
 * serialization.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean;

/**
 * 文件上传服务返回的附件记录，补充提交人信息后作为 FJLIST 随场地/单位一起上传
 */
public class ImageUploadBean {

    // 上传服务返回的文件信息，原样回传
    private String id;
    private String wjmc; // 文件名称
    private String wjlj; // 服务器文件路径
    private String wjdx; // 文件大小

    private String wjlxid; // 文件类型 2 场地照片
    private String wjtjr; // 文件提交人
    private String created_user;
    private String updated_user;
    private String cjrdwid; // 创建人单位id

    public void setWjlxid(String wjlxid) {
        this.wjlxid = wjlxid;
    }

    public void setWjtjr(String wjtjr) {
        this.wjtjr = wjtjr;
    }

    public void setCreated_user(String created_user) {
        this.created_user = created_user;
    }

    public void setUpdated_user(String updated_user) {
        this.updated_user = updated_user;
    }

    public void setCjrdwid(String cjrdwid) {
        this.cjrdwid = cjrdwid;
    }
}
