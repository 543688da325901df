/*
 * parse turns a server post into counts, text and three lists: image rows, liker rows and
 * comments. A new post is instead built through setters and addImage, whose files collect in
 * imageFiles. The four lists are final and created empty, so their getters never return null. Each
 * getter returns the live list, so a caller's changes to it show in the post.
 */
package net.velsaro.app.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A post of the family and health circles: what a list shows (author, text, counts, images,
 * likers, comments) and what a new post sends (category, circle, flags, image files).
 */
public class Tweet implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Ints default to 0 and text to "". parse fills only the fields it reads, so userId, sterId,
     * forwardId, shareFlag, visibleRange, anonymous, authority, hidden, tags and shareFriends keep
     * their defaults on a parsed post.
     */
    private int id;
    private int authorId;
    private int userId;
    private String author = "";
    private String portrait = "";
    private String title = "";
    private String content = "";
    private String pubDate = "";
    private String tags = "";
    private String shareFriends = "";
    private int commentCount;
    private int loveCount;
    private int shareCount;
    private int categoryId;
    private int circleId;
    private int sterId;
    private int forwardId;
    private int shareFlag;
    private int visibleRange;
    private int anonymous;
    private int authority;
    private int hidden;
    private final List<CommentItem> images = new ArrayList<CommentItem>();
    private final List<CommentItem> likers = new ArrayList<CommentItem>();
    private final List<Comment> comments = new ArrayList<Comment>();
    private final List<File> imageFiles = new ArrayList<File>();

    /** A post from a server record; images and likers are rows of text fields. */
    public static Tweet parse(JSONObject json) {
        Tweet tweet = new Tweet();
        tweet.id = json.optInt("id");
        // The record's keys are lowercase ("authorid", "pubdate", "commentcount"); a missing key
        // gives 0 or "".
        tweet.authorId = json.optInt("authorid");
        tweet.author = json.optString("author");
        tweet.portrait = json.optString("portrait");
        tweet.title = json.optString("title");
        tweet.content = json.optString("content");
        tweet.pubDate = json.optString("pubdate");
        tweet.commentCount = json.optInt("commentcount");
        tweet.loveCount = json.optInt("lovecount");
        tweet.shareCount = json.optInt("sharecount");
        tweet.categoryId = json.optInt("categoryid");
        tweet.circleId = json.optInt("circleid");
        // Fills the post's own image and liker lists; optJSONArray gives null when the key is
        // absent or its value is not an array.
        ListParser.readRows(json.optJSONArray("images"), tweet.images);
        ListParser.readRows(json.optJSONArray("likers"), tweet.likers);
        JSONArray list = json.optJSONArray("comments");
        // The null check in the loop condition skips a missing comments array. Each element goes
        // to Comment.parse as optJSONObject gives it, which is null for an element that is not an
        // object.
        for (int i = 0; list != null && i < list.length(); i++) {
            tweet.comments.add(Comment.parse(list.optJSONObject(i)));
        }
        return tweet;
    }

    public int getId() {
        return id;
    }

    public int getAuthorId() {
        return authorId;
    }

    public String getAuthor() {
        return author;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Writes the same content field as setContent.
     */
    public void setBody(String body) {
        setContent(body);
    }

    public String getPubDate() {
        return pubDate;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLoveCount() {
        return loveCount;
    }

    public void setLoveCount(int loveCount) {
        this.loveCount = loveCount;
    }

    /**
     * shareCount has no setter; only parse sets it.
     */
    public int getShareCount() {
        return shareCount;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSterId() {
        return sterId;
    }

    public void setSterId(int sterId) {
        this.sterId = sterId;
    }

    public int getForwardId() {
        return forwardId;
    }

    public void setForwardId(int forwardId) {
        this.forwardId = forwardId;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public int getVisibleRange() {
        return visibleRange;
    }

    public void setVisibleRange(int visibleRange) {
        this.visibleRange = visibleRange;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public int getAuthority() {
        return authority;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getShareFriends() {
        return shareFriends;
    }

    public void setShareFriends(String shareFriends) {
        this.shareFriends = shareFriends;
    }

    /** The post's images as rows (bigpic, smallpic). */
    public List<CommentItem> getImages() {
        return images;
    }

    /**
     * Same list as getImages.
     */
    public List<CommentItem> getImageList() {
        return images;
    }

    public List<CommentItem> getLikers() {
        return likers;
    }

    public List<Comment> getComments() {
        return comments;
    }

    /** The image files a new post uploads, in the order they were picked. */
    public List<File> getImageFiles() {
        return imageFiles;
    }

    /**
     * Appends to imageFiles; parse never touches this list, so it holds only files added on this
     * object.
     */
    public void addImage(File file) {
        imageFiles.add(file);
    }

    /**
     * Appends rather than replaces: calling it twice leaves two files in imageFiles.
     */
    public void setImageFile(File file) {
        addImage(file);
    }
}
