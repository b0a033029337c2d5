// Stand-in for OkGo 3.x (not served): upload/download progress of one request.
package com.lzy.okgo.model;


public class Progress {

    /** 已完成比例 0~1 */
    public float fraction;

    public Progress(long currentSize, long totalSize) {
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0;
    }
}
