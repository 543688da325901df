/*
 * Wraps an OkHttp request body so the bytes it writes pass through a counting sink that reports
 * progress to the upload model's listener. Length and content type are taken unchanged from the
 * wrapped body, and writeTo sends the wrapped body through the counting sink.
 */
package cn.garrotro.miao.oldnet.upload.progress;

import cn.garrotro.miao.oldnet.upload.listener.IUploadModel;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private BufferedSink bufferedSink;
    private final RequestBody requestBody;
    private final IUploadModel uploadModel;


    public ProgressRequestBody(RequestBody requestBody, IUploadModel uploadModel) {
        this.requestBody = requestBody;
        this.uploadModel = uploadModel;
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        // Each sink passed in is wrapped afresh, so any later writeTo call goes through its own
        // buffered sink.
        bufferedSink = Okio.buffer(wrapSink(sink));//包装
        //写入
        try {
            requestBody.writeTo(bufferedSink);
            bufferedSink.flush();//必须调用flush，否则最后一部分数据可能不会被写入
        } catch (Exception e) {
            throw e;

        } catch (Error e) {
            throw e;
        }
    }

    /**
     * 写入，回调进度接口
     *
     * @param sink Sink
     * @return Sink
     */
    private Sink wrapSink(Sink sink) {
        // The counters live in this sink instance, so each writeTo call starts counting from zero.
        return new ForwardingSink(sink) {
            //当前写入字节数
            long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            long totalBytes = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are forwarded before they are counted, so a reported size has already
                // reached the underlying sink.
                super.write(source, byteCount);
                // Zero means not yet read, so a body reporting length 0 is re-queried on every
                // write, while -1 is stored as it is.
                if (totalBytes == 0) {
                    totalBytes = contentLength();
                }
                //增加当前写入的字节数
                bytesWritten += byteCount;
                //回调
                if (uploadModel.getUploadProgress() != null) {
                    // The listener is fetched on each write, so one bound mid-upload starts
                    // receiving; a 1000-byte body written as 400, 400 and 200 reports 400/1000,
                    // 800/1000 and 1000/1000.
                    uploadModel.getUploadProgress().onProgress(bytesWritten, totalBytes);
                }
            }
        };
    }

}
