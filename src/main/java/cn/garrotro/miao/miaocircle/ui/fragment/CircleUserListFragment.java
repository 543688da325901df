/*
 * Shows one of four user lists, my follows, my fans, another user's follows or another user's
 * fans, in a pull-to-refresh RecyclerView chosen by the type argument. newInstance stores the type
 * and uid, onCreate reads them back and takes the CircleViewModel scoped to the host activity, and
 * onViewCreated wires the adapter, the refresh listener and two observers. Pulling down calls the
 * view model method for the type with true, and pulling up calls it with false. Results come back
 * through the MutableLiveData picked for the type, which refills the shared users list and ends
 * both refresh states. Follow events on LiveEventBus patch the matching row in place.
 */
package cn.garrotro.miao.miaocircle.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garrotro.domain.model.circle.CircleUserListVo;
import cn.garrotro.domain.model.circle.CircleUserVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.event.EventUserFocus;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshRecycleView;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.miaocircle.ui.CircleUserHomeActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.calmeren.statusview.callback.Callback;
import com.calmeren.statusview.core.LoadService;
import com.calmeren.statusview.core.LoadSir;
import com.calmeren.statusview.miaocallbak.EmptyCallback;
import com.calmeren.statusview.miaocallbak.circlecallback.MyFocusCallBack;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户关注列表
 */
