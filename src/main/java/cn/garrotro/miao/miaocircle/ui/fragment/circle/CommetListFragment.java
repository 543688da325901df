/*
 * Shows one of three interaction lists in a RecyclerView wrapped by a LoadSir load layout:
 * comments the user posted, likes on the user's posts, or comments replying to the user. The list
 * is chosen by the int given to newInstance. onCreate reads the list type and gets a
 * CircleViewModel, and onViewCreated builds the adapter, subscribes to the LiveData matching the
 * type, then requests data. Each update refills the shared items list, redraws the adapter,
 * notifies the host activity and any OnRefreshOk listener, then shows either the empty view or the
 * content. The inner adapter draws each row and opens the user home page or the article on taps.
 * For replies to the user it also opens a reply dialog that reloads the list after a successful
 * send.
 */
package cn.garrotro.miao.miaocircle.ui.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.garrotro.domain.model.circle.CircleUserVO;
import cn.garrotro.domain.model.circle.HudongVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.common.StringUtils;
import cn.garrotro.miao.custom.SwipeMenuLayout;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.miaocircle.ui.ArticleActivity;
import cn.garrotro.miao.miaocircle.ui.CircleUserHomeActivity;
import cn.garrotro.miao.miaocircle.ui.dialog.HudongReplyDialog;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.calmeren.statusview.callback.Callback;
import com.calmeren.statusview.callback.CircleEmptyCallback;
import com.calmeren.statusview.core.LoadService;
import com.calmeren.statusview.core.LoadSir;
import com.calmeren.statusview.miaocallbak.circlecallback.PublishNormalCallBack;
import com.calmeren.statusview.miaocallbak.circlecallback.PublishShortCallBack;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CommetListFragment extends Fragment {

    /**
     * Scoped to this fragment by ViewModelProviders.of(this) in onCreate; every load request and
     * every observed LiveData goes through it.
     */
    private CircleViewModel viewModel;

    /**
     * Holds whichever LiveData the chosen observe method subscribed to; it stays null until one of
     * them runs, and the reply dialog receives it.
     */
    private MutableLiveData<HudongVO> listLiveData;

    private LoadSir loadSir;

    /**
     * Created in onCreateView and used afterwards to switch between placeholder, empty and content
     * states, so it must exist before onViewCreated.
     */
    private LoadService loadService;

    /**
     * One of the TYPE_ constants; it stays 0 (TYPE_COMTENT_MY) when there are no arguments, and
     * any other value leaves the list without an observer or a request.
     */
    private int listType;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Only read for TYPE_COMTENT_MY, where it is compared with EMPTY_TYPE_SHORT to pick the short
     * or the normal publish placeholder.
     */
    private String extraParam;

    /**
     * Filled from the current user's profile and shown on every row of TYPE_COMTENT_MY, because
     * those rows are the user's own comments; it is null until the profile arrives.
     */
    private String posterName;



    private String posterAvatar;


    /**
     * Also reassigned by findViewById in onViewCreated, so the list works from either assignment.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /*我发出去的*/
    public static final int TYPE_COMTENT_MY = 0;

    /*赞我的*/
    public static final int TYPE_FAVOR_TO_ME = 1;

    /*回复我的*/
    public static final int TYPE_COMMENT_TO_ME = 2;

    /**
     * Fired after every list update, both on the host activity when it implements this interface
     * and on the listener set below.
     */
    public interface OnRefreshOk {
        void ok();
    }

    public OnRefreshOk onRefreshOk;

    public void setOnRefreshOk(OnRefreshOk onRefreshOk) {
        this.onRefreshOk = onRefreshOk;
    }

    /**
     * Observers clear and refill this list in place and then call notifyDataSetChanged; the
     * adapter is constructed with it.
     */
    private List<HudongVO.ListBean> items = new ArrayList<>();

    /**
     * Stores only the list type, so the extra parameter is read back as an empty string.
     */
    public static CommetListFragment newInstance(int listType) {
        CommetListFragment fragment = new CommetListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, listType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The extra parameter matters only for TYPE_COMTENT_MY; for example, EMPTY_TYPE_SHORT makes
     * the initial placeholder PublishShortCallBack.
     */
    public static CommetListFragment newInstance(int listType, String extraParam) {
        CommetListFragment fragment = new CommetListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, listType);
        args.putString(ARG_PARAM2, extraParam);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the same dispatch on listType as refresh, but passes false instead of true to the view
     * model; an unknown type does nothing.
     */
    public void loadMore() {
        if (listType == TYPE_COMTENT_MY) {
            viewModel.getMyCommentToOthers(false);
        } else if (listType == TYPE_FAVOR_TO_ME) {
            viewModel.getHudongLikeList(false);
        } else if (listType == TYPE_COMMENT_TO_ME) {
            viewModel.getHudongComment(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their defaults: 0 and null.
        if (getArguments() != null) {
            listType = getArguments().getInt(ARG_PARAM1, 0);
            extraParam = getArguments().getString(ARG_PARAM2, "");
        }
        viewModel = ViewModelProviders.of(this).get(CircleViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.service_circle_post_list_fragment, container, false);

        // Only the callbacks registered here can later be passed to showCallback.
        loadSir = new LoadSir.Builder()
                .addCallback(new CircleEmptyCallback())
                .addCallback(new PublishShortCallBack())
                .addCallback(new PublishNormalCallBack())
                .build();
        // The reload listener is empty, so tapping a placeholder triggers no reload.
        loadService = loadSir.register(v, (Callback.OnReloadListener) v1 -> { });

        // Returns the load layout rather than v, so LoadSir can swap states; onViewCreated then
        // receives this layout, which still contains the recyclerView.
        return loadService.getLoadLayout();
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);


        // Must run before the observers are registered, because their onChanged bodies dereference
        // adapter. setupAdapter also calls refresh, so with the call below the first load is
        // requested twice.
        setupAdapter();
        if (listType == TYPE_COMTENT_MY) {
            observeMyComments();
            // The publish placeholder stays visible until the first list update replaces it with
            // the empty view or the content.
            if (extraParam.equals(EMPTY_TYPE_SHORT)) {
                loadService.showCallback(PublishShortCallBack.class);
            } else {
                loadService.showCallback(PublishNormalCallBack.class);
            }
        } else if (listType == TYPE_FAVOR_TO_ME) {
            observeLikes();
        } else if (listType == TYPE_COMMENT_TO_ME) {
            observeCommentsToMe();
        }
        refresh();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Asks the view model for the list matching listType with the flag true; an unknown type does
     * nothing.
     */
    public void refresh() {
        if (listType == TYPE_COMTENT_MY) {
            viewModel.getMyCommentToOthers(true);
        } else if (listType == TYPE_FAVOR_TO_ME) {
            viewModel.getHudongLikeList(true);
        } else if (listType == TYPE_COMMENT_TO_ME) {
            viewModel.getHudongComment(true);
        }
    }

    public static final String EMPTY_TYPE_SHORT = "empty_type_short";

    /**
     * Shows the empty callback first, then looks up tv_empty inside the load layout.
     * TYPE_COMTENT_MY keeps the layout's default text because neither branch matches it.
     */
    public void showEmptyCallback() {
        loadService.showCallback(CircleEmptyCallback.class);

        TextView emptyTextView = (TextView) loadService.getLoadLayout().findViewById(R.id.tv_empty);

        if (listType == CommetListFragment.TYPE_FAVOR_TO_ME) {
            emptyTextView.setText("暂无任何点赞");
        } else if (listType == CommetListFragment.TYPE_COMMENT_TO_ME) {
            emptyTextView.setText("暂无任何评论");
        }

    }

    /**
     * Subscribes to the profile before requesting it, so the reply is not missed, and then
     * subscribes to the list of the user's own comments.
     */
    private void observeMyComments() {
        if (listType == CommetListFragment.TYPE_COMTENT_MY) {
            // 当前登录用户信息
            viewModel.getMyProfileData().observe(getViewLifecycleOwner(), new Observer<CircleUserVO>() {
                @Override
                public void onChanged(CircleUserVO vo) {
                    // A profile change redraws all rows, because every row of this list shows this
                    // name and avatar.
                    posterAvatar = vo.headpic;
                    posterName = vo.nickname;
                    adapter.notifyDataSetChanged();
                }
            });
            //查询当前登录用户信息
            viewModel.getMyProfileHomeHeadInfo();

            listLiveData = viewModel.getMyCommentToOthersData();
            listLiveData.observe(getViewLifecycleOwner(), new Observer<HudongVO>() {
                @Override
                public void onChanged(HudongVO hudongVO) {
                    CommonLog.d("hudongVO : " + hudongVO);
                    // The whole list is replaced on each update, so if the LiveData holds an
                    // earlier page plus newer pages the view shows the combination, and if it
                    // holds one page it shows that page alone.
                    items.clear();
                    items.addAll(hudongVO.list);
                    adapter.notifyDataSetChanged();

                    // If the host activity also registered itself through setOnRefreshOk, ok()
                    // runs twice for one update.
                    FragmentActivity fragmentActivity = getActivity();
                    if (fragmentActivity != null && fragmentActivity instanceof OnRefreshOk) {
                        ((OnRefreshOk) fragmentActivity).ok();
                    }
                    if (onRefreshOk != null) {
                        onRefreshOk.ok();
                    }

                    // An empty list replaces the publish placeholder with the empty view;
                    // otherwise the content is shown.
                    if (items.size() == 0) {
                        // 显示空列表
                        showEmptyCallback();
                    } else {
                        loadService.showSuccess();
                    }
                }
            });
        }
    }

    /**
     * Same update flow as observeMyComments, but without the profile subscription, because these
     * rows carry their own user name and avatar.
     */
    private void observeCommentsToMe() {
        // 评论我的
        listLiveData = viewModel.getHuDongCommentTomeListVOMutableLiveData();
        listLiveData.observe(getViewLifecycleOwner(), new Observer<HudongVO>() {
            @Override
            public void onChanged(HudongVO hudongVO) {
                items.clear();
                items.addAll(hudongVO.list);
                adapter.notifyDataSetChanged();

                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null && fragmentActivity instanceof OnRefreshOk) {
                    ((OnRefreshOk) fragmentActivity).ok();
                }
                if (onRefreshOk != null) {
                    onRefreshOk.ok();
                }

                if (items.size() == 0) {
                    // 显示空列表
                    showEmptyCallback();
                } else {
                    loadService.showSuccess();
                }
            }
        });
    }

    /**
     * The body is empty, so calls have no effect.
     */
    public void setCanRefresh(boolean can) {
    }

    /**
     * Same update flow for likes on the user's posts; the empty view then reads "暂无任何点赞".
     */
    private void observeLikes() {
        listLiveData = viewModel.getHuDongLikeListVOMutableLiveData();
        listLiveData.observe(getViewLifecycleOwner(), new Observer<HudongVO>() {
            @Override
            public void onChanged(HudongVO hudongVO) {
                items.clear();
                items.addAll(hudongVO.list);
                adapter.notifyDataSetChanged();

                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null && fragmentActivity instanceof OnRefreshOk) {
                    ((OnRefreshOk) fragmentActivity).ok();
                }
                if (onRefreshOk != null) {
                    onRefreshOk.ok();
                }

                if (items.size() == 0) {
                    // 显示空列表
                    showEmptyCallback();
                } else {
                    loadService.showSuccess();
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * Stays null until setupAdapter runs in onViewCreated.
     */
    private ThisAdapter adapter;

    /**
     * Wires row taps to openArticle, attaches a vertical LinearLayoutManager and requests the
     * first load.
     */
    protected void setupAdapter() {
        adapter = new ThisAdapter(items, listType, getActivity());


        adapter.setOnItemClickListener(new CommetListFragment.OnItemClickListener() {
            @Override
            public void onItemClick(int position, HudongVO.ListBean item) {
                openArticle(position, item);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        recyclerView.setAdapter(adapter);

        refresh();
    }

    /**
     * Opens the article screen with only the row's articalId, passed under the key "id".
     */
    private void openArticle(int position, HudongVO.ListBean item) {
        Intent intent = new Intent(getActivity(), ArticleActivity.class);
        intent.putExtra("id", item.articalId);
        startActivity(intent);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, HudongVO.ListBean item);
    }

    /**
     * An inner (non-static) class, so it reads the fragment's posterName, posterAvatar, viewModel
     * and listLiveData and can call refresh.
     */
    public class ThisAdapter extends CustomARecyclerViewAdapter<HudongVO.ListBean> {

        public ThisAdapter(List<HudongVO.ListBean> items, int listType, FragmentActivity activity) {
            super(items);
            this.type = listType;
            this.activity = activity;
        }

        /**
         * Every row uses one layout; the differences between list types are made in convert.
         */
        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_miaocircle_hudong_poster;
        }

        /**
         * A copy of listType; convert checks both this copy and the fragment field, which hold the
         * same value.
         */
        private int type;

        private final FragmentActivity activity;

        OnItemClickListener clickListener;

        public void setOnItemClickListener(CommetListFragment.OnItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Every visibility set here has a matching reset in the opposite branch, because recycled
         * views keep the state of the row they showed before.
         */
        @Override
        public void convert(VH vh, HudongVO.ListBean item, int position) {
            //当天的0时刻
            long now = System.currentTimeMillis();
            long offset = TimeZone.getDefault().getOffset(now);
            // Gives the UTC millis of local midnight. Example: offset 28,800,000 and now
            // 100,000,000 give now+offset 128,800,000, which divided by 86,400,000 is 1, times
            // 86,400,000 is 86,400,000, minus the offset is 57,600,000.
            long today0 = (((now + offset) / (24 * 60 * 60 * 1000)) * 24 * 60 * 60 * 1000) - offset;

            // Times at or after local midnight show "今天 HH:mm"; earlier times show the full date
            // and time.
            vh.setText(R.id.tv_time_message, item.time >= today0 ? "今天 " + CommonTimeUtil.getTime2("" + item.time, "HH:mm") : CommonTimeUtil.getTime2("" + item.time, "yyyy-MM-dd HH:mm"));

            SwipeMenuLayout sw = vh.getView(R.id.sw);
            // Swiping is disabled, so the swipe menu never opens on these rows.
            sw.setSwipeEnable(false);

            // Rows in the user's own list show the profile's name and avatar; the other lists show
            // the name and picture of the user stored on the row.
            if (type == 0) {
                vh.setText(R.id.tv_poster_name, posterName);
                ImageLoader.with(CommetListFragment.this.getContext()).scale(1).placeHolder(R.drawable.res_default_no_sex).error(R.drawable.res_default_no_sex).asCircle(-1).url(posterAvatar).into(vh.getView(R.id.im_avatar));
            } else {
                vh.setText(R.id.tv_poster_name, item.userName);
                ImageLoader.with(CommetListFragment.this.getContext()).scale(1).asCircle(-1).url(item.headPic).placeHolder(R.drawable.res_default_no_sex).error(R.drawable.res_default_no_sex).into(vh.getView(R.id.im_avatar));
            }

            // When isOnself is true the intent carries no uid; otherwise it carries the row's
            // profileId.
            View.OnClickListener listener = v -> {
                Intent intent = new Intent(CommetListFragment.this.getContext(), CircleUserHomeActivity.class);
                if (!item.isOnself) {
                    intent.putExtra("uid", item.profileId);
                }
                CommetListFragment.this.getContext().startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };

            vh.getView(R.id.im_avatar).setOnClickListener(listener);
            vh.getView(R.id.tv_poster_name).setOnClickListener(listener);

            // The reply button appears only in the comments-to-me list.
            if (type == CommetListFragment.TYPE_COMMENT_TO_ME) {
                vh.setVisible(R.id.tv_reply, View.VISIBLE);
                vh.getView(R.id.tv_reply).setOnClickListener(v -> {

                    // The dialog receives the view model, the adapter's list, the row and the
                    // current LiveData; on a successful send it shows a toast and reloads the list
                    // through refresh.
                    HudongReplyDialog.Builder builder = new HudongReplyDialog.Builder(CommetListFragment.this.getActivity(), viewModel, getList(), item, listLiveData, new HudongReplyDialog.CallBack() {
                        @Override
                        public void onOk(String text) {
                            MToast.showToast("发送成功");
                            refresh();
                        }
                    });

                    builder.setOnDismissListener(dialogInterface -> {
                    });
                    builder.owner(activity);
                    builder.build().show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                vh.setVisible(R.id.tv_reply, View.GONE);
            }

            // This visibility is overridden for the likes list below, where topComment moves into
            // tvDesc.
            if (TextUtils.isEmpty(item.topComment)) {
                vh.setVisible(R.id.tv_hudong_content, View.GONE);
            } else {
                vh.setVisible(R.id.tv_hudong_content, View.VISIBLE);
            }
            vh.setText(R.id.tv_poster_content, "原帖：" + item.articleContent);
            // The description line depends on the list type: a formatted date for replies, fixed
            // text for the user's own comments, and the liked comment for likes.
            if (CommetListFragment.TYPE_COMMENT_TO_ME == listType) {
                vh.setText(cn.garrotro.miao.mlib.R.id.tvDesc, StringUtils.formateMMddmm(new Date(item.time)));
            }else if (listType == CommetListFragment.TYPE_COMTENT_MY){
                vh.setText(cn.garrotro.miao.mlib.R.id.tvDesc,"参与了评论");
            }else if (CommetListFragment.TYPE_FAVOR_TO_ME == listType) {
                vh.setVisible(R.id.tv_hudong_content,View.GONE);
                vh.setText(cn.garrotro.miao.mlib.R.id.tvDesc, item.topComment);
            }
            // The text is set even when the view is hidden.
            vh.setText(R.id.tv_hudong_content, item.topComment);

            TextView tv = vh.getView(R.id.tv_my_comment);
            // The second-level comment is shown only when it is non-empty.
            if (TextUtils.isEmpty(item.subComment)) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(item.subComment);
            }

            ImageLoader.with(CommetListFragment.this.getContext()).placeHolder(R.mipmap.ic_article).url(item.articlePic)
                    .placeHolder(R.mipmap.circle_answer_default)
                    .error(R.mipmap.circle_answer_default).into(vh.getView(R.id.im_poster));

            // Tapping the post area passes the position and row to clickListener, which
            // setupAdapter points at openArticle.
            vh.getView(R.id.ll_go).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (clickListener != null)
                        clickListener.onItemClick(position, item);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Only the last row shows the bottom spacer view.
            if (position == getList().size() - 1) {
                vh.setVisible(R.id.view_empty, View.VISIBLE);
            } else {
                vh.setVisible(R.id.view_empty, View.GONE);
            }
        }
    }


    /**
     * Reports hide and show changes to the analytics SDK after the normal handling.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Reports visibility hints to the analytics SDK after the normal handling.
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
