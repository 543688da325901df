/*
 * Drives the same progress-and-star display directly on a given root view, held by one
 * process-wide instance. The view holder, and with it the star animator, is created lazily by
 * loadView or setStarValue. addData stores new data, rearms the reduce-star read and redraws at
 * once. Codes 2 and 4 send a rise-star notice for today's date and then hold the code at 3. reset
 * drops the instance so the next getInstance binds a new root view.
 */
package cn.garrotro.miao.todaypage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garrotro.data.entity.homepage.HomeBoxStarInfoBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.custom.m_view.MViewNew;
import cn.garrotro.miao.task.vp.homepage.fragment.MStarsAnim;
import cn.garrotro.miao.task.widget.seven_stars.StarsView;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonUtils;

import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xuexiang.xui.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TopMUtils {

    private View rootView;
    MStarsAnim starsAnim;
    public Context context;
    private HomeBoxStarInfoBean starInfo;
    private LayoutHelper        layoutHelper;
    private MyItemClickListener itemClickListener;
    private int     progressValue = 0;
    private Integer reduceStar;
    private boolean reduceFlag    = true;
    /**
     * The shared instance; reset clears it.
     */
    private static TopMUtils instance;
    private MyViewHolder viewHolder;

    private TopMUtils(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    /**
     * Once an instance exists, the context and root view passed here are ignored until reset.
     */
    public static TopMUtils getInstance(Context context, View rootView) {
        if (instance == null) {
            instance = new TopMUtils(context, rootView);
        }
        return instance;
    }

    public void addData(HomeBoxStarInfoBean starInfo) {
        this.starInfo = starInfo;
        reduceFlag = true;
        loadView(starInfo);
    }

    public void loadView(HomeBoxStarInfoBean homeBoxStarInfoBean) {
        // Null data returns before any view is touched.
        if (homeBoxStarInfoBean == null) {
            return;
        }
        LogUtils.d("homeTaskViewCouple holder : " + viewHolder);
        // Creating the holder also creates starsAnim, which solveStars below needs.
        if (viewHolder == null) {
            viewHolder = new MyViewHolder(rootView);
        }

        progressValue = homeBoxStarInfoBean.getmValue();
        LogUtils.d("homeTaskViewCouple mValue : " + progressValue);
        if (reduceFlag) {
            reduceStar = homeBoxStarInfoBean.getIs_reduce_star();
        }
        // Clamping happens before the view update here, so 130 shows 100 on both the view and the
        // text.
        if (progressValue > 100) {
            progressValue = 100;
        }
        // A value of -1 leaves the progress view as it was and shows "0" as text.
        if (progressValue != -1) {
            viewHolder.mMView.updateProgressValue(progressValue);
            // The value text may be missing from the root view, so every use of it is checked for
            // null.
            if (viewHolder.tvMValue != null) {
                viewHolder.tvMValue.setText(progressValue + "");
            }
        } else {
            if (viewHolder.tvMValue != null) {
                viewHolder.tvMValue.setText("0");
            }
        }
        starsAnim.solveStars(reduceStar, homeBoxStarInfoBean.getStars());

        // After a notice, the code stays 3 and reduceFlag stays false until the next addData.
        if (reduceStar == 2 || reduceStar == 4) {
            noticeServerRiseStars();
            reduceStar = 3;
            reduceFlag = false;
        }
    }

    /**
     * 通知服务器升星
     */
    public void noticeServerRiseStars() {
        Calendar c = Calendar.getInstance();
        // Formats the current date as yyyy-MM-dd using the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter.format(c.getTime());

        ReClient.call(ApiFactory.getMiaoApi().noticeServerRiseStars(date), new ProgressSuscriber() {
            @Override
            protected void onErro(int code, String erroMsg) {
                super.onErro(code, erroMsg);
                CommonLog.i("通知服务器升星过了失败");
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                CommonLog.i("通知服务器升星过了成功");
            }
        });
    }

    public void reset() {
        // Only the static reference is dropped, so the next getInstance builds a fresh object. The
        // holder and animator are rebuilt lazily if this object is used again.
        instance = null;
        viewHolder = null;
        starInfo = null;
        starsAnim = null;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 设置星星显示
     */
    public void setStarValue(int width) {
        // Builds the holder if needed so starsAnim exists, then draws with code 3 and the given
        // value as the stars argument.
        if (viewHolder == null) {
            viewHolder = new MyViewHolder(rootView);
        }
        starsAnim.solveStars(3, width);
    }

    class MyViewHolder {

        public TextView       tvMValue;
        public StarsView      starsView;
        public MViewNew       mMView;
        public LinearLayout   llTask;

        public MyViewHolder(@NonNull View itemView) {

            // tv_mValue is looked up through the xui library's R class; the other ids use the
            // app's R class.
            tvMValue = itemView.findViewById(R.id.tv_mValue);
            starsView = itemView.findViewById(cn.garrotro.miao.R.id.sv_stars_item);
            mMView = itemView.findViewById(cn.garrotro.miao.R.id.m);
            llTask = itemView.findViewById(cn.garrotro.miao.R.id.ll_task);

            // Assigns the outer starsAnim field, so every new holder replaces the animator.
            starsAnim = new MStarsAnim(context, starsView);

            if (tvMValue != null) {
                CommonUtils.settingCommonNumberFonts2(context, tvMValue);
            }

            // A tap calls onClickM if a listener is set, then reports the click to analytics
            // tracking.
            llTask.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onClickM();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public interface MyItemClickListener {
        void onClickM();

        void onClickHM();
    }
}
