/*
 * Holds a single int isCollect value, which defaults to 0 when unset and is interpreted by
 * callers.
 */
package cn.garrotro.data.entity.webview;

public class NewsCollectBean {

    private int isCollect;

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }
}
