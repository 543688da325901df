/*
 * Shows a circle user's profile header above a pager of that user's content, and changes behavior
 * on the user id given to newInstance. An id of 0 builds the own profile, with post and response
 * tabs. Any other id builds one locked page of that user's posts plus a follow button. Header data
 * comes from CircleViewModel LiveData observed in onViewCreated, and onHiddenChanged requests it
 * again whenever the fragment is shown. The shared SmartRefreshLayout passes pulls and load-more
 * to the visible child list, the children call ok or onLoadOk to stop its animations, and an app
 * bar offset listener switches child refreshing on or off.
 */
package cn.garrotro.miao.miaocircle.ui.fragment;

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
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garrotro.domain.model.circle.CircleUserVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.event.EventUserFocus;
import cn.garrotro.miao.appmain.tab.service.fragment.CirclePostListFragment;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.miaocircle.ui.fragment.circle.CommetListFragment;
import cn.garrotro.miao.module_home.widget.NoScrollViewPager;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class CircleUserHomeFragment extends Fragment
		implements CirclePostListFragment.OnPullEventComplete, CommetListFragment.OnRefreshOk, ViewPager.OnPageChangeListener {
	/**
	 * Bundle key for the user id; 0 selects the own profile in every branch below.
	 */
	private static final String ARG_USER_ID = "param1";
	/**
	 * Bundle key for the page status; 2 and 3 hide the app bar and lock the pager on its first
	 * page, and only 3 builds the own lists without the "empty_type_short" argument.
	 */
	private static final String ARG_STATUS = "status";
	@BindView(R.id.im_avatar)
	ImageView imAvatar;
	@BindView(R.id.tv_user_name)
	TextView tvUserName;
	@BindView(R.id.tv_divider)
	TextView tvDivider;
	@BindView(R.id.tv_focus)
	TextView tvFocus;
	@BindView(R.id.backdrop)
	LinearLayout backdrop;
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
	@BindView(R.id.collaps)
	CollapsingToolbarLayout collaps;
	@BindView(R.id.tablayout)
	TabLayout tablayout;
	@BindView(R.id.appbar)
	AppBarLayout appbar;
	@BindView(R.id.viewpager)
	NoScrollViewPager viewpager;
	@BindView(R.id.tv_focus_status)
	TextView tvFocusStatus;
	@BindView(R.id.tv_followers)
	TextView tvFollowers;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.tv_followers_new)
	TextView tvFollowersNew;

	/**
	 * Read from the arguments in onCreate; 0 means the own page, and onViewCreated,
	 * onHiddenChanged, onPageSelected and the offset listener all branch on it.
	 */
	private long userId;
	/**
	 * Tab titles for the pager; filled only on the own-profile branch.
	 */
	private ArrayList<String> titles;
	/**
	 * Pages behind the pager adapter; the refresh and load-more listeners index it by the pager's
	 * current item, so its order must match the tabs.
	 */
	private ArrayList<Fragment> fragments;
	private int status;

	/**
	 * Receives taps on the follow and fans counts; the click handlers call it directly, so it must
	 * be set through setOnFocusClick first.
	 */
	private OnFocusClick focusClickListener;

	/**
	 * Own-profile lists, assigned only when userId is 0, which is why the offset listener checks
	 * userId before touching them.
	 */
	private CirclePostListFragment postFragment;
	/**
	 * The only list shown on another user's page, filtered by that user's id.
	 */
	private CirclePostListFragment otherPostFragment;
	private CommetListFragment commentFragment;

	private CircleViewModel viewModel;

	/**
	 * Called by CommetListFragment when a load ends; it stops both animations because either a
	 * pull or a load-more may have started one.
	 */
	@Override
	public void ok() {
		refreshLayout.finishRefresh();
		refreshLayout.finishLoadMore();
	}
	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 user id, 0 for the own home page.
	 * @param param2 page status.
	 * @return A new instance of fragment CircleUserHomeFragment.
	 */
	public static CircleUserHomeFragment newInstance(int param1,int param2) {
		CircleUserHomeFragment fragment = new CircleUserHomeFragment();
		Bundle args = new Bundle();
		// The int id is widened to long here and read back with getLong in onCreate, so the put
		// and get types must stay paired.
		args.putLong(ARG_USER_ID, param1);
		args.putInt(ARG_STATUS, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			userId = getArguments().getLong(ARG_USER_ID);
			status = getArguments().getInt(ARG_STATUS);
		}
		// Scoped to this fragment, so the same view model and its LiveData outlive view recreation
		// and are observed again in each onViewCreated.
		viewModel = ViewModelProviders.of(this).get(CircleViewModel.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_circle_user_home, container, false);
	}

	/**
	 * Returns the first child fragment of the requested type still held by the child fragment
	 * manager, or null if there is none; onViewCreated uses this to reuse restored lists instead
	 * of adding duplicates.
	 */
	private <T extends Fragment> T findChild(Class<T> type) {
		for (Fragment f : getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Fetches the header again each time the fragment becomes visible, so counts changed
		// elsewhere appear; the observers registered in onViewCreated render the result.
		if (!hidden){
			if (userId==0){
				viewModel.getMyProfileHomeHeadInfo();
			}else {
				viewModel.getOtherProfileHomeHeadInfo((int) userId);
			}
		}
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@OnClick(R.id.im_back)
	public void onImBackClicked() {
		//统计位置BI_89_05_00
		StatisticsUtil.statisticsOnEvent(getContext(),
				"89_05_00", "圈子个人主页");
		getActivity().finish();
	}

	/**
	 * Called by CirclePostListFragment when a pull finishes; like ok, it ends both the refresh and
	 * the load-more animation.
	 */
	@Override
	public void onLoadOk() {
		refreshLayout.finishRefresh();
		refreshLayout.finishLoadMore();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Logs one statistics event per selected tab, and only on the own profile; other users' pages
	 * send nothing.
	 */
	@Override
	public void onPageSelected(int position) {
		if (userId == 0){// 自己的主页
			//统计位置BI_89_05_03-BI_89_05_05
			if (position == 2){
				StatisticsUtil.statisticsOnEvent(getActivity(),
						"89_05_03","圈子个人主页我的收藏");
			}else if (position == 0){
				StatisticsUtil.statisticsOnEvent(getActivity(),
						"89_05_04","圈子个人主页我的发布");
			}else if (position == 1){
				StatisticsUtil.statisticsOnEvent(getActivity(),
						"89_05_05","圈子个人主页我的回应");
			}
		}

	}

	@OnClick(R.id.tv_followers)
	public void onTvFollowersClicked() {
		//统计位置BI_89_05_00
		StatisticsUtil.statisticsOnEvent(getContext(),
				"89_05_00", "圈子个人主页");
		// Passes the tap on the fans count to the host listener.
		focusClickListener.onMyFansClick();
	}

	@OnClick(R.id.tv_focus)
	public void onViewClicked() {
		//统计位置BI_89_05_00
		StatisticsUtil.statisticsOnEvent(getContext(),
				"89_05_00", "圈子个人主页");
		focusClickListener.onMyFocusclick();
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		// 判断是否是自己
		if (userId == 0){
			tvFocusStatus.setVisibility(View.GONE);
			// Renders the own header: a circular avatar, the name, the follow and fan counts, and
			// a "+ n" badge only when newFollowerNum is above 0; otherwise the badge is cleared so
			// an old value does not linger.
			viewModel.getMyProfileData().observe(getViewLifecycleOwner(), vo ->{
				// 加载头像
				ImageLoader.with(getActivity())
						.url(vo.headpic)
						.asCircle(-1)
						.into(imAvatar);
				tvUserName.setText(vo.nickname);
				tvFocus.setText("关注  "+vo.attentionNum);
				tvFollowers.setText("粉丝  "+vo.followerNum);
				if (vo.newFollowerNum > 0){
					tvFollowersNew.setText("+ "+vo.newFollowerNum);
				}else {
					tvFollowersNew.setText("");
				}
			});
			// Requested after the observer is attached, so the observer receives the response.
			viewModel.getMyProfileHomeHeadInfo();
			titles = new ArrayList<>();
			titles.add("我发表的");
			titles.add("我的回应");
			fragments = new ArrayList<>();
			CirclePostListFragment keptPost = findChild(CirclePostListFragment.class);
			CommetListFragment keptComment = findChild(CommetListFragment.class);
			// Restored lists are reused only when both survived; if only one did, new instances
			// are built according to status.
			if (keptPost != null && keptComment != null){
				// The child fragment manager keeps the lists across view recreation; they are reused.
				postFragment = keptPost;
				commentFragment = keptComment;
			} else if (status==3){
				postFragment = CirclePostListFragment.newInstance(2);
				commentFragment = CommetListFragment.newInstance(0);
			} else {
				postFragment = CirclePostListFragment.newInstance(2,"empty_type_short");
				commentFragment = CommetListFragment.newInstance(0,"empty_type_short");
			}
			// Only the post list is handed the shared refresh layout.
			postFragment.setRefresh(refreshLayout);
			fragments.add(postFragment);
			fragments.add(commentFragment);
			// Registered so that onPageSelected can log tab switches.
			viewpager.addOnPageChangeListener(this);
			viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
				@Override
				public int getCount() {
					return fragments.size();
				}

				@Override
				public Fragment getItem(int position) {
					return fragments.get(position);
				}

				@Override
				public CharSequence getPageTitle(int position) {
					return titles.get(position);
				}
			});
			tablayout.setupWithViewPager(viewpager);
			refreshLayout.setOnRefreshListener(new OnRefreshListener() {
				@Override
				public void onRefresh(RefreshLayout refreshLayout) {
					// Sends the pull to the visible page; for example, on tab 1 fragments.get(1)
					// is the response list, so its refresh runs.
					int curPos = viewpager.getCurrentItem();
					Fragment fr = fragments.get(curPos);
					if (fr instanceof CirclePostListFragment){
						((CirclePostListFragment) fr).referesh();
					}else if (fr instanceof CommetListFragment){
						((CommetListFragment) fr).refresh();
					}
					
				}
			});
			refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
				@Override
				public void onLoadMore(RefreshLayout refreshLayout) {
					int curPos = viewpager.getCurrentItem();
					Fragment fr = fragments.get(curPos);
					if (fr instanceof CirclePostListFragment){
						((CirclePostListFragment) fr).loadMore();
					}else if (fr instanceof CommetListFragment){
						((CommetListFragment) fr).loadMore();
					}
				}
			});
			// Single-list modes: with the app bar gone, the header and tabs are hidden, and
			// setNoScroll keeps the user on page 0.
			if (status == 2){
				// 收藏
				appbar.setVisibility(View.GONE);
				searchText.setText("我的收藏");
				viewpager.setCurrentItem(0);
				viewpager.setNoScroll(true);
			}else if(status == 3){
				// 发表
				appbar.setVisibility(View.GONE);
				searchText.setText("我发表的");
				viewpager.setCurrentItem(0);
				viewpager.setNoScroll(true);
			}
		}else {
			searchText.setText("");
			tvFocusStatus.setVisibility(View.VISIBLE);
			// 获取他人数据
			MutableLiveData<CircleUserVO> liveData =viewModel.getOtherData();
			liveData.observe(getViewLifecycleOwner(), vo -> {
				// 加载头像
				ImageLoader.with(getActivity())
						.url(vo.headpic)
						.asCircle(-1)
						.placeHolder(R.drawable.res_default_no_sex)
						.error(R.drawable.res_default_no_sex)
						.into(imAvatar);
				tvUserName.setText(vo.nickname);
				tvFocus.setText(vo.attentionNum+" 关注");
				tvFollowers.setText(vo.followerNum+ " 粉丝");
				String relational = vo.followerRelational;
				tvFocusStatus.setVisibility(View.VISIBLE);
				// The followerRelational values "0", "1" and "2" choose the three follow labels;
				// any other value leaves the previous text.
				if ("0".equals(relational)) {
					tvFocusStatus.setText("+关注");
				} else if ("1".equals(relational)) {
					tvFocusStatus.setText("已关注");
				} else if ("2".equals(relational)) {
					tvFocusStatus.setText("互相关注");
				}
			});
			viewModel.getOtherProfileHomeHeadInfo((int) userId);
			// Another user's page has a single page, so the tabs are hidden.
			tablayout.setVisibility(View.GONE);
			fragments = new ArrayList<>();
			otherPostFragment =CirclePostListFragment.newInstance(7, (int) userId);
			fragments.add(otherPostFragment);
			viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
				@Override
				public int getCount() {
					return fragments.size();
				}

				@Override
				public Fragment getItem(int position) {
					return fragments.get(position);
				}

				@Override
				public CharSequence getPageTitle(int position) {
					return titles.get(position);
				}
			});
			// 处理关注按钮
			tvFocusStatus.setOnClickListener(v -> {
				// Passes the current header value together with its LiveData, so the view model
				// can update the object that the observer renders.
				viewModel.followOrUnfollowUser(liveData.getValue(),liveData);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			});
			viewpager.setNoScroll(true);
			viewpager.setCurrentItem(0);
			// 注册关注通知
			LiveEventBus.get()
					.with(CircleViewModel.EVENT_FOLLOW,EventUserFocus.class)
					.observe(getViewLifecycleOwner(), new Observer<EventUserFocus>() {
						@Override
						public void onChanged(EventUserFocus event) {
							// 同步数据
							CircleUserVO userVO = liveData.getValue();
							// Events about other users are ignored. A match copies the new
							// relation and counts into the current value and posts it, which
							// reruns the observer above and redraws the header.
							if (userVO != null && event.id == userVO.id){
								userVO.followerRelational = event.followerRelational;
								userVO.attentionNum = event.attentionNum;
								userVO.followerNum = event.followerNum;
								liveData.postValue(userVO);
							}
						}
					});
		}

		//设置滑动监听
		appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			// Starts at -1 so that the first offset callback always applies a state.
			private int lastState = -1;
			//中间，偏移的状态
			private int stateIntermediate = 1;
			private int stateCollapsed = 2;
			private int stateExpanded = 3;
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// Child refresh is enabled when the bar is fully expanded or fully collapsed, and
				// disabled in between. With a total scroll range of 300, an offset of -150 is
				// intermediate and disables it, while -300 counts as collapsed and enables it. The
				// calls run only when the state changes.
				if (verticalOffset == 0) {//展开
					if (lastState != stateExpanded) {
						//启动刷新
						if (userId == 0){
							postFragment.setCanRefresh(true);
							commentFragment.setCanRefresh(true);
						}
						lastState = stateExpanded;
					}
				} else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {//折叠
					if (lastState != stateCollapsed) {
						//启动刷新
						if (userId == 0){
							postFragment.setCanRefresh(true);
							commentFragment.setCanRefresh(true);
						}
						lastState = stateCollapsed;
					}
				} else {//中间
					if (lastState != stateIntermediate) {
						if (userId == 0){
							postFragment.setCanRefresh(false);
							commentFragment.setCanRefresh(false);
						}
						lastState = stateIntermediate;
					}
				}
			}
		});
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

	/**
	 * Must be called before the follow or fans count can be tapped.
	 */
	public void setOnFocusClick(OnFocusClick focusClick){
		this.focusClickListener = focusClick;
	}

	/**
	 * Implemented by the host to handle taps on the follow and fans counts.
	 */
	public interface OnFocusClick{
		void onMyFocusclick();

		void onMyFansClick();
	}
}
