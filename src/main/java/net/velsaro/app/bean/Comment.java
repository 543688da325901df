/*
 * Builds a comment from one server JSON record through parse; after that its four fields are
 * read-only, since there are no setters.
 */
package net.velsaro.app.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A comment under a post: who wrote it (name and face), when, and its text.
 */
public class Comment implements Serializable {

    private static final long serialVersionUID = 1L;

    private String author = "";
    private String face = "";
    private String pubDate = "";
    private String content = "";

    /**
     * Uses optString, so a missing key yields an empty string rather than an exception; the JSON
     * key is lowercase pubdate while the field is pubDate.
     */
    public static Comment parse(JSONObject json) {
        Comment comment = new Comment();
        comment.author = json.optString("author");
        comment.face = json.optString("face");
        comment.pubDate = json.optString("pubdate");
        comment.content = json.optString("content");
        return comment;
    }

    public String getAuthor() {
        return author;
    }

    public String getFace() {
        return face;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getContent() {
        return content;
    }
}
