/*
 * Serves the circle screens' data: post lists, post detail, comments, circles, follow lists,
 * interaction messages and search. Most methods start a request on one of two remote API clients
 * through ReClient.async, with an anonymous ProgressSuscriber attached to it. Each subscriber
 * sends the error code and message to the caller's Callback. On success it turns the reply entity
 * into a domain model with a mapper and hands that to Callback.success. The returned Disposable is
 * the subscription handle the caller can cancel. Search history and the local side of searches go
 * to LocalCircleRepository, which is field-injected after construction and is usable only once
 * injection has run.
 */
package cn.garrotro.data.repository;

import android.text.TextUtils;

import cn.garrotro.data.entity.HomeBannerBean;
import cn.garrotro.data.entity.circle.CircleBean;
import cn.garrotro.data.entity.circle.CommentList;
import cn.garrotro.data.entity.circle.DiscoveryCircle;
import cn.garrotro.data.entity.circle.FansOrFollowerEntity;
import cn.garrotro.data.entity.circle.HuDongCommentList;
import cn.garrotro.data.entity.circle.HuDongLikeList;
import cn.garrotro.data.entity.circle.MyCommentToOther;
import cn.garrotro.data.entity.circle.PopPostList;
import cn.garrotro.data.entity.circle.PostDetailEntity;
import cn.garrotro.data.entity.circle.ReplyListEntity;
import cn.garrotro.data.entity.circle.SearchCircleTitleContent;
import cn.garrotro.data.entity.circle.SearchUserAndCirleEntity;
import cn.garrotro.data.entity.circle.UserCircleProfileHead;
import cn.garrotro.data.mapper.CommentsMapper;
import cn.garrotro.data.mapper.CommonBannerMapper;
import cn.garrotro.data.mapper.circle.CircleListMapper;
import cn.garrotro.data.mapper.circle.CircleUserMapper;
import cn.garrotro.data.mapper.circle.CommentToOtherMapper;
import cn.garrotro.data.mapper.circle.DiscoverCirclesVoMapper;
import cn.garrotro.data.mapper.circle.FansMapper;
import cn.garrotro.data.mapper.circle.FollowerMapper;
import cn.garrotro.data.mapper.circle.HomePopListMapper;
import cn.garrotro.data.mapper.circle.HotSearchKeyMapper;
import cn.garrotro.data.mapper.circle.HudongCommentMapper;
import cn.garrotro.data.mapper.circle.HudongFavorMapper;
import cn.garrotro.data.mapper.circle.PostDetailMapper;
import cn.garrotro.data.mapper.circle.SearchPostMapper;
import cn.garrotro.data.mapper.circle.SearchUserAndCircleMapper;
import cn.garrotro.data.repository.local.LocalCircleRepository;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.data.repository.remote.MiaoNewApi;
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
import cn.garrotro.domain.repository.ICircleRepository;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 圈子数据仓库：网络请求与本地搜索记录
 */

public class CircleRepository implements ICircleRepository {

    /**
     * Client used by almost every request here. It is assigned from ApiFactory in the constructor
     * and is public and non-final, so other code can reassign it afterwards.
     */
    public MiaoNewApi rsaApi;
    /**
     * Only getCircleHomeBanners uses this client.
     */
    public MiaoApi miaoApi;

    /**
     * Field injection sets this after the constructor returns (see CircleRepository_Factory.get),
     * so it is still null inside the constructor. The history methods and the two keyword searches
     * dereference it.
     */
    @Inject
    public LocalCircleRepository localCircleRepository;


    /**
     * Takes both API clients from ApiFactory. It must not use localCircleRepository, because that
     * field is not injected yet at this point.
     */
    @Inject
    public CircleRepository() {

        this.rsaApi = ApiFactory.getMiaoNewApi();
        this.miaoApi = ApiFactory.getMiaoApi();
    }

