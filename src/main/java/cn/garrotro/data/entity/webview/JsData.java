/*
 * Plain holder of four int values plus a title and a URL, with getters and setters and no logic.
 */
package cn.garrotro.data.entity.webview;

public class JsData {

    /**
     * fullScreen, goback and hardwareAccelerated are ints, not booleans, so callers compare their
     * values themselves. All three default to 0 when unset.
     */
    private int fullScreen;
    private int goback;
    private int hardwareAccelerated;
    /**
     * Int code whose values are not defined in this class.
     */
    private int pattern;
    private String title;
    private String url;


    public int getFullScreen() {
        return fullScreen;
    }

    public int getGoback() {
        return goback;
    }

    public int getHardwareAccelerated() {
        return hardwareAccelerated;
    }

    public int getPattern() {
        return pattern;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setFullScreen(int fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setGoback(int goback) {
        this.goback = goback;
    }

    public void setHardwareAccelerated(int hardwareAccelerated) {
        this.hardwareAccelerated = hardwareAccelerated;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
