/*
 * Keeps one process-wide holder for the header card that shows the M value, a progress view and a
 * row of stars, and binds star info to it. getInstance stores the given view in a static field and
 * returns the single instance; addData then wraps that view in a view holder, reusing it while the
 * view is unchanged, and binds the values. Binding caps the shown number at 100, runs the star
 * animation, and for reduce-star types 2 or 4 notifies the server and sets the stored type to 3.
 * getInstance must be called with a view before addData.
 */
package cn.garrotro.miao.todaypage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.homepage.HomeBoxStarInfoBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.custom.m_view.MViewNew;
import cn.garrotro.miao.task.vp.homepage.fragment.MStarsAnim;
import cn.garrotro.miao.task.widget.seven_stars.StarsView;
import cn.garrotro.miao.todaypage.adapter.TopMAdapter;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xuexiang.xui.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TopMInstance {
    /**
     * Static, so the last view passed to getInstance stays referenced until another call replaces
     * it.
     */
    private static View view;
    private MyViewHolder viewHolder;
    private static TopMInstance instance = new TopMInstance();
    private TopMInstance() {
    }

    /**
     * Each call replaces the static view; the next addData rebuilds the holder when the view has
     * changed.
     */
    public static TopMInstance getInstance(View view2) {
        view = view2;
        return instance;
    }

    private HomeBoxStarInfoBean starInfo;
    private TopMAdapter.MyItemClickListener itemClickListener;
    private int value = 0;
    /**
     * Boxed; read from the star info only while reduceStarEnabled is true, and set to 3 after the
     * server notice.
     */
    private Integer reduceStarType;
    private boolean reduceStarEnabled = true;
    public void addData(HomeBoxStarInfoBean starInfo) {
        // Setting reduceStarEnabled back to true lets each new star info supply its reduce-star
        // type again; the holder is rebuilt only when getInstance has supplied a view other than
        // the holder's itemView.
        this.starInfo = starInfo;

        reduceStarEnabled = true;
        if (viewHolder == null || viewHolder.itemView != view) {
            viewHolder = new MyViewHolder(view);
        }
        bindData(viewHolder, starInfo);
    }

    /**
     * 通知服务器升星
     */
    public void noticeServerRiseStars(){
        // Sends today's date as yyyy-MM-dd in the device's default time zone; the outcome is only
        // logged, so a failed notice is not retried here.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = calendar.getTime();
        String dateTime = df.format(date);
        ReClient.call(ApiFactory.getMiaoApi().noticeServerRiseStars(dateTime), new ProgressSuscriber() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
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
     * Assigned in the MyViewHolder constructor, so it always drives the star view of the most
     * recently built holder.
     */
    MStarsAnim starsAnim;
    /**
     * 绑定数据
     */
    private void bindData(MyViewHolder viewHolder, HomeBoxStarInfoBean starInfo) {
        if (starInfo == null) {
            return;
        }
        value = starInfo.getmValue();
        // The progress view gets the raw value before capping; only the text is limited, so 130 is
        // passed to the progress view as 130 but shown as 100.
        viewHolder.mMView.updateProgressValue(value);
        if (reduceStarEnabled) {
            reduceStarType = starInfo.getIs_reduce_star();
        }
        if (value > 100) {
            value = 100;
        }
        viewHolder.tvMValue.setText(value + "");
        // starsAnim exists by this point because addData builds the holder before binding.
        starsAnim.solveStars(reduceStarType, starInfo.getStars());
        // Comparing the boxed Integer with an int unboxes it, so reduceStarType must be non-null
        // here; for 2 or 4 the server is notified and the stored type becomes 3.
        if(reduceStarType == 2 || reduceStarType == 4){
            noticeServerRiseStars();
            reduceStarType = 3;
            reduceStarEnabled = false;
        }

    }

    public void setOnItemClickListener(TopMAdapter.MyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Looks up the card's child views by id and builds the star animation on the star view; a tap
     * on the task row forwards onClickM to the listener, if set, and reports the click to Sensors
     * Analytics.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMValue;
        public StarsView starsView;
        public MViewNew mMView;
        public LinearLayout llTask;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMValue = itemView.findViewById(R.id.tv_mValue);
            starsView = itemView.findViewById(R.id.starsView);
            mMView = itemView.findViewById(R.id.mMView);
            llTask = itemView.findViewById(R.id.ll_task);
            starsAnim = new MStarsAnim(view.getContext(), starsView);
            starsAnim = new MStarsAnim(view.getContext(), starsView);
            CommonUtils.settingCommonNumberFonts2(view.getContext(), tvMValue);
            llTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onClickM();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


        }
    }
    public interface MyItemClickListener {
        public void onClickHM();

        public void onClickM();
    }
}
