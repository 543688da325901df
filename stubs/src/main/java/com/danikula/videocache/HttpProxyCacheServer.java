// Stand-in for AndroidVideoCache (com.danikula:videocache, JCenter only): keeps a copy of each
// played URL in the cache folder. The first play streams from the URL while the copy downloads;
// later plays read the copy.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<String> downloading = new HashSet<>();
    private final Map<String, Set<CacheListener>> listeners = new ConcurrentHashMap<>();

    public HttpProxyCacheServer(Context context) {
        // Finished copies are never removed from this folder here, whereas the library drops the
        // least recently used files once its cache passes a size limit.
        cacheRoot = new File(context.getCacheDir(), "video-cache");
        cacheRoot.mkdirs();
    }

    public String getProxyUrl(String url) {
        return getProxyUrl(url, true);
    }

    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        File file = cacheFile(url);
        if (allowCachedFileUri && file.exists()) {
            return Uri.fromFile(file).toString();
        }
        download(url, file);
        // The player gets the source URL itself, so the first play streams over its own connection
        // while this class downloads the copy over a second one. The library instead returns a
        // local proxy address that feeds the player and the cache from a single download.
        return url;
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public void registerCacheListener(CacheListener listener, String url) {
        Set<CacheListener> set = listeners.get(url);
        if (set == null) {
            set = new CopyOnWriteArraySet<>();
            listeners.put(url, set);
        }
        set.add(listener);
    }

    public void unregisterCacheListener(CacheListener listener) {
        for (Set<CacheListener> set : listeners.values()) {
            set.remove(listener);
        }
    }

    private synchronized void download(final String url, final File file) {
        if (!downloading.add(url)) {
            return;
        }
        executor.execute(() -> {
            File part = new File(file.getPath() + ".download");
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                long total = conn.getContentLengthLong();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        notifyListeners(part, url, total > 0 ? (int) (done * 100 / total) : 0);
                    }
                }
                if (part.renameTo(file)) {
                    notifyListeners(file, url, 100);
                }
            } catch (Exception e) {
                part.delete();
            } finally {
                synchronized (HttpProxyCacheServer.this) {
                    downloading.remove(url);
                }
            }
        });
    }

    private void notifyListeners(File file, String url, int percents) {
        Set<CacheListener> set = listeners.get(url);
        if (set != null) {
            for (CacheListener l : set) {
                l.onCacheAvailable(file, url, percents);
            }
        }
    }

    private File cacheFile(String url) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return new File(cacheRoot, sb.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
