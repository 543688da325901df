/*
 * Screen where the user picks one of two or three video-doctor service plans and opens the
 * purchase page for it. initView binds the views and the buy button. initData reads the plan list
 * and an intro-video URL from the launching Intent, so it depends on initView having run first,
 * since it uses topButton and the plan cards. showCommodities fills the cards and routes their
 * clicks to highlightCase, which records the chosen commodity_sn in selectedCommoditySn.
 * purchaseService reads that field when the buy button is tapped. The shared video player is
 * released on pause and gets the first chance to handle the back key.
 */
package cn.garrotro.miao.diagnose.vp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.router.RouterNavigator;
import cn.garrotro.miao.dataswap.weburl.ShareWebUrls;
import cn.garrotro.miao.diagnose.R;
import cn.garrotro.data.entity.CommodityListBean;
import cn.garrotro.miao.diagnose.vp.summary.SumaryListActivity;
import cn.garrotro.miao.player.aliplayer.PlaybackRecord;
import cn.garrotro.miao.player.aliplayer.VideoPlayerStandard;
import cn.garrotro.miao.storage.preference.PreferenceUtils;
import cn.garrotro.miao.storage.preference.SharedPreferencesUtil;
import cn.garrotro.miao.utils.FontUtils;

import java.util.List;

/**
 * Description :  视频医生服务的规格选择页面
 */
public class ServDetailActivity extends MiaoActivity {
    private LinearLayout goodsLayout; //商品列表
    private LinearLayout case1Layout; //case1布局
    private LinearLayout case2Layout; //case2布局
    private LinearLayout case3Layout; //case3布局
    private TextView case1Name; //case1名称
    private TextView case1Price; //case1价格
    private TextView case2Name; //case2名称
    private TextView case2Price; //case2价格
    private TextView case3Name; //case3名称
    private TextView case3Price; //case3价格
    private ImageView turnOnButton; //开启服务
    private ImageView topButton;
    private List<CommodityListBean> commodityList; //全部的服务规则商品列表
    private List<CommodityListBean> secondaryCommodityList;
    private String videoUrl;
    private String shareText;
    /**
     * Stays null until showCommodities receives at least two items. purchaseService appends it to
     * the URL exactly as stored.
     */
    private String selectedCommoditySn; //选中的服务规格的ID

    @Override
    public void initView() {
        titleBarView.setTitleText("视频医生服务");
        goodsLayout = (LinearLayout) findViewById(R.id.ll_goods);
        case1Layout = (LinearLayout) findViewById(R.id.ll_case_1);
        case1Name = (TextView) findViewById(R.id.tv_case_1_name);
        case1Price = (TextView) findViewById(R.id.tv_case_1_price);
        case2Layout = (LinearLayout) findViewById(R.id.ll_case_2);
        case2Name = (TextView) findViewById(R.id.tv_case_2_name);
        case2Price = (TextView) findViewById(R.id.tv_case_2_price);

        case3Layout = (LinearLayout) findViewById(R.id.ll_case_3);
        case3Name = (TextView) findViewById(R.id.tv_case_3_name);
        case3Price = (TextView) findViewById(R.id.tv_case_3_price);
        turnOnButton = (ImageView) findViewById(R.id.im_turn_on); //开启服务
        topButton=(ImageView)findViewById(R.id.im_top);
        FontUtils.applyTypeface(this, case1Price);
        FontUtils.applyTypeface(this, case2Price);
        FontUtils.applyTypeface(this, case3Price);
        turnOnButton.setOnClickListener(new View.OnClickListener() { //开始开通服务
            @Override
            public void onClick(View v) {
                purchaseService();
            }
        });
    }

