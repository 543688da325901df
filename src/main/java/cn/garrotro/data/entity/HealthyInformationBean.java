/*
 * A Serializable item for one information entry: an int id, title, introduction, logo link,
 * author, release time, and comment and praise counts. Values are stored and returned unchanged.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

public class HealthyInformationBean implements Serializable{

    private int id;
    private String introduction;
    /**
     * Kept as a raw long, and this class never converts or formats it.
     */
    private long release_time;
    private String title;
    private String logo;
    private String author;
    /**
     * comment_num and praise_num are plain ints with no lower bound enforced, so a negative value
     * is kept as given.
     */
    private int comment_num;
    private int praise_num;

    public String getAuthor() {
        return author;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLogo() {
        return logo;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public long getRelease_time() {
        return release_time;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public void setRelease_time(long release_time) {
        this.release_time = release_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