    /**
     * Requests page pageNo of the popular post list at 20 posts per page. The PopPostList reply
     * goes through HomePopListMapper to produce the PostListVo.
     */
    @Override
    public Disposable getHomePopPostList(int pageNo, Callback<PostListVo> callback) {
        final Callback<PostListVo> callback1 = callback;
        return ReClient.async(rsaApi.homePopList(pageNo, 20),
                new ProgressSuscriber<PopPostList>(){
                    @Override
                    protected void onErro(int code, String errMsg) {
                        // In every handler in this class the base subscriber's method runs before
                        // the callback. That way the base class finishes its own handling before
                        // the caller reacts.
                        super.onErro(code, errMsg);
                        callback1.error(code, errMsg);
                    }
                    @Override
                    public void onNext(PopPostList list) {
                        super.onNext(list);
                        callback1.success(new HomePopListMapper().mapFromEntity(list));
                    }
                });
    }


    /**
     * The local repository clears the history and reports to the callback itself. This method
     * returns null rather than a Disposable, so callers must check for null before disposing.
     */
    @Override
    public Disposable clearSearchHis(Callback callback) {
        localCircleRepository.clearSearchHis(callback);
        return null;
    }

    /**
     * Requests the comment list for the given id and forwards failures to callback.error with the
     * server's code and message.
     */
    @Override
    public Disposable commentList(int id, final Callback<CommentListVO> callback) {
        return ReClient.async(rsaApi.commentList(id), new ProgressSuscriber<CommentList>() {
            @Override
            protected void onErro(int code, String errMsg) {
                super.onErro(code, errMsg);
                callback.error(code, errMsg);
            }

            @Override
            public void onNext(CommentList commentList) {
                super.onNext(commentList);
                callback.success(new CommentListVO());
            }
        });
    }

    /**
     * The subscriber is raw, so the reply reaches callback.success as an untyped Object without
     * any mapping.
     */
    @Override
    public Disposable deleteComment(int id, final Callback callback) {
        return ReClient.async(rsaApi.deleteComment(id), new ProgressSuscriber() {
            @Override
            protected void onErro(int code, String errMsg) {
                super.onErro(code, errMsg);
                callback.error(code, errMsg);
            }

            @Override
            public void onNext(Object result) {
                super.onNext(result);
                callback.success(result);
            }
        });
    }

    /**
     * The server's String reply is passed on unchanged, and its meaning is left to the caller.
     */
    @Override
    public Disposable likeComment(int id, final Callback<String> callback) {
        return ReClient.async(rsaApi.likeComment(id), new ProgressSuscriber<String>() {
            @Override
            protected void onErro(int code, String errMsg) {
                super.onErro(code, errMsg);
                callback.error(code, errMsg);
            }

            @Override
            public void onNext(String result) {
                super.onNext(result);
                callback.success(result);
            }
        });
    }

    /**
     * Pages through the replies of a post. Both branches turn the ReplyListEntity into CommentVos
     * with CommentsMapper, so callers get the same shape whichever endpoint is used.
     */
    @Override
    public Disposable detailComentList(int postId, int replyId, int pageNo, int pageSize, final Callback<CommentVos> callback) {
        Disposable subscribe;
        // Any replyId at or below zero takes the overload without a reply id. For example, replyId
        // 0 calls getDetailCommentList(postId, pageNo, pageSize), while replyId 12 takes the else
        // branch.
        if (replyId <= 0) {
            subscribe = ReClient.async(rsaApi.getDetailCommentList(postId, pageNo, pageSize),
                    new ProgressSuscriber<ReplyListEntity>() {
                        @Override
                        protected void onErro(int code, String errMsg) {
                            super.onErro(code, errMsg);
                            callback.error(code, errMsg);
                        }

                        @Override
                        public void onNext(ReplyListEntity entity) {
                            super.onNext(entity);
                            callback.success(new CommentsMapper().mapFromEntity(entity));
                        }
                    });

        } else {
            // Here replyId is sent as its decimal string, so 12 becomes "12", placed between
            // postId and pageNo.
            subscribe = ReClient.async(rsaApi.getDetailCommentList(postId, String.valueOf(replyId), pageNo, pageSize),
                    new ProgressSuscriber<ReplyListEntity>() {
                        @Override
                        protected void onErro(int code, String errMsg) {
                            super.onErro(code, errMsg);
                            callback.error(code, errMsg);
                        }

                        @Override
                        public void onNext(ReplyListEntity entity) {
                            super.onNext(entity);
                            callback.success(new CommentsMapper().mapFromEntity(entity));
                        }
                    });
        }

        return subscribe;
    }

