/*
 * Keeps the page's top M value gauge and its star row in step with a HomeBoxStarInfoBean. One
 * shared instance holds the root view, and its view holder is built lazily by loadView or
 * setStarValue. Building the holder also creates the star animator, which loadView then asks to
 * resolve the star changes, so the holder must exist before that call. addData stores a bean and
 * renders it. reset drops the shared instance and cached views so the next getInstance binds a new
 * root view, and noticeServerRiseStars separately reports today's date to the server.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xuexiang.xui.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TopMUtilsV5 {
    /**
     * Single shared object; until reset clears it, getInstance returns it and ignores the context
     * and root view passed on later calls.
     */
    private static TopMUtilsV5 instance;

    private LayoutHelper layoutHelper;
    private int starValue = 0;
    private View rootView;

    private MyViewHolder viewHolder;

    private HomeBoxStarInfoBean starInfo;
    private Integer reduceStar;

    public Context context;
    private MyItemClickListener itemClickListener;
    /**
     * While true, loadView takes reduceStar from the bean; it starts true and addData sets it true
     * again before each render.
     */
    private boolean shouldRefresh = true;
    /**
     * Assigned only inside the MyViewHolder constructor, so it stays null until a holder is built
     * and again after reset.
     */
    MStarsAnim starsAnim;

    private TopMUtilsV5(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    public static TopMUtilsV5 getInstance(Context context, View rootView) {
        if (instance == null) {
            instance = new TopMUtilsV5(context, rootView);
        }
        return instance;
    }

    public void addData(HomeBoxStarInfoBean starInfo) {
        this.starInfo = starInfo;
        shouldRefresh = true;
        loadView(starInfo);
    }


    /**
     * A null bean is ignored. The value is capped at 100, and -1 leaves the gauge untouched and
     * shows "0": mValue 130 puts 100 on both gauge and text, while -1 shows "0" only.
     */
    public void loadView(HomeBoxStarInfoBean bean) {
        if (bean == null) {
            return;
        }
        // Creating the holder here also assigns starsAnim, which the solveStars call at the end of
        // this method dereferences.
        if (viewHolder == null) {
            viewHolder = new MyViewHolder(rootView);
        }

        starValue = bean.getmValue();
        CommonLog.d("mValue : " + starValue);

        if (shouldRefresh) {
            this.reduceStar = bean.getIs_reduce_star();
        }
        // Only the upper end is capped; values below 100 other than -1 go to the gauge unchanged.
        if (starValue > 100) {
            starValue = 100;
        }
        //刷新M尺
        if (starValue != -1) {
            viewHolder.mMView.updateProgressValue(starValue);
            if (viewHolder.tvMValue != null) {
                viewHolder.tvMValue.setText(starValue + "");
            }
        } else {
            if (viewHolder.tvMValue != null) {
                viewHolder.tvMValue.setText("0");
            }
        }

        //排查回力的几种情况
        starsAnim.solveStars(reduceStar, bean.getStars());

    }


    /**
     * Looks up the views under rootView; only tvMValue is null-checked before use, the others are
     * used directly.
     */
    class MyViewHolder {
        public TextView tvMValue;
        public StarsView starsView;
        public MViewNew mMView;
        public LinearLayout llTask;

        public MyViewHolder(@NonNull View view) {
            tvMValue = (TextView) view.findViewById(R.id.tv_mValue);
            starsView = (StarsView) view.findViewById(2131300019);
            mMView = (MViewNew) view.findViewById(2131298958);
            llTask = (LinearLayout) view.findViewById(2131298498);
            // The animator is bound to this holder's StarsView, so a new holder after reset gets a
            // fresh animator.
            starsAnim = new MStarsAnim(context, starsView);
            if (tvMValue != null)
                CommonUtils.settingCommonNumberFonts2(context, tvMValue);
            // A tap on the gauge is forwarded to onClickM when a listener is set, and the click is
            // reported to the tracking helper either way.
            mMView.setOnClickListener(view1 -> {
                if(itemClickListener!=null){
                    itemClickListener.onClickM();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            });
        }
    }

    /**
     * Formats the current device date as yyyy-MM-dd and sends it; the outcome is only logged, with
     * success and failure messages and nothing stored.
     */
    public void noticeServerRiseStars(){
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String myDate = sdf.format(cal.getTime());
        ReClient.call(ApiFactory.getMiaoApi().noticeServerRiseStars(myDate), new ProgressSuscriber() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                CommonLog.i("通知服务器升星过了失败");
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                CommonLog.i("通知服务器升星过了成功");

            }
        });
    }

    /**
     * Clears the static instance and this object's cached views, so the following getInstance call
     * creates a new object with the new root view.
     */
    public void reset() {
        instance = null;
        viewHolder = null;
        starInfo = null;
        starsAnim = null;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface MyItemClickListener {
        void onClickM();
        void onClickHM();
    }

    /**
     * The parameter shadows the field: it only redraws the star icons from the given count and
     * does not change the stored starValue.
     */
    public void setStarValue(int starValue) {
        if (viewHolder == null) {
            viewHolder = new MyViewHolder(rootView);
        }
        viewHolder.starsView.freshIcon(starValue);
    }
}
