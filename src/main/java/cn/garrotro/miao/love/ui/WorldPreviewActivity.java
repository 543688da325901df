/*
 * Shows a two-page world map in which each page has a title, an image, dot indicators and
 * page-specific tips. currentIndex is the shared state: swipes, through the GestureBinder
 * callback, and the arrow clicks both move it by one and clamp it. Each real move then calls
 * showPage, which redraws every page-dependent view from that index. The progress text is first
 * filled from an intent extra in initView and is later replaced by the server total that initData
 * fetches. makeView supplies the ImageSwitcher's child views.
 */
package cn.garrotro.miao.love.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.garrotro.miao.baseview.screen.ScreenAdapter;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.love.LoveResources;
import cn.garrotro.miao.love.net.ApiManager;
import cn.garrotro.miao.love.view.GestureBinder;
import cn.garrotro.miao.love.view.GestureListenerCallBack;
import cn.garrotro.miao.statistis.Analytics;

/**
 * 爱情之旅-世界地图页面
 */

public class WorldPreviewActivity extends MiaoActivity implements ViewSwitcher.ViewFactory {

    //标题
    private static final String[] pageTitles = new String[]{"中国", "东南亚"};
    //图片
    private static final int[] pageImages = new int[]{LoveResources.drawable.love_trip_world_china, LoveResources.drawable.love_trip_world_dny};

    /**
     * Index into pageTitles and pageImages, so both arrays must have the same length; it is kept
     * within 0..length-1.
     */
    private int currentIndex = 0;

    private ImageSwitcher imageSwitcher;
    // 标题栏
    private TextView titleText;

    private ImageView leftArrow;

    private ImageView rightArrow;

    /**
     * One indicator per page, created in initView and recoloured by showPage.
     */
    private ImageView dotViews[];

    /**
     * Visible only on page 1, where it slides in.
     */
    private View lockView;

    /**
     * Progress text, shown only on page 0; secondTip is shown only on page 1.
     */
    private TextView progressTip;

