/*
 * Shows a single vlayout row with a progress value, a progress view and stars drawn by MStarsAnim
 * from a HomeBoxStarInfoBean. On bind, the reduce-star code is read from the bean. Codes 2 and 4
 * send a rise-star notice for today's date. After that the code is held at 3 and not reread until
 * addData supplies new data. Taps on the task area go to an optional MyItemClickListener.
 */
package cn.garrotro.miao.todaypage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.homepage.HomeBoxStarInfoBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.m_view.MViewNew;
import cn.garrotro.miao.task.vp.homepage.fragment.MStarsAnim;
import cn.garrotro.miao.task.widget.seven_stars.StarsView;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TopMAdapter extends DelegateAdapter.Adapter<TopMAdapter.MyViewHolder> {

    /**
     * Created by the view holder, so it exists only after onCreateViewHolder; bindStarInfo relies
     * on that.
     */
    MStarsAnim      starsAnim;
    public Context context;
    private HomeBoxStarInfoBean starInfo;
    private LayoutHelper        layoutHelper;
    private MyItemClickListener itemClickListener;
    private int     progressValue = 0;
    /**
     * Boxed reduce-star code, kept across binds.
     */
    private Integer reduceStar;
    /**
     * When true, the next bind reloads reduceStar from the bean. It is cleared after a notice is
     * sent.
     */
    private boolean reduceFlag    = true;

    public TopMAdapter(Context context, LayoutHelper layoutHelper, HomeBoxStarInfoBean starInfo) {
        this.context = context;
        this.starInfo = starInfo;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Only stores the data and rearms the reduce-star read. The caller must trigger a rebind for
     * the change to show.
     */
    public void addData(HomeBoxStarInfoBean starInfo) {
        this.starInfo = starInfo;
        reduceFlag = true;
    }

    /**
     * 通知服务器升星
     */
    public void noticeServerRiseStars() {
        Calendar c = Calendar.getInstance();
        // Formats the current date as yyyy-MM-dd using the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter.format(c.getTime());

        // The result of the call is only logged in both callbacks.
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

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        itemClickListener = listener;
    }

    private void bindStarInfo(MyViewHolder holder, HomeBoxStarInfoBean homeBoxStarInfoBean) {
        // Null data leaves the row's views unchanged.
        if (homeBoxStarInfoBean == null) {
            return;
        }
        progressValue = homeBoxStarInfoBean.getmValue();
        // The progress view gets the raw value before clamping, while the text gets the clamped
        // one. For example, 130 goes to the view as 130 and to the text as "100".
        holder.mMView.updateProgressValue(progressValue);
        if (reduceFlag) {
            reduceStar = homeBoxStarInfoBean.getIs_reduce_star();
        }
        if (progressValue > 100) {
            progressValue = 100;
        }
        holder.tvMValue.setText(progressValue + "");
        // Stars are drawn with the current code before it is switched to 3, so the 2 or 4
        // animation plays once.
        starsAnim.solveStars(reduceStar, homeBoxStarInfoBean.getStars());

        // Setting 3 and clearing reduceFlag stops later binds from sending the notice again until
        // addData.
        if (reduceStar == 2 || reduceStar == 4) {
            noticeServerRiseStars();
            reduceStar = 3;
            reduceFlag = false;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        bindStarInfo(holder, starInfo);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_newtodaypage_m, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView       tvMValue;
        public StarsView      starsView;
        public MViewNew       mMView;
        public LinearLayout   llTask;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvMValue = itemView.findViewById(R.id.tv_mValue);
            starsView = itemView.findViewById(R.id.sv_stars_item);
            mMView = itemView.findViewById(R.id.m);
            llTask = itemView.findViewById(R.id.ll_task);

            // Assigns the adapter-level field, so bind uses the animator of the most recently
            // created holder.
            starsAnim = new MStarsAnim(context, starsView);
            starsAnim = new MStarsAnim(context, starsView);

            // Applies the shared number font to the value text.
            CommonUtils.settingCommonNumberFonts2(context, tvMValue);

            // A tap on the task area calls onClickM if a listener is set, then reports the click
            // to analytics tracking.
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
