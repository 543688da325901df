/*
 * Circle user profile with follow relationship, new-follower, follower and following counts,
 * nickname, avatar and medal count. Several constructors fill different subsets of these fields,
 * and any field a constructor skips keeps the Java default of zero or null.
 */
package cn.garrotro.domain.model.circle;

import cn.garrotro.domain.model.VO;

/**
 * 健圈：用户信息
 */

public class CircleUserVO extends VO {

    /**
     * Leaves every field at its default value until it is assigned directly.
     */
    public CircleUserVO(){}

    public long id;// 用户id
    /**
     * 判断是否关注 1.互相关注  2.你已经关注TA  3.TA已经关注你  4.你没有关注TA
     */
    public String followerRelational;

    public int newFollowerNum;

    public String nickname;
    public String headpic;
    public int followerNum;//粉丝
    public int attentionNum;//关注
    public long profileId; //配置id
    public int medalSum;//勋章

    public CircleUserVO(long id, String followerRelational, int newFollowerNum, String nickname, String headpic, int followerNum, int attentionNum, long profileId, int medalSum) {
        this.id = id;
        this.followerRelational = followerRelational;
        this.newFollowerNum = newFollowerNum;
        this.nickname = nickname;
        this.headpic = headpic;
        this.followerNum = followerNum;
        this.attentionNum = attentionNum;
        this.profileId = profileId;
        this.medalSum = medalSum;
    }

    /**
     * Leaves newFollowerNum, followerNum, attentionNum and medalSum unset, so all four read as 0
     * on such an instance.
     */
    public CircleUserVO(long id, String followerRelational, String nickname, String headpic, long profileId) {
        this.id = id;
        this.followerRelational = followerRelational;
        this.nickname = nickname;
        this.headpic = headpic;
        this.profileId = profileId;
    }

    /**
     * Like the full constructor without newFollowerNum and medalSum, which stay 0;
     * followerRelational is the last argument here rather than the second.
     */
    public CircleUserVO(long id, String nickname, String headpic, int followerNum, int attentionNum, long profileId, String followerRelational) {
        this.id = id;
        this.nickname = nickname;
        this.headpic = headpic;
        this.followerNum = followerNum;
        this.attentionNum = attentionNum;
        this.profileId = profileId;
        this.followerRelational = followerRelational;
    }
}
