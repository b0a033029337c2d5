/*
 * Holds one backup record that pairs a key with a comma-separated string of local photo paths.
 * Both fields are Strings stored and returned as given, with no splitting or validation.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean;

/**
 * 场地照片本地路径备份（表 IMAGE_RESTORE_LOCAL_PATH_BEAN），主键为 "用户id_场地dataId"
 */
public class ImageRestoreLocalPathBean {

    /**
     * The key is shaped as userId_siteDataId, e.g. "u1_d9" for user u1 and site d9; a key built in
     * another shape will not match rows stored under this form.
     */
    private String image_restore_id;
    private String image_backup_local_paths; // 逗号分隔的本地照片路径

    public ImageRestoreLocalPathBean(String image_restore_id, String image_backup_local_paths) {
        this.image_restore_id = image_restore_id;
        this.image_backup_local_paths = image_backup_local_paths;
    }

    public ImageRestoreLocalPathBean() {
    }

    public String getImage_restore_id() {
        return image_restore_id;
    }

    public void setImage_restore_id(String image_restore_id) {
        this.image_restore_id = image_restore_id;
    }

    public String getImage_backup_local_paths() {
        return image_backup_local_paths;
    }

    public void setImage_backup_local_paths(String image_backup_local_paths) {
        this.image_backup_local_paths = image_backup_local_paths;
    }
}
