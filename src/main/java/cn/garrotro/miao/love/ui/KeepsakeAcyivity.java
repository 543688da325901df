/*
 * Shows the signed-in user's keepsakes in a three-column grid, opens a dialog with the large
 * picture of a tapped item, and turns that item into an image to share. A network request started
 * from initView, or from the no-network retry, reports back through onDataChanged, which passes
 * the JSON to the handler. handleMessages parses it with Gson into the keepsake field, builds the
 * adapter and sets up the scroll hint. Item clicks and the share button read from that parsed
 * data, so they depend on the load having finished. Sharing fills a hidden layout with the prize
 * picture and one or two avatars, waits a second, then saves that layout as an image and shares
 * the file.
 */
package cn.garrotro.miao.love.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.baseview.recycler.RecyclerViewClickListener;
import cn.garrotro.miao.custom.anim.AnimationUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.dataswap.request.GetRequest;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.dataswap.utils.ShareUtil;
import cn.garrotro.miao.image.ImageScaleType;
import cn.garrotro.miao.image.MSmartCircleDraweeView;
import cn.garrotro.miao.image.MSmartDraweeView;
import cn.garrotro.miao.love.adapter.KeepsakeAdapter;
import cn.garrotro.miao.love.LoveResources;
import cn.garrotro.miao.love.bean.LoveCityKeepsake;
import cn.garrotro.miao.love.util.ScreenshotUtil;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.statistis.Analytics;
import cn.garrotro.miao.utils.NetworkUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * This class is the grid's item-click listener and the GetRequest callback; initView and
 * loadKeepsakes register it in both roles.
 */
public class KeepsakeAcyivity extends MiaoActivity implements RecyclerViewClickListener.OnItemClickListener, DomCallbackListener {

    private RecyclerView recyclerView;
    /**
     * 列表接口标识
     */
    private String listAction = "action_keepsake_list";
    private KeepsakeAdapter adapter;
    /**
     * Holds the parsed list response. It is null until message 1 is handled, and item clicks and
     * the share button read it.
     */
    private LoveCityKeepsake keepsake;
    private CustomDialog dialog;
    /**
     * Set on each item click before the dialog opens. The dialog and the share button both use its
     * first prize_content entry.
     */
    private LoveCityKeepsake.PrizeListBean selectedPrize;
    /**
     * 纪念品单张图片
     */
    private MSmartDraweeView sharePic;
    /**
     * When sharing, this layout or singleLayout is made visible and the other hidden, chosen by
     * whether a partner nickname exists.
     */
    private LinearLayout doubleLayout;
    private LinearLayout singleLayout;
    private TextView singleContent;
    private MSmartCircleDraweeView singleHead;
    private AccountManager account;
    private TextView doubleContent;
    private MSmartCircleDraweeView doubleMineHead;
    private MSmartCircleDraweeView doubleHeHead;
    private final int mode = 1;
    /**
     * This is the layout saved as the share image; the share handler fills its children first.
     */
    private RelativeLayout sharePicLayout;
    private ImageView tipIcon;
    /**
     * Tracks whether the scroll hint is showing and animating, so onScrolled starts the animation
     * only once while more content lies below.
     */
    private boolean tipShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place when the base activity's
        // setup runs.
        statusBarTheme = mode;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public int getContentViewName() {
        return LoveResources.layout.love_keepsake_activity;
    }

    @Override
    public int getHeaderViewName() {
        return LoveResources.layout.love_common_titlebar_layout;
    }

    @Override
    public void initView() {
        account = AccountManager.getInstance(this);
        findViewById(LoveResources.id.common_title_bar_back).setOnClickListener(this);
        ((TextView) findViewById(LoveResources.id.common_title_bar_title)).setText("");
        findViewById(LoveResources.id.common_title_bar_right).setVisibility(View.INVISIBLE);
        // The content parent gets full-size params, and a BELOW anchor of 0 counts as unset in
        // RelativeLayout, so the content is laid out from the parent's top.
        View viewById = getViewById(LoveResources.id.lib_base_rl_content_parent);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, 0);
        viewById.setLayoutParams(layoutParams);
        //分享图片隐藏的布局
        sharePic = (MSmartDraweeView) getViewById(LoveResources.id.share_pic);
        sharePic.setFailureImage(LoveResources.drawable.default_img_icon);
        sharePic.setFadeDuration(200);
        doubleLayout = (LinearLayout) getViewById(LoveResources.id.sharepic_ll_shuangren);
        singleLayout = (LinearLayout) getViewById(LoveResources.id.sharepic_ll_danren);
        singleContent = (TextView) getViewById(LoveResources.id.sharepic_single_tv_content);
        doubleContent = (TextView) getViewById(LoveResources.id.sharepic_double_tv_content);
        singleHead = (MSmartCircleDraweeView) getViewById(LoveResources.id.sharepic_single_head_mine);
        // All three avatar views crop their pictures to fill the view.
        singleHead.setActualImageScaleType(ImageScaleType.CENTER_CROP);
        doubleMineHead = (MSmartCircleDraweeView) getViewById(LoveResources.id.sharepic_double_head_mine);
        doubleMineHead.setActualImageScaleType(ImageScaleType.CENTER_CROP);
        doubleHeHead = (MSmartCircleDraweeView) getViewById(LoveResources.id.sharepic_double_head_he);
        doubleHeHead.setActualImageScaleType(ImageScaleType.CENTER_CROP);
        sharePicLayout = (RelativeLayout) getViewById(LoveResources.id.rl_share_pic);