    @Override
    public void initData() {
        // Unchecked cast of the Serializable extra "goods". When the extra is absent the list is
        // null, and the cards keep whatever their layout defines.
        commodityList = (List<CommodityListBean>) getIntent().getSerializableExtra("goods");
        if (commodityList != null) showCommodities(commodityList); //展示用户本次可以选择的规格列表
        // May be null; the top button then ignores clicks.
        videoUrl=getIntent().getStringExtra("videoUrl");
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(videoUrl)){
                    // Stores a progress of 0 for this URL just before fullscreen playback starts.
                    PlaybackRecord.saveProgress(v.getContext(), videoUrl, 0L);
                    VideoPlayerStandard.startFullscreen(v.getContext(), VideoPlayerStandard.class,videoUrl, "看病新方式");
                }
            }
        });
    }

    @Override
    public int getContentViewName() {
        return R.layout.diagnose_activity_serv_detail;
    }

    /**
     * 展示用户本次可以选择的规则列表
     */
    public void showCommodities(List<CommodityListBean> commodities) {
        // With fewer than two items the method returns before touching any card or listener, so no
        // plan is selected.
        if (commodities == null || commodities.size() < 2) return;
        final CommodityListBean first = commodities.get(0);
        final CommodityListBean second = commodities.get(1);
        // Only the first card is given the checked background here; the other two keep the
        // background from the layout until highlightCase runs.
        selectedCommoditySn = first.getCommodity_sn(); //这里我们默认选中第一个服务规格的商品信息
        case1Layout.setBackgroundResource(R.drawable.diagnose_bg_rd_botm_checked);
        // Prices are divided by 100 and shown with two decimals; for example, a sale price of 1990
        // is displayed as "19.90".
        case1Price.setText(String.format("%.2f", first.getSale_price() / 100f));
        case1Name.setText(describeProductType(first));
        case2Price.setText(String.format("%.2f", second.getSale_price() / 100f));
        case2Name.setText(describeProductType(second));
        case1Layout.setOnClickListener(new View.OnClickListener() { //点击第一个服务规格的商品选项
            @Override
            public void onClick(View v) {
                highlightCase(1, first.getCommodity_sn());
            }
        });
        case2Layout.setOnClickListener(new View.OnClickListener() { //点击第二个服务规格的商品选项
            @Override
            public void onClick(View v) {
                highlightCase(2, second.getCommodity_sn());
            }
        });
        // At most three plans are shown; items after the third are ignored.
        if (commodities.size() >= 3) { //如果服务规格超过两个的话，我们就需要展示第三个选项
            final CommodityListBean third = commodities.get(2);
            case3Price.setText(String.format("%.2f", third.getSale_price() / 100f));
            case3Name.setText(describeProductType(third));
            case3Layout.setOnClickListener(new View.OnClickListener() { //点击第三个服务规格的商品选项
                @Override
                public void onClick(View v) {
                    highlightCase(3, third.getCommodity_sn());
                }
            });
        } else {
            // INVISIBLE keeps the empty card's space, so the two visible cards do not shift
            // position.
            case3Layout.setVisibility(View.INVISIBLE); //如果服务规格没有超过两个的话，则隐藏第三个选项
        }
    }

    /**
     * 高亮显示用户选中的服务规格背景
     */
    private void highlightCase(int caseIndex, String caseCommoditySn) {
        // The selection is updated even for an index other than 1, 2 or 3, but in that case no
        // background changes.
        selectedCommoditySn = caseCommoditySn; //高亮选中用户想要的商品信息
        if (caseIndex == 1) {
            case1Layout.setBackgroundResource(R.drawable.diagnose_bg_rd_botm_checked);
            case2Layout.setBackgroundResource(R.drawable.diagnose_bg_rd_botm_default);
            case3Layout.setBackgroundResource(R.drawable.diagnose_bg_rd_botm_default);
        } else if (caseIndex == 2) {
            case1Layout.setBackgroundResource(R.drawable.diagnose_bg_rd_botm_default);
            case2Layout.setBackgroundResource(R.drawable.diagnose_bg_rd_botm_checked);
            case3Layout.setBackgroundResource(R.drawable.diagnose_bg_rd_botm_default);
        } else if (caseIndex == 3) {
            case1Layout.setBackgroundResource(R.drawable.diagnose_bg_rd_botm_default);
            case2Layout.setBackgroundResource(R.drawable.diagnose_bg_rd_botm_default);
            case3Layout.setBackgroundResource(R.drawable.diagnose_bg_rd_botm_checked);
        }
    }

    /**
     * 开启视频医生服务--购买服务
     */
    private void purchaseService() {
        // A missing key defaults to 1, so the purchase page opens unless the stored status is some
        // other value.
        int curVideoDoctorStatus = PreferenceUtils.getInstance().open(this, "common").getInt("cur_video_doctor_status", 1);
        if (curVideoDoctorStatus != 1) {
            ToastUtils.show("服务正在升级，请稍后再试…");
        } else {
            // The "formDoctor" flag is written to the "common" preferences before navigating.
            SharedPreferencesUtil.with(this, "common").putBoolean("formDoctor", true);
            // The selected commodity_sn is concatenated directly onto the service URL without
            // encoding.
            RouterNavigator.open(this, ShareWebUrls.videoDoctorServiceUrl() + "commodity_sn=" + selectedCommoditySn);
        }
    }

    /**
     * 根据商品数据成员描述服务规格内容
     */
    private String describeProductType(CommodityListBean goodsData) {
        // Maps types 1, 2 and 3 to plan-length labels; any other type gives an empty label.
        int hhProductType = goodsData.getHhProductType();
        if (hhProductType == 1) {
            return "24小时";
        } else if (hhProductType == 2) {
            return "三个月";
        } else if (hhProductType == 3) {
            return "一年";
        }
        return "";
    }

    private void openSummaryList(){
        startActivity(new Intent(this, SumaryListActivity.class));
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback when this screen leaves the foreground.
        VideoPlayerStandard.releaseAllVideos();
    }

     @Override
    public void onBackPressed() {
         // The activity handles back only when backPress returns false, meaning the player did not
         // consume it.
         if (!VideoPlayerStandard.backPress()) {
             super.onBackPressed();
         }
    }
}
