/*
 * Holds the health tab's screen data in LiveData fields and loads that data on request. Each load
 * method starts an asynchronous call through the shared HealthyModel, through AdUtils, or through
 * a use case run by UseCaseHandler. The callbacks publish results with postValue, so they may run
 * off the main thread, and most of them post an empty or default value on failure. The paged class
 * and news lists keep one LiveData per type or category id in classMap and dataMap. A load-more
 * call reads the cached value to choose the next page, then appends the new items to the cached
 * ones. Two plain boolean flags are set by their callbacks and give no notice when they change.
 */
package cn.garrotro.miao.appmain.tab.service.model;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import cn.garrotro.data.entity.HealthForMiaoBean;
import cn.garrotro.data.entity.HealthForMiaoListBean;
import cn.garrotro.data.entity.HealthyCornerBean;
import cn.garrotro.data.entity.HealthyHttpResult;
import cn.garrotro.data.entity.HealthyLinkBean;
import cn.garrotro.data.entity.HealthyMeiAoStatus;
import cn.garrotro.data.entity.HomeBannerBean;
import cn.garrotro.data.entity.healthtab.HealthTabStatus;
import cn.garrotro.data.repository.HealthClassRepository;
import cn.garrotro.data.repository.NewsRepository;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.domain.interactor.UseCaseNewsCategorys;
import cn.garrotro.domain.interactor.UseCaseNewsList;
import cn.garrotro.domain.interactor.UserCaseClassCollect;
import cn.garrotro.domain.interactor.UserCaseClassRecommend;
import cn.garrotro.domain.interactor.UserCaseHealthClassData;
import cn.garrotro.domain.interactor.UserCaseHealthClassPlayFinal;
import cn.garrotro.domain.interactor.UserCaseHealthClassType;
import cn.garrotro.domain.interactor.UserCaseHealthUpdateClassPlayState;
import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.interactor.base.UseCaseHandler;
import cn.garrotro.domain.model.healthclass.HealthClassCategoryVo;
import cn.garrotro.domain.model.healthclass.HealthClassListVo;
import cn.garrotro.domain.model.healthclass.HealthClassVo;
import cn.garrotro.domain.model.healthclass.LastPlayVo;
import cn.garrotro.domain.model.news.NewsListVO;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Its lifetime follows the AndroidViewModel owner; onCleared disposes the use cases it names when
 * that owner goes away.
 */
public class HomeViewModel extends AndroidViewModel {


    /**
     * Written only by familyStatus and false until its response arrives; being a plain field, it
     * gives readers no notification when it changes.
     */
    public boolean isToOldMain;   //判断是否显示老人主页
    /**
     * Written only by onLineDoctorStatus; it becomes true only when the response status equals 2.
     */
    public boolean isToOnline;  //判断跳转是否跳转大数据服务
    public MutableLiveData<List<HealthyCornerBean>> tagsData = new MutableLiveData<>();
    public MutableLiveData<List<HomeBannerBean>> bannerData = new MutableLiveData<>();//健康首页banner
    public MutableLiveData<HealthForMiaoListBean> healthForMiaoList = new MutableLiveData<>();//喵币健康资讯分页
    public MutableLiveData<List<HealthForMiaoBean>> healthForMiao = new MutableLiveData<>();//益步不益钱
    public MutableLiveData<List<HomeBannerBean>> newsBanner = new MutableLiveData<>();//资讯banner
    public MutableLiveData<List<HealthTabStatus.ListBean>> healthTabStatusBean = new MutableLiveData<>();//健康首页提示状态
    /**
     * Static, so one value is shared by every HomeViewModel; it is filled once, by the first
     * constructor that finds it null.
     */
    public static String EVENT_PLAY_STATE;
    public MutableLiveData<Object> classCollect = new MutableLiveData<>(); //更新课堂收藏状态
    public MutableLiveData<LastPlayVo> classPlayFinal = new MutableLiveData<>(); //课堂上次播放
    public MutableLiveData<Object> classPlayState = new MutableLiveData<>(); //课堂播放进度上报结果
    public MutableLiveData<Boolean> mBaoShowData = new MutableLiveData<>();
    /**
     * Declared as MutableLiveData, but the object is a MediatorLiveData; this class only posts
     * values to it.
     */
    public MutableLiveData<HealthyMeiAoStatus> mMeiAoStatus = new MediatorLiveData<>();
    /**
     * Doubles as a cache: once a URL is stored, toGetEntryUrl re-posts it and makes no new
     * request.
     */
    public MutableLiveData<String> mBaoUrlData = new MutableLiveData<>();

