/*
 * Plain mutable holder for one name and link string pair, with no checks on either value.
 */
package cn.garrotro.brisavan.sport.bean;

/**
 * 功能页面链接：name 为功能名（如 sport_index），link 为地址
 */
public class UrlLinkBean {
    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
