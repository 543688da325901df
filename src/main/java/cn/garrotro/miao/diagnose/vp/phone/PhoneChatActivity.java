/*
 * Hosts the phone doctor chat screen. It builds the message list with ChatAdapter, binds the
 * presenter while resumed and requests the record list on each resume. When records arrive, it
 * scrolls the list to its end. Presenter callbacks switch the bottom area between a not-purchased
 * panel and a launch button with a validity tip. They also keep the latest commodity list, which
 * toGoodDetail forwards when a type-1 message is tapped. Pausing unbinds the presenter and
 * releases all video players.
 */
package cn.garrotro.miao.diagnose.vp.phone;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.CommodityListBean;
import cn.garrotro.data.entity.MsgListBean;
import cn.garrotro.data.entity.ServerStatusBean;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.diagnose.vp.ServDetailActivity;
import cn.garrotro.miao.mlib.R;
import cn.garrotro.miao.player.aliplayer.VideoPlayer;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class PhoneChatActivity extends MiaoActivity implements IPhoneChatContract.IPhoneChatView {


    private TextView tipText;
    private ImageView launchButton;
    private RecyclerView recyclerView;
    private FrameLayout noBuyContainer;

    /**
     * Created in initData or replaced through setPresenter; onResume and onPause use it without a
     * null check, so one of those must have run first.
     */
    private IPhoneChatContract.IPhoneChatPresenter presenter;
    private ChatAdapter adapter;
    /**
     * The last list handed to commodity, which may be null or short; toGoodDetail forwards it as
     * it is.
     */
    private ArrayList<CommodityListBean> commodities;

    private String getProductTypeName(CommodityListBean bean){
        int type = bean.getHhProductType();
        if (type == 1){
            return "24小时";
        }else if (type == 2){
            return "三个月";
        }else if (type == 3){
            return "一年";
        }
        return "";
    }

    @Override
    public void commodity(ArrayList<CommodityListBean> beans) {
        // Stored before the size check, so even a null or one-item list replaces the previous one.
        commodities = beans;
        if (beans == null || beans.size() < 2){
            return;
        }
        CommodityListBean first = beans.get(0);
        CommodityListBean second = beans.get(1);
    }

    @Override
    public void initData() {
        presenter = new PhoneChatPresenter();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        launchButton = (ImageView) findViewById(cn.garrotro.miao.R.id.im_launch);
        // The activity itself handles launch-button taps in onClick.
        launchButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        titleBarView.setTitleText("电话医生");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        tipText = (TextView) findViewById(cn.garrotro.miao.R.id.tv_top_tip);
        launchButton = (ImageView) findViewById(cn.garrotro.miao.R.id.im_launch);
        launchButton.setImageResource(cn.garrotro.miao.R.mipmap.diagnose_btn_lijizixun);
        noBuyContainer = (FrameLayout) findViewById(cn.garrotro.miao.R.id.fr_bottom_nobuy);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // When the video player reports that it handled the back press, the activity stays open.
        if (VideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        int vid = view.getId();
        if (vid == cn.garrotro.miao.R.id.im_launch) {
            onConsultClick();
        }


        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onConsultClick() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.unBind();
        // Pairs with bindView in onResume; all video players are released at the same time.
        VideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.bindView(this);
        // The list is requested on each resume, so returning from another screen reloads it.
        presenter.getList();
    }

    @Override
    public int getContentViewName() {
        return cn.garrotro.miao.R.layout.diagnose_activity_video_chat;
    }

    @Override
    public void refreshList(ArrayList<MsgListBean.RecordListBean> beanList) {
        if (adapter != null && beanList != null) {
            adapter.setData(beanList);
            // Scrolls to the last adapter position, which is the blank footer row after the newest
            // record.
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        }
    }

    @Override
    public void showToast(String msg) {
        MToast.showToast(msg);
    }

    @Override
    public void statusNotOpen() {
        noBuyContainer.setVisibility(View.VISIBLE);
        launchButton.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
    }

    @Override
    public void statusOpen(ServerStatusBean bean) {
        // A null bean leaves the bottom area as it was.
        if (bean != null) {
            noBuyContainer.setVisibility(View.GONE);
            launchButton.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            // Shows the begin and end times exactly as the bean returns them, with no
            // reformatting.
            tipText.setText("有效期：" + bean.getBeginTime() + " 至 " + bean.getEndTime());
        }
    }

    public void toGoodDetail() {
        // Does nothing until commodity has stored a non-null list; the ArrayList then travels as a
        // Serializable "goods" extra.
        if (commodities != null){
            Intent intent = new Intent(this, ServDetailActivity.class);
            intent.putExtra("goods", commodities);
            startActivity(intent);
        }
    }

    @Override
    public void setPresenter(IPhoneChatContract.IPhoneChatPresenter presenter) {
        this.presenter = presenter;
    }
}
