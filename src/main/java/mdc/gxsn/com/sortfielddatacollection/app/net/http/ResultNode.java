/*
 * Plain generic holder for a Node service reply with a numeric code, a message and a typed data
 * payload. It performs no checks, so callers compare code with the success value themselves.
 */
package mdc.gxsn.com.sortfielddatacollection.app.net.http;

/**
 * Node服务返回的结果集 {"code":1,"msg":"...","data":...}，code 为1表示成功
 */
public class ResultNode<T> {

    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
