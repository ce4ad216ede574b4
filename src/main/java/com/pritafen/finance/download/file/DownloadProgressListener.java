/*
 * Callback carrying bytes read, total length and a finished flag.
 */
package com.pritafen.finance.download.file;

/**
 * 下载进度回调接口
 */

public interface DownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
