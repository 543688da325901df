/*
 * Shows one long-form circle post with its comments. onCreate binds the layout, inflates a header
 * view for the post itself, registers LiveData observers and asks CircleViewModel for the post
 * detail and the first comment page. Each detail delivery is stored in postDetail and fans out to
 * two derived LiveData: userLiveData for the author and follow button, and likeLiveData for the
 * like icons and counts. Comments live in a list shared by reference with the adapter. Its header
 * row sits at position 0, so comment i is drawn at adapter position i + 1. Share, reply, like,
 * follow and favour actions go through the view model, and LiveEventBus events from other screens
 * patch the cached post and comments in place.
 */
package cn.garrotro.miao.miaocircle.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garrotro.domain.model.circle.CircleUserVO;
import cn.garrotro.domain.model.circle.CommentVos;
import cn.garrotro.domain.model.circle.PostContentVO;
import cn.garrotro.domain.model.circle.PostDetailVO;
import cn.garrotro.domain.model.circle.PostListVo;
import cn.garrotro.domain.model.common.TaskStateVo;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.service.event.EventCommentArticle;
import cn.garrotro.miao.appmain.tab.service.event.EventLike;
import cn.garrotro.miao.appmain.tab.service.event.EventUserFocus;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.common.CommonModel;
import cn.garrotro.miao.common.StringUtils;
import cn.garrotro.miao.custom.bottomsheetdialog.BottomGridDialog;
import cn.garrotro.miao.custom.bottomsheetdialog.BottomListDialog;
import cn.garrotro.miao.custom.bottomsheetdialog.IBottomData;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.dataswap.utils.ShareUtil;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.config.SingleConfig;
import cn.garrotro.miao.lib.webview.views.CircleDiscussView;
import cn.garrotro.miao.miaocircle.event.EventSubComentChange;
import cn.garrotro.miao.miaocircle.ui.dialog.ReplyDialog;
import cn.garrotro.miao.miaocircle.ui.fragment.circle.CommentDetailFragment;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.util.DensityUtil;
import cn.garrotro.miao.util.UIUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 长文页面
 * 文章
 */
