/*
 * Shows a two-column staggered feed of circle posts under a header that holds a horizontal strip
 * of circles, a title and a "more" link. When the circle type is "-1" it loads followed circles
 * and popular posts; otherwise it loads the circles and posts for that numeric type. View-model
 * live data drives the lists, and calcScale then fills in image aspect ratios so QuickAdapter can
 * size each image. Bus events for comments and likes patch single posts in place. The header
 * always takes adapter position 0, so post i sits at adapter position i + 1 in every notify call.
 */
package cn.garrotro.miao.module_home_v2.component;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.domain.model.circle.CircleVO;
import cn.garrotro.domain.model.circle.PostListVo;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.event.EventCommentArticle;
import cn.garrotro.miao.appmain.tab.service.event.EventLike;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.baseactivity.core.UIUtils;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.recycler.HeaderAdapterWrapper;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.config.SingleConfig;
import cn.garrotro.miao.miaocircle.ui.ArticleActivity;
import cn.garrotro.miao.miaocircle.ui.CircleDetailActivity;
import cn.garrotro.miao.appmain.tab.service.adapter.CircleItemDecoration2;
import cn.garrotro.miao.module_home_v2.component.sport.SportModuleFragmentHelperV2;
import cn.garrotro.miao.module_home_v2.helper.DietModuleFragmentHelperV2;
import cn.garrotro.miao.module_home_v2.helper.Ihelper;
import cn.garrotro.miao.preference.SysPreference;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.today.vp.TodayPage;
import cn.garrotro.miao.util.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeCircleFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Comes from the first factory argument and is shown in the header's name or ask label,
     * depending on circleType.
     */
    private String title;
    /**
     * Comes from the second factory argument: "-1" selects followed circles and popular posts; any
     * other value is parsed as an integer type, and "1" or "4" also add a helper module to the
     * header.
     */
    private String circleType;
    @BindView(R.id.recy_poseter)
    RecyclerView recyPoseter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_loadover)
    TextView tvLoadover;

    //header item
    private CircleViewModel viewModel;
    private CustomARecyclerViewAdapter<CircleVO> circleAdapter;
    /**
     * Backs the header's circle strip; observers clear it, refill it and then call
     * notifyDataSetChanged.
     */
    private List<CircleVO> circles = new ArrayList<>();

    //list item
    private List<PostListVo.ListBean> posts = new ArrayList<>();

    /**
     * Builds each post cell from posts; it is wrapped by headerAdapter, which puts the header in
     * front of it.
     */
    private QuickAdapter postAdapter;

    private int layoutMode = 0;  //热门帖子：使用标签显示(0)
    private HeaderAdapterWrapper headerAdapter;
    /**
     * Built after a delay in setupViews for types "1" and "4"; it stays null for other types until
     * setHelper is called.
     */
    private Ihelper helper;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeCircleFragment.
     */
    public static HomeCircleFragment newInstance(String param1, String param2) {
        // The title goes in as param1 and the circle type as param2; onCreate reads them back in
        // that order.
        HomeCircleFragment fragment = new HomeCircleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Walks every post and, in list order, collects those whose image ratio is known or not
     * needed. Each post whose picture link holds "http" and whose widthHighRate is 0 has its
     * bitmap loaded asynchronously, so those posts join list when their loads complete. After each
     * addition the changed range grows by one, starting at the first post (refresh) or just past
     * the earlier posts (append). A failed load adds nothing and sends no notify.
     */
    public void calcScale(List<PostListVo.ListBean> posts, boolean isRefresh, int position) {
        int index = 0;
        List<PostListVo.ListBean> list = new ArrayList<>();
        for (; index < posts.size(); index++) {
            final PostListVo.ListBean item = posts.get(index);
            if (!TextUtils.isEmpty(item.displayPic) && item.displayPic.contains("http")) {
                if (item.widthHighRate == 0) {
                    ImageLoader.with(getContext())
                            .url(item.displayPic)
                            .asBitmap(new SingleConfig.BitmapListener() {
                                @Override
                                public void onSuccess(Bitmap bitmap) {
                                    // The ratio is width over height, rounded to two decimals:
                                    // 1080x720 gives 1.5, and 1000x300 gives 3.333…, which becomes
                                    // "3.33" and then 3.33. Locale.US keeps the decimal separator
                                    // a dot, which Float.parseFloat needs.
                                    item.widthHighRate = bitmap.getWidth() * 1.0f / bitmap.getHeight();
                                    DecimalFormat format = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
                                    item.widthHighRate = Float.parseFloat(format.format(item.widthHighRate));
                                    list.add(item);
                                    if (isRefresh) {
                                        // On a refresh the range starts at 1, after the header. On a
                                        // page append it starts at position + 1, where position is
                                        // the post count before the append.
                                        headerAdapter.notifyItemRangeChanged(1, list.size());
                                    } else {
                                        headerAdapter.notifyItemRangeChanged(position + 1, list.size());
                                    }
                                }

                                @Override
                                public void onFail(Drawable errorDrawable) {

                                }
                            });
                } else {
                    // The ratio is already known, so the post counts at once and its cell is
                    // rebound.
                    list.add(item);
                    if (isRefresh) {
                        headerAdapter.notifyItemRangeChanged(1, list.size());
                    } else {
                        headerAdapter.notifyItemRangeChanged(position + 1, list.size());
                    }
                }
            } else {
                // A post without a usable picture needs no ratio; QuickAdapter then hides its
                // image.
                list.add(item);
                if (isRefresh) {
                    headerAdapter.notifyItemRangeChanged(1, list.size());
                } else {
                    headerAdapter.notifyItemRangeChanged(position + 1, list.size());
                }
            }
        }
    }

    public Ihelper getHelper() {
        return helper;
    }

    public RecyclerView getRecycleView(){
        return recyPoseter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString(ARG_PARAM1);
            circleType = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home_circle, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Reloads only while no posts are held, such as when an earlier load returned an empty
        // list; otherwise the current feed is kept across resumes.
        if (posts != null && posts.size() == 0) {
            if (circleType.equals("-1")) {
                viewModel.getMyFocusedCircles();
                viewModel.getPopPosts(true);
            } else {
                if (!TextUtils.isEmpty(circleType)) {
                    viewModel.getCirclesByType(Integer.valueOf(circleType));
                    viewModel.getPostByType(Integer.parseInt(circleType), true);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound and the view model created before setupViews, because setupViews
        // uses recyPoseter and refreshLayout and the QuickAdapter constructor reads live data from
        // viewModel.
        ButterKnife.bind(this, view);
        viewModel = ViewModelProviders.of(this).get(CircleViewModel.class);
        setupViews();
        //我的圈子
        if (circleType.equals("-1")) {
            // Pull-to-refresh is off, so new data comes only from load-more paging, refresh() and
            // onResume.
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableRefresh(false);
            // A refresh replaces posts. An append notes the old count, adds the new page and
            // reports the insert after the header; for example, with 20 posts and a 10-post page
            // it inserts at adapter positions 21 to 30. calcScale then runs over every post with
            // that old count.
            viewModel.getPopPostsData().observe(getViewLifecycleOwner(), listVo -> {
                int position = 0;
                if (listVo.isRefresh) {
                    posts.clear();
                    posts.addAll(listVo.list);
                    if (listVo.hasNextPage) {
                        refreshLayout.setEnableLoadMore(true);
                        tvLoadover.setVisibility(View.GONE);
                    }
                } else {
                    position = posts.size();
                    posts.addAll(listVo.list);
                    headerAdapter.notifyItemRangeInserted(position + 1, listVo.list.size());
                    // On the last page, paging stops and the end label is shown.
                    if (!listVo.hasNextPage) {
                        refreshLayout.setEnableLoadMore(false);
                        tvLoadover.setVisibility(View.VISIBLE);
                    }
                }
                calcScale(posts, listVo.isRefresh, position);
                refreshLayout.finishLoadMore();
            });
            // The followed-circles list replaces the header strip's contents.
            viewModel.getMyFocusCircleliveData().observe(getViewLifecycleOwner(), circleVOS -> {
                circles.clear();
                circles.addAll(circleVOS);
                circleAdapter.notifyDataSetChanged();
            });
        } else {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableRefresh(false);
            // Uses the same paging rules as the "-1" branch, but with the type-specific post data.
            viewModel.getTypePostListData().observe(getViewLifecycleOwner(), listVo -> {
                int position = 0;
                if (listVo.isRefresh) {
                    posts.clear();
                    posts.addAll(listVo.list);
                    if (listVo.hasNextPage) {
                        refreshLayout.setEnableLoadMore(true);
                        tvLoadover.setVisibility(View.GONE);
                    }
                } else {
                    position = posts.size();
                    posts.addAll(listVo.list);
                    headerAdapter.notifyItemRangeInserted(position + 1, listVo.list.size());
                    if (!listVo.hasNextPage) {
                        refreshLayout.setEnableLoadMore(false);
                        tvLoadover.setVisibility(View.GONE);
                    }
                }
                calcScale(posts, listVo.isRefresh, position);
                refreshLayout.finishLoadMore();
            });
            viewModel.getTypeCirclesData().observe(getViewLifecycleOwner(), circleVOS -> {
                circles.clear();
                circles.addAll(circleVOS);
                circleAdapter.notifyDataSetChanged();
            });
        }
        // Sends the first requests only after the observers are registered, so the results reach
        // the lists.
        refresh();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Requests the header circles and the first page of posts (true marks a refresh) for the
     * current circleType. An empty non-"-1" type sends no request.
     */
    public void refresh(){
        if (circleType.equals("-1")) {
            viewModel.getMyFocusedCircles();
            viewModel.getPopPosts(true);
        } else {
            if (!TextUtils.isEmpty(circleType)) {
                viewModel.getCirclesByType(Integer.valueOf(circleType));
                viewModel.getPostByType(Integer.parseInt(circleType), true);
            }
        }
    }

    public void setHelper(SportModuleFragmentHelperV2 helper) {
        this.helper = helper;
    }

    /**
     * Replaces the list reference that setupViews and getRecycleView use.
     */
    public void setRecycleView(RecyclerView recyPoseter){
        this.recyPoseter = recyPoseter;
    }

    protected void setupViews() {
        // Two vertical columns. GAP_HANDLING_NONE stops the layout manager from moving items
        // between spans by itself, so the scroll listener below does that by hand.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyPoseter.setLayoutManager(layoutManager);
        ((DefaultItemAnimator) recyPoseter.getItemAnimator()).setSupportsChangeAnimations(false);
        recyPoseter.setItemAnimator(null);
        recyPoseter.addItemDecoration(new CircleItemDecoration2());
        recyPoseter.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int[] positions = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(positions);
                // When scrolling stops with the first post (adapter position 1, just below the
                // header) fully visible in either column, span assignments are reset so the
                // columns line up again from the top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (positions[0] == 1 || positions[1] == 1)) {
                    layoutManager.invalidateSpanAssignments();
                }
            }
        });
        // Gets the same posts list the observers change, along with the view model, which must
        // already exist.
        postAdapter = new QuickAdapter(R.layout.item_home_circle_poster, posts, layoutMode, viewModel, getActivity(), circleType);
        postAdapter.setOnItemClickListener((adapter, view, position) -> {
            PostListVo.ListBean item;
            // The position includes the header, so 1 is taken off to get the post index; for
            // example, adapter position 3 is posts[2]. A negative result is clamped to 0.
            position = position - 1;
            if (position < 0) {
                position = 0;
            }
            item = (PostListVo.ListBean) adapter.getItem(position);
            if (item != null) {
                openArticle(item.id, item.socialiseName);
            }
        });

        // Each load-more requests the next page with false (append) for the current type, or
        // popular posts for "-1".
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (!"-1".equals(circleType)) {
                viewModel.getPostByType(Integer.parseInt(circleType), false);
            } else {
                viewModel.getPopPosts(false);
            }
        });
        // Wraps the post adapter so the inflated header sits at position 0, ahead of the posts.
        headerAdapter = new HeaderAdapterWrapper(postAdapter);
        ViewGroup headerView = (ViewGroup) UIUtils.inflate(getContext(), R.layout.common_circle_header_item, null);
        headerAdapter.addHeaderView(headerView);
        bindHeader(headerView);
        LinearLayout linearLayout = headerView.findViewById(R.id.ll_content);
        // Builds the sport or diet helper inside the header's content layout after 100 ms. The
        // activity check skips this if the fragment has been detached by then.
        recyPoseter.postDelayed(() -> {
            if (getActivity() == null) {
                return;
            }
            if ("1".equals(circleType)) {
                helper = new SportModuleFragmentHelperV2(getActivity(), linearLayout, getChildFragmentManager());
                helper.refresh();
            } else if ("4".equals(circleType)) {
                helper = new DietModuleFragmentHelperV2(getActivity(), linearLayout, getChildFragmentManager());
                helper.refresh();
            }
        }, 100);
        recyPoseter.setAdapter(headerAdapter);
        // Both bus subscriptions follow the fragment's own lifecycle, not the view's, and stop at
        // the first post whose id matches.
        LiveEventBus.get()
                .with(CircleViewModel.EVENT_COMENT_SUCCESS, EventCommentArticle.class)
                .observe(this, new Observer<EventCommentArticle>() {
                    @Override
                    public void onChanged(EventCommentArticle eventCommentArticle) {
                        int id = eventCommentArticle.articleId;
                        if (posts != null) {
                            for (int i = 0; i < posts.size(); i++) {
                                PostListVo.ListBean bean = posts.get(i);
                                if (bean.id == id) {
                                    // Takes the reported comment count and rebinds the matching
                                    // cell at i + 1 to allow for the header.
                                    bean.replyNum = eventCommentArticle.commentCounts;
                                    headerAdapter.notifyItemChanged(i + 1);
                                    return;
                                }
                            }
                        }
                    }
                });

        LiveEventBus.get()
                .with(CircleViewModel.EVENT_LIKE_ARTICLE, EventLike.class)
                .observe(this, new Observer<EventLike>() {
                    @Override
                    public void onChanged(EventLike eventCommentArticle) {
                        int id = eventCommentArticle.id;
                        if (posts != null) {
                            for (int i = 0; i < posts.size(); i++) {
                                PostListVo.ListBean bean = posts.get(i);
                                if (bean.id == id) {
                                    // The like count moves by one in the reported direction, and
                                    // the cell is rebound so its count and icon tint update.
                                    bean.isFab = eventCommentArticle.isLike;
                                    if (bean.isFab) {
                                        bean.fabulous++;
                                    } else {
                                        bean.fabulous--;
                                    }
                                    headerAdapter.notifyItemChanged(i + 1);
                                    return;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Only the post id goes to ArticleActivity as the "id" extra.
     */
    private void openArticle(int id, String circlename) {
        Intent intent = new Intent(getActivity(), ArticleActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    private void bindHeader(ViewGroup headerView) {
        RecyclerView record_circles = headerView.findViewById(R.id.recy_circles);
        TextView tv_ask = headerView.findViewById(R.id.tv_ask);
        TextView tv_more = headerView.findViewById(R.id.tv_more);
        TextView tv_name = headerView.findViewById(R.id.tv_name1);
        // Saves a preference flag and closes the host activity unless it is a TodayPage, then
        // routes to the health module.
        tv_more.setOnClickListener(v -> {
            SysPreference.setJumptoCirlehome(true);
            Activity activity = getActivity();
            if (activity != null) {
                if (!(activity instanceof TodayPage))
                    activity.finish();
            }
            ModuleJumpUtil_New.toJump(getActivity(), "mjk://health");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Type "-1" shows the title in the name label, and every other type shows it in the ask
        // label.
        if ("-1".equals(circleType)) {
            tv_name.setText(title);
        } else {
            tv_ask.setText(title);
        }

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        record_circles.setLayoutManager(manager);
        // Binds each circle's image with rounded corners and its name; tapping a cell opens
        // CircleDetailActivity with that circle's id.
        circleAdapter = new CustomARecyclerViewAdapter<CircleVO>(circles) {
            @Override
            public void convert(VH holder, final CircleVO circle, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.img);
                ImageLoader.with(HomeCircleFragment.this.getContext())
                        .rectRoundCorner(6, -1)
                        .url(circle.img)
                        .into(imageView);
                holder.setText(R.id.tv_circle_name, circle.name);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        //跳转到圈子详情
                        Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
                        intent.putExtra("id", circle.id);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.item_7home_circle;
            }
        };
        record_circles.setAdapter(circleAdapter);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Binds one post cell from a ListBean, using widthHighRate (filled in by calcScale) to size
     * the picture. Clicks on the picture and on the whole cell both report the wrapper adapter
     * position, which still counts the header, to the fragment's item listener.
     */
    public static class QuickAdapter extends BaseQuickAdapter<PostListVo.ListBean, BaseViewHolder> {
        private MutableLiveData<PostListVo> popPostsData;
        private FragmentActivity activity;
        private String circleType;
        private int layoutMode;
        private CircleViewModel viewModel;

        public QuickAdapter(int layoutResId, @Nullable List<PostListVo.ListBean> data, int mode, CircleViewModel viewModel, FragmentActivity activity, String circleType) {
            super(layoutResId, data);
            layoutMode = mode;
            popPostsData = viewModel.getPopPostsData();
            this.viewModel = viewModel;
            this.activity = activity;
            this.circleType = circleType;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PostListVo.ListBean item) {
            ImageView iv_logo = helper.getView(R.id.iv_logo);
            FrameLayout fl_logo = helper.getView(R.id.fl_logo);
            View iv_video = helper.getView(R.id.iv_video);
            helper.setText(R.id.tvNickName, item.nickNanme);
            // The tag is hidden first because cells are reused; it is shown again only when this
            // post has one.
            helper.getView(R.id.tv_post_tag).setVisibility(View.GONE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_logo.getLayoutParams();
            if (item.widthHighRate != 0) {
                iv_logo.setVisibility(View.VISIBLE);
                // The picture is 177 dp wide, and its height is that width divided by the ratio.
                // For example, at 3 px per dp the width is 531 px, so a ratio of 1.5 gives 354 px.
                params.height = (int) (DensityUtil.dip2px(177) / item.widthHighRate);
                params.width = DensityUtil.dip2px(177);
                iv_logo.setLayoutParams(params);
                if (layoutMode == 0) { //热门帖子：使用标签显示(0)
                    if (!TextUtils.isEmpty(item.tag)) {
                        // Only the first comma-separated tag is shown.
                        String[] tags = item.tag.split(",");
                        if (tags.length > 0) {
                            helper.getView(R.id.tv_post_tag).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_post_tag, tags[0]);
                        }
                    }
                }
            } else {
                // With no known ratio the picture gets zero size and is hidden, so the cell shows
                // text only.
                iv_logo.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
                iv_logo.setLayoutParams(params);

            }
            ImageLoader.with(mContext)
                    .url(item.headPic)
                    .asCircle(Color.WHITE)
                    .placeHolder(R.drawable.res_default_no_sex)
                    .error(R.drawable.res_default_no_sex)
                    .into(helper.getView(R.id.ivUserPic));
            // The video marker shows only when the videos field holds "http".
            if (!TextUtils.isEmpty(item.videos) && item.videos.contains("http")) {
                iv_video.setVisibility(View.VISIBLE);
            } else {
                iv_video.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_post_content, item.titile);
            if (!TextUtils.isEmpty(item.displayPic) && item.displayPic.contains("http")) {
                fl_logo.setVisibility(View.VISIBLE);
                // Loads the picture at the size worked out above; when the ratio is 0 the size
                // passed is 0 by 0 and the view stays hidden.
                ImageLoader.with(mContext)
                        .error(R.mipmap.service_circle_default_image)
                        .widthHeightByPx(params.width, params.height)
                        .placeHolder(R.mipmap.service_circle_default_image)
                        .url(item.displayPic).into(iv_logo);
            }
            iv_logo.setOnClickListener(v -> {
                StatisticsUtil.statisticsOnEvent(v.getContext(), "70-00-10", "健康圈子之热门帖子图片点击量");
                if (getOnItemClickListener() != null) {
                    setOnItemClick(v, helper.getAdapterPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            ImageView iv_like = helper.getView(R.id.iv_like);
            helper.setText(R.id.tv_like_counts, "" + item.fabulous);
            // A liked post tints the like icon with one color, and any other post with a grey.
            if (item.isFab) {
                iv_like.setColorFilter(Color.parseColor("#987de6"));

            } else {
                iv_like.setColorFilter(Color.parseColor("#9E9E9E"));
            }
            helper.itemView.setOnClickListener(v -> {
                StatisticsUtil.statisticsOnEvent(v.getContext(), "70-00-09", "健康圈子之热门帖子点击量");
                if (getOnItemClickListener() != null) {
                    setOnItemClick(v, helper.getAdapterPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
