/*
 * Shows one top-level comment of an article as a header above a refreshable list of its
 * sub-comments. From this screen the user can reply, delete their own comments, like the header
 * comment and open authors' profiles. The reply and article ids come from the arguments, and the
 * fragment shares the activity's CircleViewModel, asking it for comments through
 * getDetaiLCpmments. Each CommentVos the view model publishes on the shared LiveData rebuilds the
 * screen: the observer finds the comment whose id equals replyId, fills the list with that
 * comment's nested replies and redraws the header, or pops the fragment when no comment matches.
 * Reply, delete and like calls pass that same LiveData back to the view model, and bus events
 * close the reply dialog after a successful comment and adjust the header's like state.
 */
package cn.garrotro.miao.miaocircle.ui.fragment.circle;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garrotro.domain.model.circle.CommentVos;
import cn.garrotro.domain.model.circle.PostDetailVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.event.EventCommentArticle;
import cn.garrotro.miao.appmain.tab.service.event.EventLike;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.common.StringUtils;
import cn.garrotro.miao.custom.bottomsheetdialog.BottomListDialog;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.miaocircle.event.EventSubComentChange;
import cn.garrotro.miao.miaocircle.ui.CircleUserHomeActivity;
import cn.garrotro.miao.miaocircle.ui.dialog.ReplyDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 二级评论页面
 */
public class CommentDetailFragment extends Fragment {


    /**
     * Bundle key for the id of the top-level comment whose replies are shown; onCreate reads it
     * back into replyId.
     */
    private static final String KEY_REPLY_ID = "replyId";