    //资讯
    public MutableLiveData<List<HealthClassCategoryVo>> newsCategorysVoMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<List<HealthClassCategoryVo>> healthClassLiveData = new MutableLiveData<>();
    /**
     * Carries the category id of each finished news load: a success, or a load-more when the last
     * page is already held.
     */
    public MutableLiveData<Long> newsRefreshOk = new MutableLiveData<>();
    /**
     * Carries the typeId or publicLessonId of each finished class load, whether it succeeded or
     * failed.
     */
    public MutableLiveData<String> classRefreshOk = new MutableLiveData<>();
    /**
     * One LiveData per news category, keyed by the id converted to a string; each holds every page
     * loaded so far for that category.
     */
    public Map<String, MutableLiveData<cn.garrotro.domain.model.news.NewsListVO>> dataMap = new HashMap<>();
    /**
     * One LiveData per class type id, created on demand by getHealthClassData and holding the
     * merged pages.
     */
    public Map<String, MutableLiveData<HealthClassVo>> classMap = new HashMap<>();

    //首页 推荐课堂
    public MutableLiveData<List<HealthClassListVo>> recomClassData = new MutableLiveData<>();

    /**
     * Each use case gets its own new repository instance; onCleared disposes the use cases it
     * lists.
     */
    public UseCaseNewsCategorys useCaseNewsCategorys = new UseCaseNewsCategorys(new NewsRepository());
    public UserCaseHealthClassType userCaseHealthClassType = new UserCaseHealthClassType(new HealthClassRepository());
    public UserCaseHealthClassData userCaseHealthClassData = new UserCaseHealthClassData(new HealthClassRepository());
    public UseCaseNewsList useCaseNewsList = new UseCaseNewsList(new NewsRepository());
    public UserCaseClassCollect userCaseClassCollect = new UserCaseClassCollect(new HealthClassRepository());
    public UserCaseClassRecommend userCaseClassRecommend = new UserCaseClassRecommend(new HealthClassRepository());
    public UserCaseHealthClassPlayFinal userCaseHealthClassPlayFinal = new UserCaseHealthClassPlayFinal(new HealthClassRepository());
    public UserCaseHealthUpdateClassPlayState userCaseHealthUpdateClassPlayState = new UserCaseHealthUpdateClassPlayState(new HealthClassRepository());

    public HomeViewModel(@NonNull Application application) {
        super(application);
        // Only the first instance generates the key; later instances keep that value.
        if (EVENT_PLAY_STATE == null) {
            EVENT_PLAY_STATE = StringUtil.getEventKey();
        }
    }

    public String telephone = "000-00000000";

    /**
     * The same singleton object that every other caller of HealthyModel.getModel receives.
     */
    private HealthyModel healthyModel;

    {
        // Instance initializers run after super() and before the rest of the constructor body, so
        // healthyModel is set before any load method can run.
        healthyModel = HealthyModel.getModel();
    }



    /**
     * 查询亲友绑定关系获取是否需要跳转至老人主页
     */
    public void familyStatus() {
        // isToOldMain becomes true only when the list is non-null and non-empty; a failure sets it
        // to false.
        healthyModel.getOldList(new ProgressSuscriber<List<Object>>() {

            @Override
            protected void onErro(int status, String msg) {
                super.onErro(status, msg);
                isToOldMain = false;
            }

            @Override
            public void onNext(List<Object> list) {
                super.onNext(list);
                isToOldMain = (list != null) && !list.isEmpty();
            }
        });
    }


