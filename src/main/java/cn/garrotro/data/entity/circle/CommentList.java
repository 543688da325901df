package cn.garrotro.data.entity.circle;

import java.io.Serializable;

/**
 * 帖子的评论列表
 */
public class CommentList implements Serializable {

}