    /**
     * Builds the CircleVO directly from the CircleBean instead of using a mapper class.
     */
    @Override
    public Disposable getCircleBaseInfo(int id, final Callback<CircleVO> callback) {

        return ReClient.async(rsaApi.getCircleBaseInfo(id),
                new ProgressSuscriber<CircleBean>() {
                    @Override
                    protected void onErro(int code, String errMsg) {
                        super.onErro(code, errMsg);
                        callback.error(code, errMsg);
                    }

                    @Override
                    public void onNext(CircleBean bean) {
                        super.onNext(bean);

                        // ifAttentions becomes a boolean by comparison with 1: 1 gives true, and 0
                        // or any other value gives false. The remaining bean fields are copied in
                        // CircleVO constructor order.
                        CircleVO circleVO = new CircleVO(bean.getId(), bean.getSocialiseName(), bean.getIntroduction(), bean.getIfAttentions()==1, bean.getArticleSum(),
                                bean.getPicture(), bean.getCreateTime(), bean.getOperateAttentions());

                        callback.success(circleVO);
                    }
                });

    }

    /**
     * Maps the whole reply list at once with CircleListMapper.mapListFromEntities.
     */
    @Override
    public Disposable getCirclesByType(int type, final Callback<List<CircleVO>> callback) {
        return ReClient.async(rsaApi.getCirclesByType(type), new ProgressSuscriber<List<CircleBean>>() {
            @Override
            protected void onErro(int code, String errMsg) {
                super.onErro(code, errMsg);
                callback.error(code, errMsg);
            }

            @Override
            public void onNext(List<CircleBean> circleBeen) {
                super.onNext(circleBeen);
                CircleListMapper mapper = new CircleListMapper();
                callback.success(mapper.mapListFromEntities(circleBeen));
            }
        });
    }

    /**
     * Uses the same PopPostList reply and HomePopListMapper as the popular list, filtered by type,
     * at 20 per page.
     */
    @Override
    public Disposable getCirlePosts(int type, int pageNo, Callback<PostListVo> callback) {
        final Callback<PostListVo> callback1 = callback;

        return ReClient.async(rsaApi.myCirckePublishedList(type, pageNo, 20),
                new ProgressSuscriber<PopPostList>(){
                    @Override
                    protected void onErro(int code, String errMsg) {
                        super.onErro(code, errMsg);
                        callback1.error(code, errMsg);
                    }

                    @Override
                    public void onNext(PopPostList list) {
                        super.onNext(list);
                        callback1.success(new HomePopListMapper().mapFromEntity(list));
                    }
                });
    }

    /**
     * isMine is sent as an int flag, true as 1 and false as 0. key is passed unchanged and pages
     * hold 20 posts.
     */
    @Override
    public Disposable userPostlist(String key, boolean isMine, int pageNo,Callback<PostListVo> callback) {
        return ReClient.async(rsaApi.myPublishedList(key, isMine ? 1: 0, pageNo, 20),
                new ProgressSuscriber<PopPostList>() {
                    @Override
                    protected void onErro(int code, String errMsg) {
                        super.onErro(code, errMsg);
                        callback.error(code, errMsg);
                    }

                    @Override
                    public void onNext(PopPostList list) {
                        super.onNext(list);
                        callback.success(new HomePopListMapper().mapFromEntity(list));
                    }
                });
    }

