/*
 * Lazily built singleton that streams a file download to disk through Retrofit and RxJava.
 * download subscribes on an io thread; there, map writes the body chunk by chunk and reports
 * progress to the listener stored by setDownloadListener. The finished File then reaches the
 * observer on the main thread. The listener is one shared field on the singleton, so the last one
 * set gets progress for every download, and it is called on the io thread.
 */
package com.dorlera.sscd.network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 文件下载：边读边写到本地，进度回调给 DownloadProgressListener，完成后把 File 发给观察者
 */
public class DownloadManager {
    /**
     * Seconds; only the connect timeout uses it, so reads and writes keep OkHttp's defaults.
     */
    private static final int DEFAULT_TIMEOUT = 15;
    private static DownloadManager instance;
    private ListenerInterface.DownloadProgressListener downloadListener;
    private ApiService apiService;

    private DownloadManager() {
        // 不加日志拦截器，它会把整个响应读进内存
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // The base URL comes from a system property with a fixed fallback; Retrofit requires it to
        // end with a slash.
        apiService = new Retrofit.Builder()
                .baseUrl(System.getProperty("sscd.base.url", "https://charge.example/ss_service/"))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized so two threads cannot each build an instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Returns this so download can be chained right after setting the listener.
     */
    public DownloadManager setDownloadListener(ListenerInterface.DownloadProgressListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    /**
     * 下载 url 到 dir/name，在 io 线程写文件，主线程回调 observer
     */
    public void download(String url, final String dir, final String name, Observer<File> observer) {
        apiService.downLoadFile(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody body) throws Exception {
                        return writeFile(body, dir, name);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private File writeFile(ResponseBody body, String dir, String name) throws IOException {
        File folder = new File(dir);
        // Creates missing parent folders as needed; an existing file with the same name is
        // overwritten by FileOutputStream.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name);
        // OkHttp reports -1 here when the response gives no length.
        long total = body.contentLength();
        long current = 0;
        byte[] buf = new byte[8192];
        InputStream is = null;
        OutputStream os = null;
        try {
            is = body.byteStream();
            os = new FileOutputStream(file);
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
                current += len;
                if (downloadListener != null) {
                    // Example: a 20000-byte body read in full 8192-byte chunks reports 8192,
                    // 16384, then 20000 with the done flag true.
                    downloadListener.onDownloadProgress(current, total, current == total);
                }
            }
            os.flush();
        } finally {
            // The streams and the body are closed even when a read or write fails, and the
            // exception then goes on to onError.
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
            body.close();
        }
        return file;
    }
}
