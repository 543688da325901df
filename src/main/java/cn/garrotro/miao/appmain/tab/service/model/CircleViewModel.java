/*
 * Drives the circle screens: it fetches circles, banners, post feeds and details, comment threads,
 * profiles, follow, fan and interaction lists, and sends publish, like, collect, follow, comment
 * and delete requests. Each public method builds a request and passes it with a callback to
 * UseCaseHandler.exe. On success the result goes into a lazily created LiveData, or into one the
 * caller supplies. Most failures become a toast event under EVENT_TOAST on LiveEventBus. Paged
 * lists keep their cursor in the LiveData's current value, so load-more reads hasNextPage and
 * nextPage from the last posted page. Use cases are field-injected in the constructor and all
 * disposed in onCleared.
 */
package cn.garrotro.miao.appmain.tab.service.model;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import cn.garrotro.domain.interactor.DiscoverCirclesUseCase;
import cn.garrotro.domain.interactor.UseCaseCIrcleBanner;
import cn.garrotro.domain.interactor.UseCaseCircleBaseInfo;
import cn.garrotro.domain.interactor.UseCaseCirclePosts;
import cn.garrotro.domain.interactor.UseCaseCircleUserProfileHead;
import cn.garrotro.domain.interactor.UseCaseCollectPost;
import cn.garrotro.domain.interactor.UseCaseComment;
import cn.garrotro.domain.interactor.UseCaseCommentsDetail;
import cn.garrotro.domain.interactor.UseCaseDeleteComment;
import cn.garrotro.domain.interactor.UseCaseFollowOfUnfollowUser;
import cn.garrotro.domain.interactor.UseCaseFollowOrUnFollowCircle;
import cn.garrotro.domain.interactor.UseCaseGetCirclesByType;
import cn.garrotro.domain.interactor.UseCaseGetFansList;
import cn.garrotro.domain.interactor.UseCaseGetMyFocusedCircle;
import cn.garrotro.domain.interactor.UseCaseGetPostByType;
import cn.garrotro.domain.interactor.UseCaseGetPostDetail;
import cn.garrotro.domain.interactor.UseCaseGetRecmandCircles;
import cn.garrotro.domain.interactor.UseCaseHomePopListCircle;
import cn.garrotro.domain.interactor.UseCaseHudongComments;
import cn.garrotro.domain.interactor.UseCaseHudongLikeList;
import cn.garrotro.domain.interactor.UseCaseLikeComment;
import cn.garrotro.domain.interactor.UseCaseLikePost;
import cn.garrotro.domain.interactor.UseCaseMyCollectionList;
import cn.garrotro.domain.interactor.UseCaseMyCommentToOthers;
import cn.garrotro.domain.interactor.UseCaseMyFocusPostListCircle;
import cn.garrotro.domain.interactor.UseCasePublishPost;
import cn.garrotro.domain.interactor.UseCaseUserPublishList;
import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.interactor.base.UseCaseHandler;
import cn.garrotro.domain.model.CommonBannerListVO;
import cn.garrotro.domain.model.circle.CircleUserListVo;
import cn.garrotro.domain.model.circle.CircleUserVO;
import cn.garrotro.domain.model.circle.CircleVO;
import cn.garrotro.domain.model.circle.CommentVos;
import cn.garrotro.domain.model.circle.DiscoverCircleVO;
import cn.garrotro.domain.model.circle.HudongVO;
import cn.garrotro.domain.model.circle.PostDetailVO;
import cn.garrotro.domain.model.circle.PostListVo;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.appmain.tab.service.event.EventCircleFocus;
import cn.garrotro.miao.appmain.tab.service.event.EventLike;
import cn.garrotro.miao.appmain.tab.service.event.EventUserFocus;
import cn.garrotro.miao.custom.xrichtext.RichTextEditor;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.di.DaggerViewModelComponent;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 圈子相关的VIewModel
 */
public class CircleViewModel extends AndroidViewModel {
    /**
     * The constructor fills these fields through DaggerViewModelComponent. Dagger cannot inject
     * private fields, so they stay public. Each one is disposed in onCleared, so a use case added
     * here needs a matching dispose call there.
     */
    @Inject
    public DiscoverCirclesUseCase discoverCirclesUseCase;

    @Inject
    public UseCaseHomePopListCircle useCaseHomePopListCircle;

    @Inject
    public UseCaseMyFocusPostListCircle useCaseMyFocusListCircle;
    @Inject
    public UseCaseGetMyFocusedCircle useCaseGetMyFocusedCircle;
    @Inject
    public UseCaseFollowOrUnFollowCircle useCaseFollowOrUnFollowCircle;
    @Inject
    public UseCasePublishPost useCasePublishPost;
    @Inject
    public UseCaseCircleUserProfileHead useCaseCircleUserProfileHead;
    @Inject
    public UseCaseFollowOfUnfollowUser useCaseFollowOfUnfollowUser;

    @Inject
    public UseCaseUserPublishList useCaseUserPublishList;
    @Inject
    public UseCaseCirclePosts useCaseCirclePosts;

    @Inject
    public UseCaseGetRecmandCircles useCaseGetRecmandCircles;
    @Inject
    public UseCaseComment useCaseComment;
    @Inject
    public UseCaseCircleBaseInfo useCaseCircleBaseInfo;
    @Inject
    public UseCaseMyCollectionList useCaseMyCollectionList;
    @Inject
    public UseCaseMyCommentToOthers useCaseMyCommentToOthers;
    @Inject
    public UseCaseGetFansList useCaseGetFansList;
    @Inject
    public UseCaseHudongLikeList useCaseHudongLikeList;
    @Inject
    public UseCaseLikeComment useCaseLikeComment;

    @Inject
    public UseCaseHudongComments useCaseHudongComments;
    @Inject
    public UseCaseGetPostDetail useCaseGetPostDetail;
    @Inject
    public UseCaseCommentsDetail useCaseCommentsDetail;
    @Inject
    public UseCaseCollectPost useCaseCollectPost;
    @Inject
    public UseCaseDeleteComment useCaseDeleteComment;
    @Inject
    public UseCaseCIrcleBanner useCaseCIrcleBanner;
    @Inject
    public UseCaseGetCirclesByType useCaseGetCirclesByType;
    @Inject
    public UseCaseGetPostByType useCaseGetPostByType;
    @Inject
    public UseCaseLikePost useCaseLikePost;

    /**
     * These bus keys are static and shared by every instance. They are null until the first
     * CircleViewModel is constructed, which fills each one from StringUtil.getEventKey(). Later
     * instances keep those values. Code that subscribes with one of these keys must run after some
     * instance exists, or it subscribes with a null key.
     */
    public static String EVENT_DISCOVER_ERROR;//发现页错误
    public static String EVENT_POST_PUBLISH_SUCCESS;//发表文章成功
    public static String EVENT_COMENT_SUCCESS;//发表评论成功
    public static String EVENT_TOAST;//toast
    public static String EVENT_FOCUS;//关注圈子或取消关注圈子
    public static String EVENT_FOLLOW;//关注用户或取消关注用户
    public static String EVENT_COLLECT;//收藏帖子 取消收藏
    public static String EVENT_COMMENT_SUB;//回复评论
    public static String EVENT_LIKE_ARTICLE;//喜欢文章
    public static String EVENT_LIKE_COMMENT;//喜欢评论
    public static String EVENT_REFRESH_SUB;//刷新子评论列表
    public static String EVENT_HIDE_PROGRESS;//发帖隐藏进度条


    /**
     * The current user's profile id as text, read once at construction. Published posts, focused
     * users and fans for the user all use this copy, so a profile change after construction is not
     * seen until a new ViewModel is created.
     */
    private final String profileId;