    /**
     * Pages posts by status. The two trailing arguments are fixed at 15, and the reply is mapped
     * like the other post lists.
     */
    @Override
    public Disposable getPostlistByType(int status, int pageNo, Callback<PostListVo> callback) {
        final Callback<PostListVo> callback1 = callback;

        return ReClient.async(rsaApi.getPostByType(status, pageNo, 15, 15),
                new ProgressSuscriber< PopPostList>(){
                    @Override
                    protected void onErro(int code, String errMsg) {
                        super.onErro(code, errMsg);
                        callback1.error(code, errMsg);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                    @Override
                    public void onNext(PopPostList list) {
                        super.onNext(list);
                        callback1.success(new HomePopListMapper().mapFromEntity(list));
                    }
                });
    }

    /**
     * The argument 3 is passed as a fixed value. The banner ArrayList is converted with
     * CommonBannerMapper.mapListEntity.
     */
    @Override
    public Disposable getCircleHomeBanners(Callback<List<CommonBannerListVO>> callback) {
        return ReClient.async(miaoApi.getHomeBanners(3), new ProgressSuscriber<ArrayList<HomeBannerBean>>() {
            @Override
            protected void onErro(int code, String errMsg) {
                super.onErro(code, errMsg);
                callback.error(code, errMsg);
            }

            @Override
            public void onNext(ArrayList<HomeBannerBean> homeBannerBeen) {
                super.onNext(homeBannerBeen);
                callback.success(new CommonBannerMapper().mapListEntity(homeBannerBeen));
            }
        });
    }

    /**
     * Sends type and a fixed 20 but no page number. The reply is mapped like the other post lists.
     */
    @Override
    public Disposable getMyCollectPosts(int type, Callback<PostListVo> callback) {
        final Callback<PostListVo> callback1 = callback;

        return ReClient.async(rsaApi.getMyColecttedPosters(type, 20),
                new ProgressSuscriber<PopPostList>(){
                    @Override
                    protected void onErro(int code, String errMsg) {
                        super.onErro(code, errMsg);
                        callback1.error(code, errMsg);
                    }
                    @Override
                    public void onNext(PopPostList list) {
                        super.onNext(list);
                        callback1.success(new HomePopListMapper().mapFromEntity(list));
                    }
                });
    }

    /**
     * Toggles following user.id on the server. It changes the passed CircleUserVO in place and
     * returns that same object through callback.success, so any view holding it sees the new
     * counts.
     */
    @Override
    public Disposable followOrUnfollowUser(final CircleUserVO user, final Callback<CircleUserVO> callback) {
        return ReClient.async(rsaApi.followOrUnfollowUser(user.id), new ProgressSuscriber<String>(){

            @Override
            public void onNext(String followerRelational) {
                super.onNext(followerRelational);

                // The server's relation string is stored first, and the follower count then moves
                // by one. For example, with followerNum 5, a reply of "0" leaves 4 and any other
                // reply gives 6.
                user.followerRelational = followerRelational;
                // "0" 表示已取消关注
                if (user.followerRelational.equals("0")) {
                    user.followerNum --;
                } else {
                    user.followerNum++;
                }



                callback.success(user);
            }

            @Override
            protected void onErro(int code, String errMsg) {
                super.onErro(code, errMsg);
                callback.error(code, errMsg);
            }
        });
    }

    /**
     * Fetches a single post and converts it with PostDetailMapper.
     */
    @Override
    public Disposable postDetail(int postId, final Callback<PostDetailVO> callback) {
        return ReClient.async(rsaApi.getPostDt(postId), new ProgressSuscriber<PostDetailEntity>(){
            @Override
            protected void onErro(int code, String errMsg) {
                super.onErro(code, errMsg);
                callback.error(code, errMsg);
            }
            @Override
            public void onNext(PostDetailEntity entity) {
                super.onNext(entity);
                callback.success(new PostDetailMapper().mapFromEntity(entity));
            }
        });
    }

    /**
     * Follows or unfollows a circle by socialiseId. Unlike followOrUnfollowUser, nothing is
     * mutated; the raw String reply goes straight to the caller.
     */
    @Override
    public Disposable followOrunFollow(String socialiseId,final Callback<String> callback) {
        return ReClient.async(rsaApi.followCircle(socialiseId), new ProgressSuscriber<String>(){
            @Override
            protected void onErro(int code, String errMsg) {
                super.onErro(code, errMsg);
                callback.error(code, errMsg);
            }

            @Override
            public void onNext(String result) {
                super.onNext(result);
                callback.success(result);
            }
        });
    }

    /**
     * The same likeOrDislikeArticle endpoint is called whatever the current state. The String
     * reply is forwarded as is.
     */
    @Override
    public Disposable likePost(int id,final Callback<String> callback) {
        return ReClient.async(rsaApi.likeOrDislikeArticle(id), new ProgressSuscriber<String>(){
            @Override
            protected void onErro(int code, String errMsg) {
                super.onErro(code, errMsg);
                callback.error(code, errMsg);
            }

            @Override
            public void onNext(String result) {
                super.onNext(result);
                callback.success(result);
            }
        });
    }

    /**
     * Forwards the server's String reply for post id without mapping.
     */
    @Override
    public Disposable postCollect(int id,final Callback<String> callback) {
        return ReClient.async(rsaApi.postCollect(id),
                new ProgressSuscriber<String>(){
                    @Override
                    protected void onErro(int code, String errMsg) {
                        super.onErro(code, errMsg);
                        callback.error(code, errMsg);
                    }

                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        callback.success(result);
                    }
                });
    }

