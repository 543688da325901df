package cn.garrotro.miao.player.down;

/**
 * Told how many of the body's bytes have arrived; done is true once, at the end.
 */
public interface DownloadProgressListener {
    void update(long read, long count, boolean done);
}
