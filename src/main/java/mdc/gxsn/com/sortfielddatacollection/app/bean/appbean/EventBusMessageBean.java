/*
 * Carries a string flag and an optional payload through EventBus, both fixed at construction; a
 * receiver must tell from the flag which type to cast the object to.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.appbean;

/**
 * EventBus 消息：标志 flag 和携带的对象 object（可为null）
 */
public class EventBusMessageBean {

    private String flag;

    private Object object;

    public EventBusMessageBean(String flag, Object object) {
        this.flag = flag;
        this.object = object;
    }

    public String getFlag() {
        return flag;
    }

    public Object getObject() {
        return object;
    }
}