    /**
     * Hot keywords arrive as plain strings, and HotSearchKeyMapper.mapFromEntitys wraps each one
     * into a SearchHotKey.
     */
    @Override
    public Disposable getHostSearchList(final Callback<List<SearchHotKey>> callback) {
        return ReClient.async(rsaApi.hotSearchKeys(),
                new ProgressSuscriber<List<String>>(){
                    @Override
                    protected void onErro(int code, String errMsg) {
                        super.onErro(code, errMsg);
                        callback.error(code, errMsg);
                    }

                    @Override
                    public void onNext(List<String> strings) {
                        super.onNext(strings);
                        callback.success(new HotSearchKeyMapper().mapFromEntitys(strings));
                    }
                });
    }

    /**
     * Served only by the local repository, whose Disposable is returned unchanged.
     */
    @Override
    public Disposable getHistorytSearchList(final Callback<List<SearchHistory>> callback) {
        return localCircleRepository.getHistorytSearchList(callback);
    }

    /**
     * Hands key and callback to the local repository first, then starts the server search with the
     * same callback. The server reply becomes a SearchUserAndCircle through
     * SearchUserAndCircleMapper.
     */
    @Override
    public Disposable searchUserAndCircle(String key, final Callback<SearchUserAndCircle> callback) {
        localCircleRepository.searchUserAndCircle(key, callback);
        return ReClient.async(rsaApi.searchUserAndCircle(key), new ProgressSuscriber<SearchUserAndCirleEntity>(){
            @Override
            protected void onErro(int code, String errMsg) {
                super.onErro(code, errMsg);
                callback.error(code, errMsg);
            }
            @Override
            public void onNext(SearchUserAndCirleEntity searchUserAndCirleEntity) {
                super.onNext(searchUserAndCirleEntity);
                callback.success(new SearchUserAndCircleMapper().mapFromEntity(searchUserAndCirleEntity));
            }
        });
    }

    @Override
    public Disposable searchPosts(String keyword, int pageNo, String orderby, Callback<PostListVo> callback) {
        // The local repository receives the same arguments and callback before the network request
        // starts.
        localCircleRepository.searchPosts(keyword, pageNo, orderby, callback);

        // The API takes keyword, orderby, pageNo, in a different order from this method's
        // parameters, and asks for 50 results per page.
        return ReClient.async(rsaApi.searchTitleAndContent(keyword, orderby, pageNo, 50),
                new ProgressSuscriber< SearchCircleTitleContent>(){
                    @Override
                    protected void onErro(int code, String errMsg) {
                        super.onErro(code, errMsg);
                        callback.error(code, errMsg);
                    }
                    @Override
                    public void onNext(SearchCircleTitleContent searchCircleTitleContent) {
                        super.onNext(searchCircleTitleContent);
                        callback.success(new SearchPostMapper().mapFromEntity(searchCircleTitleContent));
                    }
                });
    }

