/*
 * Describes one circle: its id, name, introduction, picture, creation time, article counts and two
 * attention flags, all behind getters only. createTime is a String here, while
 * DiscoveryCircle.SocialiseListBean keeps the same field as a long, so values cannot move between
 * the two without conversion.
 */
package cn.garrotro.data.entity.circle;

import java.io.Serializable;

/**
 * 圈子基本信息
 */
public class CircleBean implements Serializable {
    private int id;
    private String socialiseName;
    private String introduction;
    private String picture;
    private String createTime;
    private int articleSum;
    private int updateArticleNum;
    private int ifAttentions;
    private int operateAttentions;

    public int getId() {
        return id;
    }

    public String getSocialiseName() {
        return socialiseName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPicture() {
        return picture;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getArticleSum() {
        return articleSum;
    }

    public int getUpdateArticleNum() {
        return updateArticleNum;
    }

    public int getIfAttentions() {
        return ifAttentions;
    }

    public int getOperateAttentions() {
        return operateAttentions;
    }
}
