/*
 * Plain holder pairing an item id with its liked flag.
 */
package cn.garrotro.miao.appmain.tab.service.event;

public class EventLike {
    public boolean isLike;
    public int id;

    public EventLike(boolean isLike, int id) {
        this.isLike = isLike;
        this.id = id;
    }
}