    /**
     * Takes no id argument. The profile header reply is converted with CircleUserMapper, the same
     * mapper that getOtherHomeHeadInfo uses.
     */
    @Override
    public Disposable getMyhomeHeadInfo(final Callback<CircleUserVO> callback) {
        return ReClient.async(rsaApi.userCircleProfileHomeMine(), new ProgressSuscriber<UserCircleProfileHead>(){
            @Override
            protected void onErro(int code, String errMsg) {
                super.onErro(code, errMsg);
                callback.error(code, errMsg);
            }
            @Override
            public void onNext(UserCircleProfileHead userCircleProfileHead) {
                super.onNext(userCircleProfileHead);
                callback.success(new CircleUserMapper().mapFromEntity(userCircleProfileHead));
            }
        });
    }

    /**
     * Same as getMyhomeHeadInfo but for the profile identified by otherId.
     */
    @Override
    public Disposable getOtherHomeHeadInfo(String otherId, final Callback<CircleUserVO> callback) {
        return ReClient.async(rsaApi.userCircleProfileHomeOthers(otherId), new ProgressSuscriber<UserCircleProfileHead>(){
            @Override
            protected void onErro(int code, String errMsg) {
                super.onErro(code, errMsg);
                callback.error(code, errMsg);
            }
            @Override
            public void onNext(UserCircleProfileHead userCircleProfileHead) {
                super.onNext(userCircleProfileHead);
                callback.success(new CircleUserMapper().mapFromEntity(userCircleProfileHead));
            }
        });
    }

    /**
     * page is the page number, with 20 posts per page.
     */
    @Override
    public Disposable getMyFocusPosts(int page, Callback<PostListVo> callback) {
        // Mapped through HomePopListMapper like the other post lists.
        return ReClient.async(rsaApi.myfocusePostList(page, 20),
                new ProgressSuscriber<PopPostList>(){
                    @Override
                    protected void onErro(int code, String errMsg) {
                        super.onErro(code, errMsg);
                        callback.error(code, errMsg);
                    }
                    @Override
                    public void onNext(PopPostList list) {
                        super.onNext(list);
                        callback.success(new HomePopListMapper().mapFromEntity(list));
                    }
                });
    }

    /**
     * isMine chooses between two endpoints: myFans(otherId, pageNo, 10) or otherFans(otherId,
     * pageNo, 10, 1). Both replies go through FansMapper into CircleUserListVo, at ten users per
     * page.
     */
    @Override
    public Disposable fans(boolean isMine, String otherId, int pageNo, final Callback<CircleUserListVo> callback) {
        // Both branches assign this variable, so the null starting value is never returned.
        Disposable subscribe = null;
        if (isMine) {
            subscribe = ReClient.async(rsaApi.myFans(otherId, pageNo, 10),
                    new ProgressSuscriber<FansOrFollowerEntity>() {
                        @Override
                        protected void onErro(int code, String errMsg) {
                            super.onErro(code, errMsg);
                            callback.error(code, errMsg);
                        }

                        @Override
                        public void onNext(FansOrFollowerEntity entity) {
                            super.onNext(entity);
                            callback.success(new FansMapper().mapFromEntity(entity));
                        }
                    });
        }else {
            subscribe = ReClient.async(rsaApi.otherFans(otherId, pageNo, 10, 1), new ProgressSuscriber<FansOrFollowerEntity>(){
                @Override
                protected void onErro(int code, String errMsg) {
                    super.onErro(code, errMsg);
                    callback.error(code, errMsg);
                }
                @Override
                public void onNext(FansOrFollowerEntity entity) {
                    super.onNext(entity);
                    callback.success(new FansMapper().mapFromEntity(entity));
                }
            });
        }
        return subscribe;
    }

