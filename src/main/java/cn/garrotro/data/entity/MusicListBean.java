/*
 * Serializable value object for one music item: a file URL, cover, small and back image URLs, an
 * int id, and author, title and description text. Each field has a plain getter and setter that
 * store and return the value unchanged, with no URL checks or defaults. Unset strings read null,
 * and the id reads 0.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

public class MusicListBean implements Serializable {

    /**
     * Stored exactly as set. Unlike NatureBean, this class has no method that fills a placeholder
     * in the URL.
     */
    private String file_url;
    private String cover_img_url;
    private int id;
    private String author;
    private String title;
    private String description;
    private String little_img_url;
    private String back_img_url;

    public String getAuthor() {
        return author;
    }

    public String getBack_img_url() {
        return back_img_url;
    }

    public String getCover_img_url() {
        return cover_img_url;
    }

    public String getDescription() {
        return description;
    }

    public String getFile_url() {
        return file_url;
    }

    public int getId() {
        return id;
    }

    public String getLittle_img_url() {
        return little_img_url;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBack_img_url(String back_img_url) {
        this.back_img_url = back_img_url;
    }

    public void setCover_img_url(String cover_img_url) {
        this.cover_img_url = cover_img_url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLittle_img_url(String little_img_url) {
        this.little_img_url = little_img_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