    /**
     * Bundle key for the article id; replyId and this id are passed together on every comment
     * reload.
     */
    private static final String KEY_ARTICLE_ID = "ARG_ARTICLE_ID";
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_topbar)
    TextView tvTopbar;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * RecyclerView that holds the header and the sub-comment rows; pull-to-refresh and load-more
     * come from the enclosing refreshLayout.
     */
    @BindView(R.id.recycle)
    RecyclerView refreshableView;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    private CircleViewModel viewModel;
    private View headerView;
    /**
     * Taken from the view model, so this is the same LiveData instance the view model posts to;
     * reload, reply, delete and like results all reach the screen through it.
     */
    private MutableLiveData<CommentVos> subCommentsLiveData;
    /**
     * Backing list handed to the adapter; the observer clears and refills it in place and then
     * notifies the adapter, so it has to stay the same list instance.
     */
    private List<CommentVos.ListBean> subComments;
    private CommentDetailAdapter adapter;
    /**
     * Reply dialog currently open, or null; its dismiss listener resets it, so the comment-success
     * event only dismisses a dialog that is still up.
     */
    private ReplyDialog replyDialog;
    private int replyId;

    /**
     * Top-level comment matched by replyId in the latest emission; null before the first load and
     * after an emission without a match, and the header, like, profile and reply-button handlers
     * check it for null before acting.
     */
    private CommentVos.ListBean selectedComment;

    private int articleId;

    /**
     * Top-level comment list from the latest non-null emission; it is passed to deleteComment when
     * the header comment itself is deleted.
     */
    private List<CommentVos.ListBean> replyList;

    private TextView userNameView;
    private ImageView avatarView;
    private ImageView likeIconView;
    private TextView likeCountView;

    private TextView timeView;
    private TextView contentView;
    private View likeLayout;

    /**
     * Latest CommentVos received; the like event handler re-posts it so the observer redraws the
     * header.
     */
    private CommentVos commentVos;

    public CommentDetailFragment() {
    }

    /**
     * Stores both ids in the arguments bundle, which onCreate reads back, so they survive the
     * fragment being recreated.
     */
    public static CommentDetailFragment newInstance(int replyId, int articleId) {
        CommentDetailFragment fragment = new CommentDetailFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_REPLY_ID, replyId);
        args.putInt(KEY_ARTICLE_ID, articleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both ids keep their default of 0.
        if (getArguments() != null) {
            replyId = getArguments().getInt(KEY_REPLY_ID);
            articleId = getArguments().getInt(KEY_ARTICLE_ID);
        }
        // Scoped to the hosting activity rather than to this fragment, so the instance and its
        // LiveData outlive this fragment.
        viewModel = ViewModelProviders.of(getActivity()).get(CircleViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The header reuses the sub-comment row layout and is inflated without a parent, because
        // addHeaderView attaches it to the list later.
        headerView = inflater.inflate(R.layout.item_sub_comment, null, false);
        headerView.setBackgroundColor(Color.WHITE);
        return inflater.inflate(R.layout.fragment_circle_comment_detail, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Fills the @BindView fields and wires the @OnClick methods; this must run before any of
        // those fields is used below.
        ButterKnife.bind(this, view);

        // Header child views are looked up once here; the LiveData observer fills them on every
        // matching emission.
        userNameView = headerView.findViewById(R.id.tv_user_name);
        avatarView = headerView.findViewById(R.id.im_avatar);
        likeIconView = headerView.findViewById(R.id.im_like);
        likeLayout = headerView.findViewById(R.id.ll_like);
        // The like area and count are made visible for the header only; the adapter never touches
        // their visibility in rows.
        likeLayout.setVisibility(View.VISIBLE);
        likeCountView = headerView.findViewById(R.id.tv_like_counts);
        likeCountView.setVisibility(View.VISIBLE);

        // These two ids belong to other modules' R classes, and the row layout must contain views
        // with them for setText below to work.
        timeView = headerView.findViewById(cn.garrotro.miao.mlib.R.id.tv_time);
        contentView = headerView.findViewById(com.xuexiang.xui.R.id.tv_content);

        refreshableView.setLayoutManager(new LinearLayoutManager(getContext()));

        subCommentsLiveData = viewModel.getSubCommentVosMutableLiveData();

        subComments = new ArrayList<>();

        // Rows use the same layout as the header.
        adapter = new CommentDetailAdapter(R.layout.item_sub_comment, subComments);

        // For the user's own sub-comment (oneself true), a bottom sheet offers reply at index 0
        // and delete at index 1; for anyone else's, a tap opens the reply dialog directly.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final CommentVos.ListBean item = (CommentVos.ListBean) adapter.getItem(position);
                if (item.oneself) {
                    new BottomListDialog.Builder<>(getActivity(), true)
                            .title("")
                            .addItem("回复", 0xFF161616)
                            .addItem("删除", 0xFFD0021B)
                            .setOnItemClickListener(new BottomListDialog.Builder.OnItemClickListener() {
                                @Override
                                public void onClick(BottomListDialog dialog, View itemView, int index) {
                                    if (index == 0) {
                                        showReplyDialog((CommentVos.ListBean) adapter.getItem(position));
                                    } else if (index == 1) {
                                        // Deletion passes the selected comment's nested reply
                                        // list, which is the list this row was shown from.
                                        removeSubComment((CommentVos.ListBean) adapter.getItem(position), selectedComment.replyList.replyList);
                                    }
                                    // The sheet closes after either choice.
                                    dialog.dismiss();
                                }
                            })
                            .build().show();

                } else {
                    showReplyDialog((CommentVos.ListBean) adapter.getItem(position));
                }
            }
        });

        // Pull-to-refresh reloads with the last argument true and load-more with false; both
        // indicators stop only when the observer receives the next emission.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.getDetaiLCpmments(articleId, replyId, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.getDetaiLCpmments(articleId, replyId, false);
            }
        });

        // Header tap offers the same reply and delete choices for the top-level comment, but
        // deletion passes the top-level replyList instead of a nested one.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (selectedComment != null) {
                    if (selectedComment.oneself) {
                        new BottomListDialog.Builder<>(getActivity(), true)
                                .title("")
                                .addItem("回复", 0xFF161616)
                                .addItem("删除", 0xFFD0021B)
                                .setOnItemClickListener(new BottomListDialog.Builder.OnItemClickListener() {
                                    @Override
                                    public void onClick(BottomListDialog dialog, View view, int index) {
                                        if (index == 0) {
                                            showReplyDialog(selectedComment);
                                        } else if (index == 1) {
                                            removeSubComment(selectedComment, replyList);
                                        }
                                        dialog.dismiss();
                                    }
                                })
                                .build().show();
                    } else {
                        showReplyDialog(selectedComment);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Likes only the header comment; the icon and count change only when the observer redraws,
        // for example after the like event handler below re-posts commentVos.
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (selectedComment != null) {
                    viewModel.likeComent(selectedComment, subCommentsLiveData);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Bound to the fragment's own lifecycle. Every emission stops both the refresh and
        // load-more indicators, whichever one was running.
        subCommentsLiveData.observe(this, new Observer<CommentVos>() {
            @Override
            public void onChanged(CommentVos commentVos) {
                CommentDetailFragment.this.commentVos = commentVos;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                // When replyList is null, nothing but the indicators changes.
                List<CommentVos.ListBean> newReplyList = commentVos.replyList;
                //刷新数据，定位到要展示二级评论的主评论，展示二级评论
                if (newReplyList != null) {
                    replyList = newReplyList;
                    subComments.clear();
                    // Cleared before the search so that a missing comment shows up as null after
                    // the loop.
                    selectedComment = null;
                    for (int i = 0; i < replyList.size(); i++) {
                        CommentVos.ListBean item = replyList.get(i);
                        // Example: with replyId 42 and top-level ids 40, 42 and 45, the loop stops
                        // at the second item. Its nested replies fill the list, and the title
                        // reads the "共…条回复" total from its replyList.total.
                        if (item.id == replyId) {
                            // Broadcasts the freshly loaded comment under EVENT_REFRESH_SUB for
                            // replyId, so observers of that event can update their copy.
                            LiveEventBus.get()
                                    .with(CircleViewModel.EVENT_REFRESH_SUB,EventSubComentChange.class)
                                    .post(new EventSubComentChange(replyId, item));
                            selectedComment = item;
                            // The list was cleared above, so this replaces the rows rather than
                            // appending to them.
                            subComments.addAll(item.replyList.replyList);
                            adapter.notifyDataSetChanged();
                            tvTopbar.setText("共"+item.replyList.total+"条回复");

                            userNameView.setText(selectedComment.profileNickname);
                            ImageLoader.with(getActivity())
                                    .asCircle(0xFFF7F7F7)
                                    .placeHolder(R.drawable.res_default_no_sex)
                                    .error(R.drawable.res_default_no_sex)
                                    .url(selectedComment.profileHeadpic)
                                    .into(avatarView);
                            if (selectedComment.ifFabulous) {
                                likeIconView.setImageResource(R.mipmap.ic_circle_liked);
                            } else {
                                likeIconView.setImageResource(R.mipmap.ic_circle_like);
                            }
                            likeCountView.setText(String.valueOf(selectedComment.replyFabulous));

                            // createTime is used as epoch milliseconds.
                            timeView.setText(StringUtils.formateMMddmm(new Date(selectedComment.createTime)));

                            contentView.setText(selectedComment.content);

                            // Only the first comment with a matching id is used.
                            break;
                        }

                    }

                    // No top-level comment in the new list has replyId, so the fragment leaves the
                    // back stack and posts the event with a null comment for that id.
                    if (selectedComment == null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                        LiveEventBus.get()
                                .with(CircleViewModel.EVENT_REFRESH_SUB,EventSubComentChange.class)
                                .post(new EventSubComentChange(replyId, null));
                    }
                }
            }
        });

        refreshableView.setAdapter(adapter);

        // The header is added after the adapter is attached and stays above all the rows.
        adapter.addHeaderView(headerView);

        // Tapping the header's name or avatar opens the profile screen; the uid extra is added
        // only for another user's comment, so for the user's own comment the activity starts
        // without it.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CircleUserHomeActivity.class);
                if (selectedComment == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!selectedComment.oneself) {
                    intent.putExtra("uid", (long)selectedComment.profileId);
                }
                getActivity().startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        userNameView.setOnClickListener(listener);
        avatarView.setOnClickListener(listener);

        // A successful comment closes any reply dialog still showing; the dismiss listener then
        // resets replyDialog.
        LiveEventBus.get()
                .with(CircleViewModel.EVENT_COMENT_SUCCESS, EventCommentArticle.class)
                .observe(this, new Observer<EventCommentArticle>() {
                    @Override
                    public void onChanged(EventCommentArticle eventCommentArticle) {
                        if (replyDialog != null && replyDialog.isShowing()) {
                            replyDialog.dismiss();
                        }
                    }
                });

        // Example: the header has replyFabulous 5, and an event arrives with the same id and
        // isLike true; this gives 6 and, after the re-post, the liked icon. Events for other ids
        // change nothing but still trigger the re-post.
        LiveEventBus.get().with(CircleViewModel.EVENT_LIKE_COMMENT, EventLike.class)
                .observe(this, new Observer<EventLike>() {
                    @Override
                    public void onChanged(EventLike eventLike) {
                        int id = eventLike.id;
                        if (selectedComment != null && selectedComment.id == id) {
                            selectedComment.ifFabulous = eventLike.isLike;
                            if (selectedComment.ifFabulous) {
                                selectedComment.replyFabulous++;
                            } else {
                                selectedComment.replyFabulous--;
                            }
                        }
                        // Re-posting the stored CommentVos makes the observer redraw everything,
                        // including the header fields changed above.
                        subCommentsLiveData.postValue(commentVos);

                    }
                });

        // First load, using true like pull-to-refresh; its result arrives in the observer
        // registered above.
        viewModel.getDetaiLCpmments(articleId, replyId, true);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    /**
     * Hands the item, the list it belongs to and the shared LiveData to the view model, and the
     * updated comments come back through that LiveData.
     */
    private void removeSubComment(CommentVos.ListBean item, List<CommentVos.ListBean> replyList) {

        viewModel.deleteComment(item, replyList, subCommentsLiveData);

    }

    /**
     * Opens the reply dialog aimed at the given comment. The dialog gets the article detail
     * currently held in the view model (null if none is loaded yet), the selected comment's nested
     * replies and the shared LiveData; on success, comments reload with true.
     */
    private void showReplyDialog(CommentVos.ListBean comment) {
        LiveData<PostDetailVO> liveData = viewModel.getPostDetailVOMutableLiveData();

        ReplyDialog.Builder builder = new ReplyDialog.Builder<>(getActivity(), viewModel,liveData.getValue(), selectedComment.replyList.replyList, comment, subCommentsLiveData, new ReplyDialog.Callback() {
            @Override
            public void onReplyok(String newText) {
                viewModel.getDetaiLCpmments(articleId, replyId, true);
            }
        });
        // Resetting the field on dismiss keeps replyDialog null whenever no dialog is open.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                replyDialog = null;
            }
        });
        replyDialog = builder.build();

        replyDialog.show();
    }

    /**
     * These lifecycle overrides only add auto-track calls after the superclass call.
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
     * Binds one sub-comment per row from the fragment's shared list; the header row is supplied
     * separately by the fragment.
     */
    public static class CommentDetailAdapter extends BaseQuickAdapter<CommentVos.ListBean, BaseViewHolder> {

        public CommentDetailAdapter(int layoutResId, @Nullable List<CommentVos.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull final BaseViewHolder helper, final CommentVos.ListBean item) {
            helper.setText(R.id.tv_user_name, item.profileNickname);

            helper.setText(cn.garrotro.miao.mlib.R.id.tv_time, StringUtils.formateMMddmm(new Date(item.createTime)));

            // Builds HTML of the form " 回复 @name:content" when the comment answers a specific user
            // (replyProfileId > 0), and just ":content" otherwise. Both user strings are escaped,
            // so a nickname a<b appears as a&lt;b inside the font tag and is shown as text.
            StringBuffer sb = new StringBuffer();
            if (item.replyProfileId>0){
                sb.append(" 回复 @");
                sb.append("<font color=\"#4a4a4a\">" + escapeText(item.replyProfileNickname) + "</font>");
            }
            sb.append(":");
            sb.append(escapeText(item.content));

            // The flags overload of Html.fromHtml exists from API 24; older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                helper.setText(com.xuexiang.xui.R.id.tv_content, Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                helper.setText(com.xuexiang.xui.R.id.tv_content, Html.fromHtml(sb.toString()));
            }

            ImageLoader.with(mContext)
                    .asCircle(0xFFF7F7F7)
                    .placeHolder(R.drawable.res_default_no_sex)
                    .error(R.drawable.res_default_no_sex)
                    .url(item.profileHeadpic)
                    .into((ImageView) helper.getView(R.id.im_avatar));

            // Same profile rule as the header: the uid extra is sent only for other users.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CircleUserHomeActivity.class);
                    if (!item.oneself) {
                        intent.putExtra("uid", (long)item.profileId);
                    }
                    mContext.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };

            helper.getView(R.id.tv_user_name).setOnClickListener(listener);
            helper.getView(R.id.im_avatar).setOnClickListener(listener);


        }

        /**
         * String.valueOf turns null into the text "null", which is then escaped and shown.
         */
        private static String escapeText(Object text) {
            return Html.escapeHtml(String.valueOf(text));
        }
    }

    /**
     * Back leaves this screen by popping the activity's back stack.
     */
    @OnClick(R.id.im_back)
    public void onImBackClicked() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * The bottom reply button answers the top-level comment itself; it does nothing until a load
     * has matched replyId, and otherwise sets up the same dialog as showReplyDialog with
     * selectedComment as the target.
     */
    @OnClick(R.id.tv_reply)
    public void onTvReplyClicked() {
        if (selectedComment == null) {
            return;
        }
        LiveData<PostDetailVO> liveData = viewModel.getPostDetailVOMutableLiveData();

        ReplyDialog.Builder builder = new ReplyDialog.Builder<>(getActivity(), viewModel,liveData.getValue(), selectedComment.replyList.replyList, selectedComment, subCommentsLiveData, new ReplyDialog.Callback() {
            @Override
            public void onReplyok(String newText) {
                viewModel.getDetaiLCpmments(articleId, replyId, true);
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                replyDialog = null;
            }
        });
        replyDialog = builder.build();

        replyDialog.show();
    }
}