    /**
     * 获取banner数据
     */
    public  void getBanner(final int bannerType) {
        // bannerType picks the target: 16 feeds newsBanner and 13 feeds bannerData, and any other
        // type posts nothing. Example: type 13 with an empty response posts a list holding one
        // blank HomeBannerBean.
        healthyModel.toGetHomeBanners(bannerType, new ProgressSuscriber<ArrayList<HomeBannerBean>>() {
            @Override
            protected void onErro(int status, String msg) {
                super.onErro(status, msg);
                // On failure only type 13 posts anything, a one-item list of a blank bean; type 16
                // leaves newsBanner unchanged.
                ArrayList<HomeBannerBean> templist = new ArrayList<>();
                templist.add(new HomeBannerBean());
                if (bannerType == 13){
                    bannerData.postValue(templist);
                }
            }

            @Override
            public void onNext(ArrayList<HomeBannerBean> list) {
                super.onNext(list);
                // This runs before the null replacement below, so for type 16 a null response
                // reaches newsBanner as null.
                if (bannerType == 16){
                    newsBanner.postValue(list);
                }
                // Makes sure bannerData never gets a null or empty list; at least one blank bean
                // is always present.
                if (list == null || list.isEmpty()) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(new HomeBannerBean());
                }
                if (bannerType == 13){
                    bannerData.postValue(list);
                }
            }
        });
    }

    /**
     * 获取课堂上次播放
     */
    public void getClassPlayFinal() {

        // The parameter "1" is fixed. On failure null is posted, so observers of classPlayFinal
        // must handle null.
        UseCaseHandler.exe(userCaseHealthClassPlayFinal, new UserCaseHealthClassPlayFinal.Params("1"), new UseCase.UseCaseCallback<UserCaseHealthClassPlayFinal.Response>() {
            @Override
            public void onSuccess(UserCaseHealthClassPlayFinal.Response response) {
                classPlayFinal.postValue(response.getData());
            }

            @Override
            public void onError(int code, String msg) {
                classPlayFinal.postValue(null);
            }
        });

    }
    /**
     * 健康课堂播放进度上报
     */
    public  void updateClassPlayState(HashMap<String,String> map) {
        // The map must be non-null, because toString is called on it before the request is made.
        CommonLog.e("onResume+updateClassPlayState:" + map.toString());

        // Posts the response data on success and null on failure, so observers can tell the two
        // apart only by null.
        UseCaseHandler.exe(userCaseHealthUpdateClassPlayState, new UserCaseHealthUpdateClassPlayState.Params(map), new UseCase.UseCaseCallback<UserCaseHealthUpdateClassPlayState.Response>() {
            @Override
            public void onSuccess(UserCaseHealthUpdateClassPlayState.Response response) {
                classPlayState.postValue(response.getData());
            }

            @Override
            public void onError(int code, String msg) {
                classPlayState.postValue(null);
            }
        });

    }

    /**
     * 更新课堂收藏状态
     */
    public void updateCollect(String publicLessonId, Boolean isCollectDb) {

        // On success it posts the response's category list, not a single flag; on failure it posts
        // null.
        UseCaseHandler.exe(userCaseClassCollect, new UserCaseClassCollect.Params(publicLessonId, isCollectDb), new UseCase.UseCaseCallback<UserCaseClassCollect.Response>() {
            @Override
            public void onSuccess(UserCaseClassCollect.Response response) {
                classCollect.postValue(response.getHealthClassCategoryVos());
            }

            @Override
            public void onError(int code, String msg) {
                classCollect.postValue(null);
            }
        });

    }
    /**
     * 获取课堂推荐
     */
    public void getClassRecommend(final String publicLessonId) {
        // Both paths post classRefreshOk with the lesson id first, then recomClassData; a failure
        // gives an empty list rather than null.
        AdUtils.Companion.get().getHealthClassRe(publicLessonId, new ProgressSuscriber<List<HealthClassListVo>>() {
            @Override
            protected void onErro(int status, String msg) {
                super.onErro(status, msg);
                classRefreshOk.postValue(publicLessonId);
                recomClassData.postValue(new ArrayList<>());
            }

            @Override
            public void onNext(List<HealthClassListVo> list) {
                super.onNext(list);
                classRefreshOk.postValue(publicLessonId);
                recomClassData.postValue(list);
            }
        });

    }

    /**
     * 获取课堂类型列表
     */
    public void getHealthClassCategory() {

        // A failure posts an empty list, so observers of healthClassLiveData never receive null
        // from this method.
        UseCaseHandler.exe(userCaseHealthClassType, new UserCaseHealthClassType.Params("1"), new UseCase.UseCaseCallback<UserCaseHealthClassType.Response>() {
            @Override
            public void onSuccess(UserCaseHealthClassType.Response response) {
                healthClassLiveData.postValue(response.getHealthClassCategoryVos());
            }

            @Override
            public void onError(int code, String msg) {
                ArrayList<HealthClassCategoryVo> voMutableList = new ArrayList<>();

                healthClassLiveData.postValue(voMutableList);
            }
        });


    }

    /**
     * 获取或创建课堂数据视图
     */
    public MutableLiveData<HealthClassVo> getHealthClassData(final String typeId) {
        // Returns the same LiveData for the same typeId on later calls, so pages merged by
        // getHealthClassList stay in one place.
        MutableLiveData<HealthClassVo> liveData = classMap.get(typeId);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            classMap.put(typeId + "", liveData);
        }
        return liveData;
    }

    /**
     * 获取课堂内容，非刷新时加载下一页
     *
     * @param typeId
     * @param isRefresh
     */
    public void getHealthClassList(final String typeId, final boolean isRefresh) {
        // Starts at page 1 for a refresh or when nothing is cached; otherwise it asks for the page
        // after the cached one. Example: cached pageNum 2 with total 5 requests page 3.
        final MutableLiveData<HealthClassVo> liveData = getHealthClassData(typeId);
        final HealthClassVo value = liveData.getValue();
        int pageNum = 1;
        if (!isRefresh && value != null) {
            // getTotal is compared with getPageNum, so it is read as the number of pages. Once the
            // last page is held, no request is made.
            if (value.getTotal() == value.getPageNum()) {
                // Re-posts the unchanged value so observers still get a callback, and
                // classRefreshOk signals that loading ended.
                liveData.postValue(liveData.getValue());
                classRefreshOk.postValue(typeId);
                return;
            }
            pageNum = value.getPageNum() + 1;
        }
        AdUtils.Companion.get().getHealthClassData(typeId, pageNum, new ProgressSuscriber<HealthClassVo>() {
            @Override
            protected void onErro(int status, String msg) {
                super.onErro(status, msg);
                classRefreshOk.postValue(typeId);
                // A failure replaces the whole cached value with an empty HealthClassVo built from
                // zeros, dropping the pages loaded before.
                liveData.postValue(new HealthClassVo(0,0,0,new ArrayList<>()));
            }

            @Override
            public void onNext(HealthClassVo vo) {
                super.onNext(vo);
                classRefreshOk.postValue(typeId);
                // For load-more, the response takes over the cached list and appends its own
                // items, so the posted object has the new page number and all items. Example: 20
                // cached plus 20 new gives 40.
                if (!isRefresh) {
                    if (value != null) {
                        if (vo != null && vo.getList() != null) {
                            ArrayList<HealthClassListVo> addList = vo.getList();
                            vo.setList(value.getList());
                            vo.getList().addAll(addList);
                        }
                    }
                }
                // A null response posts no data, although classRefreshOk was already posted above.
                if (vo != null) {
                    liveData.postValue(vo);
                }
            }
        });

    }

    /**
     * 获取为你选中的喵货，喵货等同于以前的健康资讯，此方法用于首页
     */
    public void getHealthForMiaoHomeList() {

        // A failure and a null response both become an empty list, so healthForMiao never receives
        // null from here.
        healthyModel.getHealthForMiaoHomeList(new ProgressSuscriber<ArrayList<HealthForMiaoBean>>() {
            @Override
            protected void onErro(int status, String msg) {
                super.onErro(status, msg);
                ArrayList<HealthForMiaoBean> forMiaoBeans = new ArrayList<>();
                healthForMiao.postValue(forMiaoBeans);
            }

            @Override
            public void onNext(ArrayList<HealthForMiaoBean> forMiaoBeans) {
                super.onNext(forMiaoBeans);
                if (forMiaoBeans == null) {
                    forMiaoBeans = new ArrayList<>();
                }
                healthForMiao.postValue(forMiaoBeans);
            }
        });
    }

    /**
     * 获取喵币首页健康咨询
     */
    public void getHealthForMiaoList(final int page, final int perpage) {
        // The page and perpage values go to the request unchanged; a failure or a null response
        // posts an empty HealthForMiaoListBean.
        healthyModel.getHealthForMiaoList(page, perpage, new ProgressSuscriber<HealthForMiaoListBean>() {

            @Override
            protected void onErro(int status, String msg) {
                super.onErro(status, msg);

                HealthForMiaoListBean listBean = new HealthForMiaoListBean();
                healthForMiaoList.postValue(listBean);
            }

            @Override
            public void onNext(HealthForMiaoListBean listBean) {
                super.onNext(listBean);
                if (listBean == null) {
                    listBean = new HealthForMiaoListBean();
                }
                healthForMiaoList.postValue(listBean);
            }
        });
    }

    /**
     * 获取首页 提示模块状态
     */
    public void getHealthPageStatus() {
        // A failure posts the list of a newly constructed HealthTabStatus; a null response posts
        // nothing.
        healthyModel.getHealthPageStatus(new ProgressSuscriber<HealthTabStatus>() {
            @Override
            protected void onErro(int status, String msg) {
                super.onErro(status, msg);
                HealthTabStatus healthTabStatus = new HealthTabStatus();
                healthTabStatusBean.postValue(healthTabStatus.getList());
            }

            @Override
            public void onNext(HealthTabStatus healthTabStatus) {
                super.onNext(healthTabStatus);
                if (healthTabStatus != null) {
                    healthTabStatusBean.postValue(healthTabStatus.getList());
                }
            }
        });
    }

    /**
     * 健康tab角标
     */
    public  void getHealthTags() {

        // Both branches post a list; a null or empty response becomes a new empty list, so
        // tagsData never receives null from here.
        healthyModel.toGetCornerList(new ProgressSuscriber<ArrayList<HealthyCornerBean>>() {
            @Override
            protected void onErro(int status, String msg) {
                super.onErro(status, msg);
                tagsData.postValue(new ArrayList<>());
            }

            @Override
            public void onNext(ArrayList<HealthyCornerBean> list) {
                super.onNext(list);
                if (list == null || list.isEmpty()) {
                    list = new ArrayList<>();
                    tagsData.postValue(list);
                } else {
                    tagsData.postValue(list);
                }
            }
        });
    }

    /**
     * 获取美奥状态
     */
    public void getMeiAoStatus() {
        // Only a non-null success is posted; the onError override just calls super, so a failure
        // leaves mMeiAoStatus unchanged.
        healthyModel.getMeiAoStatus(new ProgressSuscriber<HealthyMeiAoStatus>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(HealthyMeiAoStatus healthyMeiAoStatus) {
                super.onNext(healthyMeiAoStatus);
                if (healthyMeiAoStatus != null) {
                    mMeiAoStatus.postValue(healthyMeiAoStatus);
                }
            }
        });
    }

    /**
     * 获取花间集分类列表
     */
    public void getNewsCategory() {

        // Failures are ignored, so newsCategorysVoMutableLiveData keeps its previous value when
        // loading fails.
        UseCaseHandler.exe(useCaseNewsCategorys, new UseCaseNewsCategorys.RequestParams(), new UseCase.UseCaseCallback<UseCaseNewsCategorys.Response>() {
            @Override
            public void onSuccess(UseCaseNewsCategorys.Response response) {
                newsCategorysVoMutableLiveData.postValue(response.list);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });


    }


    /**
     * 获取分类下数据
     *
     * @param categoryId 分类ID
     * @param timesStamp 时间戳，未使用
     * @param isRefresh  是否刷新
     */
    public void getNewsList(Long categoryId, String timesStamp, final boolean isRefresh) {
        // categoryId must be non-null, since toString is called on it. timesStamp is not read. A
        // refresh or an empty cache asks for page 1.
        final MutableLiveData<NewsListVO> liveData = getNewsListData(categoryId);
        final NewsListVO value = liveData.getValue();
        String id = categoryId.toString();
        int pageNo = 1;
        if (!isRefresh && value != null) {
            // When the cached page_no has reached total_pages, the cached value is re-posted and
            // no request is made.
            if (value.total_pages == value.page_no) {
                liveData.postValue(liveData.getValue());
                newsRefreshOk.postValue(categoryId);
                return;
            }
            // Moves the cached object's page_no forward before the request. Example: page_no 2 of
            // 5 becomes 3 and page 3 is requested; onErro subtracts 1 again.
            value.page_no += 1;
            pageNo = value.page_no;
        }
        AdUtils.Companion.get().getNewsDataMergeAd(id, pageNo, new ProgressSuscriber<NewsListVO>() {
            @Override
            protected void onErro(int status, String msg) {
                // Nothing is posted on error, so neither newsRefreshOk nor the category data
                // notifies observers. The page_no increased above is set back.
                super.onErro(status, msg);
                if (!isRefresh && value != null) {
                    value.page_no -= 1;
                }

            }

            @Override
            public void onNext(NewsListVO newsListVO) {
                super.onNext(newsListVO);
                // The refresh signal is posted before the data, unlike a failure, which posts
                // neither.
                newsRefreshOk.postValue(categoryId);
                if (!isRefresh) {
                    if (value != null) {
                        // For load-more, the new page's items are appended to the cached list, and
                        // that merged list is set on the response before it is posted.
                        List<NewsListVO.DataArrBean> dataArr = newsListVO.dataArr;
                        if (dataArr != null) {
                            newsListVO.dataArr = value.dataArr;
                            newsListVO.dataArr.addAll(dataArr);
                        }
                    }
                }
                liveData.postValue(newsListVO);
            }
        });
    }

    /**
     * 创建资讯视图
     */
    public MutableLiveData<NewsListVO> getNewsListData(Long id) {
        // Keys are the id converted to a string, so the same Long always maps to the same
        // LiveData.
        MutableLiveData<NewsListVO> liveData = dataMap.get(id + "");
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            dataMap.put(id + "", liveData);
        }
        return liveData;
    }


    /**
     * 是否展示美保跳转入口
     */
    public void mBaoStatus() {
        // The entry is shown unless the response status is -1. Failures and null responses post
        // true.
        healthyModel.toCheckInsurance(new ProgressSuscriber<HealthyHttpResult>() {
            @Override
            protected void onErro(int status, String msg) {
                super.onErro(status, msg);
                mBaoShowData.postValue(true);
            }

            @Override
            public void onNext(HealthyHttpResult healthyHttpResult) {
                super.onNext(healthyHttpResult);
                if (healthyHttpResult != null && healthyHttpResult.getStatus() == -1) {
                    mBaoShowData.postValue(false);
                } else {
                    mBaoShowData.postValue(true);
                }
            }
        });
    }

    @Override
    protected void onCleared() {
        // Disposing the listed use cases stops their pending work after the owner is gone.
        super.onCleared();
        useCaseNewsCategorys.dispose();
        useCaseNewsList.dispose();
        userCaseHealthClassData.dispose();
        userCaseHealthClassType.dispose();
        userCaseClassCollect.dispose();
        userCaseClassRecommend.dispose();
    }

    /**
     * 获取通道状态
     */
    public void onLineDoctorStatus() {

        // A failure or a null response sets isToOnline to false; only status 2 sets it to true.
        healthyModel.checkOnlineStatus(new ProgressSuscriber<HealthyHttpResult>() {
            @Override
            protected void onErro(int status, String msg) {

                super.onErro(status, msg);
                isToOnline = false;
            }

            @Override
            public void onNext(HealthyHttpResult healthyHttpResult) {
                super.onNext(healthyHttpResult);
                isToOnline = (healthyHttpResult != null) && healthyHttpResult.getStatus() == 2;

            }

        });
    }

    /**
     * 获取进入大数据入口的地址
     */
    public  void toGetEntryUrl() {
         // A cached URL is re-posted so observers are called again without a request; otherwise
         // the URL is fetched.
         if (mBaoUrlData.getValue()!=null){
           mBaoUrlData.postValue(mBaoUrlData.getValue());
         }else {
             HealthyModel.getModel().toGetJumpUrl(new ProgressSuscriber<HealthyLinkBean>(){
                 @Override
                 public void onNext(HealthyLinkBean healthyLinkBean) {
                     super.onNext(healthyLinkBean);
                     // An empty URL posts nothing, so the cache stays empty and the next call
                     // fetches again; there is no error override, so failures also post nothing.
                     if (TextUtils.isEmpty(healthyLinkBean.getUrl())){
                         return;
                     }else {
                         mBaoUrlData.postValue(healthyLinkBean.getUrl());
                     }
                 }
             });
         }


    }

}
