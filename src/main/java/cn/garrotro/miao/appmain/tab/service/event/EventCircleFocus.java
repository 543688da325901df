/*
 * Plain holder of a circle id, its focused flag and an attentions count, all public and set by the
 * constructor.
 */
package cn.garrotro.miao.appmain.tab.service.event;

public class EventCircleFocus {
    public boolean isFocused;
    public int id;
    public int attentions;

    public EventCircleFocus(boolean isFocused, int id, int attentions) {
        this.isFocused = isFocused;
        this.id = id;
        this.attentions = attentions;
    }
}
