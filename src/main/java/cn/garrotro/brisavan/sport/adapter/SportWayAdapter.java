/*
 * Binds a list of SportWayDetail items into rows of the mps_sport_rv_sport_way_item layout through
 * CustomARecyclerViewAdapter. For each row, convert loads the icon, sets the name, shows a GPS
 * badge only when is_gps equals 1, and passes the favourites value to a FiveStarView. Tapping a
 * row's ll_select area opens SportChangeWayAct with the item and the inputMode flag given to the
 * constructor. Tapping the icon area reports the item's type_no to the listener from
 * setMiaoClickResultListener, so that listener must be set before such a tap. Both click handlers
 * also report the click to Sensors Data tracking.
 */
package cn.garrotro.brisavan.sport.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.brisavan.sport.imageload.ImageLoader;
import cn.garrotro.brisavan.sport.ui.SportChangeWayAct;
import cn.garrotro.brisavan.sport.view.FiveStarView;
import cn.garrotro.brisavan.sport.weight.CustomARecyclerViewAdapter;

import com.brisavan.util.Standardization;
import com.miaopuls1.util.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SportWayAdapter extends CustomARecyclerViewAdapter<SportWayDetail> {

    private Context context;
    /**
     * Passed unchanged as the "input" extra to SportChangeWayAct on every row tap.
     */
    private boolean inputMode;

    public SportWayAdapter(Context context, List datas, boolean inputMode) {
        super(datas);
        this.context = context;
        this.inputMode = inputMode;
    }

    @Override
    public int getLayoutId(int position) {
        // Every position returns the same layout, so the list has a single view type.
        return R.layout.mps_sport_rv_sport_way_item;
    }

    private MiaoClickResultListener clickResultListener;

    public interface MiaoClickResultListener{
        /**
         * Receives the tapped item's type_no, not its adapter position.
         */
        void onClickResult(int item_no);
    }

    public void setMiaoClickResultListener(MiaoClickResultListener listener){
        this.clickResultListener = listener;
    }

    @Override
    public void convert(CustomARecyclerViewAdapter.VH holder, final SportWayDetail sportWayDetail, int position) {
        ImageView iconImage = holder.getView(R.id.iv_icon);
        ImageView gpsImage = holder.getView(R.id.iv_gps);

        ImageLoader.with(context).widthHeight(40, 40).url(sportWayDetail.getIcon()).into(iconImage);

        holder.setText(R.id.tv_sport_way, sportWayDetail.getName());

        //gps
        if(sportWayDetail.getIs_gps() == 1){
            gpsImage.setVisibility(View.VISIBLE);
            gpsImage.setImageResource(R.drawable.mps_sport_gps1);
        }else{
            // Rows are recycled, so each branch sets visibility itself; otherwise a reused row
            // could keep the previous item's badge. INVISIBLE rather than GONE keeps the badge's
            // space.
            gpsImage.setVisibility(View.INVISIBLE);
        }

        final LinearLayout ll_select = holder.getView(R.id.ll_select);

        final LinearLayout iv_icon_layout = holder.getView(R.id.iv_icon_layout);
        // A new listener is attached on each bind, so the captured sportWayDetail always matches
        // the item now shown in a recycled row.
        ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(context, SportChangeWayAct.class);
                // The whole item travels as an extra, so SportWayDetail has to be Serializable or
                // Parcelable for this putExtra overload to exist.
                intent.putExtra("SportWayData", sportWayDetail);
                intent.putExtra("input", inputMode);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        FiveStarView starScore = holder.getView(R.id.star);
        starScore.setColor(Standardization.THEME_COLOR);
        starScore.setDefaultColor(R.color.mps_c88eeeeee);
        Log.i("test====","sportWayData.getFavourites()==="+sportWayDetail.getFavourites());
        starScore.setCheck(sportWayDetail.getFavourites());


         iv_icon_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                clickResultListener.onClickResult(sportWayDetail.getType_no());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }



}
