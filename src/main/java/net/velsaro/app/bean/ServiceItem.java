/*
 * Builds an item from a JSON object with parse and exposes its fields; only content can be changed
 * afterwards, through setContent.
 */
package net.velsaro.app.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * An entry of the care reminders and service lists: title, time, picture, intro and the page
 * content (filled when its detail is fetched).
 */
public class ServiceItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String title = "";
    private String time = "";
    private String imageUrl = "";
    private String intro = "";
    private String content = "";

    public static ServiceItem parse(JSONObject json) {
        ServiceItem item = new ServiceItem();
        // optInt and optString do not throw on a missing key: id becomes 0 and a text field "".
        item.id = json.optInt("id");
        item.title = json.optString("title");
        item.time = json.optString("time");
        // The record's key is "image", stored as imageUrl.
        item.imageUrl = json.optString("image");
        item.intro = json.optString("intro");
        item.content = json.optString("content");
        return item;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIntro() {
        return intro;
    }

    public String getContent() {
        return content;
    }

    /**
     * Lets a list entry parsed without content take the page text later.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
