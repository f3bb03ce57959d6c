/*
 * Holds the one Retrofit instance that ApiService calls go through. It is built when the class
 * initializes its static instance, from the base URL, a Gson converter, the RxJava2 call adapter
 * and an OkHttpClient.
 */
package com.dorlera.sscd.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {


    /**
     * Instance field initializers, including url, run before this body, so initRetrofit already
     * sees the base URL.
     */
    private HttpManager() {
        initRetrofit();
    }

    private static HttpManager instance = new HttpManager();





    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                instance = new HttpManager();
            }
        }
        return instance;
    }
        /**
         * Comes from the sscd.base.url system property or a built-in default, and must end in /
         * for the relative ApiService paths.
         */
        private String url = System.getProperty("sscd.base.url", "https://charge.example/ss_service/");


    private static final int DEFAULT_TIMEOUT = 7;
    private Retrofit mRetrofit;
    private Retrofit initRetrofit() {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkhttp())
                .build();
        return mRetrofit;
    }

    /**
     * Retrofit.create returns a new proxy on each call, all sharing this Retrofit and client.
     */
    public ApiService ApiService() {
        return mRetrofit.create(ApiService.class);
    }

    /**
     * Interceptors run in the order added, so logging sees the request as headInterceptor left it.
     */
    private OkHttpClient getOkhttp() {
        return new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//连接超时时间
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//读取超时时间
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//写入超时时间
                .addInterceptor(InterceptorUtil.headInterceptor())
                .addInterceptor(InterceptorUtil.loggingInterceptor())
                .build();
    }

}
