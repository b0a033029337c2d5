/*
 * Holds one broadcast notice as six Strings: id, title, HTML content, sender name, creation time
 * and sending unit, all stored and returned unchanged. The time stays as text in yyyy-MM-dd
 * HH:mm:ss form, so sorting notices by it works as a plain string comparison only while every
 * value keeps that fixed-width form.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean;

/**
 * 广播通告（表 NOTICE_BROADCAST_BEAN）
 */
public class NoticeBroadcastBean {

    private String id;
    private String title;
    /**
     * The content holds markup, so it has to be rendered as HTML rather than shown as plain text.
     */
    private String content; // html
    private String sendername; // 发件人名称
    private String cjsj; // 创建时间 yyyy-MM-dd HH:mm:ss
    private String sender; // 发送单位 '0' 全部

    /**
     * Six String arguments in field order; because all are Strings, a swapped pair, such as title
     * and content, still compiles.
     */
    public NoticeBroadcastBean(String id, String title, String content, String sendername,
                               String cjsj, String sender) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.sendername = sendername;
        this.cjsj = cjsj;
        this.sender = sender;
    }

    public NoticeBroadcastBean() {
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

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
