/*
 * Shows one department's staff ranking as a RecyclerView, with a header (cover image, date title,
 * chart, average M value, reminder link) above the ranked staff rows. initView builds the views
 * and adapters. initData then reads the intent extras, works out day and year, and starts three
 * presenter requests, whose results come back through onRankingDataBack, onChartDataBack and
 * onDeptDetailDataBack. Scrolling blends the title bar toward white and the title and back icon
 * toward black, and shows a floating date title once the header date has scrolled under the bar.
 * Members of the shown department can replace the cover from the camera or gallery, and the cover
 * URL is cached in SharedPreferences per enterprise and department.
 */
package cn.garrotro.miao.ranking.mvp.departmentdetail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.departmentdetail.DeptDetailBean;
import cn.garrotro.data.entity.departmentdetail.StaffRankingBean;
import cn.garrotro.data.entity.departmentdetail.StaffRankingItem;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseactivity.core.UIUtils;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.ScrollUtils;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonPhotoDialog;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.ranking.RankingUtils;
import cn.garrotro.miao.ranking.base.IBasePresent;
import cn.garrotro.miao.ranking.mvp.departmentdetail.adapter.DetailAdapter;
import cn.garrotro.miao.ranking.mvp.departmentdetail.adapter.HeaderFooterAdapterWrapper;
import cn.garrotro.miao.ranking.mvp.remind.RemindActivity;
import cn.garrotro.miao.ranking.widget.chart.BaseParms;
import cn.garrotro.miao.ranking.widget.chart.MChart;
import cn.garrotro.miao.utils.CommonFileUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailActivity extends MiaoActivity implements IDetailContract.IDetailView {

    private RecyclerView recyclerView;
    private ArrayList<StaffRankingItem> rankItems;
    private DetailAdapter adapter;
    private HeaderFooterAdapterWrapper wrapperAdapter;
    private int enterpriseId;
    private int deptId;
    private IDetailContract.IDetailPresent presenter;
    private String year;
    /**
     * Defaults to today, and initData replaces it with the "rank_day" extra when one is given.
     */
    private String day = CommonTimeUtil.getCurrentTime("yyyy-MM-dd");
    private int rankType;
    private ImageView headerImage;
    private TextView dateTitleText;
    /**
     * Starts as the plain title; onDeptDetailDataBack prefixes it with the department name, and
     * the scroll listener redraws it in the faded color.
     */
    private String headerTitle = "主页";
    /**
     * Running total of vertical scroll deltas; the title-bar fade and the floating title both
     * depend on it.
     */
    private int scrollY;
    private Context appContext;
    private LinearLayout floatTitleLayout;/*悬浮title*/
    private TextView floatTitleText;/*悬浮title*/
    private TextView coverTagText;/*封面标记*/
    private LinearLayout coverTagLayout;
    private TextView departmentNameText;
    private TextView unfinishedText;
    private LinearLayout remindLayout;/*提醒*/
    private MChart chart;
    private TextView avgText;
    /**
     * Kept from the detail response so onCoverUploadSuccess can label the new cover with the
     * user's name.
     */
    private DeptDetailBean deptDetail;
    private SharedPreferencesUtil prefs;
    private LinearLayout titleLayout;
    /**
     * Copied into statusBarTheme before super.onCreate runs.
     */
    private final int statusBarStyle = 1;

    // Opaque gray that goes from white (f = 0) to black (f = 1)
    public int getColorWithAlpha(float f) {
        // Truncation toward zero: f = 0.5 gives 127.5, stored as 127, so the result is 0xFF7F7F7F.
        // The clamp on the next line keeps the value in 0..255 when f is outside 0..1; for
        // example, f = -0.2 gives 306, which is cut to 255.
        int gray = (int) ((1 - f) * 255.0f);
        gray = Math.min(255, Math.max(0, gray));
        return 0xFF000000 | (gray << 16) | (gray << 8) | gray;
    }

    @Override
    public int getContentViewName() {
        return R.layout.ranking_activity_detail;
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    /**
     * Depends on appContext, the adapter and the title views created in initView, so initView must
     * run first.
     */
    @Override
    public void initData() {
        // Missing extras give 0 for both ids, and those zeros are still sent to the presenter.
        enterpriseId = getIntent().getIntExtra("enterprise_id", 0);
        deptId = getIntent().getIntExtra("dept_id", 0);
        String rank_day = getIntent().getStringExtra("rank_day");
        if (!TextUtils.isEmpty(rank_day)) {
            day = rank_day;
        }
        // A missing "rank_year" gives year "0", which is replaced further down with the year taken
        // from day.
        int rank_year = getIntent().getIntExtra("rank_year", 0);
        year = "" + rank_year;
        // Ranking type is fixed at 4, and the same value goes to both the list request and the
        // thumb-up request.
        rankType = 4;
        // For a yyyy-MM-dd value, characters 5–6 are the month and 8–9 the day. A value shorter
        // than 10 characters is replaced by today, so the later substrings always have enough
        // characters.
        if (day.length() > 9) {
            String dateMonth = day.substring(5, 7);
            String dateDay = day.substring(8, 10);
            dateTitleText.setText(dateMonth + "月" + dateDay + "日排行榜");
            floatTitleText.setText(dateMonth + "月" + dateDay + "日排行榜");
        } else {
            dateTitleText.setText(CommonTimeUtil.getCurrentTime("MM月dd日") + "排行榜");
            floatTitleText.setText(CommonTimeUtil.getCurrentTime("MM月dd日") + "排行榜");
            day = CommonTimeUtil.getCurrentTime("yyyy-MM-dd");
        }
        // Fallback for a missing year: the first four characters of day, which by this point is a
        // full yyyy-MM-dd string.
        if ("0".equals(year) && day.length() > 4) {
            year = day.substring(0, 4);
        }
        presenter = new DetailPresent(appContext);
        presenter.attachView(this);
        // The three requests are independent; each answers through its own view callback, in
        // whatever order they finish.
        presenter.getRnakingList(enterpriseId, deptId, year, day, rankType);
        presenter.getChartList();
        presenter.getDeptDetailData("" + enterpriseId, "" + deptId);
        adapter.setOnThumbListener(new DetailAdapter.OnThumbListener() {
            @Override
            public void onThumb(int pos, CheckBox thumbBtn, long user_id) {
                // Ignores taps on the user's own row and on rows already checked. pos is passed
                // through so onThumbSuccess can update the same row.
                if (UserManager.getInstance(appContext).getProfile_id() == user_id) {
                    return;
                }
                if (thumbBtn.isChecked()) {
                    return;//已点赞不可再次点赞
                }
                presenter.updateThumb("" + enterpriseId, "" + deptId, "1", year, day, "" + rankType, "" + user_id, pos);
            }
        });
        prefs = SharedPreferencesManager.getInstance().getSharedPreferencesUtil(appContext, TAG);//SharedPreferences缓存url数据
        int image_height = DensityUtil.dip2px(getApplicationContext(), 230);
        int image_width = RankingUtils.getScreenWidth(getApplicationContext());
        // Reads the cover URL saved by an earlier onDeptDetailDataBack under the same key, so the
        // old cover appears before the detail response arrives. The default is empty when nothing
        // has been saved yet.
        String imag_url = prefs.read("logo" + enterpriseId + deptId, "");
        ImageLoader.with(context)
                .widthHeightByPx(image_width, image_height)
                .url(imag_url)
                .placeHolder(R.drawable.ranking_department_heder_bg)
                .error(R.drawable.ranking_department_heder_bg)
                .scale(1)
                .into(headerImage);//进入界面读取SharedPreferences缓存url
    }

    @Override
    public void initView() {
        appContext = getApplicationContext();
        rankItems = new ArrayList<>();
        setHeaderTitleName(headerTitle, Color.WHITE);
        // Caps the title at one line of 8 ems with a trailing ellipsis, because the department
        // name is added to it later.
        TextView centerTextView = (TextView) titleBarView.getCenterViewAt(0);
        if (centerTextView != null) {
            centerTextView.setEllipsize(TextUtils.TruncateAt.END);
            centerTextView.setMaxEms(8);
            centerTextView.setLines(1);
        }
        // The bar starts transparent over the header image and is made opaque only by scrolling.
        titleBarView.setBackgroundColor(Color.TRANSPARENT);
        titleBarView.setDividerHeight(0);
        setBackButtonImageResource(R.drawable.base_back_white);
        recyclerView = (RecyclerView) getViewById(R.id.refreshview);
        floatTitleText = (TextView) getViewById(R.id.tvFloatTitle);
        floatTitleLayout = (LinearLayout) getViewById(R.id.llFloatTitle);
        // Delayed so that titleBarView has a measured height. The float title is then placed just
        // below the title bar plus the status bar.
        floatTitleLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatTitleLayout.getLayoutParams();
                layoutParams.setMargins(0, titleBarView.getHeight() + getStatusHeight(context), 0, 0);
                floatTitleLayout.setLayoutParams(layoutParams);
            }
        }, 10L);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setVerticalScrollBarEnabled(false);
        // The header is a wrapper header rather than a list row. rankItems is the same list object
        // the DetailAdapter holds, so onRankingDataBack only changes that list and notifies the
        // wrapper.
        View headerView = UIUtils.inflate(appContext, R.layout.ranking_detail_header, null);
        chart = (MChart) headerView.findViewById(R.id.m_chart);
        avgText = (TextView) headerView.findViewById(R.id.tvAvgM);
        departmentNameText = (TextView) headerView.findViewById(R.id.tvDepartmentName);
        unfinishedText = (TextView) headerView.findViewById(R.id.tvUnfinished);
        titleLayout = (LinearLayout) headerView.findViewById(R.id.lltitle);
        dateTitleText = (TextView) headerView.findViewById(R.id.tvDateTitle);
        coverTagText = (TextView) headerView.findViewById(R.id.tvCoverTag);
        coverTagLayout = (LinearLayout) headerView.findViewById(R.id.llCoverTag);
        headerImage = (ImageView) headerView.findViewById(R.id.ivPicture);
        remindLayout = (LinearLayout) headerView.findViewById(R.id.llRemind);
        remindLayout.setOnClickListener(this);
        adapter = new DetailAdapter(rankItems, appContext);
        wrapperAdapter = new HeaderFooterAdapterWrapper(adapter);
        wrapperAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy accumulates into scrollY, and the ratio is capped at 1. Example: a 600 px
                // image and a 150 px bar give 450; at scrollY 225 the ratio is 0.5, so the title
                // and back icon become gray 127.
                scrollY += dy;
                int headerHeight = headerImage.getHeight() - titleBarView.getHeight();
                float ratio = Math.min(1, (float) scrollY / headerHeight);
                int backgroundColor = ScrollUtils.getColorWithAlpha(ratio, Color.WHITE);
                titleBarView.setBackgroundColor(backgroundColor);
                setStatusBarBackgroundColor(backgroundColor);
                int alphaColor = getColorWithAlpha(ratio);
                setHeaderTitleName(headerTitle, alphaColor);
                ImageView backView = (ImageView) titleBarView.getLeftViewAt(0);
                // mutate() gives this drawable its own state, so tinting it does not recolor other
                // users of base_back_white.
                Drawable drawable =
                        DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.base_back_white).mutate());
                DrawableCompat.setTint(drawable, alphaColor);
                backView.setImageDrawable(drawable);
                // The point where the header's own date title slides under the title bar. Example:
                // a 1200 px header, a 150 px bar, a 100 px title layout and a 60 px status bar
                // give 890, so the floating copy appears from scrollY 890.
                int floatDrawPosition = headerView.getHeight() - titleBarView.getHeight() - titleLayout.getHeight();
                floatDrawPosition -= getStatusHeight(context);
                if (scrollY >= floatDrawPosition) {
                    floatTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    floatTitleLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath = "";
        // Request code 0 is the gallery picker from showPhotoDialog. Three path resolvers are
        // tried in turn, and the method shows a toast and stops if none of them yields a path.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();

            filePath = CommonFileUtil.getAbsolutePathFromNoStandardUri(selectedImage);
            if (TextUtils.isEmpty(filePath)) {
                filePath = CommonFileUtil.getAbsoluteImagePath(this, selectedImage);
            }

            if (filePath == null) {
                filePath = CommonFileUtil.getPath(this, selectedImage);
            }

            if (filePath == null) {
                MToast.showToast("获取数据失败");
                return;
            }
            presenter.uploadCover("" + enterpriseId, "" + deptId, filePath);
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            filePath = data.getStringExtra("pathSavePhoto");
            presenter.uploadCover("" + enterpriseId, "" + deptId, filePath);
        }
    }

    @Override
    public void onChartDataBack(DeptDetailBean deptDetailBean) {
        BaseParms parms = new BaseParms(appContext);
        parms.setYData(deptDetailBean.getyData());
        parms.setXData(deptDetailBean.getxData());
        parms.setYMinValue(deptDetailBean.getMinValue());
        parms.setYMaxValue(deptDetailBean.getMaxValue());
        chart.setParms(parms);
    }

    @Override
    public void onCoverUploadSuccess(String imgUrl) {
        // Hides the upload prompt and labels the cover with the current user's name, then loads
        // the new cover through file() rather than url().
        coverTagLayout.setVisibility(View.GONE);
        if (deptDetail != null) {
            updateCoverTag(deptDetail.getUsr_name());
        }
        ImageLoader.with(context)
                .file(imgUrl)
                .placeHolder(R.drawable.ranking_department_heder_bg)
                .error(R.drawable.ranking_department_heder_bg)
                .scale(1)
                .into(headerImage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        statusBarTheme = statusBarStyle;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDeptDetailDataBack(DeptDetailBean deptDetailBean) {
        if (deptDetailBean == null) {
            return;
        }
        headerTitle = deptDetailBean.getDept_name() + "的" + headerTitle;
        setHeaderTitleName(headerTitle, Color.WHITE);
        deptDetail = deptDetailBean;
        String imag_url = deptDetailBean.getImg_url();
        String avgStr = "今日部门平均M值：" + deptDetailBean.getAvg_m_value() + "M";
        avgText.setText(avgStr);
        // Only users whose own department is the one shown can tap the cover to open the photo
        // dialog.
        if (deptId == deptDetailBean.getUser_dept_id()) {
            headerImage.setOnClickListener(this);
        }
        // A non-empty URL is cached for the next visit and loaded. Without a URL, the upload
        // prompt is shown only to members of this department.
        if (!TextUtils.isEmpty(imag_url)) {
            int image_height = DensityUtil.dip2px(getApplicationContext(), 230);
            int image_width = RankingUtils.getScreenWidth(getApplicationContext());
            prefs.save("logo" + enterpriseId + deptId, imag_url);//将图片url存入SharedPreferences
            coverTagLayout.setVisibility(View.GONE);
            ImageLoader.with(context)
                    .widthHeightByPx(image_width, image_height)
                    .url(imag_url)
                    .placeHolder(R.drawable.ranking_department_heder_bg)
                    .error(R.drawable.ranking_department_heder_bg)
                    .scale(1)
                    .into(headerImage);
        } else {
            if (deptDetailBean.getDept_id() != deptDetailBean.getUser_dept_id()) {
                coverTagLayout.setVisibility(View.GONE);
            } else {
                coverTagLayout.setVisibility(View.VISIBLE);
            }
        }
        // The uploader tag is always made visible, and reads "用户未上传封面" when there is no uploader
        // name.
        updateCoverTag(deptDetailBean.getUploader());
        departmentNameText.setText(deptDetailBean.getDept_name());
        int unfinished = deptDetailBean.getUnfinished();
        // The reminder appears only when some colleagues are unfinished and the viewer belongs to
        // this department. Otherwise it keeps its layout default.
        if (unfinished > 0 && deptDetailBean.getUser_dept_id() == deptId) {
            remindLayout.setVisibility(View.VISIBLE);
            String unfinishedText = "还有" + unfinished + "个同事未完成健康任务";
            this.unfinishedText.setText(unfinishedText);
        }
        updateChart(deptDetailBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is nulled after detaching, and the null check lets this run safely even if
        // initData never created a presenter.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onError(int errorId, String errorStr) {

    }

    @Override
    public void onNoDoubleClick(View view) {
        super.onNoDoubleClick(view);
        int id = view.getId();
        // llRemind always has this activity as its click listener. ivPicture gets it only in
        // onDeptDetailDataBack, for the user's own department.
        if (id == R.id.llRemind) {
            Intent intent = new Intent(appContext, RemindActivity.class);
            startActivity(intent);
        } else if (id == R.id.ivPicture) {
            showPhotoDialog();
        }
    }

    @Override
    public void onRankingDataBack(StaffRankingBean rankingBean) {
        if (rankingBean == null) {
            return;
        }
        // The shared list is cleared before it is refilled, so a null rank_list leaves the list
        // empty. The wrapper is notified, not the inner adapter, so the header's position offset
        // is taken into account.
        rankItems.clear();
        if (rankingBean.getRank_list() != null) {
            rankItems.addAll(rankingBean.getRank_list());
        }
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onThumbSuccess(boolean hasThumb, int listPos) {
        // listPos is the pos that the thumb listener in initData passed to updateThumb.
        adapter.changeBtnState(listPos, hasThumb);
    }

    @Override
    public void setPresenter(IBasePresent present) {

    }

    private void updateCoverTag(String usrName) {
        coverTagText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(usrName)) {
            coverTagText.setText(usrName + "上传了封面");
        } else {
            coverTagText.setText("用户未上传封面");
        }
    }

    private void showPhotoDialog() {
        // Neither button is wired to finish here. Their results come back through
        // onActivityResult: the camera uses request code 1 and the gallery chooser uses request
        // code 0.
        new CommonPhotoDialog.Builder(context)
                .setCanCancel(false)
                .setCameraButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        ModuleJumpUtil_New.jumpToCustomCameraActivity(context, 1);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setGalleryButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .create()
                .show();
    }

    private void updateChart(DeptDetailBean deptDetailBean) {
        // Sets the same axis data as onChartDataBack, plus a single line series stored under key
        // 0.
        BaseParms parms = new BaseParms(appContext);
        parms.setYData(deptDetailBean.getyData());
        parms.setXData(deptDetailBean.getxData());
        parms.setYMinValue(deptDetailBean.getMinValue());
        parms.setYMaxValue(deptDetailBean.getMaxValue());
        HashMap<Integer, List<Float>> mDatas = new HashMap<>(16);
        mDatas.put(0, deptDetailBean.getLineData());
        chart.setParms(parms);
        chart.setmDatas(mDatas);
    }
}
