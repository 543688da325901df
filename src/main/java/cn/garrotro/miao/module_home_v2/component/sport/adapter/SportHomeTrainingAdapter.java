/*
 * Binds training courses to rows of the home sport list. Each row shows the course image, the
 * course name, and a line made of the level name plus the duration in whole minutes. Clicking a
 * row opens the training screen for the course name through the cloud manager, logs a statistics
 * event and reports the click to the auto-track helper. A static half-up rounding helper sits
 * alongside the binding code.
 */
package cn.garrotro.miao.module_home_v2.component.sport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.clean.data.R;
import cn.garrotro.domain.model.sport.SportTrainVO;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.List;

public class SportHomeTrainingAdapter extends CustomARecyclerViewAdapter<SportTrainVO> {

    private Context context;

    public SportHomeTrainingAdapter(Context context, List<SportTrainVO> list) {
        super(list);
        this.context = context;
    }

    @Override
    public void convert(VH holder, SportTrainVO sportTrainVO, int position) {
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        TextView item_exercise_title = holder.getView(R.id.item_exercise_title);
        TextView item_exercise_level = holder.getView(R.id.item_exercise_level);
        ImageLoader.with(context)
                .url(sportTrainVO.courseImage)
                .rectRoundCorner(5, Color.WHITE)
                .placeHolder(cn.garrotro.miao.R.mipmap.img_default)
                .error(cn.garrotro.miao.R.mipmap.img_default)
                .into(iv_icon);
        item_exercise_title.setText(sportTrainVO.sportName);
        // Dividing by 60f keeps the fraction so ceil can round up: a duration of 90 gives 1.5 and
        // shows 2, 120 gives exactly 2, and 0 shows 0.
        int timeMinter = (int) Math.ceil(sportTrainVO.duration / 60f);
        item_exercise_level.setText(sportTrainVO.sportLevelName + " " + timeMinter + "分钟");
        holder.getConvertView().setOnClickListener(v -> {
            MiaoCloudManager.getInstance().jumpToTrain(context, sportTrainVO.sportName);
            StatisticsUtil.statisticsOnEvent(v.getContext(), "73-00-13", "精选训练-其他推荐");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return cn.garrotro.miao.R.layout.sport_home_training_item;
    }

    /**
     * Builds a BigDecimal from the exact binary value of the double and rounds it to zero decimals
     * with halves going up: 2.5 gives 3, 2.4 gives 2, and -2.5 gives -3, since half-up rounds away
     * from zero.
     */
    public static BigDecimal FourToFive(double num) {
        BigDecimal bd = new BigDecimal((double) num);
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        return bd;
    }
}
