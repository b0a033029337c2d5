/*
 * Request body for setting a notice's read state. Both fields are set once in the constructor and
 * have no getters, so they leave only through serialization.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean;

/**
 * editSysMessage / editGbMessage 的json参数：消息id和已读状态（"1" 已读）
 */
public class UpdateNoticeJsonBean {

    private String id;

    private String isread;

    public UpdateNoticeJsonBean(String id, String isread) {
        this.id = id;
        this.isread = isread;
    }
}
