/*
 * Builds a psychology home screen as one scrolling list: information items fill a vertical
 * RecyclerView, and its header view holds a shortcut grid plus horizontal rows for recommended
 * specialists, stress-relief items, classes and tests. initView creates the presenter and binds
 * every adapter to an empty list. initData then asks the presenter for each section, and the
 * IHomeView callbacks refill those lists, store the "see all" URLs and notify the adapters. Clicks
 * record a statistics event, then open another activity or a web page through openH5Page. onResume
 * may show an ad popup depending on the showPop extra, and onDestroy disposes the collected
 * subscriptions and detaches the presenter.
 */
package cn.garrotro.miao.pressure.vp.psychichome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.BreathBean;
import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.data.entity.MusicListBean;
import cn.garrotro.data.entity.psychichome.DoctorBean;
import cn.garrotro.data.entity.psychichome.HeaderBean;
import cn.garrotro.data.entity.psychichome.HomeFreeBean;
import cn.garrotro.data.entity.psychichome.InformationsBean;
import cn.garrotro.data.entity.psychichome.PsychicClassBean;
import cn.garrotro.data.entity.psychichome.PsychicTestBean;
import cn.garrotro.data.entity.psychichome.RecommendBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseactivity.core.UIUtils;
import cn.garrotro.miao.baseview.recycler.HeaderAdapterWrapper;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.marketing.AdsWindow;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.player.utils.ScreenUtils;
import cn.garrotro.miao.pressure.vp.breathe.BreathPlayerActivity;
import cn.garrotro.miao.pressure.vp.music_spring.SpringPlayerActivity;
import cn.garrotro.miao.pressure.vp.naturemusic.NatureMusicAcitivity;
import cn.garrotro.miao.pressure.vp.psychicfree.PsychicFreeActivity;
import cn.garrotro.miao.pressure.vp.psychichome.adapter.HeaderAdapter;
import cn.garrotro.miao.pressure.vp.psychichome.adapter.InformationAdapter;
import cn.garrotro.miao.pressure.vp.psychichome.adapter.PsychicClassAdapter;
import cn.garrotro.miao.pressure.vp.psychichome.adapter.PsychicTestAdapter;
import cn.garrotro.miao.pressure.vp.psychichome.adapter.RecommendAdapter;
import cn.garrotro.miao.pressure.vp.psychichome.adapter.ReducePressAdapter;
import cn.garrotro.miao.statistis.StatisticsUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PsychicHomeActivity extends MiaoActivity implements PsychicHomeContract.IHomeView {

    private RecyclerView headerRecycler;
    /**
     * Shortcut entries copied from presenter.getHeaderData(); onRecommendDataBack removes the
     * first entry when the specialist section is hidden.
     */
    private List headerData;
    private HeaderAdapter headerAdapter;

    private RecyclerView recommendRecycler;
    private List recommendData;
    private RecommendAdapter recommendAdapter;
    private LinearLayout recommendLayout;
    private TextView recommendNameView;

    private RecyclerView reducePressRecycler;
    private List reducePressData;
    private ReducePressAdapter reducePressAdapter;
    private LinearLayout reducePressLayout;

    private RecyclerView classRecycler;
    private List classData;
    private PsychicClassAdapter classAdapter;

    private RecyclerView testRecycler;
    private List testData;
    private PsychicTestAdapter testAdapter;
    private LinearLayout testLayout;

    private RecyclerView informationRecycler;
    private List informationData;
    private InformationAdapter informationAdapter;
    private LinearLayout informationLayout;

    private PsychicHomePresent presenter;
    /**
     * Filled by onMusicWaterDataBack and handed whole to SpringPlayerActivity, together with the
     * index of the clicked track.
     */
    private ArrayList<MusicListBean> musicList;
    private View spaceView;

    /**
     * Targets of the "see all" links and shortcuts. They start empty, so openH5Page ignores those
     * clicks until the matching callback stores a URL.
     */
    public String moreRecommendUrl = "";
    public String moreClassUrl = "";
    public String moreTestUrl = "";
    public String moreInformation = "";

    /**
     * Read from the "showPop" extra, defaulting to true, in initData and onNewIntent, and checked
     * on every onResume.
     */
    private boolean showPop;
    private LinearLayout classLayout;
    /**
     * Holds one Disposable for each popup request made in onResume; onDestroy disposes all of
     * them.
     */
    private List<Disposable> disposables;
    /**
     * The latest popup reported by AdsWindow's onShow; it is dismissed when a newer one arrives,
     * when showPop is false, or on destroy.
     */
    public PopupWindow popwindow;

    @Override
    public int getContentViewName() {
        return R.layout.psychic_activity_home;
    }

    /**
     * Left empty because the presenter is built in initView instead.
     */
    @Override
    public void createPresenter() {

    }

    @Override
    public void onError(int code, String msg) {

    }

    /**
     * The section views live in a separately inflated header view, not in the activity layout.
     * That header is attached to the information list, so every section scrolls together inside
     * rv_information, and all lookups below go through headerView.
     */
    @Override
    public void initView() {
        AutoUtils.auto(getViewById(R.id.sv_main));

        View headerView = UIUtils.inflate(this, R.layout.psychic_home_header, null);
        AutoUtils.auto(headerView);

        // The presenter must exist here, because getHeaderData is read further down and initData
        // sends all its requests through it.
        presenter = new PsychicHomePresent(context);
        presenter.attachView(this);

        titleBarView.setTitleText("心理");
        titleBarView.setDivider(getResources().getDrawable(R.mipmap.psychic_divide_line));
        titleBarView.setDividerHeight(DensityUtil.dip2px(context, 2.0F));

        //资讯列表
        informationRecycler = (RecyclerView) getViewById(R.id.rv_information);
        informationData = new ArrayList();
        informationRecycler.setLayoutManager(createLayoutManager(RecyclerView.VERTICAL));
        informationAdapter = new InformationAdapter(context, informationData);
        // The wrapper puts headerView ahead of the information items while InformationAdapter
        // keeps managing only the information list.
        HeaderAdapterWrapper headerAdapterWrapper = new HeaderAdapterWrapper(informationAdapter);
        headerAdapterWrapper.addHeaderView(headerView);
        informationRecycler.setAdapter(headerAdapterWrapper);

        //Header
        headerRecycler = headerView.findViewById(R.id.rv_header);
        headerData = new ArrayList();

        //推荐列表
        spaceView = headerView.findViewById(R.id.v_space);
        recommendRecycler = headerView.findViewById(R.id.rv_recommend);
        recommendLayout = headerView.findViewById(R.id.ll_recommend);
        recommendNameView = headerView.findViewById(R.id.tv_recommend_name);

        //减压列表
        reducePressRecycler = headerView.findViewById(R.id.rv_reduce_press);
        reducePressLayout = headerView.findViewById(R.id.ll_reducePress);

        //心理课程
        classRecycler = headerView.findViewById(R.id.rv_psychic_class);
        classLayout = headerView.findViewById(R.id.ll_psychicClass);

        //心理测试
        testRecycler = headerView.findViewById(R.id.rv_psychic_test);
        testLayout = headerView.findViewById(R.id.ll_psychicTest);

        informationLayout = headerView.findViewById(R.id.ll_information);

        // onNoDoubleClick matches these five layout ids to open each section's full listing.
        recommendLayout.setOnClickListener(this);
        classLayout.setOnClickListener(this);
        reducePressLayout.setOnClickListener(this);
        testLayout.setOnClickListener(this);
        informationLayout.setOnClickListener(this);

        // Starts with four columns for the shortcut entries; onRecommendDataBack switches to three
        // after removing one entry.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        headerRecycler.setLayoutManager(manager);
        headerData.addAll(presenter.getHeaderData());
        headerAdapter = new HeaderAdapter(context, headerData);
        headerAdapter.setOnClickListener(new HeaderAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position, HeaderBean bean) {
                // Entries are matched by name against presenter.getName() rather than by position,
                // so they still resolve after onRecommendDataBack removes the first entry and
                // shifts the rest.
                if (presenter.getName()[0].equals(bean.getName())) {
                    StatisticsUtil.statisticsOnEvent(context, getString(R.string.psychic_home_consult),
                            "咨询入口");
                    openH5Page(moreRecommendUrl);
                } else if (presenter.getName()[1].equals(bean.getName())) {
                    StatisticsUtil.statisticsOnEvent(context, getString(R.string.psychic_home_reduce_press),
                            "减压入口");
                    Intent intent = new Intent(context, PsychicFreeActivity.class);
                    startActivity(intent);
                } else if (presenter.getName()[2].equals(bean.getName())) {
                    StatisticsUtil.statisticsOnEvent(context, getString(R.string.psychic_home_test),
                            "测试入口");
                    openH5Page(moreTestUrl);
                } else if (presenter.getName()[3].equals(bean.getName())) {
                    StatisticsUtil.statisticsOnEvent(context, getString(R.string.psychic_home_msg),
                            "资讯入口");
                    openH5Page(moreInformation);
                }
            }
        });
        headerRecycler.setAdapter(headerAdapter);

        //专家推荐
        recommendData = new ArrayList();
        recommendRecycler.setLayoutManager(createLayoutManager(RecyclerView.HORIZONTAL));
        recommendAdapter = new RecommendAdapter(context, recommendData);
        recommendRecycler.setAdapter(recommendAdapter);

        //减压
        reducePressData = new ArrayList();
        musicList = new ArrayList<>();
        reducePressRecycler.setLayoutManager(createLayoutManager(RecyclerView.HORIZONTAL));
        reducePressAdapter = new ReducePressAdapter(context, reducePressData);
        reducePressRecycler.setAdapter(reducePressAdapter);
        reducePressAdapter.setOnClickListener(new ReducePressAdapter.OnClickListener() {
            @Override
            public void onClick(int position, final HomeFreeBean bean) {
                // Relief items are chosen by position: 0 spring music, 1 breathing, 2 nature
                // sounds. Any other position does nothing.
                if (position == 0) {
                    StatisticsUtil.statisticsOnEvent(context, getString(R.string.psychic_free_reduce_press01),
                            "免费减压-音乐泉水");
                    // If the music data has not arrived, the click only records the event.
                    if (musicList.size() > 0) {
                        Intent intent = new Intent(context, SpringPlayerActivity.class);
                        // Starts the player at the track whose title equals the clicked item's
                        // title; for example, a match on the third track gives index 2. Without a
                        // match, playback starts at 0.
                        int index = 0;
                        for (int i = 0; i < musicList.size(); i++) {
                            if (musicList.get(i).getTitle().equals(bean.getTitle())) {
                                index = i;
                                break;
                            }
                        }
                        intent.putExtra("position", index);
                        intent.putExtra("music", musicList);
                        startActivity(intent);
                    }
                } else if (position == 1) {
                    StatisticsUtil.statisticsOnEvent(context, getString(R.string.psychic_free_reduce_press02),
                            "免费减压-呼吸冥想");
                    Intent intent = new Intent(context, BreathPlayerActivity.class);
                    // The breathing player expects a BreathBean, so the item's fields are copied
                    // over by toBreathBean.
                    intent.putExtra("breath", toBreathBean(bean));
                    startActivity(intent);
                } else if (position == 2) {
                    StatisticsUtil.statisticsOnEvent(context, getString(R.string.psychic_free_reduce_press03),
                            "免费减压-自然之音");
                    Intent intent = new Intent(context, NatureMusicAcitivity.class);
                    intent.putExtra("NatureGroup", bean.getNatureGroup());
                    startActivity(intent);
                }
            }
        });

        //心理课程
        classData = new ArrayList();
        classRecycler.setLayoutManager(createLayoutManager(RecyclerView.HORIZONTAL));
        classAdapter = new PsychicClassAdapter(context, classData);
        classRecycler.setAdapter(classAdapter);

        //心理测试
        testData = new ArrayList();
        testRecycler.setLayoutManager(createLayoutManager(RecyclerView.HORIZONTAL));
        testAdapter = new PsychicTestAdapter(context, testData);
        testRecycler.setAdapter(testAdapter);
    }

    @Override
    public void showLoding(String msg) {

    }

    @Override
    public void hideLoding() {

    }

    /**
     * Sends one request per section through the presenter; the results come back asynchronously
     * through the IHomeView callbacks below.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        disposables = new ArrayList<>();
        showPop = intent.getBooleanExtra("showPop", true);
        presenter.getMusicWaterData();
        presenter.getRecommendData();
        presenter.getBannerData();
        presenter.getPsychicClassData();
        presenter.getInformationData();
        presenter.getPsychicTestData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the 750 x 1334 reference size before super.onCreate runs.
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Disposes each popup subscription and dismisses the popup before the activity goes away.
        // The presenter is detached after super.onDestroy and then nulled.
        if (disposables != null) {
            for (Disposable disposable : disposables) {
                if (disposable != null) {
                    disposable.dispose();
                }
            }
            disposables.clear();
        }
        if (popwindow != null) {
            popwindow.dismiss();
            popwindow = null;
        }
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
    }

    /**
     * Stores the "see all" URL, then clears the list and refills it, notifying the adapter only
     * when getDataArr is present.
     */
    @Override
    public void onInformationDataBack(InformationsBean bean) {
        if (informationData != null) {
            moreInformation = bean.getInfoCloumnDetailUrl();
            informationData.clear();
            if (bean.getDataArr() != null) {
                informationData.addAll(bean.getDataArr());
                informationAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onMusicWaterDataBack(List<MusicListBean> bean) {
        if (bean != null) {
            musicList.clear();
            musicList.addAll(bean);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // For an already running activity, onResume follows onNewIntent, so the new flag decides
        // the popup on that resume.
        showPop = intent.getBooleanExtra("showPop", true);
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        if (id == R.id.ll_recommend) {
            StatisticsUtil.statisticsOnEvent(context, getString(R.string.psychic_recommend_more),
                    "推荐专家-查看全部");
            openH5Page(moreRecommendUrl);
        } else if (id == R.id.ll_reducePress) {
            StatisticsUtil.statisticsOnEvent(context, getString(R.string.psychic_free_reduce_press_more),
                    "免费减压-查看全部");
            Intent intent = new Intent(context, PsychicFreeActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_psychicClass) {
            StatisticsUtil.statisticsOnEvent(context, getString(R.string.psychic_class_more),
                    "心理课程-查看全部");
            openH5Page(moreClassUrl);
        } else if (id == R.id.ll_psychicTest) {
            StatisticsUtil.statisticsOnEvent(context, context.getString(R.string.psychic_test_more),
                    "心理测试-查看全部");
            openH5Page(moreTestUrl);
        } else if (id == R.id.ll_information) {
            StatisticsUtil.statisticsOnEvent(context, context.getString(R.string.psychic_msg_more),
                    "心理资讯-查看全部");
            openH5Page(moreInformation);
        }
    }

    @Override
    public void onPsychicClassDataBack(PsychicClassBean classBean) {
        // The lesson URL is stored even when classData is null; the list is replaced only when
        // getCurriculum is present.
        moreClassUrl = classBean.getLessonUrl();
        if (classData != null) {
            classData.clear();
            if (classBean.getCurriculum() != null) {
                classData.addAll(classBean.getCurriculum());
                classAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onPsychicTestDataBack(PsychicTestBean bean) {
        moreTestUrl = bean.getExperimentUrl();
        if (testData != null) {
            testData.clear();
            if (bean.getList() != null) {
                testData.addAll(bean.getList());
                testAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRecommendDataBack(RecommendBean recommendBean) {
        // An empty URL keeps the earlier value. This URL also serves the first header shortcut.
        if (!TextUtils.isEmpty(recommendBean.getSpecialistUrl())) {
            moreRecommendUrl = recommendBean.getSpecialistUrl();
        }
        // When the flag is off, this hides the specialist row and its title views, removes the
        // first shortcut entry and rebuilds the grid with three columns.
        if (!recommendBean.isShowFlag()) {
            spaceView.setVisibility(View.GONE);
            recommendRecycler.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.GONE);
            recommendNameView.setVisibility(View.GONE);
            headerData.remove(0);
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            headerRecycler.setLayoutManager(manager);
            headerAdapter.notifyDataSetChanged();
        }
        // Only the first group is used. Its name becomes the row title, and its getWrpList doctors
        // replace the row's contents.
        if (recommendBean.getList() != null && recommendBean.getList().size() != 0) {
            RecommendBean.ListBean listBean = (RecommendBean.ListBean) recommendBean.getList().get(0);
            List<DoctorBean> doctor = null;
            if (listBean != null) {
                recommendNameView.setText(listBean.getName());
                doctor = listBean.getWrpList();
            }
            if (recommendData != null && doctor != null) {
                recommendData.clear();
                recommendData.addAll(doctor);
                recommendAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onReducePressDataBack(List<HomeFreeBean> list) {
        if (reducePressData != null && list != null) {
            reducePressData.clear();
            reducePressData.addAll(list);
            reducePressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (showPop) {
            Disposable disposable = AdsWindow.showAtLocation(new AdsWindow.AdsInter() {
                @Override
                public void onClick(int id, int i, ModuleAdsBean banner) {
                    // The difference id - i picks the event. For example, id 5 and i 3 give 2,
                    // which records the second activity entry; differences other than 1 to 3
                    // record nothing.
                    switch (id - i) {
                        case 1:
                            StatisticsUtil.statisticsOnEvent(PsychicHomeActivity.this, getString(R.string.in1), "点击活动1入口的点击量");
                            break;
                        case 2:
                            StatisticsUtil.statisticsOnEvent(PsychicHomeActivity.this, getString(R.string.in2), "点击活动2入口的点击量");
                            break;
                        case 3:
                            StatisticsUtil.statisticsOnEvent(PsychicHomeActivity.this, getString(R.string.in3), "点击活动3入口的点击量");
                            break;
                    }
                }

                @Override
                public void onShow(PopupWindow popupWindow) {
                    // Dismisses the previous popup first so that only the newest one stays on
                    // screen and referenced.
                    if (popwindow != null) {
                        popwindow.dismiss();
                    }
                    popwindow = popupWindow;
                }
            }, "25", getViewById(R.id.sv_main), Gravity.BOTTOM | Gravity.RIGHT, ScreenUtils.dp2px(15.0F), ScreenUtils.getScreenHeight() * 1 / 3);
            disposables.add(disposable);
        } else {
            if (popwindow != null) {
                popwindow.dismiss();
            }
        }
    }

    /**
     * A null or empty URL does nothing. Otherwise the URL goes under the "url" extra to the
     * "AllH5V" route.
     */
    private void openH5Page(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            ModuleJumpUtil_New.toJump(context, "AllH5V", intent, Boolean.valueOf(false));
        }
    }

    @NonNull
    private LinearLayoutManager createLayoutManager(int orientation) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(orientation);
        return manager;
    }

    /**
     * Copies the breathing fields of a HomeFreeBean one by one into a new BreathBean for the
     * breathing player.
     */
    private BreathBean toBreathBean(HomeFreeBean bean) {
        BreathBean breathBean = new BreathBean();
        breathBean.setTitle(bean.getTitle());
        breathBean.setBack_music(bean.getBack_music());
        breathBean.setHolding_hint(bean.getHolding_hint());
        breathBean.setHolding_time(bean.getHolding_time());
        breathBean.setExhale_hint(bean.getExhale_hint());
        breathBean.setInhale_hint(bean.getInhale_hint());
        breathBean.setLoop_count(bean.getLoop_count());
        breathBean.setExhale_time(bean.getExhale_time());
        breathBean.setInhale_time(bean.getInhale_time());
        breathBean.setId(bean.getId());
        breathBean.setShort_desc(bean.getShort_desc());
        breathBean.setPractice_method(bean.getPractice_method());
        breathBean.setBack_img(bean.getBack_img());
        breathBean.setCover_img(bean.getCover_img());
        return breathBean;
    }
}
