// Stand-in for OkGo 3.x (not served): upload/download progress of one request.
package com.lzy.okgo.model;


public class Progress {

    /** 已完成比例 0~1 */
    public float fraction;
    /** 已传输字节数 */
    public long currentSize;
    /** 总字节数，未知时为 -1 */
    public long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0;
    }
}
