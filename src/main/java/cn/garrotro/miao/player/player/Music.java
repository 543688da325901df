/*
 * A plain holder for one playable track: its id, title, subtitle, album, the path of the audio and
 * the path of its cover, each read and set through a getter and setter with no checks. Because it
 * is Serializable, an instance can go through Java object serialization, since every field is a
 * long or a String.
 */
package cn.garrotro.miao.player.player;

import java.io.Serializable;

/**
 * 一首可播放的音乐
 */
public class Music implements Serializable {
    private long id;
    private String title;
    private String subtitle;
    private String album;
    private String path;
    private String coverPath;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}
