/*
 * Plain holder pairing an article id with its comment count; both public fields are set by the
 * constructor.
 */
package cn.garrotro.miao.appmain.tab.service.event;

public class EventCommentArticle {
    public int articleId;
    public int commentCounts;

    public EventCommentArticle(int articleId, int commentCounts) {
        this.articleId = articleId;
        this.commentCounts = commentCounts;
    }
}