public class CircleUserListFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read in onCreate. The TYPE_ values below are compared
     * against listType to pick the title, the LiveData and the view model calls.
     */
    private static final String ARG_TYPE = "type";
    private static final String ARG_UID = "uid";
    //我的关注
    public static int TYPE_MY_FOCUSED = 0;
    //我的粉丝
    public static int TYPE_MY_FANS = 1;

    //他关注的人
    public static int TYPE_OTHER_FOCUSED = 2;

    //他的粉丝
    public static int TYPE_OTHER_FANS = 3;
    /**
     * These views are filled by ButterKnife.bind in onViewCreated and stay null until then; a tap
     * on imBack is routed to onViewClicked.
     */
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.search_text)
    TextView searchText;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Pull-to-refresh wrapper whose inner RecyclerView is stored in listView; the LoadSir status
     * views are registered on it.
     */
    @BindView(R.id.recycle)
    PullToRefreshRecycleView recycle;
    /**
     * Stays 0, which equals TYPE_MY_FOCUSED, when no arguments were set.
     */
    private int listType;
    private RecyclerView listView;
    /**
     * Passed to the view model only for the TYPE_OTHER_ lists.
     */
    private String userId;
    private CustomARecyclerViewAdapter<CircleUserVO> adapter;
    /**
     * Backing list handed to the adapter once; observers change it in place with clear and addAll,
     * so the adapter always sees the same list object.
     */
    private List<CircleUserVO> users = new ArrayList<>();

    private CircleViewModel viewModel;
    /**
     * Assigned in onViewCreated from the type, observed there, and also handed to
     * followOrUnfollowUser on each follow tap.
     */
    private MutableLiveData<CircleUserListVo> userListData;

    /**
     * Built in onCreateView and turned into loadService when it is registered on recycle in
     * onViewCreated.
     */
    private LoadSir loadSir;
    private LoadService loadService;

    public CircleUserListFragment() {
        // Required empty public constructor
    }

    /**
     * The type should be one of the TYPE_ constants; uuid is only read for the other-user lists.
     */
    public static CircleUserListFragment newInstance(int type, String uuid) {
        CircleUserListFragment fragment = new CircleUserListFragment();
        Bundle arg = new Bundle();
        arg.putInt(ARG_TYPE, type);
        arg.putString(ARG_UID, uuid);
        fragment.setArguments(arg);
        return fragment;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listType = getArguments().getInt(ARG_TYPE);
            userId = getArguments().getString(ARG_UID);
        }
        // Scoping the view model to the activity lets every fragment in that activity share one
        // instance and the same LiveData objects.
        viewModel = ViewModelProviders.of(getActivity()).get(CircleViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The builder has to exist before onViewCreated, which registers it on recycle.
        loadSir = new LoadSir.Builder()
                .addCallback(new MyFocusCallBack())
                .addCallback(new EmptyCallback())
                .build();
        return inflater.inflate(R.layout.fragment_circle_user_list, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, visible);
    }

    /**
     * Each time the fragment is shown again it starts a new refresh through recycle, so the list
     * is reloaded.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            recycle.doPullRefreshing(true, 0);
        }
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * Logs the statistics event and then leaves through the activity's back handling.
     */
    @OnClick(R.id.im_back)
    public void onViewClicked() {
        //圈子个人主页
        StatisticsUtil.statisticsOnEvent(getContext(),"89_05_00","圈子个人主页");
        getActivity().onBackPressed();
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bind has to run first, because every use of recycle and searchText below depends on
        // it.
        ButterKnife.bind(this, view);
        listView = recycle.getRefreshableView();
        listView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Registering wraps recycle in status views; the reload listener does nothing.
        loadService = loadSir.register(recycle, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

            }
        });
        // Only the current user's own lists start on the MyFocusCallBack view. The list observer
        // replaces it with showSuccess only once a non-empty list arrives, so an empty result
        // leaves it showing.
        if (listType == TYPE_MY_FOCUSED ||listType == TYPE_MY_FANS) {
            loadService.showCallback(MyFocusCallBack.class);
        }

        // Every row uses item_circle_user and is bound from the matching CircleUserVO in users.
        adapter = new CustomARecyclerViewAdapter<CircleUserVO>(users){

            @Override
            public int getLayoutId(int i) {
                return R.layout.item_circle_user;
            }

            @Override
            public void convert(VH vh, final CircleUserVO circleUserVO, int i) {
                // The avatar is drawn as a circle, and the same drawable serves as both
                // placeholder and error image.
                ImageLoader.with(CircleUserListFragment.this.getContext()).url(circleUserVO.headpic)
                        .asCircle(-1).scale(1).placeHolder(R.drawable.res_default_no_sex)
                        .error(R.drawable.res_default_no_sex)
                        .into(vh.getView(R.id.im_avatar));
                vh.setText(R.id.tv_user_name, circleUserVO.nickname);
                final TextView focusView = (TextView) vh.getView(R.id.tv_focus);
                // followerRelational "0", "1" and "2" set the button's text, colour and
                // background. Any other value, null included, sets none of them, because equals is
                // called on the literal.
                if ("0".equals(circleUserVO.followerRelational)) {
                    focusView.setText("+关注");
                    focusView.setTextColor(0xFFFFFFFF);
                    focusView.setBackgroundResource(R.drawable.capsule_gradient_purple_r);
                } else if ("1".equals(circleUserVO.followerRelational)) {
                    focusView.setText("已关注");
                    focusView.setTextColor(0x80987DE6);
                    focusView.setBackgroundResource(R.drawable.capsule_light_purple_solid);

                } else if ("2".equals(circleUserVO.followerRelational)) {
                    focusView.setText("互相关注");
                    focusView.setTextColor(0x80987DE6);
                    focusView.setBackgroundResource(R.drawable.capsule_light_purple_solid);
                }
                // The tapped row and the LiveData for this type go to followOrUnfollowUser, which
                // handles the follow change.
                focusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {

                        //圈子个人主页
                        StatisticsUtil.statisticsOnEvent(CircleUserListFragment.this.getActivity(),"89_05_00","圈子个人主页");
                        viewModel.followOrUnfollowUser(circleUserVO, userListData);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Tapping anywhere on the row opens CircleUserHomeActivity and passes the row's id
                // under the "uid" extra.
                vh.getConvertView().
                        setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                //圈子个人主页
                                StatisticsUtil.statisticsOnEvent(CircleUserListFragment.this.getActivity(),"89_05_00","圈子个人主页");
                                Context mContext = vh.getConvertView().getContext();
                                Intent intent = new Intent(mContext, CircleUserHomeActivity.class);
                                intent.putExtra("uid", circleUserVO.id);
                                mContext.startActivity(intent);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });


            }
        };
        recycle.setAdapter(adapter);
        listView.setAdapter(adapter);
        // The type picks the view model call. Pull down passes true and pull up passes false, and
        // the two other-user types also pass userId.
        recycle.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

                if (listType == CircleUserListFragment.TYPE_MY_FOCUSED) {
                    viewModel.getMyFocusedUser(true);
                } else if (listType == CircleUserListFragment.TYPE_MY_FANS) {
                    viewModel.getMyFansUser(true);
                } else if (listType == CircleUserListFragment.TYPE_OTHER_FOCUSED) {
                    viewModel.getOhterFocusedUser(userId, true);
                } else if (listType == CircleUserListFragment.TYPE_OTHER_FANS) {
                    //粉丝
                    viewModel.getOtherFansUser(userId, true);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (listType == CircleUserListFragment.TYPE_MY_FOCUSED) {
                    viewModel.getMyFocusedUser(false);
                } else if (listType == CircleUserListFragment.TYPE_MY_FANS) {
                    viewModel.getMyFansUser(false);

                } else if (listType == CircleUserListFragment.TYPE_OTHER_FOCUSED) {
                    viewModel.getOhterFocusedUser(userId, false);
                } else if (listType == CircleUserListFragment.TYPE_OTHER_FANS) {
                    //粉丝
                    viewModel.getOtherFansUser(userId, false);
                }
            }
        });

        // The type sets the title text and picks the LiveData to observe. userListData has to be
        // set here, before the observe call below uses it.
        if (listType == TYPE_MY_FOCUSED) {
            searchText.setText("我的关注");
            userListData = viewModel.getMyFocusedUserListData();
        } else if (listType == TYPE_MY_FANS) {
            searchText.setText("粉丝");
            userListData = viewModel.getMyFansListData();
        } else if (listType == TYPE_OTHER_FOCUSED) {
            searchText.setText("关注");
            userListData = viewModel.getOtherMyFocusedListData();
        } else if (listType == TYPE_OTHER_FANS) {
            searchText.setText("粉丝");
            userListData = viewModel.getOtherMyFansListData();
        }

        // The observer is bound to the view lifecycle, so it goes away with the view and is added
        // again when the view is recreated.
        userListData.observe(getViewLifecycleOwner(), new Observer<CircleUserListVo>() {
            @Override
            public void onChanged(CircleUserListVo circleUserListVo) {
                users.clear();
                // circleUserListVo.list must not be null, because addAll throws on a null
                // collection.
                users.addAll(circleUserListVo.list);
                adapter.notifyDataSetChanged();
                //显示内容界面
                if (users.size() != 0) {
                    loadService.showSuccess();
                }
                // Both completions are called because the result does not say whether a pull up or
                // a pull down asked for it.
                recycle.onPullUpRefreshComplete();
                recycle.onPullDownRefreshComplete();
            }
        });
        // The first load starts only after the observer is attached, so its result reaches the
        // list.
        recycle.doPullRefreshing(true, 0);

        // Follow changes made elsewhere update the matching row here. This observer is bound to
        // the view lifecycle, like the list observer above.
        LiveEventBus
                .get()
                .with(CircleViewModel.EVENT_FOLLOW, EventUserFocus.class)
                .observe(getViewLifecycleOwner(), new Observer<EventUserFocus>() {
                    @Override
                    public void onChanged(EventUserFocus eventUserFocus) {
                        // Only the first user whose id matches is updated: its relation and both
                        // counts are copied from the event. The whole list is redrawn even when no
                        // row matches.
                        if (users != null) {
                            for (CircleUserVO user : users) {
                                if (user.id == eventUserFocus.id) {
                                    user.followerRelational = eventUserFocus.followerRelational;
                                    user.attentionNum = eventUserFocus.attentionNum;
                                    user.followerNum = eventUserFocus.followerNum;
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
        // Analytics hook for the created view.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