    /**
     * The order here is fixed: the static keys are filled first, then the injected fields, then
     * profileId.
     */
    public CircleViewModel(@NonNull Application application) {
        super(application);
        // Only a null key is replaced. A second instance therefore generates no new keys, and
        // observers registered with the earlier keys keep receiving events.
        if (EVENT_DISCOVER_ERROR == null) EVENT_DISCOVER_ERROR = StringUtil.getEventKey();
        if (EVENT_POST_PUBLISH_SUCCESS == null)
            EVENT_POST_PUBLISH_SUCCESS = StringUtil.getEventKey();
        if (EVENT_COMENT_SUCCESS == null) EVENT_COMENT_SUCCESS = StringUtil.getEventKey();
        if (EVENT_TOAST == null) EVENT_TOAST = StringUtil.getEventKey();
        if (EVENT_FOCUS == null) EVENT_FOCUS = StringUtil.getEventKey();
        if (EVENT_FOLLOW == null) EVENT_FOLLOW = StringUtil.getEventKey();
        if (EVENT_COLLECT == null) EVENT_COLLECT = StringUtil.getEventKey();
        if (EVENT_COMMENT_SUB == null) EVENT_COMMENT_SUB = StringUtil.getEventKey();
        if (EVENT_LIKE_ARTICLE == null) EVENT_LIKE_ARTICLE = StringUtil.getEventKey();
        if (EVENT_LIKE_COMMENT == null) EVENT_LIKE_COMMENT = StringUtil.getEventKey();
        if (EVENT_REFRESH_SUB == null) EVENT_REFRESH_SUB = StringUtil.getEventKey();
        if (EVENT_HIDE_PROGRESS == null) EVENT_HIDE_PROGRESS = StringUtil.getEventKey();

        // Fills every @Inject field before any request method can run. Without it each use-case
        // field stays null, and onCleared would throw a NullPointerException on its first dispose
        // call.
        DaggerViewModelComponent.builder()
                .build()
                .inject(this);
        // String.valueOf gives the text form that the own-profile list requests take.
        profileId = String.valueOf(UserManager.getInstance(application).getProfile_id());
    }

    /**
     * Maps a circle name plus the suffix 圈子 (circle) or 帖子 (post) to a statistics event code, and
     * is filled once by the static block below. It is public, static and mutable, so an entry
     * added elsewhere is seen by both lookup helpers.
     */
    public static Map<String, String> statisticsMap = new HashMap<String, String>();

    /**
     * Reports a circle statistics event for the circle named by mark, using the key mark + "圈子".
     * For mark 每日瑜伽 the key 每日瑜伽圈子 maps to 89_07_04, so StatisticsUtil receives that code with the
     * label 每日瑜伽圈子. A null mark, or a name with no entry, sends nothing.
     */
    public static void statisCirecle(Context context, String mark) {
        if (mark != null) {
            String code = statisticsMap.get(mark + "圈子");
            if (code != null)
                StatisticsUtil.statisticsOnEvent(context, code, mark + "圈子");
        }
    }

    /**
     * Same lookup as statisCirecle, but with the post suffix 帖子. Mark 跑步世界 becomes the key 跑步世界帖子,
     * which maps to 89_07_07. Circles and posts with the same name therefore report different
     * codes, and names absent from the map are skipped without any event.
     */
    public static void statisticPost(Context context, String mark) {
        if (mark != null) {
            String code = statisticsMap.get(mark + "帖子");
            if (code != null)
                StatisticsUtil.statisticsOnEvent(context, code, mark + "帖子");
        }
    }

    static {
        // Entries come in pairs per circle name: the 圈子 key first and the 帖子 key second, each pair
        // using two consecutive codes. This block runs once when the class loads, before any
        // constructor, so both helpers can be called statically without an instance.
        statisticsMap.put("我为健身狂圈子", "89_07_02");
        statisticsMap.put("我为健身狂帖子", "89_07_03");
        statisticsMap.put("每日瑜伽圈子", "89_07_04");
        statisticsMap.put("每日瑜伽帖子", "89_07_05");
        statisticsMap.put("跑步世界圈子", "89_07_06");
        statisticsMap.put("跑步世界帖子", "89_07_07");
        statisticsMap.put("骑行天下圈子", "89_07_08");
        statisticsMap.put("骑行天下帖子", "89_07_09");
        statisticsMap.put("减肥帮圈子", "89_07_10");
        statisticsMap.put("减肥帮帖子", "89_07_11");
        statisticsMap.put("疯狂瘦身操圈子", "89_07_12");
        statisticsMap.put("疯狂瘦身操帖子", "89_07_13");
        statisticsMap.put("塑形美体圈子", "89_07_14");
        statisticsMap.put("塑形美体帖子", "89_07_15");
        statisticsMap.put("再见失眠圈子", "89_07_16");
        statisticsMap.put("再见失眠帖子", "89_07_17");
        statisticsMap.put("梦话百科圈子", "89_07_18");
        statisticsMap.put("梦话百科帖子", "89_07_19");
        statisticsMap.put("制服打鼾圈子", "89_07_20");
        statisticsMap.put("制服打鼾帖子", "89_07_21");
        statisticsMap.put("营养食堂圈子", "89_07_22");
        statisticsMap.put("营养食堂帖子", "89_07_23");
        statisticsMap.put("运动营养圈子", "89_07_24");
        statisticsMap.put("运动营养帖子", "89_07_25");
        statisticsMap.put("健身食谱圈子", "89_07_26");
        statisticsMap.put("健身食谱帖子", "89_07_27");
        statisticsMap.put("压力消除剂圈子", "89_07_28");
        statisticsMap.put("压力消除剂帖子", "89_07_29");
        statisticsMap.put("抑郁症克星圈子", "89_07_30");
        statisticsMap.put("抑郁症克星帖子", "89_07_31");
        statisticsMap.put("走出焦虑症圈子", "89_07_32");
        statisticsMap.put("走出焦虑症帖子", "89_07_33");
        statisticsMap.put("神经衰弱者联盟圈子", "89_07_34");
        statisticsMap.put("神经衰弱者联盟帖子", "89_07_35");
        statisticsMap.put("糖尿病知识库圈子", "89_07_36");
        statisticsMap.put("糖尿病知识库帖子", "89_07_37");
        statisticsMap.put("血糖拯救室圈子", "89_07_38");
        statisticsMap.put("血糖拯救室帖子", "89_07_39");
        statisticsMap.put("血压控制所圈子", "89_07_40");
        statisticsMap.put("血压控制所帖子", "89_07_41");
        statisticsMap.put("高血压知识库圈子", "89_07_42");
        statisticsMap.put("高血压知识库帖子", "89_07_43");
        statisticsMap.put("活动中心圈子", "89_07_44");
        statisticsMap.put("活动中心帖子", "89_07_45");
        statisticsMap.put("任务中心圈子", "89_07_46");
        statisticsMap.put("任务中心帖子", "89_07_47");
        statisticsMap.put("今日看点圈子", "89_07_48");
        statisticsMap.put("今日看点帖子", "89_07_49");
        statisticsMap.put("娱乐新鲜事圈子", "89_07_50");
        statisticsMap.put("娱乐新鲜事帖子", "89_07_51");
        statisticsMap.put("每日一笑圈子", "89_07_52");
        statisticsMap.put("每日一笑帖子", "89_07_53");
        statisticsMap.put("游戏中心圈子", "89_07_54");
        statisticsMap.put("游戏中心帖子", "89_07_55");
    }