    /**
     * Mirrors fans for followed users. When isMine is true, otherId is not sent at all. Otherwise
     * otherfollower gets a trailing 0 where otherFans gets 1. Both branches map with
     * FollowerMapper.
     */
    @Override
    public Disposable focusS(boolean isMine, String otherId, int pageNo, final Callback<CircleUserListVo> callback) {
        Disposable subscribe = null;
        if (isMine) {
            subscribe = ReClient.async(rsaApi.myfollow(pageNo, 10), new ProgressSuscriber<FansOrFollowerEntity>(){
                @Override
                protected void onErro(int code, String errMsg) {
                    super.onErro(code, errMsg);
                    callback.error(code, errMsg);
                }
                @Override
                public void onNext(FansOrFollowerEntity entity) {
                    super.onNext(entity);
                    callback.success(new FollowerMapper().mapFromEntity(entity));
                }
            });
        } else {
            subscribe = ReClient.async(rsaApi.otherfollower(otherId, pageNo, 10, 0), new ProgressSuscriber<FansOrFollowerEntity>() {
                @Override
                protected void onErro(int code, String errMsg) {
                    super.onErro(code, errMsg);
                    callback.error(code, errMsg);
                }

                @Override
                public void onNext(FansOrFollowerEntity entity) {
                    super.onNext(entity);
                    callback.success(new FollowerMapper().mapFromEntity(entity));
                }
            });
        }
        return subscribe;

    }

    /**
     * Any non-zero type is sent as its decimal string, so type 3 becomes "3". Pages hold 20
     * entries, and CommentToOtherMapper turns the reply into a HudongVO.
     */
    @Override
    public Disposable myCommentToOthers(int type, int pageNo, Callback<HudongVO> callback) {
        // 0 时传空字符串
        return ReClient.async(rsaApi.myCommentToOthers(type != 0 ? ""+type : "", pageNo, 20),
                new ProgressSuscriber<MyCommentToOther>(){
                    @Override
                    protected void onErro(int code, String errMsg) {
                        super.onErro(code, errMsg);
                        callback.error(code, errMsg);
                    }

                    @Override
                    public void onNext(MyCommentToOther entity) {
                        super.onNext(entity);
                        callback.success(new CommentToOtherMapper().mapFromEntity(entity));
                    }
                });
    }

    /**
     * Like interactions of the given type, 20 per page. HudongFavorMapper produces the same
     * HudongVO type as the other interaction lists.
     */
    @Override
    public Disposable interactionLike(int type, int pageNo, Callback<HudongVO> callback) {
        return ReClient.async(rsaApi.interactionLike(type, pageNo, 20),
                new ProgressSuscriber<HuDongLikeList>(){
                    @Override
                    protected void onErro(int code, String errMsg) {
                        super.onErro(code, errMsg);
                        callback.error(code, errMsg);
                    }

                    @Override
                    public void onNext(HuDongLikeList entity) {
                        super.onNext(entity);
                        callback.success(new HudongFavorMapper().mapFromEntity(entity));
                    }
                });
    }

    /**
     * Reply interactions for messageType, 20 per page, mapped by HudongCommentMapper into
     * HudongVO.
     */
    @Override
    public Disposable interactionReply(int messageType, int pageNo, Callback<HudongVO> callback) {
        return ReClient.async(rsaApi.interactionReply(messageType, pageNo, 20),
                new ProgressSuscriber<HuDongCommentList>(){
                    @Override
                    protected void onErro(int code, String errMsg) {
                        super.onErro(code, errMsg);
                        callback.error(code, errMsg);
                    }
                    @Override
                    public void onNext(HuDongCommentList entity) {
                        super.onNext(entity);
                        callback.success(new HudongCommentMapper().mapFromEntity(entity));
                    }
                });
    }