        tipIcon = (ImageView) getViewById(LoveResources.id.iv_tip);
        recyclerView = (RecyclerView) findViewById(LoveResources.id.recyclerView);
        // Three columns, so the 12-item threshold in initScrollTip equals four full rows.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        // This activity is passed as the listener, so grid taps arrive in onItemClick and
        // onItemLongClick.
        RecyclerViewClickListener viewClickListener = new RecyclerViewClickListener(this, recyclerView, this);
        recyclerView.addOnItemTouchListener(viewClickListener);

        // The list is fetched as soon as the views exist; initData is left empty.
        loadKeepsakes();
    }

    /**
     * 加载纪念品数据
     */
    private void loadKeepsakes() {
        // When the user is not signed in, no request is made and the grid stays without an
        // adapter.
        if (account.isLogin()) {
            GetRequest getRequest = new GetRequest(this, listAction);
            getRequest.setCallback(this);
            // The parameter map is sent empty, so the URL alone selects the list.
            HashMap<String, Object> params = new HashMap<>();
            // Both onDataChanged and onError hide this progress dialog again.
            showProgressBarDialog();
            getRequest.request(URLs.getKeepsakeList(), params);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onItemClick(View view, int position) {
        Analytics.onEvent(this, "", "");
        // Position indexes the same prize list the adapter was built from. This relies on keepsake
        // having been parsed, and the grid has no items before that.
        selectedPrize = keepsake.getPrize_list().get(position);
        showPrizeDialog();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * 展示纪念品大图
     */
    private void showPrizeDialog() {
        // A new dialog is built on each click and stored in the field, so the close and share
        // handlers act on the latest one. A dim amount of 0 leaves the activity behind it
        // undimmed.
        dialog = new CustomDialog.DialogBuilder(this)
                .setLayout(LoveResources.layout.love_keepsake_dailog)
                .setDimAmount(0.0f)
                .addClickListener(LoveResources.id.iv_close, clickListener)
                .addClickListener(LoveResources.id.tv_share_btn, clickListener)
                .build();
        // The show and dismiss listeners mark the start and end of the page for analytics.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Analytics.onPageStart(context, "");
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Analytics.onPageEnd(context, "爱情之旅－纪念品分享页面");
            }
        });
        dialog.show();
        MSmartDraweeView pic = (MSmartDraweeView) dialog.findView(LoveResources.id.iv_pic);
        pic.setFadeDuration(200);
        pic.setFailureImage(LoveResources.drawable.default_img_icon);
        // The picture loads only when the prize has at least one content entry, with the first
        // entry's code placed into the URL template. The title is the country name followed
        // directly by the city name.
        if (selectedPrize.getPrize_content() != null && selectedPrize.getPrize_content().size() > 0) {
            pic.setImageForHttp(String.format(URLs.PICCITIESKEEPSNAK, selectedPrize.getPrize_content().get(0).getCode()));
        }
        ((TextView) dialog.findView(LoveResources.id.tv_cityname)).setText(selectedPrize.getCountry_name() + "" + selectedPrize.getCity_name());
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class handles the click first; only the title-bar back button closes the
        // activity here.
        if (v.getId() == LoveResources.id.common_title_bar_back) {
            Analytics.onEvent(this, "", "");
            this.finish();
        }
    }

    /**
     * Shared by the dialog's close and share buttons. The two id checks are independent, so a view
     * matching neither id does nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == LoveResources.id.iv_close) {
                dialog.dismiss();
            }
            if (v.getId() == LoveResources.id.tv_share_btn) {
                Analytics.onEvent(KeepsakeAcyivity.this, "", "");
                // The hidden share layout gets the same picture the dialog showed, from the first
                // content entry's code.
                if (selectedPrize.getPrize_content() != null && selectedPrize.getPrize_content().size() > 0) {
                    sharePic.setImageForHttp(String.format(URLs.PICCITIESKEEPSNAK, selectedPrize.getPrize_content().get(0).getCode()));
                }
                // A null partner nickname selects the single-person layout. Any non-null value,
                // even an empty string, selects the two-person layout.
                if (keepsake.getPartner_nickname() == null) {//装载单人图片
                    doubleLayout.setVisibility(View.GONE);
                    singleLayout.setVisibility(View.VISIBLE);
                    singleContent.setText("送你一份小礼物当作纪念吧～");
                    //单人头像
                    if (keepsake.getSex() == 1) {//男性
                        // Sex 1 picks the male placeholder, 2 the female one, and any other value
                        // the neutral one. The placeholder shows only if loading head_pic fails.
                        singleHead.setFailureImage(LoveResources.drawable.love_default_photo_man);
                    } else if (keepsake.getSex() == 2) {//女性
                        singleHead.setFailureImage(LoveResources.drawable.love_default_photo_woman);
                    } else {
                        singleHead.setFailureImage(LoveResources.drawable.love_default_no_sex);
                    }
                    singleHead.setImageForHttp(keepsake.getHead_pic());
                } else {//装配双人图片
                    doubleLayout.setVisibility(View.VISIBLE);
                    singleLayout.setVisibility(View.GONE);
                    doubleContent.setText("愿君多采撷，以物寄相思。爱情旅途中的纪念品越多越好哦～");
                    //装载头像
                    if (keepsake.getSex() == 1) {//男性
                        doubleMineHead.setFailureImage(LoveResources.drawable.love_default_photo_man);
                    } else if (keepsake.getSex() == 2) {//女性
                        doubleMineHead.setFailureImage(LoveResources.drawable.love_default_photo_woman);
                    } else {
                        doubleMineHead.setFailureImage(LoveResources.drawable.love_default_no_sex);
                    }
                    doubleMineHead.setImageForHttp(keepsake.getHead_pic());
                    // The partner avatar's placeholder is picked from the same sex field, with the
                    // same 1, 2 or other mapping.
                    if (keepsake.getSex() == 1) {//男性
                        doubleHeHead.setFailureImage(LoveResources.drawable.love_default_photo_man);
                    } else if (keepsake.getSex() == 2) {//女性
                        doubleHeHead.setFailureImage(LoveResources.drawable.love_default_photo_woman);
                    } else {
                        doubleHeHead.setFailureImage(LoveResources.drawable.love_default_no_sex);
                    }
                    doubleHeHead.setImageForHttp(keepsake.getPartner_head_pic());
                }
                // The dialog is closed and the progress dialog shown while the share layout's
                // pictures load.
                dialog.dismiss();
                showProgressBarDialog();
                // The 1000 ms delay gives the remote pictures time to load before sharePicLayout
                // is saved. Whatever the views show at that moment is what the image contains.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar();
                        // The saved file's path goes straight to the share utility.
                        String path = ScreenshotUtil.saveViewAsImage(KeepsakeAcyivity.this, sharePicLayout, "Keepsake");
                        ShareUtil.shareImage(KeepsakeAcyivity.this, path);
                    }
                }, 1000);
            }
        }
    };

    @Override
    public void onDataChanged(String action, Object obj) {
        // Progress is hidden for any action. Only the list action is passed on, as message 1 with
        // the response object as obj.
        hideProgressBar();
        if (action.equals(listAction)) {
            sendHandlerMessage(1, 0, 0, obj);
        }
    }

    @Override
    public void onError(String action, String error) {
        hideProgressBar();
    }

    @Override
    public void handleMessages(Message msg) {
        super.handleMessages(msg);
        switch (msg.what) {
            case 1:
                //加载列表
                keepsake = new Gson().fromJson(((JSONObject) msg.obj).toString(), LoveCityKeepsake.class);
                // A new adapter replaces any earlier one, so a reload after the no-network retry
                // refreshes the grid.
                adapter = new KeepsakeAdapter(this, keepsake.getPrize_list());
                recyclerView.setAdapter(adapter);
                initScrollTip();
                break;
        }
    }

    /**
     * 初始化向上滑动提示
     */
    private void initScrollTip() {
        // With fewer than 12 prizes the hint starts hidden and still; with 12 or more it is shown
        // and animated. For example, 11 prizes hide it and 12 show it.
        if (keepsake.getPrize_list().size() < 12) {
            tipIcon.setVisibility(View.INVISIBLE);
            tipIcon.clearAnimation();
            tipShown = false;
        } else {
            tipIcon.setVisibility(View.VISIBLE);
            AnimationUtil.startAnimation(tipIcon);
            tipShown = true;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is true while content remains below. The hint is then
                // started, once, guarded by tipShown, and hidden as soon as the bottom is reached.
                if (recyclerView.canScrollVertically(1)) {
                    //能向下滑动
                    if (!tipShown) {
                        tipIcon.setVisibility(View.VISIBLE);
                        AnimationUtil.startAnimation(tipIcon);
                        tipShown = true;
                    }
                } else {
                    //无法向下滑动
                    tipIcon.setVisibility(View.INVISIBLE);
                    tipIcon.clearAnimation();
                    tipShown = false;
                }
            }
        });

    }


    @Override
    protected void onResume() {
        // Assigned before super.onResume so the page name is already in place when the base class
        // resumes.
        statistisTag = "爱情之旅－纪念品列表页面";
        super.onResume();
        // This only toggles the no-network view and does not reload; reloading happens in
        // noNetErrViewOnClick.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoNetErrView();
        } else {
            hideNoNetErrView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void noNetErrViewOnClick() {
        super.noNetErrViewOnClick();
        // When the network is back, the error view is hidden and the list fetched again. Otherwise
        // only the no-network toast is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            hideNoNetErrView();
            loadKeepsakes();
        } else {
            ToastUtils.showNoNetworkToast();
        }
    }
}
