/*
 * Detail screen for the video doctor service, fed by the intent's "goods" list and "videoUrl"
 * string. It embeds a GoodFragment in the bottom container and registers itself as that fragment's
 * page listener. The drug tip and drug layout stay visible only while the selected product has
 * type 4. Tapping the top image plays the video fullscreen, and a "cur_page_need_auto_finish"
 * broadcast closes the screen. initData uses topImage and goodFragment, so it relies on initView
 * having run before it.
 */
package cn.garrotro.miao.diagnose.vp.video;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.garrotro.data.entity.YouZanVideoDoctorBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.player.aliplayer.Utils;
import cn.garrotro.miao.player.aliplayer.VideoPlayer;
import cn.garrotro.miao.player.aliplayer.VideoPlayerStandard;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 视频医生服务详情界面。
 */

public class ServDetailActivity extends MiaoActivity implements
        GoodFragment.OnPageChageListener {

    private GoodFragment goodFragment;
    private List<YouZanVideoDoctorBean> goods;
    private ImageView topImage;
    private String videoUrl;
    private LinearLayout drugLayout;
    private TextView tipText;

    @Override
    public int getContentViewName() {
        return R.layout.diagnose_activity_serv_detail;
    }

    @Override
    public void initData() {
        // This is an unchecked cast. A missing extra gives null, which GoodFragment.commodity()
        // ignores.
        goods = (List<YouZanVideoDoctorBean>) getIntent().getSerializableExtra("goods");
        videoUrl = getIntent().getStringExtra("videoUrl");

        topImage.setOnClickListener(view -> {
            // With an empty or missing URL, the tap is only recorded by analytics and nothing
            // plays.
            if (!TextUtils.isEmpty(videoUrl)) {
                // A progress of 0 is stored for this URL just before fullscreen playback starts.
                Utils.saveProgress(view.getContext(), videoUrl, 0);
                VideoPlayer.startFullscreen(view.getContext(),
                        VideoPlayerStandard.class, videoUrl, "\u770b\u75c5\u65b0\u65b9\u5f0f");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        goodFragment.setOnPageChageListener(this);
    }

    @Override
    public void initView() {
        titleBarView.setTitleText("\u89c6\u9891\u533b\u751f\u670d\u52a1");
        topImage = (ImageView)findViewById(R.id.im_top);
        tipText = (TextView)findViewById(R.id.tv_tip);
        drugLayout = (LinearLayout)findViewById(R.id.ll_drug);
        findViewById(R.id.tv_PRDL).setOnClickListener(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        goodFragment = new GoodFragment();
        // commit() only schedules the transaction, so the fragment's view does not exist yet. The
        // goods are handed over later, in onAttachedToWindow.
        fragmentTransaction.add(R.id.fr_bottom_nobuy, goodFragment);
        fragmentTransaction.commit();

        // Subscribes to the action that respondBroadcast turns into finish().
        addBroadcastAction("cur_page_need_auto_finish");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Delivers the intent's products to the fragment. A non-empty list immediately calls back
        // onPageChange for the first product.
        goodFragment.commodity(goods);
    }

    @Override
    public void onBackPressed() {
        // The video player handles the back press first; the activity closes only if the player
        // did not consume it.
        if (VideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the screen leaves the foreground.
        VideoPlayer.releaseAllVideos();
    }

    @Override
    public void respondBroadcast(Context context, Intent intent) {
        super.respondBroadcast(context, intent);
        if ("cur_page_need_auto_finish".equals(intent.getAction())) {
            finish();
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        if (v.getId() == R.id.tv_PRDL) {
            //药物目录
            Intent intent = new Intent(context, DrugList.class);
            startActivity(intent);
        }
    }

    @Override
    public void onPageChange(YouZanVideoDoctorBean good) {
        // Type 4 shows both the tip and the drug layout; every other type hides both.
        if (good.getHhProductType() == 4) {
            tipText.setVisibility(View.VISIBLE);
            drugLayout.setVisibility(View.VISIBLE);
        } else {
            drugLayout.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
        }
    }
}
