/*
 * Service detail screen that reads a commodity list from the launching Intent under "goods" and
 * hosts a video player whose back handling and release are tied to the activity lifecycle.
 */
package cn.garrotro.miao.diagnose.vp.phone;

import cn.garrotro.data.entity.CommodityListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.player.aliplayer.VideoPlayer;

import java.util.List;

public class ServDetailActivity extends MiaoActivity {

    private List<CommodityListBean> commodities;

    /**
     * Maps getHhProductType to a duration label: 1 gives 24 hours, 2 gives three months, 3 gives
     * one year, and any other value gives an empty string.
     */
    private String describeDuration(CommodityListBean bean) {
        int type = bean.getHhProductType();
        if (type == 1) {
            return "24小时";
        } else if (type == 2) {
            return "三个月";
        } else if (type == 3) {
            return "一年";
        }
        return "";
    }

    public void commodity(List<CommodityListBean> list) {
        // Acts only when there are at least two items, taking the first and the second entries.
        if (list != null && list.size() >= 2) {
            CommodityListBean twoDay = list.get(0);
            CommodityListBean threeMonth = list.get(1);
        }

    }

    @Override
    public void initData() {
        // Unchecked cast of the serialized extra. A missing extra leaves commodities null, and
        // commodity is then skipped.
        commodities = (List<CommodityListBean>) getIntent().getSerializableExtra("goods");
        if (commodities != null) {
            commodity(commodities);
        }
    }

    @Override
    public void initView() {
        titleBarView.setTitleText("视频医生服务");
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back press first; the activity handles it only when backPress
        // returns false.
        if (VideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all videos whenever the screen leaves the foreground.
        VideoPlayer.releaseAllVideos();
    }

    @Override
    public int getContentViewName() {
        return R.layout.diagnose_activity_phoneserv_detail;
    }
}
