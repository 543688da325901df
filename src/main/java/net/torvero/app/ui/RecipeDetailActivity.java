/*
 * Shows one recipe and its comments in a single list: the recipe title, image and HTML content sit
 * in a list header, and comments fill the rows. onCreate reads the recipe id and title from the
 * intent, shows a loading dialog, then starts two worker threads, one for the recipe detail and
 * one for the first comment page. Writing a comment takes two steps: the commit button reveals the
 * input or opens login, and the send button validates and submits. Results come back through a
 * handler bound to this activity.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.util.ArrayList;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

/**
 * 推荐食谱详情
 *
 */
public class RecipeDetailActivity extends BaseActivity implements HeaderView.OnHeaderViewListener, View.OnClickListener {

    private ListView commentListView;
    private HeaderView headerView;
    private CommentListAdapter commentListAdapter;
    TextView recipeTitleView;
    ImageLoader2 utils;
    TextView commentCountView;
    ImageView recipeImageView;
    WebView contentWebView;

    AppContext appContext;
    /**
     * Shared with both the adapter and the scroll loader, so rows shown come from this one list.
     */
    ArrayList<Comment> comments = new ArrayList<>();
    ArrayList<Comment> hotComments = new ArrayList<Comment>();
    boolean showCommentButton = false;
    ListScrollLoader listLoader;
    int page = 0;

    private final int MSG_1 = 1;
    private final int MSG_2 = 2;
    private final int MSG_3 = 3;
    private final int MSG_4 = 4;
    private final int MSG_5 = 5;
    private final int MSG_6 = 6;
    private final int MSG_7 = 7;
    Handler handler = new RecipeDetailHandler(this);

    String recipeId;
    private String recipeTitle;
    private Button commitButton;
    EditText commentInput;
    private LinearLayout writeCommentLayout;
    int total;
    ProgressDialog loadingDialog;
    private Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_detail_activity_layout);
        appContext = (AppContext) getApplicationContext();
        utils = new ImageLoader2();
        Intent intent = getIntent();

        recipeId = intent.getStringExtra("recipe_id");
        recipeTitle = intent.getStringExtra("recipe_title");
        loadingDialog = ProgressDialog.show(this, null, "正在加载");
        loadingDialog.setCanceledOnTouchOutside(false);
        initViews();
        loadRecipeDetail();
        // page starts at 0 and is incremented before the call, so the first request asks for page
        // 1 and the field already holds the page being requested.
        loadComments(++page);
    }

    /**
     * 食谱详情列表头
     *
     */
    private void initHeaderView() {
        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View recipeHeader = inflater.inflate(R.layout.recipe_detail_lv_header, null);
        recipeTitleView = (TextView) recipeHeader.findViewById(R.id.recipe_title);
        commentCountView = (TextView) recipeHeader.findViewById(R.id.recipe_comment_num);
        recipeImageView = (ImageView) recipeHeader.findViewById(R.id.recipe_image);
        contentWebView = (WebView) recipeHeader.findViewById(R.id.recipe_content);
        // Content goes into a WebView, and UTF-8 is set as the default encoding for content that
        // declares none.
        contentWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The header is added before initViews calls setAdapter; older ListView versions reject
        // headers added after an adapter.
        commentListView.addHeaderView(recipeHeader);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        headerView = (HeaderView) findViewById(R.id.headview);
        headerView.setTitleText(recipeTitle);
        headerView.setHeaderViewListener(this);
        commentListView = (ListView) findViewById(R.id.comment_lv);
        // Must run after commentListView is found and before setAdapter, since it adds the header
        // to that list.
        initHeaderView();
        commentListAdapter = new CommentListAdapter(this, comments);
        commentListView.setAdapter(commentListAdapter);
        // The loader gets the same list view, adapter and comment list the screen uses.
        listLoader = new ListScrollLoader(this, commentListView, commentListAdapter, comments);
        commentListView.setOnScrollListener(new RecipeDetailScrollListener(this));

        commentInput = (EditText) findViewById(R.id.et_comment);
        writeCommentLayout = (LinearLayout) findViewById(R.id.write_comment_parent);
        commitButton = (Button) findViewById(R.id.btn_comment_commit);
        commitButton.setOnClickListener(this);
        sendButton = (Button) findViewById(R.id.commit_btn);
        sendButton.setOnClickListener(this);
    }

    private void loadRecipeDetail() {
        loadingDialog.show();
        new Thread(new RecipeDetailLoadThread(this)).start();
    }

    /**
     * 加载评论内容
     *
     * @param nextPage
     */
    final void loadComments(final int nextPage) {
        new Thread(new CommentLoadThread(this, nextPage)).start();
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onReturnClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment_commit:
                // When logged in, the commit button is swapped for the input row, which gets focus
                // and the soft keyboard; otherwise the login screen opens.
                if (appContext.isLogin()) {
                    commitButton.setVisibility(View.GONE);
                    writeCommentLayout.setVisibility(View.VISIBLE);
                    commentInput.setFocusable(true);
                    commentInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) commentInput
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(commentInput, 0);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, UserLogin.class);
                    startActivity(intent);
                }
                break;
            case R.id.commit_btn:
                // Checks run in order, network first and then input that is empty after trimming,
                // so "   " is rejected; only when both pass is the comment submitted and the input
                // row hidden again.
                if (!appContext.isNetworkConnected()) {
                    DensityUtils.showToast(this,
                            "网络连接不可用，请稍后再试");
                } else if (TextUtils.isEmpty(commentInput.getText().toString()
                        .trim())) {
                    DensityUtils.showToast(this, "输入为空，请输入有效内容");
                } else {
                    submitComment();
                    writeCommentLayout.setVisibility(View.GONE);
                    commitButton.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
    /**
     * 提交评论
     *
     */
    private void submitComment() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus supplies the window token, so a view must hold focus here; the comment
        // input gets focus when the commit button opens it.
        imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // The submit worker is handed this activity; the input text is not cleared in this method.
        new Thread(new CommentSubmitThread(this)).start();
    }
}
