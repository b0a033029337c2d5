/*
 * Generic holder for a Hprose service reply, with a numeric status and a typed result payload.
 * getData and getMessage expose the payload only when it is a String, so callers read any other
 * payload type through getResult.
 */
package mdc.gxsn.com.sortfielddatacollection.app.net.hprose;

/**
 * Java(Hprose)服务返回的结果集 {"status":200,"result":...}
 * 出错时 status 不为200，result 为错误信息字符串
 */
public class Result<T> {

    private int status;

    private T result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    /**
     * 服务端只发送 status 和 result：result 为字符串时（错误信息或原始字符串）返回它，否则为null
     */
    public Object getData() {
        // A payload of any non-String type T yields null here, the same test getMessage applies.
        return result instanceof String ? result : null;
    }

    /**
     * 错误信息即字符串形式的 result，否则为null
     */
    public String getMessage() {
        return result instanceof String ? (String) result : null;
    }
}
