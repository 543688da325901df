/*
 * Presenter for the psychology home screen: it builds the fixed header tabs and feeds each content
 * section to the attached view through mvpView callbacks. Most section loaders first hand the view
 * a list of empty beans, then request real data from the PressureModel singleton and deliver it
 * through the same callback. Server errors reach mvpView.onError for every request except the
 * nature-group and free-content ones. The nature-group request only stores one group in a field,
 * which getBannerData appends to its result, so that group appears only if its request finished
 * first.
 */
package cn.garrotro.miao.pressure.vp.psychichome;

import android.content.Context;

import cn.garrotro.data.entity.MusicListBean;
import cn.garrotro.data.entity.NatureGroup;
import cn.garrotro.data.entity.psychichome.ClassInfoBean;
import cn.garrotro.data.entity.psychichome.DoctorBean;
import cn.garrotro.data.entity.psychichome.HeaderBean;
import cn.garrotro.data.entity.psychichome.HomeFreeBean;
import cn.garrotro.data.entity.psychichome.InformationsBean;
import cn.garrotro.data.entity.psychichome.PsychicClassBean;
import cn.garrotro.data.entity.psychichome.PsychicTestBean;
import cn.garrotro.data.entity.psychichome.RecommendBean;
import cn.garrotro.data.entity.psychichome.TestBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.pressure.model.PressureModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PsychicHomePresent extends PsychicHomeContract.IHomePresnet {
    /**
     * Sent as the first argument of musicList; nothing in this class changes it.
     */
    private String musicType="1";
    /**
     * Created in the constructor and disposed in detachView. It holds only the musicList,
     * natureGroupList and getInformation subscriptions. A disposed CompositeDisposable disposes
     * anything added to it later, so requests started after detach are cut off at once.
     */
    private CompositeDisposable disposables;
    /**
     * Only used to call natureGroupList.
     */
    private Context context;

    public PsychicHomePresent(Context context) {
        this.context=context;
        disposables = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Disposes every tracked request so no callback from them reaches a detached view.
        if (disposables!=null){
            disposables.dispose();
        }
    }

    /**
     * 顶部数据
     */
    @Override
    public List<HeaderBean> getHeaderData() {
        // Builds one bean per name, taking the icon at the same index. Names set through setName
        // must not outnumber tabIcons (4), or the icon lookup throws
        // ArrayIndexOutOfBoundsException. Three names give three headers using the first three
        // icons.
        List<HeaderBean> beans=new ArrayList<>();
        for (int i = 0; i < tabNames.length; i++) {
            HeaderBean bean=new HeaderBean();
            bean.setName(tabNames[i]);
            bean.setIcon(tabIcons[i]);
            beans.add(bean);
        }
        return beans;
    }

    /**
     * 顶部标签名称和图标
     */
    String[] tabNames={"咨询师","减压","测试","资讯"};
    /**
     * Parallel to tabNames: index i gives the icon for name i.
     */
    int[] tabIcons={R.mipmap.psychic_home_counselor,R.mipmap.psychic_home_reducepress,R.mipmap.psychic_home_test,R.mipmap.psychic_home_msg};
    public String[] getName(){
        return tabNames;
    }

    @Override
    public void getRecommendData() {

        // Placeholder first: one list entry with three empty DoctorBeans, an empty specialist url
        // and the show flag on. The view gets this at once, and a non-null expertList response
        // later replaces it through the same callback.
        List<RecommendBean.ListBean> list = new ArrayList<>();
        List<DoctorBean> wrpList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            wrpList.add(new DoctorBean());

        }
        RecommendBean.ListBean listBean = new RecommendBean.ListBean();
        listBean.setWrpList(wrpList);
        list.add(listBean);
        RecommendBean bean = new RecommendBean();
        bean.setList(list);
        bean.setSpecialistUrl("");
        bean.setShowFlag(true);
        // Every view callback in this class checks mvpView, so results are dropped while no view
        // is attached.
        if (mvpView != null) {
            mvpView.onRecommendDataBack(bean);
        }
        PressureModel.getIns().expertList(new ProgressSuscriber<RecommendBean>() {
            @Override
            protected void onErro(int errocode, String error) {
                super.onErro(errocode, error);
                if (mvpView != null) {
                    mvpView.onError(errocode, error);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(RecommendBean bean) {
                super.onNext(bean);
                if (mvpView != null && bean != null) {
                    mvpView.onRecommendDataBack(bean);
                }
            }
        });

    }

    /**
     * Replaces the array read by getHeaderData and getName; headers built earlier are not changed.
     */
    public void setName(String[] names) {
        this.tabNames = names;
    }


    /**
     * 音乐数据
     */
    @Override
    void getMusicWaterData() {
        // The fetched list goes straight to onMusicWaterDataBack with no placeholder step; a null
        // list is ignored.
        Disposable disposable = PressureModel.getIns().musicList("" + musicType, "1", "100", new ProgressSuscriber<List<MusicListBean>>() {
            @Override
            protected void onErro(int errocode, String error) {
                super.onErro(errocode, error);
                if (mvpView != null) {
                    mvpView.onError(errocode, error);
                }
            }

            @Override
            public void onNext(List<MusicListBean> musicListBeans) {
                super.onNext(musicListBeans);
                if (mvpView != null && musicListBeans != null) {
                    mvpView.onMusicWaterDataBack(musicListBeans);
                }
            }

        });
        disposables.add(disposable);
    }
    /**
     * Null until getPsychicClassData receives a non-empty list, then overwritten by each later
     * successful load.
     */
    private NatureGroup natureGroup;


    /**
     * 自然声分组，随机取一组供减压列表使用
     */
    @Override
    void getPsychicClassData() {
        Disposable disposable = PressureModel.getIns().natureGroupList(context, new ProgressSuscriber<List<NatureGroup>>() {
            @Override
            protected void onErro(int errocode, String error) {
                super.onErro(errocode, error);
            }

            @Override
            public void onNext(List<NatureGroup> datas) {
                super.onNext(datas);
                // Picks one of the first four groups, or of all groups when fewer are returned.
                // Errors from this request are not passed to the view.
                if (datas == null || datas.isEmpty()) {
                    return;
                }
                // With seven groups nextInt(4) gives an index from 0 to 3; with two groups it
                // gives 0 or 1.
                int index= new Random().nextInt(Math.min(4, datas.size()));
                natureGroup = datas.get(index);
            }
        });
        disposables.add(disposable);
    }

    @Override
    void getReducePressData() {
        // Two empty ClassInfoBeans are shown first, matching the two cards PsychicClassAdapter can
        // display at most; a non-null psychologicalLessonList response replaces them.
        PsychicClassBean bean = new PsychicClassBean();
        List<ClassInfoBean> curriculum = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ClassInfoBean infoBean = new ClassInfoBean();
            curriculum.add(infoBean);
        }
        bean.setCurriculum(curriculum);
        if (mvpView != null) {
            mvpView.onPsychicClassDataBack(bean);
        }
        PressureModel.getIns().psychologicalLessonList(new ProgressSuscriber<PsychicClassBean>() {
            @Override
            protected void onErro(int errocode, String error) {
                super.onErro(errocode, error);
                if (mvpView != null) {
                    mvpView.onError(errocode, error);
                }
            }

            @Override
            public void onNext(PsychicClassBean data) {
                super.onNext(data);
                if (mvpView != null && data != null) {
                    mvpView.onPsychicClassDataBack(data);
                }
            }
        });

    }

    /**
     * 心理测试数据
     */
    @Override
    void getInformationData() {
        // Two empty TestBeans go to onPsychicTestDataBack first; a non-null psychologicalTestList
        // response replaces them.
        PsychicTestBean bean = new PsychicTestBean();
        List<TestBean> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            TestBean testBean = new TestBean();
            list.add(testBean);
        }
        bean.setList(list);
        if (mvpView != null) {
            mvpView.onPsychicTestDataBack(bean);
        }
        PressureModel.getIns().psychologicalTestList(new ProgressSuscriber<PsychicTestBean>() {
            @Override
            protected void onErro(int errocode, String error) {
                super.onErro(errocode, error);
                if (mvpView != null) {
                    mvpView.onError(errocode, error);
                }
            }

            @Override
            public void onNext(PsychicTestBean data) {
                super.onNext(data);
                if (mvpView != null && data != null) {
                    mvpView.onPsychicTestDataBack(data);
                }
            }
        });

    }

    @Override
    void getBannerData() {
        // Three empty HomeFreeBeans are shown first; this request has no error callback to the
        // view.
        List<HomeFreeBean> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.add(new HomeFreeBean());
        }
        if (mvpView != null) {
            mvpView.onReducePressDataBack(list);
        }
        PressureModel.getIns().getFreeLosePress(new ProgressSuscriber<List<HomeFreeBean>>() {
            @Override
            public void onNext(List<HomeFreeBean> homeFreeBeans) {
                super.onNext(homeFreeBeans);
                if (mvpView != null && homeFreeBeans != null) {

                    // An extra item holding the stored nature group is added to the end of the
                    // server list itself, so that list must accept add. If getPsychicClassData has
                    // not delivered yet, the item carries a null group.
                    HomeFreeBean bean=new HomeFreeBean();
                    bean.setNatureGroup(natureGroup);
                    homeFreeBeans.add(bean);
                    mvpView.onReducePressDataBack(homeFreeBeans);
                }
            }
        });

    }

    /**
     * 资讯数据
     */
    @Override
    void getPsychicTestData() {
        // The numeric arguments are passed through as they stand; only a non-null result reaches
        // onInformationDataBack.
        Disposable disposable = PressureModel.getIns().getInformation(1, 1, 3, new ProgressSuscriber<InformationsBean>() {
            @Override
            protected void onErro(int errocode, String error) {
                super.onErro(errocode, error);
                if (mvpView != null) {
                    mvpView.onError(errocode, error);
                }
            }

            @Override
            public void onNext(InformationsBean informationBean) {
                super.onNext(informationBean);
                if (mvpView != null && informationBean != null) {
                    mvpView.onInformationDataBack(informationBean);
                }
            }
        });
        disposables.add(disposable);
    }
}
