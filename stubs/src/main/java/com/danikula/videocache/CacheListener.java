// Stand-in for AndroidVideoCache (com.danikula:videocache, JCenter only): keeps a copy of each
// played URL in the cache folder. The first play streams from the URL while the copy downloads;
// later plays read the copy.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
