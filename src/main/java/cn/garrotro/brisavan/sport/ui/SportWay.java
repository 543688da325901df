/*
 * Screen that lists sport ways in a RecyclerView and lets the user mark one as a favourite.
 * initData either asks the presenter for the list or shows data it already has. The presenter's
 * result comes back through onDataBack, which builds a fresh adapter. The adapter reports
 * favourite taps to onClickResult, and saveFavourite sends them to the server. On success it
 * requests the list again, so the same onDataBack path redraws it.
 */
package cn.garrotro.brisavan.sport.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.brisavan.sport.Common;
import cn.garrotro.brisavan.sport.adapter.SportWayAdapter;
import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.brisavan.sport.bean.SportWayItem;
import cn.garrotro.brisavan.sport.mvp.BaseMvpActivity;
import cn.garrotro.brisavan.sport.mvp.base.MvpInteface;
import cn.garrotro.brisavan.sport.mvp.sportway.SportWayModel;
import cn.garrotro.brisavan.sport.mvp.sportway.SportWayPresent;
import cn.garrotro.brisavan.sport.net.MiaoSportImpl;
import cn.garrotro.brisavan.sport.net.MiaoSportSaveListener;
import cn.garrotro.brisavan.sport.utils.DensityUtil;
import cn.garrotro.brisavan.sport.utils.MToast;

import com.brisavan.util.sign.MiaoUtil;
import com.brisavan.util.Standardization;
import com.brisavan.util.utils.StandardizationLog;
import com.miaopuls1.util.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

public class SportWay extends BaseMvpActivity<SportWayPresent, SportWayModel> implements MvpInteface.View, SportWayAdapter.MiaoClickResultListener {

    private RecyclerView recyclerView;
    private SportWayItem sportWayItem;
    private ImageButton backButton;
    private TextView titleView,deviceView;
    private RelativeLayout titleLayout;
    private int defaultIndex = 1;
    private Activity hostActivity = SportWay.this;
    /**
     * Read from the "input" intent extra in initData, false when absent, and handed to every
     * adapter built in showSportWays.
     */
    private boolean fromInput = false;

    @Override
    public int getContentViewName() {
        return R.layout.mps_sport_way;
    }

    @Override
    public void initData() {
        fromInput = getIntent().getBooleanExtra("input",false);
        // When sportWay is null the list is loaded asynchronously and arrives in onDataBack;
        // otherwise it is shown at once without a request.
        if (sportWay == null){
            mPresenter.getData(this, Common.ACTION_SPOR_WAY);
        }else{
            showSportWays(sportWay);
        }
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_sport_way);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        backButton = findViewById(R.id.btn_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The result is set before finish so the caller receives 1018 instead of the
                // default result.
                setResult(1018);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleView = findViewById(R.id.tv_title);
        deviceView = findViewById(R.id.my_device);
        deviceView.setVisibility(View.VISIBLE);
        titleView.setText("运动");
        titleLayout = findViewById(R.id.title_layout);
        // The title bar gets a fixed 50dp height converted to pixels, and a top margin equal to
        // the status bar height so it sits below the status bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this,50));
        layoutParams.setMargins(0, MiaoUtil.getStatusBarHeight(this),0,0);
        titleLayout.setLayoutParams(layoutParams);
        deviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Standardization.getInstance().jumpAction(SportWay.this, Standardization.URL_LINK_TYPE.DEVICE_LIST);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same result code as the back button, so both ways out report 1018; it is set before
        // super, which finishes the activity.
        setResult(1018);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClickResult(int favoriteNo) {
        //点击收藏后处理
        saveFavourite(favoriteNo);
    }

    @Override
    public void onDataBack(String type, Object mdata) {
        // Only the sport-way action is handled. A null item or an empty list leaves the current
        // adapter on screen, so an empty reload does not clear the list.
        if (type == Common.ACTION_SPOR_WAY){
            sportWayItem = (SportWayItem)mdata;
            if (null != sportWayItem){
                ArrayList<SportWayDetail> sportWays = (ArrayList<SportWayDetail>) sportWayItem.getItems();
                if (null != sportWays && sportWays.size() > 0){
                    showSportWays(sportWays);
                }
            }
        }
    }

    @Override
    public void onDataError(String type, String errorMsg) {

    }

    @Override
    public void pageIntent(int code, Intent intent) {

    }

    @Override
    public void permissionRationale(int requestCode) {

    }

    @Override
    public void permissionCustomRationale(int requestCode) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 展示详情等信息
     * @param mdata
     */
    private void showSportWays(ArrayList mdata) {
        // A new adapter is built on every call, so each reload replaces the whole list;
        // registering this activity as listener routes favourite taps to onClickResult.
        SportWayAdapter adapter = new SportWayAdapter(mContext, mdata,fromInput);
        adapter.setMiaoClickResultListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 点击收藏效果
     */
    private void saveFavourite(int favoriteId) {
        HashMap<String, Object> param = new HashMap() {
            {
                put("favourite_no", favoriteId);
            }
        };
        MiaoSportImpl.getInstance().setFavourites(this, param, new MiaoSportSaveListener() {
            @Override
            public void onSportSavedResponse(final String response) {
                StandardizationLog.d("onSportSavedResponse===== " + response);
                // A successful save triggers a full reload, which returns through onDataBack and
                // rebuilds the adapter from the newly fetched data.
                mPresenter.getData(SportWay.this, Common.ACTION_SPOR_WAY);
            }
            @Override
            public void onError(int errorCode, final String msg) {
                Log.e(className, "code= "+errorCode +"   msg==="+msg);
                // runOnUiThread makes the toast show on the main thread, whichever thread delivers
                // onError.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MToast.showToast(msg);
                    }
                });
            }
        });
    }

}
