/*
 * Post details for display: author, circle, like and comment counts, follow, like and collect
 * flags, and the body held either as ordered content blocks or as single content and picture
 * strings.
 */
package cn.garrotro.domain.model.circle;

import cn.garrotro.domain.model.VO;

import java.util.List;

/**
 * 健圈：帖子详情
 */

public class PostDetailVO extends VO {

    public boolean isWebType;
    public long id;//帖子的ID
    public String title;//标题
    public long time;// 帖子发布时间
    public int likeCount ;// 点赞数据
    public int commentCount;//评论数量
    public String headPic;//用户头像/图标
    public String userName;//发帖用户的名称
    /**
     * 0 :该用户没有关注文章的发起者
     * 1 ：该用户关注帖子的发起者
     * 2 : 自己
     */
    public int isFocused;
    public String circleName; //社交圈子信息；
    public String circlePic; //社交圈子图标
    public long profileId ;//发帖用户的ID；

    public String displayPic;

    public boolean isOneSelf;
    /**
     * Ordered blocks of the body; PostContentVO documents the type codes.
     */
    public List<PostContentVO> postContentVOS;

    public boolean isLike;


    public int circleID;
    public String content;
    public String contentPic;
    public boolean isCollected;
}
