/*
 * Shows search results in three sections inside one scroll view: users in a horizontal list,
 * circles in a vertical list and posts in a two-column staggered grid, with an empty view shown
 * only when all three are empty. Results arrive as LiveData from a SearchViewModel scoped to the
 * activity. onCreateView fetches the view models, onViewCreated builds the adapters and lists, and
 * onActivityCreated, which runs after both, attaches the observers that fill the adapters. Follow
 * and like events from LiveEventBus patch the matching item in place, and calcScale measures post
 * covers so each post bean carries a width-to-height ratio.
 */
package cn.garrotro.miao.miaocircle.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.domain.model.circle.CircleUserVO;
import cn.garrotro.domain.model.circle.CircleVO;
import cn.garrotro.domain.model.circle.PostListVo;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.adapter.CircleItemDecoration2;
import cn.garrotro.miao.appmain.tab.service.event.EventCircleFocus;
import cn.garrotro.miao.appmain.tab.service.event.EventLike;
import cn.garrotro.miao.appmain.tab.service.event.EventUserFocus;
import cn.garrotro.miao.appmain.tab.service.fragment.CirclePostListFragment;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.appmain.tab.service.model.SearchViewModel;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.config.SingleConfig;
import cn.garrotro.miao.miaocircle.ui.ArticleActivity;
import cn.garrotro.miao.miaocircle.ui.CircleDetailActivity;
import cn.garrotro.miao.miaocircle.ui.CircleUserHomeActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchResultFragment extends Fragment {
    @BindView(R.id.tv_lable_users)
    TextView tvLableUsers;
    @BindView(R.id.recy_users)
    RecyclerView recyUsers;
    @BindView(R.id.tv_lable_circle)
    TextView tvLableCircle;
    @BindView(R.id.recy_circles)
    RecyclerView recyCircles;
    @BindView(R.id.tv_lable_posts)
    TextView tvLablePosts;
    @BindView(R.id.recy_posts)
    RecyclerView recyPosts;
    @BindView(R.id.search)
    NestedScrollView search;
    @BindView(R.id.empty)
    FrameLayout empty;
    /**
     * Both view models come from the host activity, so results the activity or sibling fragments
     * post to them reach this fragment's observers.
     */
    private SearchViewModel searchViewModel;
    private CircleViewModel circleViewModel;
    private String keyword;
    private MutableLiveData<List<CircleUserVO>> userLiveData;

    public static SearchResultFragment newInstance() {
        return new SearchResultFragment();
    }

    // 计算封面图宽高比然后帖子铺开
    public void calcScale(final List<PostListVo.ListBean> beans){
        // Beans are added to this local list as they become ready. Each time, the first
        // list.size() rows of the adapter are refreshed, or every row once a cover loads.
        final List<PostListVo.ListBean> list = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            final PostListVo.ListBean bean = beans.get(i);
            // A bean with an empty cover URL, or one with no "http" anywhere in it, is not
            // measured; it joins the list at once as a placeholder.
            if (TextUtils.isEmpty(bean.displayPic) || !bean.displayPic.contains("http")) {
                //占位图加入到瀑布流
                list.add(bean);
                postAdapter.notifyItemRangeChanged(0, list.size());
            } else {
                //获取封面图的宽高比例
                if(bean.widthHighRate == 0){
                    // The bitmap loads asynchronously, so this callback can run after the loop has
                    // ended, and beans join the list in the order their loads finish. A failed
                    // load runs the empty onFail, so that bean never joins the list and its ratio
                    // stays 0.
                    ImageLoader.with(getContext()).url(bean.displayPic).asBitmap(new SingleConfig.BitmapListener() {
                        @Override
                        public void onSuccess(Bitmap resource) {
                            // Ratio is width over height: a 1080 x 1920 cover gives 1080 / 1920 =
                            // 0.5625.
                            bean.widthHighRate = ((float) resource.getWidth() / resource.getHeight());
                            // Locale.US pins '.' as the decimal separator, so Float.parseFloat on
                            // the next line can read the text; a locale that uses ',' would give
                            // text it cannot parse.
                            DecimalFormat formater = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                            // Rounds to two decimals: 0.5625 formats as ".56" (the '#' drops a
                            // leading zero) and parses back as 0.56.
                            bean.widthHighRate = Float.parseFloat(formater.format(bean.widthHighRate));
                            list.add(bean);
                            // Refreshes every row rather than the first list.size(), because loads
                            // finish in any order and the measured bean can sit anywhere in the
                            // adapter.
                            postAdapter.notifyItemRangeChanged(0, postAdapter.getItemCount());
                        }

                        @Override
                        public void onFail(Drawable drawable) {
                        }
                    });
                }else {
                    // The ratio is already set, from the server or an earlier load, so no image is
                    // fetched.
                    list.add(bean);
                    postAdapter.notifyItemRangeChanged(0,list.size());
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observers are attached here because the adapters they fill are created in onViewCreated,
        // which runs first; they are tied to the fragment's lifecycle.
        searchViewModel.getLiveDataSearchCircle().observe(this, new Observer<List<CircleVO>>() {
            @Override
            public void onChanged(List<CircleVO> circleVOS) {
                circleAdapter.setList(circleVOS);
                circleAdapter.notifyDataSetChanged();
                // Each section's label shows only when that section has results, and every result
                // change rechecks the shared empty view.
                if (circleVOS.size() > 0) {

                    tvLableCircle.setVisibility(View.VISIBLE);
                } else {
                    tvLableCircle.setVisibility(View.GONE);
                }
                updateEmptyView();
            }
        });
        // Kept in a field; the user adapter gets the same LiveData from the view model in
        // onViewCreated.
        userLiveData = searchViewModel.getLiveDataSearchUser();
        userLiveData.observe(this, new Observer<List<CircleUserVO>>() {
            @Override
            public void onChanged(List<CircleUserVO> circleUserVOS) {
                userAdapter.setList(circleUserVOS);
                userAdapter.notifyDataSetChanged();

                if (circleUserVOS.size() > 0) {
                    tvLableUsers.setVisibility(View.VISIBLE);
                } else {
                    tvLableUsers.setVisibility(View.GONE);
                }
                updateEmptyView();
            }
        });
        MutableLiveData<PostListVo> postLiveData = searchViewModel.getLiveDataSearchPost();
        // The adapter gets the full list first, so every post is shown at once, then calcScale
        // fills in cover ratios and refreshes rows as each becomes ready.
        postLiveData.observe(this, vo -> {
            postAdapter.setList(vo.list);
            calcScale(vo.list);

            if (vo.list.size() > 0) {
                tvLablePosts.setVisibility(View.VISIBLE);
            } else {
                tvLablePosts.setVisibility(View.GONE);
            }
            updateEmptyView();
        });
        postAdapter.setLiveData(postLiveData);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getActivity() must be non-null here, which holds while the fragment is attached.
        searchViewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);
        circleViewModel = ViewModelProviders.of(getActivity()).get(CircleViewModel.class);

        return inflater.inflate(R.layout.search_result_fragment, container, false);

    }


    private CircleAdapter circleAdapter;
    private UserAdapter userAdapter;
    private CirclePostListFragment.ThisAdapter postAdapter;

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        circleAdapter = new CircleAdapter(new ArrayList<>(), circleViewModel);
        userAdapter = new UserAdapter(new ArrayList<>(), circleViewModel, searchViewModel.getLiveDataSearchUser());
        postAdapter = new CirclePostListFragment.ThisAdapter(new ArrayList<>(), 5, circleViewModel, getActivity());

        recyCircles.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyCircles.setAdapter(circleAdapter);

        recyUsers.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyUsers.setAdapter(userAdapter);

        // Two spans, one per column; the scroll listener below sizes its position array to match.
        final StaggeredGridLayoutManager staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyPosts.setLayoutManager(staggeredLayoutManager);
        ((DefaultItemAnimator) recyPosts.getItemAnimator()).setSupportsChangeAnimations(false);
        recyPosts.setItemAnimator(null);
        recyPosts.addItemDecoration(new CircleItemDecoration2());
        recyPosts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // findFirstCompletelyVisibleItemPositions writes one adapter position per span, so
                // the array length must equal the span count of 2.
                int[] positions = new int[2];
                staggeredLayoutManager.findFirstCompletelyVisibleItemPositions(positions);

                //滚动停止且首项完整可见时重新分配瀑布流的列
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (positions[0] == 1 || positions[1] == 1)) {
                    // Tells the manager to recompute which column each item goes in, so the layout
                    // is redone once scrolling stops in this state.
                    staggeredLayoutManager.invalidateSpanAssignments();
                }
            }
        });
        recyPosts.setAdapter(postAdapter);
        // Nested scrolling is off on all three lists so the outer NestedScrollView does the
        // scrolling and the lists lay out inside it.
        recyCircles.setNestedScrollingEnabled(false);
        recyCircles.setHasFixedSize(true);
        recyUsers.setNestedScrollingEnabled(false);
        recyUsers.setHasFixedSize(true);
        recyPosts.setNestedScrollingEnabled(false);
        // A post click opens the article screen, passing the post's id under "id".
        postAdapter.setOnItemClickListener((position, bean) -> {
            Intent intent = new Intent(getActivity(), ArticleActivity.class);
            intent.putExtra("id", bean.id);
            startActivity(intent);
        });
        // Each subscription is bound to this fragment's lifecycle, so events stop arriving once it
        // is destroyed.
        observeLiveEvents();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void observeLiveEvents() {
        LiveEventBus.get()
                .with(CircleViewModel.EVENT_FOCUS, EventCircleFocus.class)//关注/取消关注圈子
                .observe(this, new Observer<EventCircleFocus>() {
                    @Override
                    public void onChanged(EventCircleFocus eventCircleFocus) {
                        // Only the first circle with a matching id is patched; the whole list is
                        // redrawn even when no id matches.
                        List<CircleVO> list = circleAdapter.getList();
                        int id = eventCircleFocus.id;
                        if (list != null) {
                            for (CircleVO circle : list) {
                                if (circle.id == id) {
                                    circle.attentions = eventCircleFocus.attentions;
                                    circle.hasFocus = eventCircleFocus.isFocused;
                                    break;
                                }
                            }
                            circleAdapter.notifyDataSetChanged();
                        }
                    }
                });
        LiveEventBus.get()
                .with(CircleViewModel.EVENT_FOLLOW, EventUserFocus.class)//关注/取消关注用户
                .observe(this, eventUserFocus -> {
                    // Copies the new follow state and both counts onto the first user with a
                    // matching id; a null list means there is nothing to patch.
                    List<CircleUserVO> list = userAdapter.getList();
                    if (list != null) {
                        for (CircleUserVO circleUserVO : list) {
                            if (circleUserVO.id == eventUserFocus.id) {
                                circleUserVO.followerRelational = eventUserFocus.followerRelational;
                                circleUserVO.attentionNum = eventUserFocus.attentionNum;
                                circleUserVO.followerNum = eventUserFocus.followerNum;
                                break;
                            }
                        }
                        userAdapter.notifyDataSetChanged();
                    }
                });

        LiveEventBus.get()
                .with(CircleViewModel.EVENT_LIKE_ARTICLE, EventLike.class)//点赞帖子
                .observe(this, like -> {
                    // Each event changes the count by one: a like on a post with 10 likes gives
                    // 11, an unlike gives 9. Delivering the same event twice changes it twice.
                    int id = like.id;
                    List<PostListVo.ListBean> list = postAdapter.getList();
                    if(list!=null){
                        for (int i = 0; i<list.size(); i++) {
                            PostListVo.ListBean bean = list.get(i);
                            if(bean.id == id){
                                bean.isFab = like.isLike;
                                if(bean.isFab){
                                    bean.fabulous++;
                                }else{
                                    bean.fabulous--;
                                }
                                // Only the changed row is redrawn, at the index found in the loop.
                                postAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Reads the adapters' counts, so it must run after the observers have set their lists; one
     * non-empty section is enough to hide the empty view.
     */
    private void updateEmptyView() {
        int circleCount = circleAdapter.getItemCount();
        int userCount = userAdapter.getItemCount();
        int postCount = postAdapter.getItemCount();
        if (circleCount == 0 && userCount == 0 && postCount == 0) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    /**
     * This and the two hooks below only call the super method and then report the state change to
     * the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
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
     * Binds a user's round avatar, nickname and follow button; the row opens that user's home
     * screen.
     */
    private static class UserAdapter extends CustomARecyclerViewAdapter<CircleUserVO> {
        private CircleViewModel circleViewModel;
        /**
         * Passed unchanged to followOrUnfollowUser together with the tapped user.
         */
        private MutableLiveData searchUserLiveData;

        public UserAdapter(List<CircleUserVO> list, CircleViewModel circleViewModel, MutableLiveData searchUserLiveData) {
            super(list);
            this.circleViewModel = circleViewModel;
            this.searchUserLiveData = searchUserLiveData;

        }

        @Override
        public void convert(VH holder, final CircleUserVO itemData, int position) {
            ImageLoader.with(holder.getConvertView().getContext())
                    .asCircle(-1)
                    .url(itemData.headpic)
                    .placeHolder(R.drawable.res_default_no_sex)
                    .error(R.drawable.res_default_no_sex)
                    .into(holder.getView(R.id.im_avatar));

            holder.setText(R.id.tv_name, itemData.nickname);
            TextView favor = (TextView) holder.getView(R.id.tv_favor);
            String status = itemData.followerRelational;
            // Status "0" is not following, "1" is following and "2" is mutual following; any other
            // value leaves the button's text and style as the recycled row had them.
            if ("0".equals(status)) {        //未关注
                favor.setText("+关注");
                favor.setBackgroundResource(R.drawable.capsule_purple_stroker);
                favor.setTextColor(0xff987de6);

            } else if ("1".equals(status)) {//已关注
                favor.setText("已关注");
                favor.setBackgroundResource(R.drawable.capsule_light_purple_solid);
                favor.setTextColor(0x80987de6);
            } else if ("2".equals(status)) { //互相关注
                favor.setText("互相关注");
                favor.setBackgroundResource(R.drawable.capsule_light_purple_solid);
                favor.setTextColor(0x80987de6);
            }

            // The follow button has its own listener, so tapping it does not also fire the row
            // click below.
            favor.setOnClickListener(v -> {
                circleViewModel.followOrUnfollowUser(itemData,searchUserLiveData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            holder.getConvertView().setOnClickListener(v -> {
                StatisticsUtil.statisticsOnEvent(v.getContext(), "89_02_10", "妙圈搜索结果");
                Context context = holder.getConvertView().getContext();
                Intent intent = new Intent(context, CircleUserHomeActivity.class);
                // The user's id is passed as "uid", the key CircleUserHomeActivity is started with
                // here.
                intent.putExtra("uid", itemData.id);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_search_circle_user;
        }
    }

    /**
     * Binds a circle's name, member count, rounded cover and follow button; the row opens the
     * circle detail screen.
     */
    private static class CircleAdapter extends CustomARecyclerViewAdapter<CircleVO> {

        private CircleViewModel circleViewModel;

        public CircleAdapter(List<CircleVO> list, CircleViewModel circleViewModel) {
            super(list);
            this.circleViewModel = circleViewModel;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_search_circle_circler;
        }

        @Override
        public void convert(final VH vh, final CircleVO itemData, int position) {
            vh.setText(R.id.tv_name, itemData.name);

            // attentions is shown as the member count, so a focus event that updates attentions
            // changes this text on the next redraw.
            vh.setText(R.id.tv_decript, itemData.attentions + "个成员");

            ImageView ivImAvatar = (ImageView) vh.getView(R.id.im_avatar);
            ImageLoader.with(vh.getConvertView().getContext())
                    .url(itemData.img)
                    .placeHolder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .rectRoundCorner(2, -1)
                    .into(ivImAvatar);
            TextView favor = (TextView) vh.getView(R.id.tv_favor);
            // hasFocus alone picks the button state, so the focus event observer only needs to
            // update that flag and redraw.
            if (itemData.hasFocus) {
                favor.setText("已关注");
                favor.setBackgroundResource(R.drawable.capsule_light_purple_solid);
                favor.setTextColor(0x80987de6);
            } else {
                favor.setText("+关注");
                favor.setBackgroundResource(R.drawable.capsule_purple_stroker);
                favor.setTextColor(0xff987de6);
            }

            vh.getView(R.id.tv_favor).setOnClickListener(v -> {
                // Passes null where the user adapter's follow call passes a LiveData.
                circleViewModel.followOrUnfollowInDiscover(itemData,null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            vh.getConvertView().setOnClickListener(v -> {
                StatisticsUtil.statisticsOnEvent(v.getContext(), "89_02_10", "妙圈搜索结果");
                Context context = vh.getConvertView().getContext();
                Intent intent = new Intent(context, CircleDetailActivity.class);
                // The circle's id is passed under "id" to CircleDetailActivity.
                intent.putExtra("id", itemData.id);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
