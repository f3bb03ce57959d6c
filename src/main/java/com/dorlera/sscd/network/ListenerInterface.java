/*
 * Groups three progress callbacks: a single int value, and bytes written against total length for
 * uploads and for downloads, the download one adding a done flag.
 */
package com.dorlera.sscd.network;

public class ListenerInterface {
    public interface ProgressListener {
        /**
         * progress 当前进度
         */
        void onProgress(int progress);
    }


    public interface UploadProgressListener {
        void onUploadProgress(long bytesWrite,long contentLength);
    }

    public interface DownloadProgressListener {
        void onDownloadProgress(long bytesWrite,long contentLength,boolean done);
    }
}
