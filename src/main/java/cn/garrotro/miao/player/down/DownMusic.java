/*
 * Downloads a URL into a file: download runs resolve, then fetch, on the io scheduler and delivers
 * completion or an error to the observer on the main thread. resolve keeps absolute http and https
 * URLs and resolves any other against the base URL. fetch streams the body into the file in 8 KB
 * chunks, reporting bytes to the listener. An IOException deletes the file before the error is
 * passed on.
 */
package cn.garrotro.miao.player.down;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a music file into a local file on the io thread, reporting progress to the listener.
 * A relative url is taken against the base url. The observer hears onComplete (or onError) on
 * the main thread; a failed download leaves no partial file.
 */
public class DownMusic {

    /**
     * One client for all instances, so they share its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String baseUrl;
    private final DownloadProgressListener listener;

    public DownMusic(String baseUrl, String url, DownloadProgressListener listener) {
        this.baseUrl = baseUrl;
        this.listener = listener;
    }

    public void download(String url, File file, Observer observer) {
        // Nothing is emitted with onNext; the observer only hears how the download ended.
        Observable.create(emitter -> {
            try {
                fetch(resolve(url), file);
                emitter.onComplete();
            } catch (IOException e) {
                file.delete();
                // tryOnError drops the error when the observer has already disposed, instead of
                // sending it to the global RxJava error handler.
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private String resolve(String url) throws IOException {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        HttpUrl base = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        // A base ending in /music/list with url song.mp3 resolves to .../music/song.mp3; a null or
        // unparsable base gives null and the IOException below.
        HttpUrl resolved = base == null || url == null ? null : base.resolve(url);
        if (resolved == null) {
            throw new IOException("bad music url: " + url);
        }
        return resolved.toString();
    }

    private void fetch(String url, File file) throws IOException {
        Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            // contentLength is -1 when the size is unknown; then no progress is sent during the
            // loop, only the final update with count -1.
            long count = body.contentLength();
            long read = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (listener != null && count > 0) {
                        listener.update(read, count, false);
                    }
                }
            }
            if (listener != null) {
                listener.update(read, count, true);
            }
        } finally {
            // Closes the response on every path, including the HTTP error thrown above.
            response.close();
        }
    }
}
