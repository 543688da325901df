package net.tellatra.viewpager;

/**
 * A picture of an ad or gallery pager, with its title: from the network (type 1, its URL), a local
 * file (type 2, its file name) or the app's resources (its resource id).
 */
public class AdItem {

    public static final int TYPE_NETWORK = 1;
    public static final int TYPE_FILE = 2;

    private int type;
    private String url = "";
    private String fileName = "";
    private int resId;
    private String title = "";

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
