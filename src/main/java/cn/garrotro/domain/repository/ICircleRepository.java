package cn.garrotro.domain.repository;

import cn.garrotro.domain.model.CommonBannerListVO;
import cn.garrotro.domain.model.circle.CircleUserListVo;
import cn.garrotro.domain.model.circle.CircleUserVO;
import cn.garrotro.domain.model.circle.CircleVO;
import cn.garrotro.domain.model.circle.CommentListVO;
import cn.garrotro.domain.model.circle.CommentVos;
import cn.garrotro.domain.model.circle.DiscoverCircleVO;
import cn.garrotro.domain.model.circle.HudongVO;
import cn.garrotro.domain.model.circle.PostDetailVO;
import cn.garrotro.domain.model.circle.PostListVo;
import cn.garrotro.domain.model.circle.SearchHistory;
import cn.garrotro.domain.model.circle.SearchHotKey;
import cn.garrotro.domain.model.circle.SearchUserAndCircle;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Each call starts one request and returns its Disposable, which the caller keeps to cancel it.
 * sharePostAchive and deleteSearchRecord take no callback, so their outcome, success or failure,
 * never reaches the caller. comment, deleteComment, clearSearchHis and publishPost take Callback
 * without a type argument, so success receives a plain Object that the receiver must cast. Every
 * other call reports through the typed callback passed with it.
 */
public interface ICircleRepository {
    /**
     * 圈子首页的二级圈子推荐
     *
     * @param callback
     */
    Disposable getRecCircles(Callback<List<CircleVO>> callback);

    /**
     * 个人主页头部
     *
     * @param callback
     */
    Disposable getMyhomeHeadInfo(Callback<CircleUserVO> callback);

    /**
     * 圈子首页轮播图
     *
     * @param callback
     */
    Disposable getCircleHomeBanners(Callback<List<CommonBannerListVO>> callback);

    /**
     * 圈子热门评论page
     *
     * @param page
     * @param callback
     */
    Disposable getHomePopPostList(int page, Callback<PostListVo> callback);

    /**
     * 取消关注 圈子/分类
     *
     * @param type
     */
    Disposable followOrunFollow(String type, Callback<String> callback);

    /**
     * 取消关注 取消赞 行为请求后台
     *
     * @param user
     */
    Disposable followOrUnfollowUser(CircleUserVO user, Callback<CircleUserVO> callback);

    /**
     * 点赞或取消赞帖子
     *
     * @param post
     */
    Disposable likePost(int post, Callback<String> callback);

    /**
     * 获取圈子/发现 主页圈子信息
     *
     * @param id
     */
    Disposable getCircleBaseInfo(int id, Callback<CircleVO> callback);

    /**
     * 根据圈子/分类 获取圈子帖子列表
     *
     * @param circleId
     * @param page
     */
    Disposable getCirlePosts(int circleId, int page, Callback<PostListVo> callback);

    /**
     * 分享打点 post 是帖子id
     *
     * @param post
     */
    Disposable sharePostAchive(int post);

    /**
     * @param postId
     */
    Disposable postDetail(int postId, Callback<PostDetailVO> callback);

    /**
     * 评论列表
     *
     * @param postId
     * @param callback
     */
    Disposable commentList(int postId, Callback<CommentListVO> callback);

    /**
     * 评论发布
     *
     * @param postId
     * @param content
     * @param circleId
     */
    Disposable comment(long postId, String content, int circleId, Callback cb);

    /**
     * 删除评论/回复
     *
     * @param commentId
     */
    Disposable deleteComment(int commentId, Callback cb);

    /**
     * 评论点赞
     *
     * @param commentId
     */
    Disposable likeComment(int commentId, Callback<String> callback);

    /**
     * 评论回复列表
     *
     * @param postId
     * @param commentId
     * @param filempId
     */
    Disposable detailComentList(int postId, int commentId, int filempId, int page, Callback<CommentVos> callback);

    /**
     * 帖子收藏/取消收藏
     *
     * @param postId
     */
    Disposable postCollect(int postId, Callback<String> callback);