    /**
     * The reply is a list of SocialiseListBean rather than CircleBean. It therefore goes through
     * DiscoverCirclesVoMapper.mapFromSocialiseListBean instead of CircleListMapper.
     */
    @Override
    public Disposable getRecCircles(final Callback<List<CircleVO>> callback) {
        return ReClient.async(rsaApi.recCircles(),
                new ProgressSuscriber<List<DiscoveryCircle.SocialiseListBean>>(){
                    @Override
                    protected void onErro(int code, String errMsg) {
                        super.onErro(code, errMsg);
                        callback.error(code, errMsg);
                    }
                    @Override
                    public void onNext(List<DiscoveryCircle.SocialiseListBean> socialiseListBeen) {
                        super.onNext(socialiseListBeen);
                        List<CircleVO> circleList = new DiscoverCirclesVoMapper().mapFromSocialiseListBean(socialiseListBeen);
                        callback.success(circleList);
                    }
                });

    }

    /**
     * Uses the same CircleBean list and CircleListMapper as getCirclesByType.
     */
    @Override
    public Disposable getMyFocusCircles(final Callback<List<CircleVO>> callback) {
        return ReClient.async(rsaApi.myFocusCircleList(), new ProgressSuscriber<List<CircleBean>>(){
            @Override
            protected void onErro(int code, String errMsg) {
                super.onErro(code, errMsg);
                callback.error(code, errMsg);
            }

            @Override
            public void onNext(List<CircleBean> circleBeen) {
                super.onNext(circleBeen);
                callback.success(new CircleListMapper().mapListFromEntities(circleBeen));
            }
        });
    }

    /**
     * Sends fixed arguments and folds the whole List of DiscoveryCircle into a single
     * DiscoverCircleVO.
     */
    @Override
    public Disposable getDiscoverCircles(final Callback<DiscoverCircleVO> callback) {
        return ReClient.async(rsaApi.discoverCircle(1, 1000, 66305, "1"), new ProgressSuscriber<List<DiscoveryCircle>>(){
            @Override
            protected void onErro(int code, String errMsg) {
                super.onErro(code, errMsg);
                callback.error(code, errMsg);
            }

            @Override
            public void onNext(List<DiscoveryCircle> discoveryCircles) {
                super.onNext(discoveryCircles);
                DiscoverCirclesVoMapper mapper = new DiscoverCirclesVoMapper();
                callback.success(mapper.mapFromEntity(discoveryCircles));
            }
        });
    }

    /**
     * All arguments pass through, with circleId placed before content in the API call. The raw
     * reply goes to callback.success without mapping.
     */
    @Override
    public Disposable publishPost(String content, String circleId, String imageUrls, String videoUrl, String topic, double totalDistance, final Callback callback) {
        // A null or empty topic is sent as an empty string; any other topic is sent unchanged.
        String topic_ = TextUtils.isEmpty(topic) ? "" : topic;
        return ReClient.async(rsaApi.publishPost(circleId, content, imageUrls, videoUrl, topic_, totalDistance),
                new ProgressSuscriber(){
                    @Override
                    protected void onErro(int code, String errMsg) {
                        super.onErro(code, errMsg);
                        callback.error(code, errMsg);
                    }
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        callback.success(result);
                    }
                });
    }

    /**
     * Takes no callback. The request runs with a bare ProgressSuscriber, so its outcome is handled
     * only by that base class, and the caller gets just the Disposable.
     */
    @Override
    public Disposable sharePostAchive(int postId) {
        return ReClient.async(rsaApi.sharePostAchive(postId), new ProgressSuscriber<>());
    }

    /**
     * postId, content and commentId all go to commentPostOrReply, and the untyped reply is
     * forwarded unchanged.
     */
    @Override
    public Disposable comment(long postId, String content, int commentId, final Callback callback) {
        return ReClient.async(rsaApi.commentPostOrReply(postId, content, commentId),
                new ProgressSuscriber(){
                    @Override
                    protected void onErro(int code, String errMsg) {
                        super.onErro(code, errMsg);
                        callback.error(code, errMsg);
                    }
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        callback.success(result);
                    }
                });
    }

    /**
     * Deletes only from the local repository and returns null instead of a Disposable.
     */
    @Override
    public Disposable deleteSearchRecord(SearchHistory history) {
        localCircleRepository.deleteSearchRecord(history);
        return null;
    }
}
