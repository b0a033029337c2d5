/*
 * Holds one personal notice: id, title, content, sender name, creation time, read flag and
 * recipient id, all Strings stored and returned unchanged. The read state is a text flag, "0" for
 * unread and "1" for read, so checks must compare strings against those values.
 * UpdateNoticeJsonBean sends the same "1" when a notice is marked read.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean;

/**
 * 个人通知（表 NOTICE_MY_BEAN）
 */
public class NoticeMyBean {

    private String id;
    private String title;
    private String content;
    private String sendername; // 发件人名称
    private String cjsj; // 创建时间 yyyy-MM-dd HH:mm:ss
    /**
     * As a String, the flag may also be null or some other value; nothing here limits it to "0" or
     * "1".
     */
    private String isread; // 0 未读 1 已读
    private String recipients; // 接收人id

    /**
     * Seven String arguments in field order, with isread before recipients; swapping those two
     * still compiles.
     */
    public NoticeMyBean(String id, String title, String content, String sendername, String cjsj,
                        String isread, String recipients) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.sendername = sendername;
        this.cjsj = cjsj;
        this.isread = isread;
        this.recipients = recipients;
    }

    public NoticeMyBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendername() {
        return sendername;
    }

    public void setSendername(String sendername) {
        this.sendername = sendername;
    }

    public String getCjsj() {
        return cjsj;
    }

    public void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public String getRecipients() {
        return recipients;
    }

    public void setRecipients(String recipients) {
        this.recipients = recipients;
    }
}
