/*
 * Builds Retrofit clients for uploads through the static uploadManager that getInstance returns.
 * Each getRetrofit call creates a new OkHttpClient and Retrofit, with
 * InterceptorUtil.uploadInterceptor first, fed with the current listener fields, over the same
 * base URL property as HttpManager.
 */
package com.dorlera.sscd.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UploadManager {

    public static UploadManager uploadManager = new UploadManager();
    /**
     * Both listeners start null and change only through the private setters below.
     */
    private ListenerInterface.ProgressListener progressListener;
    private ListenerInterface.UploadProgressListener uploadProgressListener;
    public Retrofit retrofit;



    private void UploadApi() {

    }


    public static UploadManager getInstance(){
        return uploadManager;
    }
    /**
     * 设置上传进度监听
     *
     * @param uploadProgressListener
     */
    private void setUploadProgressListener(ListenerInterface.UploadProgressListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
    }
    private void setProgressListener(ListenerInterface.ProgressListener progressListener){
        this.progressListener = progressListener;
    }

    private static final int DEFAULT_TIMEOUT = 10;


    /**
     * Only the connect timeout is set, to 10 seconds; read and write keep OkHttp's defaults, and
     * connection failures are retried.
     */
    public Retrofit getRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(InterceptorUtil.uploadInterceptor(progressListener,uploadProgressListener))
                .addInterceptor(InterceptorUtil.headInterceptor())
                .addInterceptor(InterceptorUtil.loggingInterceptor())
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        return new Retrofit
                .Builder()
                .baseUrl(System.getProperty("sscd.base.url", "https://charge.example/ss_service/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

    }
}
