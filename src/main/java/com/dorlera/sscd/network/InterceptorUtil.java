/*
 * Builds OkHttp interceptors: one attaches the saved session id header, one logs full calls
 * through LogUtil, and one wraps request bodies to report upload progress. The session value is
 * read from SPUtil on every request, so saving or clearing it takes effect without rebuilding the
 * client. Upload progress comes from wrapping the body's sink and counting bytes as OkHttp writes
 * them, so it reflects data handed to the connection, not bytes the server has confirmed.
 */
package com.dorlera.sscd.network;

import android.text.TextUtils;

import com.dorlera.sscd.utils.LogUtil;
import com.dorlera.sscd.utils.sputils.SPContans;
import com.dorlera.sscd.utils.sputils.SPUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class InterceptorUtil {
    /**
     * 请求头里的会话标识
     */
    public static final String HEADER_SESSION_ID = "sessionId";

    /**
     * 有登录保存的 sessionId 时加到每个请求的请求头
     */
    public static Interceptor headInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Read on each request rather than once when the interceptor is built, so the
                // header tracks the currently saved value; with the empty default, no header is
                // added.
                String sessionId = (String) SPUtil.getMember(SPContans.SESSION_ID, "");
                if (!TextUtils.isEmpty(sessionId)) {
                    // header replaces any sessionId header already present instead of adding a
                    // second one.
                    request = request.newBuilder()
                            .header(HEADER_SESSION_ID, sessionId)
                            .build();
                }
                return chain.proceed(request);
            }
        };
    }

    /**
     * 日志
     */
    public static HttpLoggingInterceptor loggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.e(message);
            }
        });
        // BODY level prints headers and complete bodies of every call that passes through it.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    /**
     * 上传进度：包装请求体，写出时回调两个监听（都可为 null）
     */
    public static Interceptor uploadInterceptor(final ListenerInterface.ProgressListener progressListener,
                                                final ListenerInterface.UploadProgressListener uploadProgressListener) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Requests without a body and calls with no listener pass through unwrapped.
                if (request.body() == null || (progressListener == null && uploadProgressListener == null)) {
                    return chain.proceed(request);
                }
                Request progressRequest = request.newBuilder()
                        .method(request.method(), new UploadRequestBody(request.body(), progressListener, uploadProgressListener))
                        .build();
                return chain.proceed(progressRequest);
            }
        };
    }

    /**
     * 统计已写出字节数的请求体
     */
    private static class UploadRequestBody extends RequestBody {
        private final RequestBody requestBody;
        private final ListenerInterface.ProgressListener progressListener;
        private final ListenerInterface.UploadProgressListener uploadProgressListener;

        UploadRequestBody(RequestBody requestBody, ListenerInterface.ProgressListener progressListener,
                          ListenerInterface.UploadProgressListener uploadProgressListener) {
            this.requestBody = requestBody;
            this.progressListener = progressListener;
            this.uploadProgressListener = uploadProgressListener;
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            // Passes through the wrapped body's value, which can be -1 when the size is unknown;
            // the percentage callback below is then skipped.
            return requestBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once per write so every callback in this pass uses the same total.
            final long contentLength = contentLength();
            // 每次写出从 0 开始计数（日志拦截器也会写一次）
            Sink countingSink = new ForwardingSink(sink) {
                // Example: if the body is written twice, the second pass counts 0 up to 12000
                // again instead of going on to 24000.
                private long bytesWritten = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Bytes are forwarded before counting, so callbacks report only data already
                    // handed to the real sink.
                    super.write(source, byteCount);
                    bytesWritten += byteCount;
                    if (uploadProgressListener != null) {
                        uploadProgressListener.onUploadProgress(bytesWritten, contentLength);
                    }
                    if (progressListener != null && contentLength > 0) {
                        // Example: 3000 of 12000 bytes gives 3000 * 100 / 12000 = 25; multiplying
                        // before dividing keeps integer precision, and long math avoids overflow
                        // on large bodies.
                        progressListener.onProgress((int) (bytesWritten * 100 / contentLength));
                    }
                }
            };
            // The body writes into a buffer over the counting sink, so progress arrives in
            // buffered segments, not per byte.
            BufferedSink bufferedSink = Okio.buffer(countingSink);
            requestBody.writeTo(bufferedSink);
            // Flushing pushes the last buffered bytes through the counting sink so the final count
            // reaches the full length.
            bufferedSink.flush();
        }
    }
}
