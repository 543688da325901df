/*
 * Shows one enterprise, passed in as the "enterprise" Parcelable extra, with a header of logo,
 * name, admin and entry tiles above a list of its activities. initView inflates the header and
 * wires the clicks. initData reads the extra, asks the presenter for activity data and applies the
 * air-cure status to the tiles. The presenter answers through onEnterpriseUserActivityCallback,
 * which fills the adapter. Tile taps open H5 pages through ModuleJumpUtil_New, and a preferences
 * flag "isNew" decides in onResume whether the open-state button shows.
 */
package cn.garrotro.miao.enterprise.vp.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.EnterpriseManeuverBean;
import cn.garrotro.data.entity.UserEnterpriseBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.enterprise.vp.my.EnterpriseMyInformationActivity;
import cn.garrotro.miao.image2.ImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class EnterpriseMainActivity extends MiaoActivity implements
        EnterpriseMainContract.IEnterpriseMainView, View.OnClickListener {
    /**
     * These are compared with enterprise.getAir_cure_status(). updateAirCureStatus treats any
     * value other than these three the same way as not open.
     */
    public static final int AIR_INFIRMARY_OPEN = 1000;//表示开通
    public static final int AIR_INFIRMARY_NOT_OPEN = 1001;//表示未开通
    /**
     * In this status the stop button shows, and tapping the doctor tile opens a dialog instead of
     * the page.
     */
    public static final int AIR_INFIRMARY_ERROR = 1009;

    protected ListView listView;
    protected ImageView logoView;
    protected TextView nameText;
    protected TextView adminText;
    protected TextView goldTagText;
    protected TextView goldText;
    protected Button goldButton;

    /**
     * Preferences opened under the activity's TAG; they hold the isNew flag that onResume reads
     * and the doctor tile sets to false.
     */
    SharedPreferencesUtil preferences;
    protected RelativeLayout newsLayout;    //最新动态
    protected FrameLayout welfareLayout;    //员工福利
    protected FrameLayout maneuverLayout;   //活动专区
    protected FrameLayout doctorLayout;     //问诊入口
    private Button airStateButton;         //开通
    private Button stopButton;            //暂停
    /**
     * Kept in a field so that the confirm button's listener can dismiss the dialog it belongs to.
     */
    CustomDialog dialog;

    private EnterpriseMainPresenter presenter;
    private EnterpriseMainAdapter adapter;

    private UserEnterpriseBean enterprise;
    /**
     * The last activity data from the presenter; item clicks resolve their links from this, not
     * from the adapter.
     */
    private EnterpriseManeuverBean maneuverData;

    @Override
    public void createPresenter() {
        // Creates and attaches a new presenter on each call; initData calls it once, before
        // loadData needs it.
        presenter = new EnterpriseMainPresenter();
        presenter.attachView(this);
    }

    @Override
    public void hideLoding() {
        hideProgressBar();
    }

    @Override
    public void initData() {
        // Opened first because onResume and the doctor tile read and write the isNew flag through
        // it.
        preferences = SharedPreferencesUtil.getSharedPreferencesUtil(context, TAG);
        createPresenter();
        adapter = new EnterpriseMainAdapter();
        listView.setAdapter(adapter);
        // Read after createPresenter, so that loadData, which needs both the presenter and the
        // enterprise, can send the request.
        enterprise = getIntent().getParcelableExtra("enterprise");
        loadData();
        // An empty logo URL shows the bundled icon instead of loading one from the network.
        if (!TextUtils.isEmpty(enterprise.getLogo_url())) {
            ImageLoader.with(context).url(enterprise.getLogo_url()).asCircle(-1).into(logoView);
        } else {
            logoView.setImageResource(R.drawable.enterprise_icon);
        }
        nameText.setText(enterprise.getEnterprise_name());
        // With no admin name, the admin line keeps its layout default.
        if (!TextUtils.isEmpty(enterprise.getAdmin_name())) {
            adminText.setText("主管理员:" + enterprise.getAdmin_name());
        }
        //注：要先加载其他控件，因为在这个方法里面将先判断状态再做控件显示等操作
        updateAirCureStatus();
    }

    @Override
    public void initView() {
        setHeaderTitleName("企业信息");
        titleBarView.setDividerHeight(0);
        // The right title icon opens the user's own information for this enterprise, passing its
        // id and abbreviation type as extras.
        titleBarView.addRightImg(R.drawable.enterprise_main_my_information_icon, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(EnterpriseMainActivity.this, EnterpriseMyInformationActivity.class);
                intent.putExtra("enterprise_id", enterprise.getEnterprise_id());
                intent.putExtra("abbreviation_type", enterprise.getAbbreviation_type());
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        listView = (ListView) findViewById(R.id.lv_enterprise_main);
        // Adding the header shifts list positions by one: position 0 is the header, and adapter
        // item i sits at position i + 1.
        View headerView = LayoutInflater.from(context).inflate(R.layout.enterprise_activity_main_header, null);
        listView.addHeaderView(headerView);

        logoView = (ImageView) headerView.findViewById(R.id.mscdv_enterprise_main_header_icon);
        nameText = (TextView) headerView.findViewById(R.id.tv_enterprise_main_header_name);
        adminText = (TextView) headerView.findViewById(R.id.tv_enterprise_main_header_admin);
        goldTagText = (TextView) headerView.findViewById(R.id.tv_enterprise_main_header_encouraging_gold_tag);
        goldText = (TextView) headerView.findViewById(R.id.tv_enterprise_main_header_encouraging_gold);
        goldButton = (Button) headerView.findViewById(R.id.btn_enterprise_main_header_encouraging_gold);

        goldButton.setOnClickListener(this);

        newsLayout = (RelativeLayout) headerView.findViewById(R.id.rl_enterprise_main_header_news);     //最新动态
        newsLayout.setOnClickListener(this);
        welfareLayout = (FrameLayout) headerView.findViewById(R.id.fl_enterprise_main_header_welfare);  //员工福利
        welfareLayout.setOnClickListener(this);
        maneuverLayout = (FrameLayout) headerView.findViewById(R.id.fl_enterprise_main_header_maneuver);//活动专区
        maneuverLayout.setOnClickListener(this);
        doctorLayout = (FrameLayout) headerView.findViewById(R.id.fl_enterprise_doctor);    //问诊入口
        doctorLayout.setOnClickListener(this);

        // These two buttons are shown or hidden only by updateAirCureStatus and onResume.
        airStateButton = (Button) headerView.findViewById(R.id.btnAirState);
        stopButton = (Button) headerView.findViewById(R.id.btnStop);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so the item index is position - 1. The size check also
                // ignores clicks before data has arrived. Example: a tap at position 2 opens the
                // link of item index 1, and only if the list holds at least 2 items.
                if (position != 0 && maneuverData != null && maneuverData.getList() != null && maneuverData.getList().size() > (position - 1)) {
                    Intent intent = new Intent();
                    intent.putExtra("url", maneuverData.getList().get(position - 1).getLink_url());
                    // The link opens in the generic H5 screen through the "AllH5V" route.
                    ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Does nothing unless both the presenter and the enterprise exist, so a call made before
     * initData has read the extra sends no request.
     */
    public void loadData() {
        if (null != presenter && null != enterprise) {
            presenter.fetchManeuverData(enterprise.getEnterprise_id(), enterprise.getAbbreviation_type());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_enterprise_main_header_encouraging_gold) {

        } else if (v.getId() == R.id.fl_enterprise_main_header_welfare) {
            // Abbreviation type 1 selects the enterprise welfare page and any other type the
            // member one; in both cases the enterprise id is appended to the base URL.
            if (enterprise.getAbbreviation_type() == 1) {
                Intent intent = new Intent();
                intent.putExtra("url", H5Urls.getENTERPRISE_WELFARE() + enterprise.getEnterprise_id());
                ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
            } else {
                Intent intent = new Intent();
                intent.putExtra("url", H5Urls.getEMEMBER_WELFARE() + enterprise.getEnterprise_id());
                ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
            }
        } else if (v.getId() == R.id.fl_enterprise_main_header_maneuver) {
            // The same type choice applies to the activity page, again with the enterprise id
            // appended.
            if (enterprise.getAbbreviation_type() == 1) {
                Intent intent = new Intent();
                intent.putExtra("url", H5Urls.getENTERPRISE_ACTIVITY() + enterprise.getEnterprise_id());
                ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
            } else {
                Intent intent = new Intent();
                intent.putExtra("url", H5Urls.getEMEMBER_ACTIVITY() + enterprise.getEnterprise_id());
                ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
            }
        } else if (v.getId() == R.id.fl_enterprise_doctor) {
            // In the error status the tile shows a dialog whose confirm button only closes it; any
            // other status opens the air-infirmary page.
            if (enterprise.getAir_cure_status() == AIR_INFIRMARY_ERROR) {
                dialog = new CustomDialog.Builder(context)
                        .view(R.layout.enterprise_stop_dialog)
                        .style(R.style.dialogBg)
                        .wndowsBackground(0.8f)
                        .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        })
                        .build();
                dialog.show();

            } else {
                Intent intent = new Intent();
                intent.putExtra("url", H5Urls.getENTERPRISE_AIRE_INFIRMARY());
                ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
                // Once the page has been opened, isNew is stored as false, so onResume stops
                // showing the open-state button.
                preferences.save("isNew", false);
            }

        }
        // Tracked for every click, including ids that no branch handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onEnterpriseUserActivityCallback(EnterpriseManeuverBean data) {
        // A null response leaves the previous data and rows untouched. A response with a null or
        // empty list sets an empty list, so earlier rows are cleared.
        if (data != null) {
            maneuverData = data;
            if (data.getList() != null && data.getList().size() > 0) {
                adapter.setList(data.getList());
            } else {
                adapter.setList(new ArrayList<EnterpriseManeuverBean.ListBean>());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isNew defaults to true, so until the doctor page has been opened, an open enterprise
        // shows the open-state button and hides the stop button. In every other case only the
        // open-state button is hidden, and the stop button keeps whatever updateAirCureStatus set.
        if (preferences.read("isNew", true) && enterprise.getAir_cure_status() == AIR_INFIRMARY_OPEN) {
            airStateButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.INVISIBLE);
        } else {
            airStateButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 根据用户状态做控件样式的改变
     */
    private void updateAirCureStatus() {
        // Open shows the doctor tile. Error shows it together with the stop button and hides the
        // open button. Not open and any unknown status fall back to the two-tile layout.
        int status = enterprise.getAir_cure_status();
        if (status == AIR_INFIRMARY_OPEN) {
            doctorLayout.setVisibility(View.VISIBLE);
        } else if (status == AIR_INFIRMARY_NOT_OPEN) {
            resetLayoutPadding();
        } else if (status == AIR_INFIRMARY_ERROR) {
            this.doctorLayout.setVisibility(View.VISIBLE);
            this.stopButton.setVisibility(View.VISIBLE);
            this.airStateButton.setVisibility(View.INVISIBLE);
        } else {
            resetLayoutPadding();
        }
    }

    /**
     * 2个布局时的布局样式
     */
    private void resetLayoutPadding() {
        // With the doctor tile gone, the outer sides get 14dp and the inner sides 7dp each, so the
        // gap between the two tiles (7 + 7 = 14dp) matches the outer margins.
        doctorLayout.setVisibility(View.GONE);
        welfareLayout.setPadding(DensityUtil.dip2px(context, 14), 0, DensityUtil.dip2px(context, 7), 0);
        maneuverLayout.setPadding(DensityUtil.dip2px(context, 7), 0, DensityUtil.dip2px(context, 14), 0);
    }

    @Override
    public void showLoding(String content) {
        showProgressBarDialog();
    }

    @Override
    public int getContentViewName() {
        return R.layout.enterprise_activity_main;
    }

}
