/*
 * Pairs a tab name with its unread count, which starts at zero.
 */
package cn.garrotro.miao.newmessagecenter.entity;

public class TabEntity {

    public String name;

    public int noReadNum;

    public TabEntity(String name) {
        this.name = name;
    }
}
