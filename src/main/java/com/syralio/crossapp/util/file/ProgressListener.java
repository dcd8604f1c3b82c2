/*
 * Callback that receives byte counts while a download advances.
 */
package com.syralio.crossapp.util.file;

public interface ProgressListener {

    /**
     * 进度回调接口
     * @param total 总大小（字节）
     * @param current 当前已下载大小（字节）
     * */
    void onProgress(int total, int current);
}
