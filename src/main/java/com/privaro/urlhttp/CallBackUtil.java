/*
 * Defines how UrlHttpUtil turns a successful response body into a typed result and how outcomes
 * are reported. onParseResponse runs on the worker thread with the open stream, while onResponse,
 * onFailure and onProgress are posted to the main thread. Two ready parsers are included: one
 * reads the body into a UTF-8 string, and the other streams it into a file and reports progress.
 */
package com.privaro.urlhttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * UrlHttpUtil 的回调：在主线程收到结果。onParseResponse 在工作线程把响应体转成 T
 */
public abstract class CallBackUtil<T> {

    public abstract void onFailure(int code, String errorMessage);

    public abstract void onResponse(T response);

    /** 下载进度，progress 为 0–100 */
    public void onProgress(float progress, long total) {
    }

    /**
     * Package-private, so only classes in this package can supply a parser. Any exception it
     * throws becomes onFailure(-1, ...).
     */
    abstract T onParseResponse(InputStream in, long contentLength) throws Exception;

    /** 响应体为字符串 */
    public abstract static class CallBackString extends CallBackUtil<String> {
        @Override
        String onParseResponse(InputStream in, long contentLength) throws Exception {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Bytes are decoded only after all of them are read, so a multi-byte character split
            // across two reads stays intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** 响应体存到 dir/name */
    public abstract static class CallBackFile extends CallBackUtil<File> {
        private final String dir;
        private final String name;

        public CallBackFile(String dir, String name) {
            this.dir = dir;
            this.name = name;
        }

        @Override
        File onParseResponse(InputStream in, long contentLength) throws Exception {
            File d = new File(dir);
            if (!d.exists()) {
                // If the directory cannot be made, opening the stream below throws, and the
                // request ends in onFailure(-1, ...).
                d.mkdirs();
            }
            File file = new File(d, name);
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // An unknown length (-1) skips progress. Each read posts one main-thread
                    // message; 8192 of 81920 bytes gives 10.0.
                    if (contentLength > 0) {
                        final float p = done * 100f / contentLength;
                        UrlHttpUtil.MAIN.post(() -> onProgress(p, contentLength));
                    }
                }
            }
            return file;
        }
    }
}