    /**
     * 互动我的评论 type 0 1
     *
     * @param type
     * @param page
     * @param callback
     */
    Disposable myCommentToOthers(int type, int page, Callback<HudongVO> callback);

    /**
     * 互动点赞
     *
     * @param type 1:赞 2:回复
     */
    Disposable interactionLike(int type, int page, Callback<HudongVO> callback);

    /**
     * 互动回复
     */
    Disposable interactionReply(int type, int page, Callback<HudongVO> callback);

    /**
     * 根据圈子二级分类获取 圈子列表
     *
     * @param type
     * @param callback
     */
    Disposable getCirclesByType(int type, Callback<List<CircleVO>> callback);

    /**
     * 根据分类获取 对应的圈子列表 即 收藏和我的帖子
     *
     * @param type     1.我的帖子 2.收藏 3.热门帖子
     * @param page
     * @param callback
     */
    Disposable getPostlistByType(int type, int page, Callback<PostListVo> callback);

    /**
     * 根据分类获取 对应的圈子列表 即 收藏和我的帖子
     *
     * @param page
     * @param callback
     */
    Disposable getMyCollectPosts(int page, Callback<PostListVo> callback);

    /**
     * 发现-》所有 关注的用户的帖子列表
     *
     * @param page
     * @param callback
     */
    Disposable getMyFocusPosts(int page, Callback<PostListVo> callback);

    /**
     * 获取我关注的圈子 列表
     *
     * @param callback
     */
    Disposable getMyFocusCircles(Callback<List<CircleVO>> callback);

    /**
     * 获取发现页获关注，圈子
     *
     * @param callback
     */
    Disposable getDiscoverCircles(Callback<DiscoverCircleVO> callback);

    /**
     * 用户 xx 的帖子列表
     *
     * @param page
     * @param isMyHome 用于区分是不是我帖子 不是我的帖子可以分享
     * @param callback
     */
    Disposable userPostlist(String userId, boolean isMyHome, int page, Callback<PostListVo> callback);

    /**
     * 帖子总搜索 当circleType为-1 时给后台传 不传的值
     */
    Disposable searchPosts(String searchCont, int page, String circleId, Callback<PostListVo> callback);

    /**
     * 搜索历史。
     *
     * @param callback
     */
    Disposable getHistorytSearchList(Callback<List<SearchHistory>> callback);

    /**
     * 搜索热词。
     *
     * @param callback
     */
    Disposable getHostSearchList(Callback<List<SearchHotKey>> callback);

    /**
     * 清空搜索
     *
     * @param callback
     */
    Disposable clearSearchHis(Callback callback);

    /**
     * 删除搜索记录
     *
     * @param searchHistory
     */
    Disposable deleteSearchRecord(SearchHistory searchHistory);

    /**
     * 搜索 用户和圈子
     *
     * @param searchCont
     * @param callback
     */
    Disposable searchUserAndCircle(String searchCont, Callback<SearchUserAndCircle> callback);

    /**
     * 获取别人的个人信息
     *
     * @param userId
     */
    Disposable getOtherHomeHeadInfo(String userId, Callback<CircleUserVO> callback);

    /**
     * 查看用户关注的圈子或分类列表
     * status 0 关注 1 未关注
     * @param isMine
     */
    Disposable focusS(boolean isMine, String userId, int status, Callback<CircleUserListVo> l);

    /**
     * 查看用户粉丝列表
     *
     * @param isMine
     */

    Disposable fans(boolean isMine,String userId, int status, Callback<CircleUserListVo> l);

    /**
     * publishPost 发布帖子
     *
     * @param title
     * @param content
     * @param circleId
     */
    Disposable publishPost(String title, String content, String circleId, String goodsId, String goodJson, double shareRatio, Callback c);

    /**
     * Every call in this interface uses this callback. It is nested here, so a Callback of another
     * repository cannot be passed in, even one with the same two methods.
     */
    interface Callback<T> {
        /**
         * Receives the result of a successful request. Its type is the T of the Callback passed to
         * that call, or Object where the Callback is untyped.
         */
        void success(T vo);

        /**
         * Receives a failed request as a numeric code plus a message. This interface does not fix
         * which codes occur.
         */
        void error(int code, String message);
    }
}
