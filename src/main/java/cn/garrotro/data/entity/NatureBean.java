/*
 * One playable sound item with its download state: title, file URL, background, id, download
 * progress, flags, a parent position and a completion callback. getMusic builds a Music object
 * from the id, file URL and title on first call and caches it. updateFileUrl fills a placeholder
 * in the file URL, and NatureGroup calls it for each item in its list.
 */
package cn.garrotro.data.entity;

import android.text.TextUtils;

import cn.garrotro.miao.player.player.Music;

import java.io.Serializable;

/**
 * 音乐类实体
 */

public class NatureBean implements Serializable {
    private int downProgrees = 0;
    private boolean isDowning;
    private boolean isGifSet;
    private String title;
    private String file_url;
    private String music_bg;
    private int id;
    public int mParentPositon;
    /**
     * Stored and returned only; this class never calls onComplete itself.
     */
    private OnDownComplete onDownComplete;
    private Music music;


    public Music getMusic() {
        // Built once. Later changes to id, file URL or title, including those from updateFileUrl,
        // do not reach a Music object that already exists.
        if (music==null) {
            music=new Music();
            music.setId(getId());
            music.setPath(getFile_url());
            music.setTitle(getTitle());
        }
        return music;
    }

    public int getDownProgrees() {
        return downProgrees;
    }

    public void setDownProgrees(int downProgrees) {
        this.downProgrees = downProgrees;
    }

    public boolean isDowning() {
        return isDowning;
    }

    public void setDowning(boolean downing) {
        isDowning = downing;
    }

    public boolean isGifSet() {
        return isGifSet;
    }

    public void setGifSet(boolean gifSet) {
        isGifSet = gifSet;
    }

    public int getParentPositon() {
        return mParentPositon;
    }

    public void setParentPositon(int parentPositon) {
        mParentPositon = parentPositon;
    }

    public void setOnDownComplete(OnDownComplete onDownComplete) {
        this.onDownComplete = onDownComplete;
    }

    public OnDownComplete getOnDownComplete() {
        return onDownComplete;
    }

    public interface OnDownComplete {
        void onComplete();
    }


    public String getMusic_bg() {
        return music_bg;
    }

    public void setMusic_bg(String music_bg) {
        this.music_bg = music_bg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void updateFileUrl(String url) {
        // Acts only when the stored URL is non-empty and contains %s, and url is non-empty. For
        // example, "a/%s/b.mp3" with url "x" becomes "a/x/b.mp3". String.replace substitutes every
        // %s, so a second call finds none and changes nothing.
        if (TextUtils.isEmpty(file_url)) return;
        if (!file_url.contains("%s")) return;
        if (TextUtils.isEmpty(url)) return;
        file_url = file_url.replace("%s", url);
    }
}
