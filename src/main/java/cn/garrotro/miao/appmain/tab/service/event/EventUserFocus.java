/*
 * Plain holder of a user id, the follow relation kept as a String, and follower and attention
 * counts, all public and set by the constructor.
 */
package cn.garrotro.miao.appmain.tab.service.event;

public class EventUserFocus {
    //是否关注
    public String followerRelational;
    //用户id
    public long id;
    //粉丝数
    public int followerNum;
    //关注数
    public int attentionNum;

    public EventUserFocus(String followerRelational, long id, int followerNum, int attentionNum) {
        this.followerRelational = followerRelational;
        this.id = id;
        this.followerNum = followerNum;
        this.attentionNum = attentionNum;
    }
}
