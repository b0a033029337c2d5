/*
 * Holds the photo-save record for one site: a key, the site type, and two comma-separated path
 * lists, one for local files and one for server files. Every field is a String stored and returned
 * as given. Splitting the lists, keeping the two lists aligned and checking the key format are all
 * left to callers.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean;

/**
 * 场地照片保存信息（表 IMAGE_SAVE_INFO_BEAN），主键为 "用户id_场地dataId"
 */
public class ImageSaveInfoBean {

    /**
     * The key is shaped as userId_siteDataId, e.g. "u1_d9", the same form used by
     * ImageRestoreLocalPathBean.
     */
    private String image_save_info_id;
    private String image_save_info_type; // 场地类型
    /**
     * "a.jpg,b.jpg" holds two photos; a comma inside a path cannot be told apart from the
     * separator.
     */
    private String local_save_paths; // 逗号分隔的本地照片路径
    private String server_save_paths; // 逗号分隔的服务器照片路径

    /**
     * Arguments are id, type, local paths, server paths in that order; swapping the two path lists
     * still compiles.
     */
    public ImageSaveInfoBean(String image_save_info_id, String image_save_info_type,
                             String local_save_paths, String server_save_paths) {
        this.image_save_info_id = image_save_info_id;
        this.image_save_info_type = image_save_info_type;
        this.local_save_paths = local_save_paths;
        this.server_save_paths = server_save_paths;
    }

    public ImageSaveInfoBean() {
    }

    public String getImage_save_info_id() {
        return image_save_info_id;
    }

    public void setImage_save_info_id(String image_save_info_id) {
        this.image_save_info_id = image_save_info_id;
    }

    public String getImage_save_info_type() {
        return image_save_info_type;
    }

    public void setImage_save_info_type(String image_save_info_type) {
        this.image_save_info_type = image_save_info_type;
    }

    public String getLocal_save_paths() {
        return local_save_paths;
    }

    public void setLocal_save_paths(String local_save_paths) {
        this.local_save_paths = local_save_paths;
    }

    public String getServer_save_paths() {
        return server_save_paths;
    }

    public void setServer_save_paths(String server_save_paths) {
        this.server_save_paths = server_save_paths;
    }
}