    /**
     * 获取banner数据
     */
    public void getHomeBanners() {
        // Fetches the banner list with empty request parameters. The result lands in the LiveData
        // from getHomeBannerLiveData.
        UseCaseHandler.exe(useCaseCIrcleBanner, new UseCaseCIrcleBanner.RequestParams(), new UseCase.UseCaseCallback<UseCaseCIrcleBanner.Response>() {
            @Override
            public void onSuccess(UseCaseCIrcleBanner.Response response) {
                // postValue may be called from any thread and delivers on the main thread. If
                // several posts arrive before delivery, only the last one reaches observers.
                getHomeBannerLiveData().postValue(response.list);
            }

            @Override
            public void onError(int errorCode, String message) {
                // The failure message is wrapped in a SimpleEvent with its own key and broadcast,
                // so any subscriber to EVENT_TOAST can show it. The banner LiveData keeps its
                // previous value.
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }

    /**
     * Created on first access by the getter below, so observers and the fetch callback share one
     * instance per ViewModel.
     */
    private MutableLiveData<List<CommonBannerListVO>> homeBannerData;

    /**
     * The null check creates the LiveData once. Callbacks use this getter rather than the field,
     * so they work even if no screen has asked for the LiveData yet.
     */
    public MutableLiveData<List<CommonBannerListVO>> getHomeBannerLiveData() {
        if (homeBannerData == null) {
            homeBannerData = new MutableLiveData<>();
        }
        return homeBannerData;
    }

    /**
     * 发表文章
     */
    public void uploadPost(List<RichTextEditor.EditData> datas, String title, String cateId, String subId) {
        // A null content list returns at once, with no request and no event, so no
        // EVENT_HIDE_PROGRESS follows either. An empty list is not rejected: it still builds and
        // sends a request with no blocks.
        if (datas == null) return;
        List<UseCasePublishPost.EditData> tempList = new ArrayList<>();
        for (RichTextEditor.EditData editData : datas) {
            // Copies each editor block, its text and image path, into the use case's own EditData
            // type, keeping block order, because the request takes the domain-layer type rather
            // than the editor's.
            tempList.add(new UseCasePublishPost.EditData(editData.inputStr, editData.imagePath));
        }
        // The request carries the application context and a header from
        // CommonCookieUtil.makeHeader(0L). It also carries the upload bucket, upload path and
        // upload-info address read from AppConfig at call time, then title, cateId, the converted
        // blocks and subId.
        UseCaseHandler.exe(useCasePublishPost,
                new UseCasePublishPost.RequestParams(getApplication(),
                        CommonCookieUtil.makeHeader(0L),
                        AppConfig.getInstance().getUPLOAD_BUKET(),
                        AppConfig.getInstance().getUPLOAD_URL_PATH(),
                        AppConfig.getInstance().getGET_OSS_UPLOAD_INFO(),
                        title,
                        cateId,
                        tempList, subId), new UseCase.UseCaseCallback<UseCasePublishPost.Response>() {
                    @Override
                    public void onSuccess(UseCasePublishPost.Response response) {
                        // Success carries no payload beyond the key itself: the string
                        // EVENT_POST_PUBLISH_SUCCESS is posted as the event value. No
                        // EVENT_HIDE_PROGRESS is sent on this path, so ending any progress display
                        // on success is left to the success listener.
                        LiveEventBus.get().with(EVENT_POST_PUBLISH_SUCCESS, String.class).post(EVENT_POST_PUBLISH_SUCCESS);

                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                                new SimpleEvent(EVENT_TOAST, message));
                        // On failure two events go out in order: first the toast with the message,
                        // then EVENT_HIDE_PROGRESS with its own key as value. A publish screen can
                        // thus report the error and stop its progress indicator.
                        LiveEventBus.get().with(EVENT_HIDE_PROGRESS, String.class).post(EVENT_HIDE_PROGRESS);
                    }
                });
    }

    /**
     * 获取发现页面数据
     */
    public void getDiscoverCircles() {
        // Loads the discover page in one request. Failure is broadcast under EVENT_DISCOVER_ERROR
        // instead of EVENT_TOAST, so only subscribers to that key see it.
        UseCaseHandler.exe(discoverCirclesUseCase, new DiscoverCirclesUseCase.RequestParams(), new UseCase.UseCaseCallback<DiscoverCirclesUseCase.Response>() {
            @Override
            public void onSuccess(DiscoverCirclesUseCase.Response response) {
                getDiscoverCircleVOMutableLiveData().postValue(response.vo);
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_DISCOVER_ERROR, SimpleEvent.class).post(new SimpleEvent(EVENT_DISCOVER_ERROR, message));
            }
        });
    }

    /**
     * Holds the last discover page. The success callback and observers reach it through the lazy
     * getter below.
     */
    private MutableLiveData<DiscoverCircleVO> discoverCircleData;

    public MutableLiveData<DiscoverCircleVO> getDiscoverCircleVOMutableLiveData() {
        if (discoverCircleData == null) {
            discoverCircleData = new MutableLiveData<>();
        }
        return discoverCircleData;
    }

    private MutableLiveData<List<CircleVO>> typeCirclesData;

    public MutableLiveData<List<CircleVO>> getTypeCirclesData() {
        if (typeCirclesData == null) {
            typeCirclesData = new MutableLiveData<>();
        }
        return typeCirclesData;
    }

    /**
     * 根据圈子的分类获取
     */
    public void getCirclesByType(int type) {
        // The category number goes to the request unchanged. Each success replaces the whole list
        // in getTypeCirclesData instead of adding to it.
        UseCaseHandler.exe(useCaseGetCirclesByType, new UseCaseGetCirclesByType.RequestParams(type), new UseCase.UseCaseCallback<UseCaseGetCirclesByType.Response>() {
            @Override
            public void onSuccess(UseCaseGetCirclesByType.Response response) {
                getTypeCirclesData().postValue(response.list);
            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }

    /**
     * Holds the last fetched page of a category, not an accumulated list. Its hasNextPage and
     * nextPage fields are the cursor getPostByType uses for the next load-more. Its isRefresh flag
     * records whether the page came from a refresh.
     */
    private MutableLiveData<PostListVo> typePostListData;

    public MutableLiveData<PostListVo> getTypePostListData() {
        if (typePostListData == null) {
            typePostListData = new MutableLiveData<>();
        }
        return typePostListData;
    }

    /**
     * 根据帖子的分类获取
     */
    public void getPostByType(int cateId, boolean isRefresh) {
        // The current value is the paging cursor. It is read before the request, so the page
        // number comes from the last posted page.
        PostListVo value = getTypePostListData().getValue();
        List<PostListVo.ListBean> oldList = value != null ? value.list : null;
        UseCaseGetPostByType.RequestParams requestParams = null;
        // A refresh always asks for page 1. A load-more asks for value.nextPage when hasNextPage
        // is set, and for page 1 if no page has been posted yet. Example: the last page had
        // nextPage 3 and hasNextPage true, so a call with isRefresh false requests page 3.
        if (isRefresh) requestParams = new UseCaseGetPostByType.RequestParams(cateId, 1);
        else if (value != null) {
            if (value.hasNextPage)
                requestParams = new UseCaseGetPostByType.RequestParams(cateId, value.nextPage);
            else {//如果没有下一页了，做一次响应
                // Re-posts the unchanged value so that observers still receive a callback for this
                // load-more attempt, even though no request is made.
                getTypePostListData().postValue(getTypePostListData().getValue());
                return;
            }
        } else requestParams = new UseCaseGetPostByType.RequestParams(cateId, 1);
        UseCaseHandler.exe(useCaseGetPostByType, requestParams, new UseCase.UseCaseCallback<UseCaseGetPostByType.Response>() {
            @Override
            public void onSuccess(UseCaseGetPostByType.Response response) {
                // Only the newly fetched page is posted, stamped with isRefresh; nothing is merged
                // with earlier pages here. Both branches post the same object and differ only in
                // the flag value.
                if (isRefresh) {
                    response.listBeans.isRefresh = true;
                    getTypePostListData().postValue(response.listBeans);
                } else {
                    response.listBeans.isRefresh = false;
                    getTypePostListData().postValue(response.listBeans);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }


    /**
     * Last fetched page of popular posts, with the same cursor and isRefresh fields as the
     * category feed.
     */
    private MutableLiveData<PostListVo> popPostsData;

    public MutableLiveData<PostListVo> getPopPostsData() {
        if (popPostsData == null) {
            popPostsData = new MutableLiveData<>();
        }
        return popPostsData;
    }

    /**
     * 根据页码 获取热门文章
     */
    public void getPopPosts(boolean isReresh) {
        // Same paging as getPostByType: page 1 on refresh, value.nextPage on load-more while
        // hasNextPage holds. When no next page exists it returns without re-posting, so observers
        // get no callback for that attempt.
        PostListVo value = getPopPostsData().getValue();
        List<PostListVo.ListBean> oldList = value != null ? value.list : null;
        UseCaseHomePopListCircle.RequestParams requestParams = null;
        if (isReresh) requestParams = new UseCaseHomePopListCircle.RequestParams(1);
        else if (value != null) {
            if (value.hasNextPage)
                requestParams = new UseCaseHomePopListCircle.RequestParams(value.nextPage);
            else {
                return;
            }
        }
        UseCaseHandler.exe(useCaseHomePopListCircle, requestParams, new UseCase.UseCaseCallback<UseCaseHomePopListCircle.Response>() {
            @Override
            public void onSuccess(UseCaseHomePopListCircle.Response response) {
                // Posts only the fetched page, its isRefresh flag matching the kind of call, as in
                // getPostByType.
                if (isReresh) {
                    response.popListVO.isRefresh = true;
                    getPopPostsData().postValue(response.popListVO);
                } else {
                    response.popListVO.isRefresh = false;
                    getPopPostsData().postValue(response.popListVO);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }


    /**
     * Last fetched page of posts from the circles the user follows. Cursor and isRefresh flag work
     * as for the category feed.
     */
    private MutableLiveData<PostListVo> myFocusPostData;

    public MutableLiveData<PostListVo> getMyFoucusPostData() {
        if (myFocusPostData == null) {
            myFocusPostData = new MutableLiveData<>();
        }
        return myFocusPostData;
    }

    /**
     * 根据页码 获取我关注的圈子的帖子
     */
    public void getMyFocusPosts(boolean isReresh) {
        // Page 1 on refresh, otherwise nextPage of the last posted page. An exhausted feed returns
        // quietly without re-posting.
        PostListVo value = getMyFoucusPostData().getValue();
        List<PostListVo.ListBean> oldList = value != null ? value.list : null;
        UseCaseMyFocusPostListCircle.RequestParams requestParams = null;
        if (isReresh) requestParams = new UseCaseMyFocusPostListCircle.RequestParams(1);
        else if (value != null) {
            if (value.hasNextPage)
                requestParams = new UseCaseMyFocusPostListCircle.RequestParams(value.nextPage);
            else {
                return;
            }
        }
        UseCaseHandler.exe(useCaseMyFocusListCircle, requestParams, new UseCase.UseCaseCallback<UseCaseMyFocusPostListCircle.Response>() {
            @Override
            public void onSuccess(UseCaseMyFocusPostListCircle.Response response) {
                // The fetched page alone is posted, and isRefresh records which kind of call
                // produced it.
                if (isReresh) {
                    response.myfocuseList.isRefresh = true;
                    getMyFoucusPostData().postValue(response.myfocuseList);
                } else {
                    response.myfocuseList.isRefresh = false;
                    getMyFoucusPostData().postValue(response.myfocuseList);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }

    private MutableLiveData<List<CircleVO>> myFocusCircleData;

    public MutableLiveData<List<CircleVO>> getMyFocusCircleliveData() {
        if (myFocusCircleData == null) {
            myFocusCircleData = new MutableLiveData<>();
        }
        return myFocusCircleData;
    }

    /**
     * 获取我关注的圈子
     */
    public void getMyFocusedCircles() {
        // No paging here: each success replaces the whole followed-circle list.
        UseCaseHandler.exe(useCaseGetMyFocusedCircle, new UseCaseGetMyFocusedCircle.RequestParams(), new UseCase.UseCaseCallback<UseCaseGetMyFocusedCircle.Response>() {
            @Override
            public void onSuccess(UseCaseGetMyFocusedCircle.Response response) {
                getMyFocusCircleliveData().postValue(response.myFocusedCircles);
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }

    private MutableLiveData<List<CircleVO>> recmendedCirclesData;

    public MutableLiveData<List<CircleVO>> getRecmondedCirclesData() {
        if (recmendedCirclesData == null) {
            recmendedCirclesData = new MutableLiveData<>();
        }
        return recmendedCirclesData;
    }

    /**
     * 获取推荐的圈子
     */
    public void getRecmandCircles() {
        // Recommended circles have no paging; each success replaces the list.
        UseCaseHandler.exe(useCaseGetRecmandCircles, new UseCaseGetRecmandCircles.RequestParams(), new UseCase.UseCaseCallback<UseCaseGetRecmandCircles.Response>() {
            @Override
            public void onSuccess(UseCaseGetRecmandCircles.Response response) {
                getRecmondedCirclesData().postValue(response.vos);
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }

    /**
     * 获取圈子基本信息
     */
    public void getCircleBaseInfo(int circleId, MutableLiveData<CircleVO> mutableLiveData) {
        // Writes to a LiveData the caller owns rather than to a field here, so each caller chooses
        // where the result goes. A null target still sends the request; only the result is
        // dropped.
        UseCaseHandler.exe(useCaseCircleBaseInfo, new UseCaseCircleBaseInfo.RequestParams(circleId), new UseCase.UseCaseCallback<UseCaseCircleBaseInfo.Response>() {
            @Override
            public void onSuccess(UseCaseCircleBaseInfo.Response response) {
                if (mutableLiveData != null) mutableLiveData.postValue(response.vo);
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }

    /**
     * 获取圈子中的帖子
     */
    private MutableLiveData<PostListVo> circlesPosts;

    public MutableLiveData<PostListVo> getCirclesPosts() {
        if (circlesPosts == null)
            circlesPosts = new MutableLiveData<>();
        return circlesPosts;
    }

    /**
     * Pages the posts of one circle: page 1 on refresh, nextPage of the last posted page on
     * load-more while hasNextPage holds, and a quiet return when no page is left. The cursor lives
     * in a single LiveData whatever circleid is given, so after switching circles a refresh
     * restarts from page 1 of the new one.
     */
    public void getCirclePosts(boolean isRefresh, int circleid) {
        PostListVo value = getCirclesPosts().getValue();
        UseCaseCirclePosts.RequestParams requestParams = null;
        if (isRefresh) {
            requestParams = new UseCaseCirclePosts.RequestParams(1, circleid);
        } else {
            if (value != null) {
                if (value.hasNextPage)
                    requestParams = new UseCaseCirclePosts.RequestParams(value.nextPage, circleid);
                else
                    return;
            }
        }

        UseCaseHandler.exe(useCaseCirclePosts, requestParams, new UseCase.UseCaseCallback<UseCaseCirclePosts.Response>() {
            @Override
            public void onSuccess(UseCaseCirclePosts.Response response) {
                // As in the other feeds, only the fetched page is posted, carrying isRefresh.
                if (isRefresh) {
                    response.popListVO.isRefresh = true;
                    getCirclesPosts().postValue(response.popListVO);
                } else {
                    response.popListVO.isRefresh = false;
                    getCirclesPosts().postValue(response.popListVO);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }

    private MutableLiveData<PostListVo> myCollectPostData;

    /**
     * 获取我收藏的帖子
     */
    public MutableLiveData<PostListVo> getMyCollectPostData() {
        if (myCollectPostData == null) {
            myCollectPostData = new MutableLiveData<>();
        }
        return myCollectPostData;
    }

    /**
     * 获取我的收藏列表
     */
    public void getMyCollectPosts(boolean isRefresh) {
        // Collection paging follows the same rule as the feeds. The request carries only the page
        // number, not a user id.
        PostListVo value = getMyCollectPostData().getValue();
        UseCaseMyCollectionList.RequestParams requestParams = null;
        if (isRefresh) {
            requestParams = new UseCaseMyCollectionList.RequestParams(1);
        } else {
            if (value != null) {
                if (value.hasNextPage)
                    requestParams = new UseCaseMyCollectionList.RequestParams(value.nextPage);
                else
                    return;
            }
        }

        UseCaseHandler.exe(useCaseMyCollectionList, requestParams, new UseCase.UseCaseCallback<UseCaseMyCollectionList.Response>() {
            @Override
            public void onSuccess(UseCaseMyCollectionList.Response response) {
                // Posts only the fetched page with its isRefresh flag; earlier pages are not
                // merged here.
                if (isRefresh) {
                    response.postListVo.isRefresh = true;
                    getMyCollectPostData().postValue(response.postListVo);
                } else {
                    response.postListVo.isRefresh = false;
                    getMyCollectPostData().postValue(response.postListVo);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }


    private MutableLiveData<CircleUserVO> myProfileData;

    /**
     * 获取个人信息
     */
    public MutableLiveData<CircleUserVO> getMyProfileData() {
        if (myProfileData == null) {
            myProfileData = new MutableLiveData<>();
        }
        return myProfileData;
    }

    /**
     * 个人信息
     */
    public void getMyProfileHomeHeadInfo() {
        // Empty RequestParams asks for the current user's head info, posted to getMyProfileData.
        // getOtherProfileHomeHeadInfo uses the same use case with a user id and a separate
        // LiveData, so the two profiles never overwrite each other.
        UseCaseHandler.exe(useCaseCircleUserProfileHead, new UseCaseCircleUserProfileHead.RequestParams(), new UseCase.UseCaseCallback<UseCaseCircleUserProfileHead.Response>() {
            @Override
            public void onSuccess(UseCaseCircleUserProfileHead.Response response) {
                getMyProfileData().postValue(response.vo);
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }

    private MutableLiveData<CircleUserVO> otherProfileData;

    /**
     * 用户主页获取其他人的信息
     */
    public MutableLiveData<CircleUserVO> getOtherData() {
        if (otherProfileData == null) {
            otherProfileData = new MutableLiveData<>();
        }
        return otherProfileData;
    }

    /**
     * 获取其他人的个人信息
     */
    public void getOtherProfileHomeHeadInfo(int userId) {
        // The userId constructor of the same request type selects another user's head info.
        // Results go to getOtherData only.
        UseCaseHandler.exe(useCaseCircleUserProfileHead, new UseCaseCircleUserProfileHead.RequestParams(userId), new UseCase.UseCaseCallback<UseCaseCircleUserProfileHead.Response>() {
            @Override
            public void onSuccess(UseCaseCircleUserProfileHead.Response response) {
                getOtherData().postValue(response.vo);
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }

    private MutableLiveData<PostListVo> myPublishedPostData;

    /**
     * 获取我发布的帖子
     */
    public MutableLiveData<PostListVo> getMyPublishedPostData() {
        if (myPublishedPostData == null) {
            myPublishedPostData = new MutableLiveData<>();
        }
        return myPublishedPostData;
    }

    /**
     * 获取我发布的帖子
     */
    public void getMypublishedPosts(boolean isRefresh) {
        // Page 1 on refresh or when nothing has been loaded yet, nextPage while hasNextPage holds,
        // and a quiet return once exhausted. Each request names the user by profileId and passes
        // true as its third argument, where getOtherPublishedPosts passes false.
        PostListVo value = getMyPublishedPostData().getValue();
        UseCaseUserPublishList.RequestParams requestParams = null;
        if (isRefresh) {
            requestParams = new UseCaseUserPublishList.RequestParams(1, profileId, true);
        } else {
            if (value != null) {
                if (!value.hasNextPage)
                    return;
                // Only reached when hasNextPage is true. The early return above keeps an exhausted
                // list from requesting a page past its end.
                requestParams = new UseCaseUserPublishList.RequestParams(value.nextPage, profileId, true);
            } else
                requestParams = new UseCaseUserPublishList.RequestParams(1, profileId, true);
        }

        // Posts only the fetched page, with isRefresh set to match the call.
        UseCaseHandler.exe(useCaseUserPublishList, requestParams, new UseCase.UseCaseCallback<UseCaseUserPublishList.Response>() {
            @Override
            public void onSuccess(UseCaseUserPublishList.Response response) {
                if (isRefresh) {
                    response.popListVO.isRefresh = true;
                    getMyPublishedPostData().postValue(response.popListVO);
                } else {
                    response.popListVO.isRefresh = false;
                    getMyPublishedPostData().postValue(response.popListVO);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }

    /**
     * 获取别人发布的帖子
     */
    public void getOtherPublishedPosts(boolean isRefresh, int userId) {
        // Reads its cursor from, and posts into, the same LiveData as getMypublishedPosts, so
        // within one ViewModel the user's own posts and another user's posts share paging state. A
        // refresh resets it to page 1. The user id is sent as text, with false as the third
        // request argument.
        PostListVo value = getMyPublishedPostData().getValue();
        UseCaseUserPublishList.RequestParams requestParams = null;
        if (isRefresh) {
            requestParams = new UseCaseUserPublishList.RequestParams(1, String.valueOf(userId), false);
        } else {
            if (value != null) {
                if (value.hasNextPage) {
                    requestParams = new UseCaseUserPublishList.RequestParams(value.nextPage, String.valueOf(userId), false);
                } else
                    return;
            }
        }

        // Results go to getMyPublishedPostData, the same holder the own-posts list uses.
        UseCaseHandler.exe(useCaseUserPublishList, requestParams, new UseCase.UseCaseCallback<UseCaseUserPublishList.Response>() {
            @Override
            public void onSuccess(UseCaseUserPublishList.Response response) {
                if (isRefresh) {
                    response.popListVO.isRefresh = true;
                    getMyPublishedPostData().postValue(response.popListVO);
                } else {
                    response.popListVO.isRefresh = false;
                    getMyPublishedPostData().postValue(response.popListVO);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }

    /**
     * 关注圈子
     */
    public void followOrUnfollowInDiscover(CircleVO vo, MutableLiveData data) {
        // Sends vo as a follow-or-unfollow request for a circle. On success it re-posts data's
        // current value so observers of that LiveData redraw. It then broadcasts EventCircleFocus
        // with the new focus state, circle id and attention count from the response, so other
        // screens showing the same circle can update.
        UseCaseHandler.exe(useCaseFollowOrUnFollowCircle, new UseCaseFollowOrUnFollowCircle.RequestParams(vo), new UseCase.UseCaseCallback<UseCaseFollowOrUnFollowCircle.Response>() {
            @Override
            public void onSuccess(UseCaseFollowOrUnFollowCircle.Response response) {
                if (data != null) data.postValue(data.getValue());
                LiveEventBus.get().with(EVENT_FOCUS, EventCircleFocus.class).post(new EventCircleFocus(response.circleVO.hasFocus, response.circleVO.id, response.circleVO.attentions));
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }

    /**
     * 关注或取消关注用户
     */
    public void followOrUnfollowUser(CircleUserVO vo, MutableLiveData data) {
        UseCaseHandler.exe(useCaseFollowOfUnfollowUser, new UseCaseFollowOfUnfollowUser.RequestParams(vo), new UseCase.UseCaseCallback<UseCaseFollowOfUnfollowUser.Response>() {
            @Override
            public void onSuccess(UseCaseFollowOfUnfollowUser.Response response) {
                // EventUserFocus takes followerRelational as text, made by concatenating an empty
                // string, then the user id, follower count and attention count, all read from the
                // response.
                LiveEventBus.get().with(EVENT_FOLLOW, EventUserFocus.class).post(new EventUserFocus(response.circleUserVO.followerRelational + "", response.circleUserVO.id, response.circleUserVO.followerNum, response.circleUserVO.attentionNum));
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }


    /**
     * Accumulated list of users the current user follows. Unlike the post feeds, each new page is
     * merged into this value before posting.
     */
    private MutableLiveData<CircleUserListVo> myFocusedUserListData;

    /**
     * 我关注的用户
     */
    public MutableLiveData<CircleUserListVo> getMyFocusedUserListData() {
        if (myFocusedUserListData == null) {
            myFocusedUserListData = new MutableLiveData<>();
        }
        return myFocusedUserListData;
    }

    /**
     * 关注的用户列表
     */
    public void getMyFocusedUser(boolean isRefresh) {
        // Refresh, or no earlier value, asks for page 1; otherwise oldvo.nextPage is used while
        // hasNextPage holds. When the list is exhausted the old value is re-posted so observers
        // still get a callback. The request leaves the first argument empty, puts profileId
        // second, passes true and uses TYPE_FOCUS.
        MutableLiveData<CircleUserListVo> mutableLiveData = getMyFocusedUserListData();
        CircleUserListVo oldvo = mutableLiveData.getValue();
        UseCaseGetFansList.RequestParams requestParams = null;
        if (isRefresh) {
            requestParams = new UseCaseGetFansList.RequestParams("", profileId, 1, true, UseCaseGetFansList.RequestParams.TYPE_FOCUS);
        } else {
            if (oldvo != null) {
                if (oldvo.hasNextPage)
                    requestParams = new UseCaseGetFansList.RequestParams("", profileId, oldvo.nextPage, true, UseCaseGetFansList.RequestParams.TYPE_FOCUS);
                else {
                    mutableLiveData.postValue(oldvo);
                    return;
                }
            } else
                requestParams = new UseCaseGetFansList.RequestParams("", profileId, 1, true, UseCaseGetFansList.RequestParams.TYPE_FOCUS);
        }

        UseCaseHandler.exe(useCaseGetFansList, requestParams, new UseCase.UseCaseCallback<UseCaseGetFansList.Response>() {
            @Override
            public void onSuccess(UseCaseGetFansList.Response response) {
                // A refresh posts the response as is, dropping everything loaded before.
                if (isRefresh) {
                    mutableLiveData.postValue(response.circleUserListVo);
                } else if (oldvo != null) {
                    // The earlier list object is moved into the new response, and the new page's
                    // items are appended to it. The posted value thus holds all items with the new
                    // page's hasNextPage and nextPage: 20 old users plus 20 new gives 40. The old
                    // list is changed in place, so the old and new values share one list.
                    List<CircleUserVO> vos = response.circleUserListVo.list;
                    response.circleUserListVo.list = oldvo.list;
                    response.circleUserListVo.list.addAll(vos);
                    mutableLiveData.postValue(response.circleUserListVo);
                } else {
                    mutableLiveData.postValue(response.circleUserListVo);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }


    private MutableLiveData<CircleUserListVo> myFansListData;

    /**
     * 我的粉丝列表
     */
    public MutableLiveData<CircleUserListVo> getMyFansListData() {
        if (myFansListData == null) {
            myFansListData = new MutableLiveData<>();
        }
        return myFansListData;
    }

    /**
     * 获取我的粉丝列表
     */
    public void getMyFansUser(boolean isRefresh) {
        // Fans are merged page by page like getMyFocusedUser. Here profileId goes in the first
        // argument with the second empty, and TYPE_FANS selects the list.
        MutableLiveData<CircleUserListVo> mutableLiveData = getMyFansListData();
        CircleUserListVo oldvo = mutableLiveData.getValue();
        UseCaseGetFansList.RequestParams requestParams = null;
        if (isRefresh) {
            requestParams = new UseCaseGetFansList.RequestParams(profileId, "", 1, true, UseCaseGetFansList.RequestParams.TYPE_FANS);
        } else {
            if (oldvo != null) {
                if (oldvo.hasNextPage)
                    requestParams = new UseCaseGetFansList.RequestParams(profileId, "", oldvo.nextPage, true, UseCaseGetFansList.RequestParams.TYPE_FANS);
                else {
                    mutableLiveData.postValue(oldvo);
                    return;
                }
            } else
                requestParams = new UseCaseGetFansList.RequestParams(profileId, "", 1, true, UseCaseGetFansList.RequestParams.TYPE_FANS);
        }

        UseCaseHandler.exe(useCaseGetFansList, requestParams, new UseCase.UseCaseCallback<UseCaseGetFansList.Response>() {
            @Override
            public void onSuccess(UseCaseGetFansList.Response response) {
                // Refresh replaces, load-more appends onto the old list in place, and a first load
                // posts as is, just as for the followed users.
                if (isRefresh) {
                    mutableLiveData.postValue(response.circleUserListVo);
                } else if (oldvo != null) {
                    List<CircleUserVO> vos = response.circleUserListVo.list;
                    response.circleUserListVo.list = oldvo.list;
                    response.circleUserListVo.list.addAll(vos);
                    mutableLiveData.postValue(response.circleUserListVo);
                } else {
                    mutableLiveData.postValue(response.circleUserListVo);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }

    private MutableLiveData<CircleUserListVo> otherMyFocusedListData;

    /**
     * 其他用户关注的用户
     */
    public MutableLiveData<CircleUserListVo> getOtherMyFocusedListData() {
        if (otherMyFocusedListData == null) {
            otherMyFocusedListData = new MutableLiveData<>();
        }
        return otherMyFocusedListData;
    }

    /**
     * 关注的用户列表
     */
    public void getOhterFocusedUser(String userId, boolean isRefresh) {
        // Same paging and merging as getMyFocusedUser, but userId takes the second slot and the
        // fourth argument is false. This LiveData is separate from the user's own list, but one
        // instance serves every userId, so showing a different user needs a refresh.
        MutableLiveData<CircleUserListVo> mutableLiveData = getOtherMyFocusedListData();
        CircleUserListVo oldvo = mutableLiveData.getValue();
        UseCaseGetFansList.RequestParams requestParams = null;
        if (isRefresh) {
            requestParams = new UseCaseGetFansList.RequestParams("", userId, 1, false, UseCaseGetFansList.RequestParams.TYPE_FOCUS);
        } else {
            if (oldvo != null) {
                if (oldvo.hasNextPage)
                    requestParams = new UseCaseGetFansList.RequestParams("", userId, oldvo.nextPage, false, UseCaseGetFansList.RequestParams.TYPE_FOCUS);
                else {
                    mutableLiveData.postValue(oldvo);
                    return;
                }
            } else
                requestParams = new UseCaseGetFansList.RequestParams("", userId, 1, false, UseCaseGetFansList.RequestParams.TYPE_FOCUS);
        }

        UseCaseHandler.exe(useCaseGetFansList, requestParams, new UseCase.UseCaseCallback<UseCaseGetFansList.Response>() {
            @Override
            public void onSuccess(UseCaseGetFansList.Response response) {
                if (isRefresh) {
                    mutableLiveData.postValue(response.circleUserListVo);
                } else if (oldvo != null) {
                    List<CircleUserVO> vos = response.circleUserListVo.list;
                    response.circleUserListVo.list = oldvo.list;
                    response.circleUserListVo.list.addAll(vos);
                    mutableLiveData.postValue(response.circleUserListVo);
                } else {
                    mutableLiveData.postValue(response.circleUserListVo);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }


    private MutableLiveData<CircleUserListVo> otherMyFansListData;

    /**
     * 其他用户的粉丝列表
     */
    public MutableLiveData<CircleUserListVo> getOtherMyFansListData() {
        if (otherMyFansListData == null) {
            otherMyFansListData = new MutableLiveData<>();
        }
        return otherMyFansListData;
    }

    /**
     * 获取其他用户的粉丝列表
     */
    public void getOtherFansUser(String userId, boolean isRefresh) {
        // Another user's fans: userId in the first slot, an empty second, false, and TYPE_FANS.
        // Merging and exhausted-list re-posting match getMyFansUser.
        MutableLiveData<CircleUserListVo> mutableLiveData = getOtherMyFansListData();
        CircleUserListVo oldvo = mutableLiveData.getValue();
        UseCaseGetFansList.RequestParams requestParams = null;
        if (isRefresh) {
            requestParams = new UseCaseGetFansList.RequestParams(userId, "", 1, false, UseCaseGetFansList.RequestParams.TYPE_FANS);
        } else {
            if (oldvo != null) {
                if (oldvo.hasNextPage)
                    requestParams = new UseCaseGetFansList.RequestParams(userId, "", oldvo.nextPage, false, UseCaseGetFansList.RequestParams.TYPE_FANS);
                else {
                    mutableLiveData.postValue(oldvo);
                    return;
                }
            } else {
                requestParams = new UseCaseGetFansList.RequestParams(userId, "", 1, false, UseCaseGetFansList.RequestParams.TYPE_FANS);
            }
        }

        UseCaseHandler.exe(useCaseGetFansList, requestParams, new UseCase.UseCaseCallback<UseCaseGetFansList.Response>() {
            @Override
            public void onSuccess(UseCaseGetFansList.Response response) {
                if (isRefresh) {
                    mutableLiveData.postValue(response.circleUserListVo);
                } else if (oldvo != null) {
                    List<CircleUserVO> vos = response.circleUserListVo.list;
                    response.circleUserListVo.list = oldvo.list;
                    response.circleUserListVo.list.addAll(vos);
                    mutableLiveData.postValue(response.circleUserListVo);
                } else {
                    mutableLiveData.postValue(response.circleUserListVo);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }

    /**
     * 互动相关
     */

    private MutableLiveData<HudongVO> myCommentToOthersData;

    public MutableLiveData<HudongVO> getMyCommentToOthersData() {
        if (myCommentToOthersData == null) {
            myCommentToOthersData = new MutableLiveData<>();
        }
        return myCommentToOthersData;
    }

    /**
     * 获取我评论别人的
     */
    public void getMyCommentToOthers(boolean isRefresh) {
        // Comments the user made on others, kept as one accumulated HudongVO. The request's first
        // argument is always 0 and the second is the page: 1 on refresh or before any data,
        // getNextPage() while isHasNextPage() holds. An exhausted list is re-posted unchanged.
        MutableLiveData<HudongVO> mutableLiveData = getMyCommentToOthersData();
        HudongVO oldvo = mutableLiveData.getValue();
        UseCaseMyCommentToOthers.RequestParams requestParams = null;
        if (isRefresh) {
            requestParams = new UseCaseMyCommentToOthers.RequestParams(0, 1);
        } else {
            if (oldvo != null) {
                if (oldvo.isHasNextPage())
                    requestParams = new UseCaseMyCommentToOthers.RequestParams(0, oldvo.getNextPage());
                else {
                    mutableLiveData.postValue(oldvo);
                    return;
                }
            } else {
                requestParams = new UseCaseMyCommentToOthers.RequestParams(0, 1);
            }
        }

        UseCaseHandler.exe(useCaseMyCommentToOthers, requestParams, new UseCase.UseCaseCallback<UseCaseMyCommentToOthers.Response>() {
            @Override
            public void onSuccess(UseCaseMyCommentToOthers.Response response) {
                if (isRefresh) {
                    mutableLiveData.postValue(response.vo);
                } else if (oldvo != null) {
                    // The new items are read through getList(), the earlier list is moved into the
                    // response through the list field, and the new items are appended, keeping the
                    // new page's cursor.
                    List<HudongVO.ListBean> vos = response.vo.getList();
                    response.vo.list = oldvo.list;
                    response.vo.list.addAll(vos);
                    mutableLiveData.postValue(response.vo);
                } else {
                    mutableLiveData.postValue(response.vo);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }


    private MutableLiveData<HudongVO> huDongCommentListData;

    public MutableLiveData<HudongVO> getHuDongCommentTomeListVOMutableLiveData() {
        if (huDongCommentListData == null) {
            huDongCommentListData = new MutableLiveData<>();
        }
        return huDongCommentListData;
    }

    /**
     * 获取别人评论我
     */
    public void getHudongComment(boolean isRefresh) {
        // Comments others made on the user. Paging and merging match getMyCommentToOthers, using
        // huDongCommentListVO from the response.
        MutableLiveData<HudongVO> mutableLiveData = getHuDongCommentTomeListVOMutableLiveData();
        HudongVO oldvo = mutableLiveData.getValue();
        UseCaseHudongComments.RequestParams requestParams = null;
        if (isRefresh) {
            requestParams = new UseCaseHudongComments.RequestParams(0, 1);
        } else {
            if (oldvo != null) {
                if (oldvo.isHasNextPage())
                    requestParams = new UseCaseHudongComments.RequestParams(0, oldvo.getNextPage());
                else {
                    mutableLiveData.postValue(oldvo);
                    return;
                }
            } else {
                requestParams = new UseCaseHudongComments.RequestParams(0, 1);
            }
        }

        UseCaseHandler.exe(useCaseHudongComments, requestParams, new UseCase.UseCaseCallback<UseCaseHudongComments.Response>() {
            @Override
            public void onSuccess(UseCaseHudongComments.Response response) {
                // Refresh replaces the value; load-more appends onto the earlier list in place and
                // posts it with the new cursor.
                if (isRefresh) {
                    mutableLiveData.postValue(response.huDongCommentListVO);
                } else if (oldvo != null) {
                    List<HudongVO.ListBean> vos = response.huDongCommentListVO.getList();
                    response.huDongCommentListVO.list = oldvo.list;
                    response.huDongCommentListVO.list.addAll(vos);
                    mutableLiveData.postValue(response.huDongCommentListVO);
                } else {
                    mutableLiveData.postValue(response.huDongCommentListVO);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }


    private MutableLiveData<HudongVO> huDongLikeListData;

    public MutableLiveData<HudongVO> getHuDongLikeListVOMutableLiveData() {
        if (huDongLikeListData == null) {
            huDongLikeListData = new MutableLiveData<>();
        }
        return huDongLikeListData;
    }

    /**
     * 获取喜欢的
     */
    public void getHudongLikeList(boolean isRefresh) {
        // Likes list, same scheme: first argument 0, page taken from the accumulated value, pages
        // merged into one list, and the old value re-posted when no page remains.
        MutableLiveData<HudongVO> nutableLiveData = getHuDongLikeListVOMutableLiveData();
        HudongVO oldvo = nutableLiveData.getValue();
        UseCaseHudongLikeList.RequestParams requestParams = null;
        if (isRefresh) {
            requestParams = new UseCaseHudongLikeList.RequestParams(0, 1);
        } else {
            if (oldvo != null) {
                if (oldvo.isHasNextPage())
                    requestParams = new UseCaseHudongLikeList.RequestParams(0, oldvo.getNextPage());
                else {
                    nutableLiveData.postValue(oldvo);
                    return;
                }
            } else {
                requestParams = new UseCaseHudongLikeList.RequestParams(0, 1);
            }
        }

        UseCaseHandler.exe(useCaseHudongLikeList, requestParams, new UseCase.UseCaseCallback<UseCaseHudongLikeList.Response>() {
            @Override
            public void onSuccess(UseCaseHudongLikeList.Response response) {
                // Refresh replaces the list; otherwise the fetched items are appended to the
                // previous list before posting.
                if (isRefresh) {
                    nutableLiveData.postValue(response.huDongLikeListVO);
                } else if (oldvo != null) {
                    List<HudongVO.ListBean> vos = response.huDongLikeListVO.getList();
                    response.huDongLikeListVO.list = oldvo.list;
                    response.huDongLikeListVO.list.addAll(vos);
                    nutableLiveData.postValue(response.huDongLikeListVO);
                } else {
                    nutableLiveData.postValue(response.huDongLikeListVO);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }

    /*
     *圈子相关的业务  发表文章 评论
     */

    /**
     * 喜欢评论
     */
    public void likeComent(CommentVos.ListBean listBean, MutableLiveData mutableLiveData) {
        // Likes or unlikes a comment by listBean.id. On success the response's state is written
        // into listBean.ifFabulous, changing the caller's list item in place. EventLike then
        // carries the new state and id to every subscriber of EVENT_LIKE_COMMENT.
        UseCaseHandler.exe(useCaseLikeComment, new UseCaseLikeComment.RequestParams(listBean.id), new UseCase.UseCaseCallback<UseCaseLikeComment.Response>() {
            @Override
            public void onSuccess(UseCaseLikeComment.Response response) {
                listBean.ifFabulous = response.isLiked;
                LiveEventBus.get().with(EVENT_LIKE_COMMENT, EventLike.class).post(new EventLike(listBean.ifFabulous, listBean.id));
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }

    /**
     * 喜欢帖子
     */
    public void likPost(PostListVo.ListBean item, MutableLiveData mutableLiveData) {
        // A null item returns before both the statistics call and the request.
        if (item == null) return;
        // The statistics event is sent before the request, so it counts taps whether or not the
        // like succeeds.
        StatisticsUtil.statisticsOnEvent(getApplication(), "89_00_07", "妙圈点赞按钮");
        UseCaseHandler.exe(useCaseLikePost, new UseCaseLikePost.RequestParams(item.id), new UseCase.UseCaseCallback<UseCaseLikePost.Response>() {
            @Override
            public void onSuccess(UseCaseLikePost.Response response) {
                // The liked state from the response is written into the caller's item before the
                // event is broadcast, so screens holding the same object see the new value.
                item.isFab = response.isliked;
                LiveEventBus.get().with(EVENT_LIKE_ARTICLE, EventLike.class).post(new EventLike(item.isFab, item.id));
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }

    /**
     * 获取评论列表
     */
    public void getDetaiLCpmments(int id, int type, boolean isRefresh) {
        // Loads a page of a comment thread. Type 0 uses the top-level comment LiveData and any
        // other type uses the reply one, so the two lists page independently; type also goes into
        // the request with id. Page choice, merging and exhausted-list re-posting follow the user
        // lists, but operate on replyList.
        MutableLiveData<CommentVos> mutableLiveData;
        if (type == 0)
            mutableLiveData = getCommentVosMutableLiveData();
        else mutableLiveData = getSubCommentVosMutableLiveData();


        CommentVos current = mutableLiveData.getValue();
        UseCaseCommentsDetail.RequestParams requestParams = null;
        if (isRefresh) {
            requestParams = new UseCaseCommentsDetail.RequestParams(id, type, 1);
        } else {
            if (current != null) {
                if (current.hasNextPage)
                    requestParams = new UseCaseCommentsDetail.RequestParams(id, type, current.nextPage);
                else {
                    // Nothing left to load, so the current thread is re-posted to give observers a
                    // callback.
                    mutableLiveData.postValue(current);
                    return;
                }
            } else {
                requestParams = new UseCaseCommentsDetail.RequestParams(id, type, 1);
            }
        }

        // The anonymous callback can only capture effectively final locals, and mutableLiveData is
        // assigned in two branches, so it is first copied into a variable that is never
        // reassigned.
        MutableLiveData finalMutableLiveData = mutableLiveData;
        UseCaseHandler.exe(useCaseCommentsDetail, requestParams, new UseCase.UseCaseCallback<UseCaseCommentsDetail.Response>() {
            @Override
            public void onSuccess(UseCaseCommentsDetail.Response response) {
                if (isRefresh) {
                    finalMutableLiveData.postValue(response.vos);
                } else if (current != null) {
                    // The new replies are appended onto the current replyList, changed in place,
                    // and the response is posted with the new cursor: 10 loaded replies plus 10
                    // new gives 20.
                    List<CommentVos.ListBean> vos = response.vos.replyList;
                    response.vos.replyList = current.replyList;
                    response.vos.replyList.addAll(vos);
                    finalMutableLiveData.postValue(response.vos);
                } else {
                    finalMutableLiveData.postValue(response.vos);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }

    /**
     * Separate holders for the top-level thread and the reply thread; getDetaiLCpmments picks
     * between them by type.
     */
    private MutableLiveData<CommentVos> commentVosData;
    private MutableLiveData<CommentVos> subCommentVosData;

    public MutableLiveData<CommentVos> getCommentVosMutableLiveData() {
        if (commentVosData == null) commentVosData = new MutableLiveData<>();
        return commentVosData;
    }

    public MutableLiveData<CommentVos> getSubCommentVosMutableLiveData() {
        if (subCommentVosData == null) subCommentVosData = new MutableLiveData<>();
        return subCommentVosData;
    }

    /**
     * Holds one post's detail. The same LiveData serves whichever postId was last loaded.
     */
    private MutableLiveData<PostDetailVO> postDetailData;

    public MutableLiveData<PostDetailVO> getPostDetailVOMutableLiveData() {
        if (postDetailData == null) postDetailData = new MutableLiveData<>();
        return postDetailData;
    }

    /**
     * 获取文章详情
     */
    public void getPostDetail(int postId) {
        // Each success replaces the detail value, and failure leaves the previous detail in place.
        UseCaseHandler.exe(useCaseGetPostDetail, new UseCaseGetPostDetail.RequestParams(postId), new UseCase.UseCaseCallback<UseCaseGetPostDetail.Response>() {
            @Override
            public void onSuccess(UseCaseGetPostDetail.Response response) {
                getPostDetailVOMutableLiveData().postValue(response.postDetailVO);
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }

    /**
     * 评论
     */
    public void comment(long commentId, String content, int commentType, UseCase.UseCaseCallback<UseCaseComment.Response> callback) {
        // Sends a comment or reply. The caller's callback receives success and failure directly,
        // so no toast or bus event is raised here.
        UseCaseHandler.exe(useCaseComment, new UseCaseComment.RequestParams(commentId, content, commentType), callback);
    }

    /**
     * 收藏和取消收藏文章
     */
    public void collectPost(PostDetailVO postDetailVO, MutableLiveData mutableLiveData) {
        // Toggles the collection state of a post, with the id narrowed to int for the request.
        // Success writes the new state into postDetailVO and re-posts the caller's LiveData so its
        // observers redraw with the changed object. It then broadcasts EVENT_COLLECT with an empty
        // message so any subscriber can react.
        UseCaseHandler.exe(useCaseCollectPost, new UseCaseCollectPost.RequestParams((int) postDetailVO.id), new UseCase.UseCaseCallback<UseCaseCollectPost.Response>() {
            @Override
            public void onSuccess(UseCaseCollectPost.Response response) {
                postDetailVO.isCollected = response.isCollected;
                if (mutableLiveData != null) mutableLiveData.postValue(mutableLiveData.getValue());
                LiveEventBus.get().with(EVENT_COLLECT, SimpleEvent.class).post(new SimpleEvent(EVENT_COLLECT, ""));//收藏或取消收藏文章
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }


    /**
     * 删除评论
     */
    public void deleteComment(CommentVos.ListBean listBean, List<CommentVos.ListBean> list, MutableLiveData mutableLiveData) {
        // Deletes a comment by listBean.id. The item is removed from the caller's list only after
        // the call succeeds, so a failure leaves the list as shown.
        UseCaseHandler.exe(useCaseDeleteComment, new UseCaseDeleteComment.RequestParams(listBean.id), new UseCase.UseCaseCallback<UseCaseDeleteComment.Response>() {
            @Override
            public void onSuccess(UseCaseDeleteComment.Response response) {
                // List.remove(Object) removes the first equal element and changes nothing if no
                // element matches.
                list.remove(listBean);
                // Re-posting the caller's LiveData notifies its observers, which then see the list
                // without the deleted item.
                if (mutableLiveData != null) mutableLiveData.postValue(mutableLiveData.getValue());
            }

            @Override
            public void onError(int errorCode, String message) {
                LiveEventBus.get().with(EVENT_TOAST, SimpleEvent.class).post(
                        new SimpleEvent(EVENT_TOAST, message));
            }
        });
    }

    /**
     * Runs when the ViewModel is cleared. Every injected use case is disposed here, so a field
     * added above needs its own dispose line.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        discoverCirclesUseCase.dispose();
        useCaseHomePopListCircle.dispose();
        useCaseMyFocusListCircle.dispose();
        useCaseGetMyFocusedCircle.dispose();
        useCaseFollowOrUnFollowCircle.dispose();
        useCasePublishPost.dispose();
        useCaseCircleUserProfileHead.dispose();
        useCaseFollowOfUnfollowUser.dispose();
        useCaseUserPublishList.dispose();
        useCaseCirclePosts.dispose();
        useCaseGetRecmandCircles.dispose();
        useCaseComment.dispose();
        useCaseCircleBaseInfo.dispose();
        useCaseMyCollectionList.dispose();
        useCaseMyCommentToOthers.dispose();
        useCaseGetFansList.dispose();
        useCaseHudongLikeList.dispose();
        useCaseLikeComment.dispose();//喜欢评论
        useCaseHudongComments.dispose();
        useCaseGetPostDetail.dispose();
        useCaseGetCirclesByType.dispose();
        useCaseGetPostByType.dispose();
        useCaseLikePost.dispose();
        useCaseCommentsDetail.dispose();
        useCaseCollectPost.dispose();
        useCaseDeleteComment.dispose();
        useCaseCIrcleBanner.dispose();
    }
}