    private View secondTip;

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        statusBarTheme = 1;
        ScreenAdapter.adapt(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewName() {
        return LoveResources.layout.activity_world_preview;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initView() {
        View parent = findViewById(LoveResources.id.world_preview_root);
        ScreenAdapter.adapt(parent);

        // Here next == true moves forward. With two pages, a forward swipe on page 1 raises the
        // index to 2, which equals the length, so it is put back to 1 and nothing is redrawn. Only
        // a real move calls showPage, with -1 for forward and 1 for back.
        GestureBinder.of(this).bind(parent, new GestureListenerCallBack() {
            @Override
            public void callBack(boolean next) {
                if (next) {
                    currentIndex++;
                    if (currentIndex == pageTitles.length) {
                        currentIndex = pageTitles.length - 1;
                    } else {
                        showPage(-1);
                    }
                } else {
                    currentIndex--;
                    if (currentIndex < 0) {
                        currentIndex = 0;
                    } else {
                        showPage(1);
                    }
                }
            }
        });

        // parent is reused for the title bar, which gets the same status-bar height treatment as
        // on other pages.
        parent = findViewById(LoveResources.id.common_titlebar);
        //沉浸式状态栏
        ViewGroup.LayoutParams param = parent.getLayoutParams();
        param.height = param.height + getStatusHeight(context);
        parent.setLayoutParams(param);
        // Replaces all four paddings, leaving only a top inset equal to the status-bar height.
        parent.setPadding(0, getStatusHeight(context), 0, 0);


        // Clicks on this view and on both arrows go to this activity, and their ids are matched in
        // onNoDoubleClick.
        parent.findViewById(LoveResources.id.common_title_bar_back).setOnClickListener(this);
        parent.findViewById(LoveResources.id.common_title_bar_right).setVisibility(View.INVISIBLE);
        titleText = (TextView) parent.findViewById(LoveResources.id.common_title_bar_title);

        imageSwitcher = (ImageSwitcher) findViewById(LoveResources.id.love_trip_world_switcher);
        // The factory must be set before the first setImageResource in showPage, because the
        // switcher builds its two child views through makeView.
        imageSwitcher.setFactory(this);

        leftArrow = (ImageView) findViewById(LoveResources.id.love_trip_world_left);
        leftArrow.setOnClickListener(this);

        rightArrow = (ImageView) findViewById(LoveResources.id.love_trip_world_right);
        rightArrow.setOnClickListener(this);

        ImageView iv = null;
        LinearLayout.LayoutParams params = null;
        LinearLayout pointContainer = (LinearLayout) findViewById(LoveResources.id.love_trip_world_dot);
        // The dots start with the focused drawable; showPage(0) at the end of initView gives each
        // one its real state.
        dotViews = new ImageView[pageTitles.length];
        for (int i = 0; i < pageTitles.length; i++) {
            iv = new ImageView(this);
            dotViews[i] = iv;
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The margins are raw pixels, not scaled values.
            params.rightMargin = 10;
            params.leftMargin = 10;
            iv.setBackgroundResource(LoveResources.drawable.love_trip_world_dot_indicator_focused);
            pointContainer.addView(iv, params);
        }

        lockView = findViewById(LoveResources.id.love_trip_world_lock);

        progressTip = (TextView) findViewById(LoveResources.id.love_world_preview_tip1);
        // A null or empty extra falls back to the placeholder text.
        String coplete = getIntent().getStringExtra("intent_parmas_world_preview");
        if (TextUtils.isEmpty(coplete)) {
            //初始进度
            progressTip.setText("完成度 x/22");
        } else {
            //设置个人进度
            progressTip.setText(String.format("完成度 %s", coplete));
        }

        secondTip = findViewById(LoveResources.id.love_world_preview_tip2);
        // Orientation 0 draws the first page without setting any slide animation.
        showPage(0);
    }

    @Override
    public void initData() {
        // The dialog stays up until the request's callback runs. The text update is posted to a
        // view so that it runs on the UI thread. A result that is not a String shows the
        // placeholder, which overwrites any text taken from the intent.
        showProgressBarDialog();
        ApiManager.getWalkCityTotal(this, new ApiManager.CommonResponseCallback() {
            @Override
            public void responseCallback(final Object result) {
                hideProgressBar();
                imageSwitcher.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result instanceof String) {
                            progressTip.setText(String.format("完成度 %s", String.valueOf(result)));
                        } else {
                            progressTip.setText("完成度 x/22");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        if (id == LoveResources.id.common_title_bar_back) {
            // Logs the back-button event before leaving.
            Analytics.track(this, "34_06_003", "爱情之旅世界地图页面返回按钮");
            finish();
        } else if (id == LoveResources.id.love_trip_world_left) {
            // Uses the same clamp as a backward swipe: on page 0 the index returns to 0 and the
            // page is not redrawn.
            currentIndex--;
            if (currentIndex < 0) {
                currentIndex = 0;
            } else {
                showPage(1);
            }
        } else if (id == LoveResources.id.love_trip_world_right) {
            currentIndex++;
            if (currentIndex == pageTitles.length) {
                currentIndex = pageTitles.length - 1;
            } else {
                showPage(-1);
            }
        }
    }

    /**
     * orientation 1 means moving back, so the new image enters from the left; -1 means forward, so
     * it enters from the right; 0 sets no animation. The animations stay on the switcher until
     * they are replaced. For example, moving from page 0 to page 1 hides the left dot's focus and
     * the right arrow, and shows lockView and secondTip.
     */
    private void showPage(int orientation) {
        if (orientation != 0) {
            imageSwitcher.setInAnimation(AnimationUtils.makeInAnimation(getApplication(), orientation == 1));
            imageSwitcher.setOutAnimation(AnimationUtils.makeOutAnimation(getApplication(), orientation == 1));
        }
        titleText.setText(pageTitles[currentIndex]);
        imageSwitcher.setImageResource(pageImages[currentIndex]);
        leftArrow.setVisibility(currentIndex == 0 ? View.INVISIBLE : View.VISIBLE);
        rightArrow.setVisibility(currentIndex == (pageTitles.length - 1) ? View.INVISIBLE : View.VISIBLE);
        for (int i = 0; i < pageTitles.length; i++) {
            if (i == currentIndex) {
                dotViews[i].setBackgroundResource(LoveResources.drawable.love_trip_world_dot_indicator_focused);
            } else {
                dotViews[i].setBackgroundResource(LoveResources.drawable.love_trip_world_dot_indicator_unfocused);
            }
        }
        lockView.setVisibility(currentIndex == 1 ? View.VISIBLE : View.INVISIBLE);
        if (currentIndex == 1) {
            // The lock slides in from the same side as the image; arriving with orientation -1
            // brings it in from the right.
            lockView.startAnimation(AnimationUtils.makeInAnimation(getApplication(), orientation == 1));
        }

        progressTip.setVisibility(currentIndex == 0 ? View.VISIBLE : View.INVISIBLE);
        secondTip.setVisibility(currentIndex == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public View makeView() {
        ImageView iView = new ImageView(this);
        iView.setBackgroundColor(0);
        iView.setScaleType(ImageView.ScaleType.FIT_XY);
        iView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return iView;
    }

    @Override
    protected void onResume() {
        // The tag is set before super.onResume(), as on the travel-guide page.
        statistisTag = "爱情之旅－世界地图页面";
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
