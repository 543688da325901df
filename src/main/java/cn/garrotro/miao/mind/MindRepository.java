/*
 * Loads every section of the mind home in one pass and publishes the assembled MindHomeBeanWrapper
 * through liveData. fetchdata clears data, chains nine requests so they run one after another on
 * the io scheduler, and sorts each response into the wrapper by the type of its payload. The
 * wrapper is posted once, when the chain ends, whether it ended normally or with an error. A
 * status of 10008 or 40013 in any response opens the login screen instead of storing that payload.
 */
package cn.garrotro.miao.mind;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.garrotro.data.entity.CommodityBean;
import cn.garrotro.data.entity.MindDepressBean;
import cn.garrotro.data.entity.MindTestBean;
import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.data.entity.MusicListBean;
import cn.garrotro.data.entity.NatureGroup;
import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.data.entity.PlanRecBean;
import cn.garrotro.data.entity.RecommendBean2;
import cn.garrotro.data.entity.UserTagsBean;
import cn.garrotro.data.repository.net.HttpResult;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.module_home.BaseRepository;
import cn.garrotro.miao.utils.CommonPackageUtil;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MindRepository extends BaseRepository<MindHomeBeanWrapper> {
    private final Application application;

    public MindRepository(MiaoApi api, Application application) {
        super(api);
        this.application = application;
    }

    @Override
    public void fetchdata() {
        // Cleared first so the wrapper holds only this fetch's results. If no response arrives,
        // nothing is posted.
        data = null;
        Observable<HttpResult<MindTestBean>> mindTest = api.getMindTest();
        Observable<HttpResult<List<MindDepressBean>>> depress = api.getDepress(1);
        Observable<HttpResult<List<MusicListBean>>> musicList = api.musicList("1", "1", "100");
        Observable<HttpResult<RecommendBean2>> mindDoctor = api.getMindDoctor();
        Observable<HttpResult<List<PlanRecBean>>> planRec = api.getPlanRec(4);
        Observable<HttpResult<NewsBean>> news = api.getNews(4, 1);
        Observable<HttpResult<CommodityBean>> commdity = api.getCommdity(4, 0, 1, 1, 5);
        Observable<HttpResult<List<ModuleAdsBean>>> activity = api.getActivity("25");
        // Sources are subscribed one after another, and errors are held until all have finished.
        // If any request fails, onError replaces onComplete and posts what was fetched.
        Observable<HttpResult> merged = Observable.concatArrayDelayError(mindTest, newApi.getUserTag(4), depress, mindDoctor, musicList, planRec, commdity, news, activity);
        Observer<HttpResult> tObserver = new Observer<HttpResult>() {
            @Override
            public void onComplete() {
                if (data != null) {
                    liveData.postValue(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("SportRepository", String.valueOf(e.getMessage()));
                if (data != null) {
                    liveData.postValue(data);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onNext(HttpResult result) {
                // Responses carry no section tag, so each one is routed by the runtime type of its
                // payload. The wrapper is created on the first response of each fetch.
                if (data == null) {
                    data = new MindHomeBeanWrapper();
                }
                if (result != null) {
                    int status = result.getStatus();
                    // Only codes from 10000 to 50000 reach the switch. Of these, 10008 and 40013
                    // send the user to login and skip the payload, so that section stays unset.
                    if (status >= 10000 && status <= 50000) {
                        switch (status) {
                            case 10008:
                            case 40013:
                                launchLoginActivity();
                                return;
                        }
                    }
                    Object input = result.getData();
                    if (input instanceof CommodityBean) {
                        data.setCommodityBean((CommodityBean) input);
                    } else if (input instanceof NewsBean) {
                        data.setNewsBean((NewsBean) input);
                    } else if (input instanceof MindTestBean) {
                        data.setMindTestBean((MindTestBean) input);
                    } else if (input instanceof List) {
                        List list = (List) input;
                        if (list.size() > 0) {
                            Object o = list.get(0);
                            if (o instanceof MindDepressBean) {
                                // One extra MindDepressBean is appended to the depress list,
                                // holding a nature group picked from an asset. If reading the
                                // asset fails, the extra bean is still added with a null group.
                                // The response's own list object is changed and stored.
                                NatureGroup natureGroup = null;
                                try {
                                    natureGroup = loadNatureGroup(application);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                MindDepressBean mindDepressBean = new MindDepressBean();
                                mindDepressBean.setNatureGroup(natureGroup);
                                list.add(mindDepressBean);
                                data.setMindDepressBeanList(list);
                            } else if (o instanceof MusicListBean) {
                                data.setMusicListBeanList(list);
                            } else if (o instanceof ModuleAdsBean) {
                                data.setActivityBean(list);
                            } else if (o instanceof PlanRecBean) {
                                data.setPlanRecBeans(list);
                            } else if (o instanceof UserTagsBean) {
                                data.setUserTagsBeans(list);
                            }
                        }
                    } else if (input instanceof RecommendBean2) {
                        data.setRecommendBean((RecommendBean2) input);
                    }
                }
            }
        };
        // With subscribeOn, the requests and callbacks run off the main thread, which is why
        // results go out with postValue.
        merged.subscribeOn(Schedulers.io()).subscribe(tObserver);
    }

    /**
     * Reads the whole natureGroupList asset as one JSON array of NatureGroup, points each entry's
     * file URL at the configured music download base, and returns one of the first four entries at
     * random. The buffer is sized by available() and filled by a single read, and the text is
     * decoded with the platform default charset. nextInt(4) yields an index from 0 to 3, so the
     * array must hold at least four entries or get throws IndexOutOfBoundsException.
     */
    NatureGroup loadNatureGroup(Application application) throws IOException {
        InputStream is = application.getAssets().open("natureGroupList");
        int lenght = is.available();
        byte[] buffer = new byte[lenght];
        is.read(buffer);
        is.close();
        String result = new String(buffer);
        Gson gson = new Gson();
        List<NatureGroup> natureGroupList = Arrays.asList(gson.fromJson(result, NatureGroup[].class));
        if (natureGroupList != null) {
            for (NatureGroup data : natureGroupList) {
                data.updateFileUrl(AppConfig.getInstance().getAPP_DOWNLOAD_MUSIC());
            }
        }
        return natureGroupList.get(new Random().nextInt(4));
    }

    /**
     * Does nothing if the login dispatcher class is not in this build. Otherwise it starts that
     * class from the top activity. When no activity is current, it starts it from the shared
     * context with NEW_TASK, since a non-activity context needs that flag.
     */
    private void launchLoginActivity() {
        try {
            Class.forName("cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher");
        } catch (ClassNotFoundException e) {
            return;
        }
        Intent intent = new Intent();
        intent.setPackage("cn.garrotro.miao");
        Context topActivity = AppManager.getAppManager().currentActivity();
        if (topActivity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            topActivity = CommonPackageUtil.context;
        } else {
            final String className = topActivity.getClass().getName();
            if (TextUtils.isEmpty(className)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (!className.contains("UserLogin") || !className.contains("usercenter")) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   //如果栈顶是登陆界面，不销毁登录界面
            }
        }
        intent.setClassName(topActivity, "cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher");
        topActivity.startActivity(intent);
    }
}