@Route(path = "/app/ArticleActivity")
public class ArticleActivity extends AppCompatActivity {
    TextView tvTitle;
    ImageView imFavor;
    ImageView imAvatar;
    @BindView(R.id.container)
    FrameLayout container;
    TextView tvUserName;
    TextView tvPostTime;
    TextView tvFocus;
    WebView webView;
    RecyclerView recContent;
    TextView tvCommentCounts;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.im_like_2)
    ImageView imLike2;
    @BindView(R.id.im_share)
    ImageView imShare;
    @BindView(R.id.img_circle)
    ImageView imgCircle;
    ImageView imLike;
    TextView tvLikeCounts;
    /**
     * Activity-scoped view model; it owns the detail and comment LiveData observed here and
     * performs all network actions.
     */
    private CircleViewModel circleViewModel;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    CommonModel commonModel;
    @BindView(R.id.discuss)
    CircleDiscussView mDiscussView;
    /**
     * Read from the "id" intent extra and 0 when it is absent; onResume treats 0 as a deleted
     * article and closes the screen.
     */
    private int articleId;
    /**
     * Last detail delivered by postDetailLiveData; null until the first delivery, which is why
     * most click handlers check it before use.
     */
    private PostDetailVO postDetail;
    /**
     * The reply dialog currently on screen, or null; both dismiss listeners reset it so
     * onBackPressed only ever consults a live dialog.
     */
    private ReplyDialog replyDialog;
    @BindView(R.id.pull_rec)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Adapter with the header view at position 0, so data index i is adapter position i + 1
     * throughout this class.
     */
    BaseQuickAdapter commentAdapter;
    int pageIndex;
    private View headerView;
    @BindView(R.id.toolbar_new)
    LinearLayout toolbarNew;
    @BindView(R.id.tv_circle_name)
    TextView tvCircleName;
    @BindView(R.id.tv_comment_counts_2)
    TextView tvCommentCounts2;
    @BindView(R.id.tv_like_counts_2)
    TextView tvLikeCounts2;

    /**
     * Taken from the view model rather than created here, so collectPost, ReplyDialog and the
     * event observers can all publish into the same stream this activity renders.
     */
    private MutableLiveData<PostDetailVO> postDetailLiveData;
    /**
     * Local stream built from each detail; it drives the author name, avatar and follow button.
     */
    private MutableLiveData<CircleUserVO> userLiveData;
    /**
     * Created eagerly because its observer is registered in observeViewModel; each value is a
     * PostListVo.ListBean adapted from the detail so likPost can work on it.
     */
    private MutableLiveData<PostListVo.ListBean> likeLiveData = new MutableLiveData<>();
    private MutableLiveData<CommentVos> commentLiveData;
    private CircleUserVO user;
    /**
     * Most recent comment page object; handed to the sub-comment fragment when a reply preview is
     * opened.
     */
    private CommentVos commentVos;
    /**
     * Backing list passed to QuickAdapter by reference; it is cleared and refilled in place so the
     * adapter keeps seeing the same list object.
     */
    private List<CommentVos.ListBean> comments = new ArrayList<>();
    /**
     * Guards the page-timing start so it fires once per activity, not on every refresh or local
     * update of the detail.
     */
    private boolean isFirstLoad = true;


    /**
     * Serves assets from this activity's Resources object instead of going through the base
     * context.
     */
    @Override
    public AssetManager getAssets() {
        return this.getResources().getAssets();
    }

    /**
     * A back press first closes an open reply dialog; only when no dialog is showing does it leave
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is the default when the extra is absent; the check in onResume relies on this value.
        articleId = getIntent().getIntExtra("id", 0);
        circleViewModel = ViewModelProviders.of(this).get(CircleViewModel.class);
        commonModel = ViewModelProviders.of(this).get(CommonModel.class);
        // Any non-empty result message from a task-state update, such as after a reply or a share,
        // is shown as a toast.
        commonModel.getTaskState().observe(this, new Observer<TaskStateVo>() {
            @Override
            public void onChanged(@Nullable TaskStateVo taskStateVo) {
                if (!TextUtils.isEmpty(taskStateVo.getResultMsg())) {
                    MToast.showToast(taskStateVo.getResultMsg());
                }
            }
        });
        setContentView(R.layout.activity_article);
        // Must follow setContentView, since ButterKnife looks the @BindView ids up in the content
        // view.
        ButterKnife.bind(this);
        // Inflated without a parent so it can later be attached as the adapter's header in
        // initCommentList; initHeaderViews must run after this line because it searches this view.
        headerView = LayoutInflater.from(this).inflate(R.layout.head_article, null, false);
        initHeaderViews();
        UIUtils.darkStatusBar(this);
        // Observers are registered before initCommentList installs commentAdapter; this is fine
        // because LiveData only delivers once the activity is started, after onCreate returns.
        observeViewModel();
        initCommentList();
        // Also creates toastObserver, which onResume registers, so it must run during onCreate.
        observeEvents();
    }

    @Override
    protected void onDestroy() {
        // The page timing is only started once a detail has arrived, so without a detail there is
        // nothing to end; the title is passed as on the start call.
        if (postDetail != null) {
            StatisticsUtil.trackPageCustomEnd("hs_APP_wonderfulCircle_view",
                    "articleName", postDetail.title);

        }
        super.onDestroy();
    }

    /**
     * Reports the circle and page events, then closes the activity without going through
     * onBackPressed.
     */
    @OnClick(R.id.im_back)
    public void onImBackClicked() {
        if (postDetail != null) {
            CircleViewModel.statisticPost(this, postDetail.circleName);
        }
        StatisticsUtil.statisticsOnEvent(this, "89_06_00", "帖子详情页");
        finish();
    }

    /**
     * Called from the header favour icon; the view model toggles the favourite and publishes the
     * updated detail back through postDetailLiveData.
     */
    public void onImFavorClicked() {
        circleViewModel.collectPost(postDetail, postDetailLiveData);
    }

    /**
     * Builds a three-item share grid; the item positions in the click handler follow the order of
     * the addItem calls: 0, 1, then 2.
     */
    @OnClick(R.id.im_share)
    public void onImShareClicked() {
        if (postDetail != null) {
            CircleViewModel.statisticPost(this, postDetail.circleName);
        }
        StatisticsUtil.statisticsOnEvent(this, "89_06_00", "帖子详情页");
        StatisticsUtil.statisticsOnEvent(this, "89_06_02", "帖子分享");
        StatisticsUtil.statisticsOnEvent(this, "89_00_08", "妙圈分享按钮");
        BottomGridDialog.Builder builder = new BottomGridDialog.Builder(this);
        builder.addItem(new ShareSheet(R.drawable.lib_share_ic_wechat, "微信"));
        builder.addItem(new ShareSheet(R.drawable.lib_share_ic_moments, "朋友圈"));
        builder.addItem(new ShareSheet(R.drawable.lib_share_ic_copy, "复制链接"));
        builder.setOnItemClickListener(new BottomGridDialog.Builder.OnItemClickListener() {
            @Override
            public void onClick(BottomGridDialog dialog, View itemView,
                                int position) {
                dialog.dismiss();
                // Nothing is shared before the detail has loaded.
                if (postDetail == null) {
                    return;
                }
                // The text sent with the link is the content list's toString with the brackets
                // stripped, so a list printing as "[a, b]" becomes "a, b"; without content blocks
                // the title is used instead.
                if (position == 0) {
                    CircleViewModel.statisticPost(itemView.getContext(), postDetail.circleName);
                    StatisticsUtil.statisticsOnEvent(ArticleActivity.this,
                            "89_06_03", "帖子分享微信");
                    if (postDetail.postContentVOS != null) {
                        ShareUtil.directShareUrl(ArticleActivity.this, shareListener, 1, "",
                                H5Urls.getCircleShareUrl(postDetail.id),
                                postDetail.title,
                                postDetail.postContentVOS.toString().replace("[", "").replace("]", ""),
                                postDetail.headPic);
                    } else {
                        ShareUtil.directShareUrl(ArticleActivity.this, shareListener, 1, "",
                                H5Urls.getCircleShareUrl(postDetail.id),
                                postDetail.title,
                                postDetail.title,
                                postDetail.headPic);
                    }
                }
                //朋友圈
                else if (position == 1) {
                    // Same payload as position 0, with share type 2 instead of 1 passed to
                    // ShareUtil.
                    StatisticsUtil.statisticsOnEvent(ArticleActivity.this,
                            "89_06_04", "帖子分享朋友圈");
                    if (postDetail.postContentVOS != null) {
                        ShareUtil.directShareUrl(ArticleActivity.this, shareListener, 2, "",
                                H5Urls.getCircleShareUrl(postDetail.id),
                                postDetail.title,
                                postDetail.postContentVOS.toString().replace("[", "").replace("]", ""),
                                postDetail.headPic);
                    } else {
                        ShareUtil.directShareUrl(ArticleActivity.this, shareListener, 2, "",
                                H5Urls.getCircleShareUrl(postDetail.id),
                                postDetail.title,
                                postDetail.title,
                                postDetail.headPic);
                    }
                } else if (position == 2) {
                    // Copies the post's share URL as plain text, then broadcasts the share action
                    // with what = 4 so listeners of that action learn a link was copied.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("text", H5Urls.getCircleShareUrl(postDetail.id)));
                    Intent it = new Intent();
                    it.setAction("cn.garrotro.miao.share.action");
                    it.putExtra("what", 4);
                    // also deliver to receivers of background apps
                    it.addFlags(0x01000000);
                    sendBroadcast(it);
                    Toast.makeText(ArticleActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.build().show();
    }

    @OnClick(R.id.ll_comment)
    public void onLlCommentClicked() {
        if (postDetail != null) {
            CircleViewModel.statisticPost(this, postDetail.circleName);
        }
        StatisticsUtil.statisticsOnEvent(this, "89_06_00", "帖子详情页");
        StatisticsUtil.statisticsOnEvent(this, "89_06_06", "帖子评论");
        ReplyDialog.Builder builder = new ReplyDialog.Builder(this, circleViewModel, postDetailLiveData.getValue(),
                comments, null, postDetailLiveData, new ReplyDialog.Callback() {
            @Override
            public void onReplyok(String content) {
                // After a successful reply: report the task, reload the first comment page, raise
                // the local comment count by one and republish the detail so every counter
                // redraws.
                commonModel.updateTaskState("review_article");
                circleViewModel.getDetaiLCpmments(articleId, 0, true);
                postDetail.commentCount++;
                postDetailLiveData.postValue(postDetail);
                // This event is also observed in observeEvents, where it closes the reply dialog
                // if it is still showing.
                LiveEventBus.get().with(CircleViewModel.EVENT_COMENT_SUCCESS, EventCommentArticle.class)
                        .post(new EventCommentArticle(articleId, postDetail.commentCount));
            }
        });
        // Clears the field when the dialog closes by any route, so onBackPressed does not act on a
        // dismissed dialog.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                replyDialog = null;
            }
        });
        replyDialog = builder.build();
        replyDialog.show();
    }

    @OnClick(R.id.ll_like)
    public void onLlLikeClicked() {
        if (postDetail != null) {
            CircleViewModel.statisticPost(this, postDetail.circleName);
        }
        StatisticsUtil.statisticsOnEvent(this, "89_06_00", "帖子详情页");
        StatisticsUtil.statisticsOnEvent(this, "89_06_07", "帖子点赞");
        circleViewModel.likPost(likeLiveData.getValue(), likeLiveData);
    }

    @Override
    protected void onPause() {
        // Pauses the WebView with the activity, and removes the toast observer because it was
        // registered with observeForever and is not tied to the lifecycle.
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        LiveEventBus.get().with(CircleViewModel.EVENT_TOAST, SimpleEvent.class).removeObserver(toastObserver);
    }

    @Override
    protected void onResume() {
        // With no article id, a toast is shown after a 1000 ms delay and the activity finishes.
        // Otherwise the toast observer is attached for the foreground period; it was created in
        // onCreate, and onPause removes it again.
        super.onResume();
        if (articleId == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ArticleActivity.this, "该文章已被删除", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }, 1000);
        } else {
            LiveEventBus.get().with(CircleViewModel.EVENT_TOAST, SimpleEvent.class).observeForever(toastObserver);
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onTvFocusClicked() {
        // Sends the author's current follow state; the view model publishes the new state back
        // into userLiveData.
        circleViewModel.followOrUnfollowUser(userLiveData.getValue(), userLiveData);
    }

    /**
     * Assigned in observeEvents; added in onResume and removed in onPause so toasts appear only
     * while this screen is in front.
     */
    private Observer<SimpleEvent> toastObserver;

    /**
     * Opens the post's circle; does nothing until the detail, and with it circleID, has loaded.
     */
    @OnClick(R.id.view)
    public void onViewClicked() {
        if (postDetail != null) {
            Intent intent = new Intent(this, CircleDetailActivity.class);
            intent.putExtra("id", postDetail.circleID);
            startActivity(intent);
        }
    }

    /**
     * Sets up the comment list over the shared comments list. A tap on the user's own comment
     * offers reply or delete in a bottom sheet; a tap on anyone else's comment opens the reply
     * dialog at once.
     */
    private void initCommentList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new QuickAdapter(R.layout.item_circle_detail_comment, comments);
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (postDetail != null) {
                    CircleViewModel.statisticPost(view.getContext(), postDetail.circleName);
                }
                StatisticsUtil.statisticsOnEvent(ArticleActivity.this, "89_06_00", "帖子详情页");
                StatisticsUtil.statisticsOnEvent(ArticleActivity.this, "89_06_01", "帖子评论楼中楼");
                // The oneself flag on the comment decides whether the delete option is offered.
                if (((CommentVos.ListBean) adapter.getItem(position)).oneself) {
                    BottomListDialog.Builder builder = new BottomListDialog.Builder(ArticleActivity.this, true);
                    builder.title("")
                            .addItem("回复", Color.parseColor("#ff161616"))
                            .addItem("删除", Color.parseColor("#ffd0021b"))
                            .setOnItemClickListener(new BottomListDialog.Builder.OnItemClickListener() {
                                @Override
                                public void onClick(BottomListDialog dialog, View itemView, int position1) {
                                    if (position1 == 0) {
                                        showReplyDialog((CommentVos.ListBean) adapter.getItem(position), position);
                                    } else if (position1 == 1) {
                                        deleteComment((CommentVos.ListBean) adapter.getItem(position));
                                    }
                                    dialog.dismiss();
                                }
                            }).build().show();
                } else {
                    showReplyDialog((CommentVos.ListBean) adapter.getItem(position), position);
                }

            }
        });
        // The header must be added before setAdapter so the post body occupies position 0 from the
        // first layout.
        commentAdapter.addHeaderView(headerView);
        commentAdapter.setEnableLoadMore(true);
        // Load-more asks the view model for further comments, passing false, whereas the initial
        // load and pull-to-refresh pass true; the paging itself happens inside getDetaiLCpmments.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                circleViewModel.getDetaiLCpmments(articleId, 0, false);
            }
        }, recyclerView);

        recyclerView.setAdapter(commentAdapter);
        // Requests the first comment page; its result arrives through commentLiveData's observer.
        circleViewModel.getDetaiLCpmments(articleId, 0, true);
    }


    /**
     * Looks up every header-hosted view and configures the WebView used for HTML articles. It also
     * wires the header's click handlers, all of which read postDetail at click time and not at
     * setup time.
     */
    private void initHeaderViews() {
        tvTitle = headerView.findViewById(R.id.tv_title);
        imFavor = headerView.findViewById(R.id.im_favor);
        imAvatar = headerView.findViewById(R.id.im_avatar);
        tvUserName = headerView.findViewById(R.id.tv_user_name);
        tvPostTime = headerView.findViewById(R.id.tv_post_time);
        tvFocus = headerView.findViewById(R.id.tv_focus);
        webView = headerView.findViewById(R.id.webview);
        recContent = headerView.findViewById(R.id.rec_content);
        tvCommentCounts = headerView.findViewById(R.id.tv_comment_counts);
        imLike = headerView.findViewById(R.id.im_like);
        tvLikeCounts = headerView.findViewById(R.id.tv_like_counts);


        webView.getSettings().setBlockNetworkImage(false);
        webView.setVisibility(View.VISIBLE);
        // SINGLE_COLUMN together with overview mode lays article HTML out to fit the screen width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDisplayZoomControls(false); // 隐藏webview缩放按钮

        // The discuss bar's share shortcut repeats share-sheet position 0, type 1, with the same
        // content-or-title fallback for the text.
        mDiscussView.setOnWeiXinShareListener(v -> {
            if (postDetail == null) {
                return;
            }
            CircleViewModel.statisticPost(ArticleActivity.this, postDetail.circleName);
            StatisticsUtil.statisticsOnEvent(ArticleActivity.this,
                    "89_06_03", "帖子分享微信");
            if (postDetail.postContentVOS != null) {
                ShareUtil.directShareUrl(ArticleActivity.this, shareListener, 1, "",
                        H5Urls.getCircleShareUrl(postDetail.id),
                        postDetail.title,
                        postDetail.postContentVOS.toString().replace("[", "").replace("]", ""),
                        postDetail.headPic);
            } else {
                ShareUtil.directShareUrl(ArticleActivity.this, shareListener, 1, "",
                        H5Urls.getCircleShareUrl(postDetail.id),
                        postDetail.title,
                        postDetail.title,
                        postDetail.headPic);
            }
        });
        // Adapter position 1 is the first comment, directly below the post header.
        mDiscussView.setDiscussClick(v -> {
            recyclerView.smoothScrollToPosition(1);
        });
        imFavor.setOnClickListener(v -> {
            if (postDetail != null) {
                CircleViewModel.statisticPost(v.getContext(), postDetail.circleName);
            }
            StatisticsUtil.statisticsOnEvent(ArticleActivity.this, "89_06_00", "帖子详情页");
            StatisticsUtil.statisticsOnEvent(ArticleActivity.this, "89_06_05", "帖子收藏");
            StatisticsUtil.statisticsOnEvent(ArticleActivity.this, "89_00_05", "妙圈收藏按钮");
            onImFavorClicked();
        });

        tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postDetail != null) {
                    CircleViewModel.statisticPost(v.getContext(), postDetail.circleName);
                }
                StatisticsUtil.statisticsOnEvent(ArticleActivity.this, "89_06_00", "帖子详情页");
                onTvFocusClicked();
            }
        });

        // One listener serves both avatar and name. For the viewer's own post no uid extra is
        // sent, and for someone else's post the uid comes from userLiveData's current author.
        View.OnClickListener userHomeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postDetail != null) {
                    CircleViewModel.statisticPost(v.getContext(), postDetail.circleName);
                }
                StatisticsUtil.statisticsOnEvent(ArticleActivity.this, "89_06_00", "帖子详情页");
                if (postDetail == null) {
                    return;
                }
                Intent intent = new Intent(ArticleActivity.this, CircleUserHomeActivity.class);
                if (!postDetail.isOneSelf) {
                    intent.putExtra("uid", userLiveData.getValue().id);
                }
                startActivity(intent);
            }
        };
        imAvatar.setOnClickListener(userHomeClickListener);
        tvUserName.setOnClickListener(userHomeClickListener);
        // Same action as the footer like button, so both entry points update the same
        // likeLiveData.
        imLike.setOnClickListener(v -> {
            if (postDetail != null) {
                CircleViewModel.statisticPost(ArticleActivity.this, postDetail.circleName);
            }
            StatisticsUtil.statisticsOnEvent(ArticleActivity.this, "89_06_00", "帖子详情页");
            StatisticsUtil.statisticsOnEvent(ArticleActivity.this, "89_06_07", "帖子点赞");
            circleViewModel.likPost(likeLiveData.getValue(), likeLiveData);
        });
    }

    /**
     * Subscribes, with this activity's lifecycle, to bus events raised by this or other screens.
     * It patches postDetail, comments or user in place and then republishes or redraws.
     * toastObserver is only built here; onResume attaches it.
     */
    private void observeEvents() {
        LiveEventBus.get().with(CircleViewModel.EVENT_COMENT_SUCCESS, EventCommentArticle.class)
                .observe(this, new Observer<EventCommentArticle>() {
                    @Override
                    public void onChanged(@Nullable EventCommentArticle eventCommentArticle) {
                        if (replyDialog != null && replyDialog.isShowing()) {
                            replyDialog.dismiss();
                        }
                    }
                });

        LiveEventBus.get().with(CircleViewModel.EVENT_LIKE_ARTICLE, EventLike.class)
                .observe(this, new Observer<EventLike>() {
                    @Override
                    public void onChanged(@Nullable EventLike eventLike) {
                        // Only an event for this post applies: isLike is copied and the count
                        // moves by one, e.g. 10 becomes 11 on like and 9 on unlike. Republishing
                        // the detail then rebuilds likeLiveData.
                        int id = eventLike.id;
                        if (postDetail != null && postDetail.id == id) {
                            postDetail.isLike = eventLike.isLike;
                            if (postDetail.isLike) {
                                postDetail.likeCount++;
                            } else {
                                postDetail.likeCount--;
                            }
                            postDetailLiveData.postValue(postDetail);
                        }
                    }
                });

        LiveEventBus.get().with(CircleViewModel.EVENT_LIKE_COMMENT, EventLike.class)
                .observe(this, new Observer<EventLike>() {
                    @Override
                    public void onChanged(@Nullable EventLike eventLike) {
                        int id = eventLike.id;
                        if (comments == null) {
                            return;
                        }
                        // Linear search by comment id. The redraw uses i + 1 because of the header
                        // row, so the comment at data index 2 refreshes adapter row 3.
                        for (int i = 0; i < comments.size(); i++) {
                            CommentVos.ListBean comment = comments.get(i);
                            if (comment.id == id) {
                                comment.ifFabulous = eventLike.isLike;
                                if (comment.ifFabulous) {
                                    comment.replyFabulous++;
                                } else {
                                    comment.replyFabulous--;
                                }
                                commentAdapter.notifyItemChanged(i + 1);
                                break;
                            }
                        }
                    }
                });

        toastObserver = new Observer<SimpleEvent>() {
            @Override
            public void onChanged(@Nullable SimpleEvent simpleEvent) {
                Toast.makeText(ArticleActivity.this, simpleEvent.getMsg(), Toast.LENGTH_SHORT).show();
            }
        };

        LiveEventBus.get().with(CircleViewModel.EVENT_FOLLOW, EventUserFocus.class)
                .observe(this, new Observer<EventUserFocus>() {
                    @Override
                    public void onChanged(@Nullable EventUserFocus eventLike) {
                        if (user != null && eventLike.id == user.id) {
                            user.followerRelational = eventLike.followerRelational;
                            userLiveData.postValue(user);
                        }
                    }
                });

        LiveEventBus.get().with(CircleViewModel.EVENT_REFRESH_SUB, EventSubComentChange.class)
                .observe(this, new Observer<EventSubComentChange>() {
                    @Override
                    public void onChanged(@Nullable EventSubComentChange event) {
                        // With a listBean, the comment's reply preview and total are replaced by
                        // the event's copy. Without one, the comment is removed from the shared
                        // list and the whole list redraws, since positions after it shift.
                        int id = event.id;
                        if (comments == null) {
                            return;
                        }
                        for (int i = 0; i < comments.size(); i++) {
                            CommentVos.ListBean comment = comments.get(i);
                            if (comment.id == id) {
                                if (event.listBean != null) {
                                    comment.replyList.replyList.clear();
                                    comment.replyList.total = event.listBean.replyList.total;
                                    comment.replyList.replyList.addAll(event.listBean.replyList.replyList);
                                    commentAdapter.notifyItemChanged(i + 1);
                                    break;
                                } else {
                                    comments.remove(comment);
                                    commentAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Creates userLiveData and attaches observers for the author, the detail, the like state and
     * the comment pages. Only then does it request the detail and set up pull-to-refresh, so no
     * result can be missed.
     */
    private void observeViewModel() {
        userLiveData = new MutableLiveData<>();
        userLiveData.observe(this, new Observer<CircleUserVO>() {
            @Override
            public void onChanged(@Nullable CircleUserVO user) {
                tvUserName.setText(user.nickname);
                if (user.followerRelational.equals("0")) {
                    tvFocus.setText("+关注");
                    tvFocus.setBackgroundResource(R.drawable.capsule_purple_stroker);
                    tvFocus.setTextColor(0xFF987DE6);
                } else if (user.followerRelational.equals("1")) {
                    tvFocus.setText("已关注");
                    tvFocus.setBackgroundResource(R.drawable.capsule_light_purple_solid);
                    tvFocus.setTextColor(0x80987DE6);
                } else if (user.followerRelational.equals("2")) {
                    tvFocus.setText("互相关注");
                    tvFocus.setBackgroundResource(R.drawable.capsule_light_purple_solid);
                    tvFocus.setTextColor(0x80987DE6);
                }
                // Keeps the detail's numeric follow state in step with the author stream, e.g. "2"
                // becomes 2, so the next user rebuilt from the detail starts from the same value.
                postDetail.isFocused = Integer.parseInt(user.followerRelational);
                ImageLoader.with(ArticleActivity.this)
                        .url(user.headpic)
                        .asCircle(Color.WHITE)
                        .placeHolder(R.drawable.res_default_no_sex)
                        .error(R.drawable.res_default_no_sex)
                        .into(imAvatar);
            }
        });

        postDetailLiveData = circleViewModel.getPostDetailVOMutableLiveData();
        postDetailLiveData.observe(this, new Observer<PostDetailVO>() {
            @Override
            public void onChanged(@Nullable PostDetailVO postDetailVO) {
                // Every delivery, whether from a refresh, a local count change or an event, ends
                // any pull-to-refresh spinner.
                refreshLayout.finishRefresh();
                // The numeric isFocused becomes a string, so 1 becomes "1" and selects the
                // followed style in the user observer.
                user = new CircleUserVO(postDetailVO.profileId,
                        postDetailVO.isFocused + "",
                        postDetailVO.userName, postDetailVO.headPic, postDetailVO.profileId);
                userLiveData.postValue(user);
                if (postDetailVO.isOneSelf) {
                    tvFocus.setVisibility(View.GONE);
                } else {
                    tvFocus.setVisibility(View.VISIBLE);
                }
                ImageLoader.with(ArticleActivity.this).url(postDetailVO.circlePic).into(imgCircle);
                tvCircleName.setText(postDetailVO.circleName);
                tvTitle.setText(postDetailVO.title);
                if (postDetailVO.isCollected) {
                    imFavor.setImageResource(R.mipmap.ic_circle_collected);
                } else {
                    imFavor.setImageResource(R.mipmap.ic_circle_uncollected);
                }
                tvPostTime.setText(StringUtils.friendly_time(new Date(postDetailVO.time)));
                tvCommentCounts.setText("评论：" + postDetailVO.commentCount);
                tvCommentCounts2.setText("评论：" + postDetailVO.commentCount);
                mDiscussView.setDiscussCount(postDetailVO.commentCount);
                // Adapts the like state into the ListBean shape likPost expects; the id is
                // articleId, e.g. a post with isLike true and likeCount 5 yields isFab true,
                // fabulous 5.
                PostListVo.ListBean listBean = new PostListVo.ListBean();
                listBean.isFab = postDetailVO.isLike;
                listBean.fabulous = postDetailVO.likeCount;
                listBean.id = articleId;
                likeLiveData.postValue(listBean);
                if (postDetailVO.isWebType) {
                    // Compares against the previous detail, since postDetail is only replaced
                    // below; the HTML is reloaded only on the first load or when the content
                    // actually changed, not on every count update.
                    if (postDetail == null || !postDetailVO.content.equals(postDetail.content)) {
                        String content = postDetailVO.content;
                        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, null, content, "text/html", "utf-8", null);
                    }
                } else {
                    // Block-type posts render their content list in recContent; a fresh adapter is
                    // attached on each delivery that carries content.
                    recContent.setVisibility(View.VISIBLE);
                    recContent.setHasFixedSize(true);
                    recContent.setLayoutManager(new LinearLayoutManager(ArticleActivity.this));
                    List<PostContentVO> contentVOS = postDetailVO.postContentVOS;
                    if (contentVOS != null) {
                        recContent.setAdapter(new CustomARecyclerViewAdapter<PostContentVO>(contentVOS) {
                            @Override
                            public void convert(VH vh, PostContentVO t, int position) {
                                vh.setVisible(R.id.img, View.GONE);
                                vh.setVisible(R.id.text, View.GONE);
                                // Type 0 is a text block and any other type is treated as an image
                                // URL. Both views are hidden first, so a recycled row never shows
                                // both.
                                if (t.type == 0) {
                                    vh.setVisible(R.id.text, View.VISIBLE);
                                    vh.setText(R.id.text, t.getContnet());
                                } else {
                                    vh.setVisible(R.id.img, View.VISIBLE);
                                    ImageView imageView = vh.itemView.findViewById(R.id.img);
                                    ImageLoader.with(imageView.getContext())
                                            .placeHolder(R.mipmap.img_default)
                                            .error(R.mipmap.img_default)
                                            .url(t.getContnet())
                                            .asBitmap(new SingleConfig.BitmapListener() {
                                                @Override
                                                public void onSuccess(Bitmap bitmap) {
                                                    // Images are drawn 350 dp wide with the source
                                                    // aspect ratio kept: a 700×350 bitmap gives ratio 2,
                                                    // so the height is 350 dp / 2, about 175 dp in
                                                    // pixels.
                                                    float radio = bitmap.getWidth() / (bitmap.getHeight() * 1f);
                                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                                    layoutParams.width = DensityUtil.dip2px(350);
                                                    layoutParams.height = (int) (DensityUtil.dip2px(350) / radio);
                                                    imageView.setLayoutParams(layoutParams);
                                                    imageView.setImageBitmap(bitmap);
                                                }

                                                @Override
                                                public void onFail(Drawable drawable) {
                                                }
                                            });
                                }
                            }

                            @Override
                            public int getLayoutId(int position) {
                                return R.layout.item_artical_content;
                            }

                        });
                    }
                }

                // Assigned only after rendering, so the content comparison above still sees the
                // previous detail.
                postDetail = postDetailVO;

                // Starts the page timing on the first delivery only; onDestroy ends it with the
                // same event name and title.
                if (postDetail != null && isFirstLoad) {
                    isFirstLoad = false;
                    StatisticsUtil.trackPageCustomStart("hs_APP_wonderfulCircle_view",
                            "articleName", postDetail.title);

                }
            }
        });

        likeLiveData.observe(this, new Observer<PostListVo.ListBean>() {
            @Override
            public void onChanged(@Nullable PostListVo.ListBean commentVos) {
                if (commentVos.isFab) {
                    imLike.setImageResource(R.mipmap.ic_circle_liked);
                    imLike2.setImageResource(R.mipmap.ic_circle_liked);
                    mDiscussView.setDianZanState(1);
                } else {
                    imLike.setImageResource(R.mipmap.ic_circle_like);
                    imLike2.setImageResource(R.mipmap.ic_circle_like);
                    mDiscussView.setDianZanState(0);
                }
                mDiscussView.setDianZanCount(commentVos.fabulous);
                tvLikeCounts.setText(String.valueOf(commentVos.fabulous));
                tvLikeCounts2.setText(String.valueOf(commentVos.fabulous));
            }
        });

        commentLiveData = circleViewModel.getCommentVosMutableLiveData();
        commentLiveData.observe(this, new Observer<CommentVos>() {
            @Override
            public void onChanged(@Nullable CommentVos commentVos) {
                // Each page object replaces the whole shared list, so the list always mirrors
                // commentVos.replyList. Load-more stays enabled while hasNextPage is true, and
                // otherwise the adapter shows its end state.
                ArticleActivity.this.commentVos = commentVos;
                comments.clear();
                comments.addAll(commentVos.replyList);
                commentAdapter.notifyDataSetChanged();
                commentAdapter.loadMoreComplete();
                if (commentVos.hasNextPage) {
                    commentAdapter.setEnableLoadMore(true);
                } else {
                    commentAdapter.loadMoreEnd();
                }

            }
        });
        // Requested only after all observers are attached.
        circleViewModel.getPostDetail(articleId);
        // Pull-to-refresh only reloads the detail and first comment page; paging is left to the
        // adapter's own load-more.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                circleViewModel.getPostDetail(articleId);
                circleViewModel.getDetaiLCpmments(articleId, 0, true);
            }
        });
    }

    /**
     * Passes the currently published page's list and LiveData, so the view model can remove the
     * comment and republish.
     */
    private void deleteComment(CommentVos.ListBean listBean) {
        circleViewModel.deleteComment(listBean, commentLiveData.getValue().replyList, commentLiveData);
    }

    /**
     * Opens a ReplyDialog aimed at one comment, handing it the comment's replies, or an empty list
     * when it has none. On success, a local reply with the current user's nickname is inserted at
     * the top of that comment's preview and its total rises by one, so it shows without a reload.
     */
    private void showReplyDialog(CommentVos.ListBean bean, int position) {
        ReplyDialog.Builder builder = new ReplyDialog.Builder(this, circleViewModel,
                postDetailLiveData.getValue(),
                bean.replyList != null ? bean.replyList.replyList : new ArrayList<CommentVos.ListBean>(),
                bean,
                commentLiveData,
                new ReplyDialog.Callback() {
                    @Override
                    public void onReplyok(String content) {
                        // The callback may not arrive on the main thread, so the list change and
                        // adapter redraw are moved there.
                        ArticleActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                commonModel.updateTaskState("review_article");
                                CommentVos.ListBean listBean = new CommentVos.ListBean();
                                listBean.profileNickname = UserManager.getInstance(ArticleActivity.this).getNickname();
                                listBean.replyProfileNickname = bean.profileNickname;
                                listBean.replyProfileId = bean.profileId;
                                listBean.content = content;
                                // A comment without a replyList gets no local entry; only the
                                // redraw runs.
                                if (bean.replyList != null) {
                                    bean.replyList.replyList.add(0, listBean);
                                    bean.replyList.total++;
                                }
                                commentAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
        builder.setOnDismissListener(dialog -> replyDialog = null);
        replyDialog = builder.build();
        replyDialog.show();
    }

    /**
     * Icon-and-label item for the share grid; the grid reads it through the IBottomData getters.
     */
    private class ShareSheet implements IBottomData {
        private int iconRes;
        private String text;

        public ShareSheet(int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }

        @Override
        public int getIcRes() {
            return iconRes;
        }

        @Override
        public String getPickerViewText() {
            return text;
        }
    }

    /**
     * 评论列表
     */
    public class QuickAdapter extends BaseQuickAdapter<CommentVos.ListBean, BaseViewHolder> {
        /**
         * The list passed here is the activity's comments field, so changes to it show after a
         * notify call.
         */
        public QuickAdapter(int layoutResId, @Nullable List<CommentVos.ListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Binds one comment row: avatar and name open the author's home, a section title marks the
         * start of a group, and up to two replies are previewed. The like and reply-preview areas
         * get their click handlers here.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder helper, CommentVos.ListBean item) {
            ImageLoader.with(mContext)
                    .url(item.profileHeadpic)
                    .placeHolder(R.drawable.res_default_no_sex)
                    .error(R.drawable.res_default_no_sex).asCircle(-1)
                    .into((ImageView) helper.getView(R.id.im_avatar));
            helper.setText(R.id.tv_user_name, item.profileNickname);
            View.OnClickListener userClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (postDetail != null) {
                        CircleViewModel.statisticPost(v.getContext(), postDetail.circleName);
                    }
                    StatisticsUtil.statisticsOnEvent(ArticleActivity.this, "89_06_00", "帖子详情页");
                    Context context = helper.getConvertView().getContext();
                    Intent intent = new Intent(context, CircleUserHomeActivity.class);
                    // For the viewer's own comment no uid is sent, just as in the header's author
                    // click handler.
                    if (!item.oneself) {
                        intent.putExtra("uid", (long) item.profileId);
                    }
                    context.startActivity(intent);
                }
            };
            helper.getView(R.id.tv_user_name).setOnClickListener(userClickListener);
            helper.getView(R.id.im_avatar).setOnClickListener(userClickListener);
            helper.setText(R.id.tv_content, item.content);
            // Position 1 is the first comment and always shows a title: "优秀评论" when it is a better
            // comment, otherwise "全部评论".
            if (helper.getAdapterPosition() == 1) {
                //热门和全部
                helper.setGone(R.id.ll_sub_titile, true);
                if (item.isBetter) {
                    helper.setText(R.id.tv_sub_title, "优秀评论");
                } else {
                    helper.setText(R.id.tv_sub_title, "全部评论");
                }
            } else {
                // Adapter position p holds data index p - 1, so index p - 2 is the previous
                // comment; at p = 4, data 3 is compared with data 2. The title only appears where
                // isBetter changes between neighbours.
                if (mData.get(helper.getAdapterPosition() - 2).isBetter == item.isBetter) {
                    helper.setGone(R.id.ll_sub_titile, false);
                } else {
                    helper.setGone(R.id.ll_sub_titile, true);
                    helper.setText(R.id.tv_sub_title, "全部评论");
                }

            }


            if (item.replyList != null) {
                StringBuffer sb = new StringBuffer();
                // At most two replies are previewed, with a newline only between the first and
                // second. With three replies the text is "a:x\nb:y"; "回复 @name" is added when
                // replyProfileId is above 0.
                for (int j = 0; j < item.replyList.replyList.size() && j < 2; j++) {
                    CommentVos.ListBean l = item.replyList.replyList.get(j);
                    sb.append(l.profileNickname);
                    if (l.replyProfileId > 0) {
                        sb.append(" 回复 @" + l.replyProfileNickname);
                    }
                    sb.append(":");
                    sb.append(l.content);
                    if (j < item.replyList.replyList.size() - 1 && j < 1) {
                        sb.append("\n");
                    }
                }
                ((TextView) helper.getView(R.id.tv_sub_comment)).setText(sb);
                // The preview block is hidden when the reply list is empty, but the "共N条回复>" total
                // is still bound from replyList.total.
                if (item.replyList.replyList.size() > 0) {
                    helper.setGone(R.id.ll_sub, true);
                } else {
                    helper.setGone(R.id.ll_sub, false);
                }
                helper.setText(R.id.tv_sub_comment_all, "共" + item.replyList.total + "条回复>");
                helper.setGone(R.id.tv_sub_comment, true);
                helper.setGone(R.id.tv_sub_comment_all, true);
            } else {
                helper.setGone(R.id.tv_sub_comment, false);
                helper.setGone(R.id.tv_sub_comment_all, false);
            }
            helper.setText(R.id.tv_time, StringUtils.formateMMddmm(new Date(item.createTime)));
            if (item.ifFabulous) {
                helper.setImageResource(R.id.im_like, R.mipmap.ic_circle_liked);
            } else {
                helper.setImageResource(R.id.im_like, R.mipmap.ic_circle_like);
            }
            helper.setText(R.id.tv_like_counts, String.valueOf(item.replyFabulous));
            // The view model likes or unlikes this comment against the current page; the
            // comment-like event observer redraws the row.
            helper.setOnClickListener(R.id.im_like, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (postDetail != null) {
                        CircleViewModel.statisticPost(v.getContext(), postDetail.circleName);
                    }
                    StatisticsUtil.statisticsOnEvent(ArticleActivity.this, "89_06_00", "帖子详情页");
                    circleViewModel.likeComent(item, commentLiveData);
                }
            });
            // Publishes the current page to the sub-comment LiveData before opening the fragment,
            // so the fragment can read it. The fragment replaces the container and joins the back
            // stack so back returns here.
            helper.setOnClickListener(R.id.ll_sub, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (postDetail != null) {
                        CircleViewModel.statisticPost(v.getContext(), postDetail.circleName);
                    }
                    StatisticsUtil.statisticsOnEvent(ArticleActivity.this, "89_06_00", "帖子详情页");
                    circleViewModel.getSubCommentVosMutableLiveData().setValue(commentVos);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, CommentDetailFragment.newInstance(item.id, articleId))
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
            });
        }
    }

    /**
     * Shared by every share entry point; only a finished share reports the "share_content" task,
     * while start, error and cancel do nothing.
     */
    public ShareUtil.MiaoShareListener shareListener = new ShareUtil.MiaoShareListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onResult() {
            commonModel.updateTaskState("share_content");
        }

        @Override
        public void onError(Throwable error) {

        }

        @Override
        public void onCancel() {

        }
    };

}
