/*
 * Adapter in which each item is one row of up to three city names from the list the activity
 * fills. A matching city is highlighted. Tapping a city marks it selected and passes it to the
 * listener. When the type is 1, the last row is drawn as a no-hospital entry that opens an H5
 * page, passing the city count and order id.
 */
package cn.garrotro.miao.lib.webview.choosecity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 选择城市adapter
 *
 */

public class ChooseCityAdapter extends RecyclerView.Adapter<ChooseCityAdapter.ChooseCityViewHolder> {
    private ArrayList<ArrayList<String>> cities;
    private String selectedCity;

    private LayoutInflater inflater;
    private Context context;
    private OnCitySelectListener listener;
    private int city_num;
    private String order_id;
    private int cityType = 1;//1 最后一行显示暂无医院入口

    public ChooseCityAdapter(Context context, int type, ArrayList<ArrayList<String>> cities, OnCitySelectListener listener) {
        // Resources and navigation use the application context, while the inflater uses the
        // context the caller passed in.
        this.context = context.getApplicationContext();
        this.cities = cities;
        this.cityType = type;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The count includes the empty trailing row that the activity appends for type 1.
        return cities.size();
    }

    public void setCity_num(int city_num) {
        this.city_num = city_num;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setSelectCity(String city) {
        selectedCity = city;
        // All rows are rebound so the highlight moves from the old city to the new one.
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.cityType = type;
    }

    public interface OnCitySelectListener {
        void onCitySelectListener(String currentCity);
    }

    @Override
    public void onBindViewHolder(final ChooseCityViewHolder holder, final int position) {
        // With type 1 the final position is always shown as the entry row. If the caller did not
        // append an empty row, the last row of cities would be hidden.
        if (position == cities.size() - 1 && cityType == 1) {//最后一排显示暂无医院
            holder.noCityView.setVisibility(View.VISIBLE);
            holder.cityLayout.setVisibility(View.GONE);
            holder.noCityView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Example: with 12 cities and order id A1, the link is the base page plus
                    // ?city_num=12&order_id=A1.
                    String url = H5Urls.getEXAMINATION_NO_HOSPITAL() + "?city_num=" + city_num + "&order_id=" + order_id;
                    ModuleJumpUtil_New.toJump(context, url);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Views are recycled, so both rows' visibility is set on every bind.
            holder.cityLayout.setVisibility(View.VISIBLE);
            bindCityButton(holder.city0View, position, 0);
            bindCityButton(holder.city1View, position, 1);
            bindCityButton(holder.city2View, position, 2);
            holder.noCityView.setVisibility(View.GONE);
        }
    }

    /**
     * bindCityButton(绑定city里的Button)
     */

    private void bindCityButton(TextView button, final int section, final int row) {
        // section is the adapter position and row is the slot from 0 to 2. A row of one city
        // leaves slots 1 and 2 blank.
        if (cities.get(section).size() > row) {
            if (!TextUtils.isEmpty(selectedCity) && selectedCity.equals(cities.get(section).get(row))) {
                button.setBackgroundResource(R.drawable.webview_choose_city_shape_corner_select);
                button.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                button.setBackgroundResource(R.drawable.webview_choose_city_shape_corner);
                button.setTextColor(context.getResources().getColor(R.color.webview_535353));
            }
            button.setText(cities.get(section).get(row));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The highlight is updated before the listener runs; in the activity the
                    // listener finishes the screen.
                    setSelectCity(cities.get(section).get(row));
                    listener.onCitySelectListener(cities.get(section).get(row));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Text, background and click listener are all reset so a recycled button does not keep
            // the previous city.
            button.setText("");
            button.setBackgroundResource(cn.garrotro.miao.lib.R.color.transparent);
            button.setOnClickListener(null);
        }
    }

    @Override
    public ChooseCityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_choose_city_recycler, parent, false);
        return new ChooseCityViewHolder(itemView);
    }

    public static class ChooseCityViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout cityLayout;
        protected TextView city0View;
        protected TextView city1View;
        protected TextView city2View;
        protected TextView noCityView;

        public ChooseCityViewHolder(View itemView) {
            super(itemView);
            cityLayout = (LinearLayout) itemView.findViewById(R.id.ll_choose_city);
            city0View = (TextView) itemView.findViewById(R.id.tv_choose_city_city0);
            city1View = (TextView) itemView.findViewById(R.id.tv_choose_city_city1);
            city2View = (TextView) itemView.findViewById(R.id.tv_choose_city_city2);
            noCityView = (TextView) itemView.findViewById(R.id.tv_choose_city_no);
        }
    }
}
