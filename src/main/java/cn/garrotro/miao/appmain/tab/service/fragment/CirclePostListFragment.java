/*
 * Shows one kind of circle post list in a two-column staggered grid, picked by a list type read
 * from the fragment arguments. onCreate reads that type, plus a circle id or a source tag, and
 * gets a CircleViewModel scoped to this fragment. onViewCreated builds the recycler, subscribes to
 * the LiveData that matches the type, then asks the view model for the first page. Each page
 * observer merges its page into the shared posts list, replacing it on refresh and appending
 * otherwise, and sets the host's load-more switch. It then hands the list to calcScale, which
 * measures image ratios that the adapter needs to size rows. Event-bus observers patch reply and
 * like counts in place, and the host pages through loadMore and referesh.
 */
package cn.garrotro.miao.appmain.tab.service.fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.garrotro.domain.model.circle.PostListVo;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.adapter.CircleItemDecoration2;
import cn.garrotro.miao.appmain.tab.service.event.EventCommentArticle;
import cn.garrotro.miao.appmain.tab.service.event.EventLike;
import cn.garrotro.miao.appmain.tab.service.event.EventUserFocus;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.config.SingleConfig;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calmeren.statusview.core.LoadService;
import com.calmeren.statusview.core.LoadSir;
import com.calmeren.statusview.miaocallbak.EmptyCallback;
import com.calmeren.statusview.miaocallbak.circlecallback.PublishNormalCallBack;
import com.calmeren.statusview.miaocallbak.circlecallback.PublishShortCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CirclePostListFragment extends Fragment {

    /**
     * List type codes are stored under LIST_TYPE_KEY and compared by value in onViewCreated,
     * loadMore, referesh, openArticle and the adapter's tag display.
     */
    public static final int TYPE_MY_FOCUS = 1;
    public static final int TYPE_MY_PUBLISH = 2;
    public static final int TYPE_POP = 0;
    public static final int TYPE_CIRCLES_ALL = 4;
    /**
     * Argument keys shared by the newInstance factories and onCreate. CIRCLE_ID_KEY feeds circleId
     * or otherPublishCircleId, depending on the list type.
     */
    private static final String LIST_TYPE_KEY = "Listtype";
    public static final int TYPE_CIRCLES_SEARCH=5;
    public static final int TYPE_MY_COLLECT=6;
    private static final String CIRCLE_ID_KEY = "circle_id";
    public static final int TYPE_OTHER_PUBLISH = 7;
    /**
     * When the from argument equals this value, the my-publish list starts on the short publish
     * placeholder instead of the normal one.
     */
    public static final String EMPTY_TYPE_SHORT = "empty_type_short";
    private static final String FROM_KEY = "from";
    /**
     * The adapter is created in initRecyclerView and must exist before any observe method runs,
     * because each one calls adapter.setLiveData.
     */
    private ThisAdapter adapter;
    RecyclerView recyclerView;
    public int listType;
    /**
     * The adapter is built on this same list instance, so every change to it has to be followed by
     * a notify call on the adapter.
     */
    private List<PostListVo.ListBean> posts = new ArrayList<>();
    /**
     * This stays null until the host calls setRefresh. Every use checks for null first, so paging
     * still works without it; only the load-more switch is skipped.
     */
    public SmartRefreshLayout mRefresh;
    private CircleViewModel viewModel;
    /**
     * Read only for TYPE_CIRCLES_ALL and passed to getCirclePosts; it stays 0 if the argument is
     * missing.
     */
    private int circleId;
    private LoadSir loadSir;
    private LoadService loadService;
    /**
     * Defaults to an empty string so the equals check in onViewCreated never runs on null.
     */
    private String from = "";
    /**
     * Read only for TYPE_OTHER_PUBLISH and passed to getOtherPublishedPosts.
     */
    private int otherPublishCircleId;

    /**
     * With no circle id argument, circleId and otherPublishCircleId keep their default of 0.
     */
    public static CirclePostListFragment newInstance(int listType) {
        CirclePostListFragment fragment = new CirclePostListFragment();
        Bundle args = new Bundle();
        args.putInt(LIST_TYPE_KEY, listType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gives posts with an http displayPic a width/height ratio, then tells the adapter about
     * changes. A ratio of 0 means "not measured", and such posts have their bitmap loaded first.
     * On append the items from position, the first newly added index, are reported as inserted;
     * changed ranges start at 0.
     */
    public void calcScale(List<PostListVo.ListBean> list, boolean refresh, int position) {
        // Collects the posts whose ratio is already known or not needed. Its growing size sets how
        // many rows from 0 get a change notice.
        List<PostListVo.ListBean> newlist = new ArrayList<>();
        // On append, the new rows are announced before any are measured. Example: 10 posts shown
        // and a page of 10 arrives, so position is 10 and rows 10 to 19 are inserted, since
        // list.size() - position = 20 - 10.
        if (!refresh) adapter.notifyItemRangeInserted(position, list.size() - position);

        for (int i = 0; i < list.size(); i++) {
            PostListVo.ListBean listBean = list.get(i);
            // A post with no http picture never gets a ratio. It keeps 0, and the adapter then
            // collapses its image frame.
            if (TextUtils.isEmpty(listBean.displayPic) || !listBean.displayPic.contains("http")) {
                newlist.add(listBean);
                if (refresh) {
                    // Both branches send the same notice, so the refresh flag does not change this
                    // path.
                    adapter.notifyItemRangeChanged(0, newlist.size());
                } else {
                    adapter.notifyItemRangeChanged(0, newlist.size());
                }
                continue;
            }
            // The ratio is stored on the bean itself. calcScale receives the whole posts list on
            // every page, so posts measured on earlier pages skip the image load here.
            if (listBean.widthHighRate == 0) {
                ImageLoader
                        .with(getContext())
                        .url(listBean.displayPic)

                        .asBitmap(new SingleConfig.BitmapListener() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                // Example: an 800 by 600 bitmap gives 800 * 1.0f / 600, about
                                // 1.3333.
                                listBean.widthHighRate = bitmap.getWidth() * 1.0f / bitmap.getHeight();
                                DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                                // Rounding to two places turns 1.3333 into "1.33" and then into
                                // 1.33f. Locale.US keeps the decimal separator a dot, which
                                // Float.parseFloat needs.
                                listBean.widthHighRate = Float.parseFloat(df.format(listBean.widthHighRate));
                                newlist.add(listBean);
                                // Covers load in any order, so every row is refreshed.
                                adapter.notifyItemRangeChanged(0, adapter.getItemCount());

                            }

                            // On failure the ratio stays 0, so the row shows no image, and the
                            // next calcScale call tries the load again.
                            @Override
                            public void onFail(Drawable errorDrawable) {
                            }
                        });
            } else {
                newlist.add(listBean);
                if (refresh) {
                    adapter.notifyItemRangeChanged(0, newlist.size());
                } else {
                    adapter.notifyItemRangeChanged(0, newlist.size());
                }
            }

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, listType keeps 0, which is TYPE_POP.
        if (getArguments() != null) {
            listType = getArguments().getInt(LIST_TYPE_KEY);
            if (listType == TYPE_CIRCLES_ALL) {
                circleId = getArguments().getInt(CIRCLE_ID_KEY);
            } else if (listType == TYPE_OTHER_PUBLISH) {
                otherPublishCircleId = getArguments().getInt(CIRCLE_ID_KEY);
            }
            // The default of an empty string keeps from non-null when the factory that sets it was
            // not used.
            from = getArguments().getString(FROM_KEY, "");
        }
        // The view model is scoped to this fragment, so each list fragment keeps its own data and
        // paging state.
        viewModel = ViewModelProviders.of(this).get(CircleViewModel.class);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.service_circle_post_list_fragment, container, false);
        // Registers the three placeholder screens this fragment may show. showCallback can only
        // select a callback class that was added here.
        loadSir = new LoadSir.Builder()
                .addCallback(new EmptyCallback())
                .addCallback(new PublishShortCallBack())
                .addCallback(new PublishNormalCallBack())
                .build();
        // register wraps the inflated layout, and its load layout becomes the fragment root.
        // findViewById in onViewCreated still reaches the recycler inside it.
        loadService = loadSir.register(inflate, view -> {

        });
        return loadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Must run before the observe calls below, because they attach LiveData to the adapter
        // this creates.
        initRecyclerView();
        if (listType == TYPE_MY_FOCUS) {
            observeMyFocusPosts();
        } else if (listType == TYPE_POP) {
            observePopPosts();
            // The pop list starts on the empty placeholder. It stays there until an observer sees
            // a non-empty list and calls showSuccess.
            loadService.showCallback(EmptyCallback.class);
        } else if (listType == TYPE_MY_PUBLISH) {
            observeMyPublishedPosts();
            // The source tag picks which publish placeholder is shown before data arrives.
            if (from.equals(EMPTY_TYPE_SHORT))
                loadService.showCallback(PublishShortCallBack.class);
            else loadService.showCallback(PublishNormalCallBack.class);
        } else if (listType == TYPE_CIRCLES_ALL) {
            observeCirclesPosts();
        } else if (listType == TYPE_MY_COLLECT) {
            observeMyCollectPosts();
        } else if (listType == TYPE_OTHER_PUBLISH) {
            observeOtherPublishedPosts();
        }
        // Requests the first page once the observers for this list type are attached.
        referesh();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * The host hands over its refresh layout here so the observers can turn load-more on or off.
     */
    public void setRefresh(SmartRefreshLayout mRefresh) {
        this.mRefresh = mRefresh;

    }

    /**
     * Passes a source tag. onViewCreated compares it with EMPTY_TYPE_SHORT for the my-publish
     * list.
     */
    public static CirclePostListFragment newInstance(int listType, String from) {
        CirclePostListFragment fragment = new CirclePostListFragment();
        Bundle args = new Bundle();
        args.putInt(LIST_TYPE_KEY, listType);
        args.putString(FROM_KEY, from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes a circle id, which onCreate keeps only for TYPE_CIRCLES_ALL or TYPE_OTHER_PUBLISH.
     */
    public static CirclePostListFragment newInstance(int listType, int circleId) {
        CirclePostListFragment fragment = new CirclePostListFragment();
        Bundle args = new Bundle();
        args.putInt(LIST_TYPE_KEY, listType);
        args.putInt(CIRCLE_ID_KEY, circleId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 我的发布
     */
    private void observeMyPublishedPosts() {
        MutableLiveData<PostListVo> myPublishedPostData = viewModel.getMyPublishedPostData();
        adapter.setLiveData(myPublishedPostData);
        // Each emission is one page, either a refresh or an append, as marked by isRefresh.
        myPublishedPostData.observe(getViewLifecycleOwner(), postListVo -> {
            int position = 0;
            // A refresh replaces the list. Load-more is switched back on only when the server
            // reports another page.
            if (postListVo.isRefresh) {
                posts.clear();
                posts.addAll(postListVo.list);

                if (postListVo.hasNextPage && mRefresh != null) {
                    mRefresh.setEnableLoadMore(true);

                } else if (mRefresh != null) {
                    mRefresh.setEnableLoadMore(false);
                }


            } else {
                // The old size is the index of the first appended item, which calcScale uses to
                // report the insertion. Load-more is only ever turned off on append.
                position = posts.size();
                posts.addAll(postListVo.list);
                if (!postListVo.hasNextPage && mRefresh!=null) {
                    mRefresh.setEnableLoadMore(false);
                }

            }
            calcScale(posts, postListVo.isRefresh, position);
            FragmentActivity activity = getActivity();
            // Only an activity that implements OnPullEventComplete is told that the page has
            // loaded.
            if (activity != null && activity instanceof OnPullEventComplete) {
                ((OnPullEventComplete) activity).onLoadOk();
            }

            // When the list is empty, whatever placeholder is showing stays in place.
            if (posts.size() != 0)
                loadService.showSuccess();

        });
    }

    /**
     * 圈子首页帖子
     */
    private void observeCirclesPosts() {
        MutableLiveData<PostListVo> circlesPosts = viewModel.getCirclesPosts();
        adapter.setLiveData(circlesPosts);
        // Works the same way as the my-publish observer, but for the circle home list.
        circlesPosts.observe(getViewLifecycleOwner(), postListVo -> {
            int position = 0;

            if (postListVo.isRefresh) {
                posts.clear();
                posts.addAll(postListVo.list);
                if (postListVo.hasNextPage && mRefresh != null) {
                    mRefresh.setEnableLoadMore(true);
                } else if (mRefresh != null) {
                    mRefresh.setEnableLoadMore(false);
                }

            } else {
                position = posts.size();
                posts.addAll(postListVo.list);
                if (!postListVo.hasNextPage && mRefresh!=null) {
                    mRefresh.setEnableLoadMore(false);
                }
            }

            calcScale(posts, postListVo.isRefresh, position);
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof OnPullEventComplete) {
                ((OnPullEventComplete) activity).onLoadOk();
            }
            if (posts.size() != 0)
                loadService.showSuccess();
        });
    }

    /**
     * 我的收藏
     */
    private void observeMyCollectPosts() {
        MutableLiveData<PostListVo> circlesPosts = viewModel.getMyCollectPostData();
        adapter.setLiveData(circlesPosts);
        // Same merge as the other lists, applied to collected posts.
        circlesPosts.observe(getViewLifecycleOwner(), postListVo -> {
            int position = 0;

            if (postListVo.isRefresh) {
                posts.clear();
                posts.addAll(postListVo.list);
                if (postListVo.hasNextPage && mRefresh != null) {
                    mRefresh.setEnableLoadMore(true);
                } else if (mRefresh != null) {
                    mRefresh.setEnableLoadMore(false);
                }

            } else {
                position = posts.size();
                posts.addAll(postListVo.list);
                if (!postListVo.hasNextPage && mRefresh != null) {
                    mRefresh.setEnableLoadMore(false);
                }
            }

            calcScale(posts, postListVo.isRefresh, position);
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof OnPullEventComplete) {
                ((OnPullEventComplete) activity).onLoadOk();
            }

            if (posts.size() != 0)
                loadService.showSuccess();


        });
    }

    /**
     * 他人发布的帖子
     */
    private void observeOtherPublishedPosts() {
        MutableLiveData<PostListVo> myPublishedPostData = viewModel.getMyPublishedPostData();
        adapter.setLiveData(myPublishedPostData);
        // Unlike the other observers, this one does not notify the host activity through
        // OnPullEventComplete.
        myPublishedPostData.observe(getViewLifecycleOwner(), postListVo -> {
            int position = 0;

            if (postListVo.isRefresh) {
                posts.clear();
                posts.addAll(postListVo.list);

                if (postListVo.hasNextPage && mRefresh != null) {
                    mRefresh.setEnableLoadMore(true);

                } else if (mRefresh != null) {
                    mRefresh.setEnableLoadMore(false);
                }


            } else {
                position = posts.size();
                posts.addAll(postListVo.list);
                if (!postListVo.hasNextPage && mRefresh != null) {
                    mRefresh.setEnableLoadMore(false);
                }

            }
            calcScale(posts, postListVo.isRefresh, position);
            if (posts.size() != 0)
                loadService.showSuccess();
        });
    }

    public void setCanRefresh(boolean b) {
    }

    /**
     * 关注的人
     */
    private void observeMyFocusPosts() {
        MutableLiveData<PostListVo> myFoucusPostData = viewModel.getMyFoucusPostData();
        adapter.setLiveData(myFoucusPostData);
        // Same merge rules as the other page observers, applied to the followed-users list.
        myFoucusPostData.observe(getViewLifecycleOwner(), postListVo -> {
            int position = 0;
            if (postListVo.isRefresh) {
                posts.clear();
                posts.addAll(postListVo.list);
                if (postListVo.hasNextPage && mRefresh != null) {
                    mRefresh.setEnableLoadMore(true);
                } else if (mRefresh != null) {
                    mRefresh.setEnableLoadMore(false);
                }

            } else {
                position = posts.size();
                posts.addAll(postListVo.list);
                if (!postListVo.hasNextPage && mRefresh != null) {
                    mRefresh.setEnableLoadMore(false);
                }

            }
            calcScale(posts, postListVo.isRefresh, position);
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof OnPullEventComplete) {
                ((OnPullEventComplete) activity).onLoadOk();
            }
            if (posts.size() != 0)
                loadService.showSuccess();

        });
        // A follow event reloads this list from the first page. It is tied to the view lifecycle.
        LiveEventBus.get().with(CircleViewModel.EVENT_FOLLOW, EventUserFocus.class).observe(getViewLifecycleOwner(), event -> {
            referesh();
        });
    }

    private void observePopPosts() {
        MutableLiveData<PostListVo> popPostsData = viewModel.getPopPostsData();
        adapter.setLiveData(popPostsData);
        // Merges pages for the popular list, which is also the default list type.
        popPostsData.observe(getViewLifecycleOwner(), new Observer<PostListVo>() {
            @Override
            public void onChanged(PostListVo postListVo) {
                int position = 0;
                if (postListVo.isRefresh) {
                    posts.clear();
                    posts.addAll(postListVo.list);
                    if (postListVo.hasNextPage && mRefresh != null) {
                        mRefresh.setEnableLoadMore(true);

                    } else if (mRefresh != null) {
                        mRefresh.setEnableLoadMore(false);
                    }

                } else {
                    position = posts.size();
                    posts.addAll(postListVo.list);
                    if (!postListVo.hasNextPage && mRefresh != null) {
                        mRefresh.setEnableLoadMore(false);
                    }
                    // The pop observer is the only one that ends the load-more animation itself
                    // after an append.
                    if (mRefresh != null) mRefresh.finishLoadMore();

                }
                calcScale(posts, postListVo.isRefresh, position);
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof OnPullEventComplete) {
                    ((OnPullEventComplete) activity).onLoadOk();
                }

                if (posts.size() != 0)
                    loadService.showSuccess();

            }
        });
        // A post published from the circle home (CircleViewModel.uploadPost) reloads its list.
        LiveEventBus.get().with(CircleViewModel.EVENT_POST_PUBLISH_SUCCESS, String.class).observe(getViewLifecycleOwner(), event -> referesh());
    }

    protected void initRecyclerView() {
        // The adapter gets the shared posts list and the list type; the type decides whether post
        // tags are shown.
        adapter = new ThisAdapter(posts, listType, viewModel, getActivity());
        adapter.setOnItemClickListener((position, bean) -> {
            openArticle(bean.id, bean.socialiseName);
        });

        // Two vertical columns. GAP_HANDLING_NONE stops the manager from moving items between
        // columns on its own.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        recyclerView.setLayoutManager(layoutManager);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off, then the animator is removed, so notify calls redraw
        // rows without animating them.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new CircleItemDecoration2());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // findFirstCompletelyVisibleItemPositions fills one slot per column, so the array
                // has two entries for the two spans.
                int[] firstCompletelyVisibleItemPosition = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(firstCompletelyVisibleItemPosition);
                // Example: when scrolling stops and item 1 is the first fully visible item in
                // either column, the grid is near the top and the column layout is rebuilt.
                boolean isSatisfy = firstCompletelyVisibleItemPosition[0] == 1 || firstCompletelyVisibleItemPosition[1] == 1;
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSatisfy) {
                    layoutManager.invalidateSpanAssignments();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Finds the first post with the commented article's id, copies its new reply count and
        // redraws only that row. With no match nothing changes.
        LiveEventBus.get().with(CircleViewModel.EVENT_COMENT_SUCCESS, EventCommentArticle.class).observe(getViewLifecycleOwner(), eventCommentArticle -> {
            int articleId = eventCommentArticle.articleId;
            if (posts != null) {
                for (int i = 0; i < posts.size(); i++) {
                    if (posts.get(i).id == articleId) {
                        posts.get(i).replyNum = eventCommentArticle.commentCounts;
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });

        // The like event carries the new state, and the count moves one step in that direction.
        LiveEventBus.get().with(CircleViewModel.EVENT_LIKE_ARTICLE, EventLike.class).observe(getViewLifecycleOwner(), eventLike -> {
            int id = eventLike.id;
            if (posts != null) {
                for (int i = 0; i < posts.size(); i++) {
                    if (posts.get(i).id == id) {
                        posts.get(i).isFab = eventLike.isLike;
                        // Example: fabulous 5 with isLike true becomes 6; with isLike false it
                        // becomes 4.
                        if (posts.get(i).isFab) posts.get(i).fabulous++;
                        else posts.get(i).fabulous--;
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });
    }


    /**
     * Asks for the next page of the current list type. The view model is fetched again if this
     * runs before onCreate has set it.
     */
    public void loadMore() {
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(CircleViewModel.class);
        }
        if (listType == TYPE_MY_FOCUS) {
            viewModel.getMyFocusPosts(false);
        } else if (listType == TYPE_POP) {
            viewModel.getPopPosts(false);
        } else if (listType == TYPE_MY_PUBLISH) {
            viewModel.getMypublishedPosts(false);
        } else if (listType == TYPE_CIRCLES_ALL) {
            viewModel.getCirclePosts(false, circleId);
        } else if (listType == TYPE_MY_COLLECT) {
            viewModel.getMyCollectPosts(false);
        } else if (listType == TYPE_OTHER_PUBLISH) {
            viewModel.getOtherPublishedPosts(false, otherPublishCircleId);
        }
    }


    /**
     * Asks for the first page of the current list type. Results arrive through the observer
     * attached in onViewCreated.
     */
    public void referesh() {
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(CircleViewModel.class);
        }
        if (listType == TYPE_MY_FOCUS) {
            viewModel.getMyFocusPosts(true);
        } else if (listType == TYPE_POP) {
            viewModel.getPopPosts(true);
        } else if (listType == TYPE_MY_PUBLISH) {
            viewModel.getMypublishedPosts(true);
        } else if (listType == TYPE_CIRCLES_ALL) {
            viewModel.getCirclePosts(true, circleId);
        } else if (listType == TYPE_MY_COLLECT) {
            viewModel.getMyCollectPosts(true);
        } else if (listType == TYPE_OTHER_PUBLISH) {
            viewModel.getOtherPublishedPosts(true, otherPublishCircleId);
        }
    }

    /**
     * Only the circle home list records the circle statistics. Every list then opens the article
     * screen through ARouter with the post id.
     */
    private void openArticle(int id, String currentName) {
        if (listType == TYPE_CIRCLES_ALL) {
            CircleViewModel.statisCirecle(getContext(), currentName);
            StatisticsUtil.statisticsOnEvent(getActivity(), "89_07_01", "圈子详情页");
        }

        ARouter.getInstance()
                .build("/app/ArticleActivity")
                .withInt("id", id)
                .navigation();

    }

    /**
     * Binds each post to the poster item layout and passes row clicks to the listener the fragment
     * sets.
     */
    public static class ThisAdapter extends CustomARecyclerViewAdapter<PostListVo.ListBean> {
        private FragmentActivity activity;
        private CircleViewModel viewModel;
        private int listType;
        private MutableLiveData<PostListVo> liveData;
        protected ThisAdapter.OnItemClickListener itemClickListener;

        public ThisAdapter(List<PostListVo.ListBean> datas, int listType, CircleViewModel viewModel, FragmentActivity activity) {
            super(datas);
            this.listType = listType;
            this.viewModel = viewModel;
            this.activity = activity;
        }

        public void setLiveData(MutableLiveData<PostListVo> liveData) {
            this.liveData = liveData;
        }

        public void setOnItemClickListener(ThisAdapter.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.service_item_miaocircle_poster;
        }

        /**
         * Holders are reused, so every view state set here is also reset on the opposite branch.
         */
        @Override
        public void convert(VH holder, PostListVo.ListBean listBean, int position) {
            ImageView ivlogo = (ImageView) holder.getView(R.id.iv_logo);
            FrameLayout flImage = (FrameLayout) holder.getView(R.id.fl_logo);
            View videoiv = holder.getView(R.id.iv_video);
            // The tag is hidden first and shown again only for a pop-list post with a non-empty
            // tag.
            holder.getView(R.id.tv_post_tag).setVisibility(View.GONE);
            holder.setText(R.id.tvNickName, listBean.nickNanme);
            ImageLoader.with(activity)
                    .url(listBean.headPic)
                    .asCircle(Color.WHITE)
                    .placeHolder(R.drawable.res_default_no_sex)
                    .error(R.drawable.res_default_no_sex)
                    .into(holder.getView(R.id.ivUserPic));
            // The width is fixed at 177dp and the height follows the ratio. Example: if 177dp is
            // 531 px and the ratio is 1.33, the height is (int)(531 / 1.33) = 399 px.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivlogo.getLayoutParams();
            if (listBean.widthHighRate != 0) {
                flImage.setVisibility(View.VISIBLE);
                layoutParams.height = (int) (DensityUtil.dip2px(activity, 177) / listBean.widthHighRate);
                layoutParams.width = DensityUtil.dip2px(activity, 177);
                ivlogo.setLayoutParams(layoutParams);
                if (listType == TYPE_POP && !TextUtils.isEmpty(listBean.tag)) {
                    // Only the first comma-separated tag is shown; a tag of "a,b" shows "a".
                    String[] split = listBean.tag.split(",");
                    if (split.length > 0) {
                        holder.getView(R.id.tv_post_tag).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_post_tag, split[0]);
                    }
                }
            } else {
                // A ratio of 0 collapses the image frame to zero size until calcScale measures the
                // picture and refreshes the row.
                flImage.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
                ivlogo.setLayoutParams(layoutParams);
            }
            // The video badge is hidden first and shown only when the videos field holds an http
            // link.
            videoiv.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(listBean.videos) && listBean.videos.contains("http"))
                videoiv.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_post_content, listBean.titile);
            // The picture loads only for an http link, matching the check calcScale uses before it
            // measures.
            if (!TextUtils.isEmpty(listBean.displayPic) && listBean.displayPic.contains("http")) {
                ImageLoader.with(activity)
                        .error(cn.garrotro.miao.appmain.R.mipmap.service_circle_default_image)
                        .placeHolder(cn.garrotro.miao.appmain.R.mipmap.service_circle_default_image)
                        .url(listBean.displayPic)
                        .into(ivlogo);
            }
            ImageView iv = (ImageView) holder.getView(R.id.iv_like);
            holder.setText(R.id.tv_like_counts, listBean.fabulous + "");
            // The like icon is tinted purple when the post is liked and grey when it is not.
            if (!listBean.isFab) {
                iv.setColorFilter(Color.parseColor("#9E9E9E"));
            } else {
                iv.setColorFilter(Color.parseColor("#987de6"));
            }
            // The click captures the position and bean at bind time, records a statistics event,
            // then calls the listener if one is set.
            holder.itemView.setOnClickListener(view -> {
                StatisticsUtil.statisticsOnEvent(activity, "ho_mq_cont_val=" + listBean.titile, "首页-妙圈-具体内容");
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, listBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

        }

        public interface OnItemClickListener {

            void onItemClick(int position, PostListVo.ListBean listBean);
        }
    }

    /**
     * This and the two overrides below only forward visibility and resume changes to the analytics
     * helper.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * A host activity implements this to hear that a page has been merged. Four of the page
     * observers call it.
     */
    public interface OnPullEventComplete {
        void onLoadOk();
    }
}
