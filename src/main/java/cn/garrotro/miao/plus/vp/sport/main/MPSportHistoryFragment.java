/*
 * Shows the calorie breakdown for one day. refresh(date) displays the date and asks the model for
 * that day's data. onDataBack builds a header with basal and total kilocalories, a row list from
 * the sport items, and a footer filled from type 3 items. It then puts them into the recycler view
 * set up in onViewCreated. Requests are held in one composite disposable that is cleared with the
 * view.
 */
package cn.garrotro.miao.plus.vp.sport.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.sport.SportHistoryInBean;
import cn.garrotro.data.entity.sport.SportInfoItem;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseactivity.core.UIUtils;
import cn.garrotro.miao.custom.fragment.HistoryFragment;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.ranking.mvp.departmentdetail.adapter.HeaderFooterAdapterWrapper;
import cn.garrotro.miao.plus.vp.sport.adapter.SportPowerAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MPSportHistoryFragment extends HistoryFragment<String> {

    private RecyclerView recyclerView;
    private TextView dateText;
    private final CompositeDisposable powerSubscriptions = new CompositeDisposable();

    /**
     * Rounds to a whole number, half up. For example, 2.5 gives 3 and 1234.49 gives 1234.
     */
    private BigDecimal fourToFive(double df) {
        return new BigDecimal(df).setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.mp_sport_power, container, false);

    }


    public void onDataBack(SportHistoryInBean data) {
        ArrayList<SportInfoItem> items = data.getSport_items();

        // Header and footer are inflated fresh on each answer, so every answer replaces the whole
        // adapter.
        View headerView = UIUtils.inflate(getContext(), R.layout.mp_sport_power_item_heder, null);
        View footView = UIUtils.inflate(getContext(), R.layout.mp_sport_power_item_footer, null);
        TextView mp_tv_day_kcal = (TextView) headerView.findViewById(R.id.tv_day_kcal);
        TextView mp_tv_base_kcal = (TextView) headerView.findViewById(R.id.tv_base_kcal);
        mp_tv_base_kcal.setText(fourToFive(data.getBasal_metabolism()) + "千卡");
        mp_tv_day_kcal.setText(fourToFive(data.getTotal_calories()) + "千卡");
        TextView mp_tv_other_kcal = (TextView) footView.findViewById(R.id.tv_other_kcal);
        TextView mp_tv_device_name = (TextView) footView.findViewById(R.id.tv_device_name);


        // A null item list becomes empty so the adapter and the loop below still work.
        if (items == null) {
            items = new ArrayList<>();
        }
        // The adapter gets the list before type 3 items are removed. The wrapper is attached and
        // notified only after the removal loop.
        HeaderFooterAdapterWrapper wrapper = new HeaderFooterAdapterWrapper(new SportPowerAdapter(items, getContext()));
        // Type 3 items go to the footer and are taken out of the list
        int i = 0;
        // The index advances only when nothing was removed, so the element that shifts into slot i
        // is not skipped. With several type 3 items, the last one's values stay in the footer.
        while (i < items.size()) {
            if (items.get(i).getType() == 3) {
                mp_tv_other_kcal.setText(fourToFive(items.get(i).getCalories()) + "千卡");
                mp_tv_device_name.setText(items.get(i).getData_source());
                items.remove(i);
                continue;
            }
            i++;
        }


        // The footer shows only when the device name text is non-empty after the loop.
        if (TextUtils.isEmpty(mp_tv_device_name.getText().toString())) {
            footView.setVisibility(View.GONE);
        } else {
            footView.setVisibility(View.VISIBLE);
        }

        wrapper.addFooterView(footView);
        wrapper.addHeaderView(headerView);

        recyclerView.setAdapter(wrapper);
        wrapper.notifyDataSetChanged();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.rc_power);
        dateText = (TextView) view.findViewById(R.id.mpt_time);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }


    @Override
    public void refresh(String date) {
        dateText.setVisibility(View.VISIBLE);
        dateText.setText(date);
        // Earlier requests are not cancelled here. Each answer that arrives rebuilds the list
        // through onDataBack.
        powerSubscriptions.add(MPModel.getInstance().getSportPowerData(date, new ProgressSuscriber<SportHistoryInBean>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(SportHistoryInBean body) {
                super.onNext(body);
                onDataBack(body);
            }
        }));
    }

    /** The requests still under way when the view goes, one for each date asked, are cancelled, so their answers build no rows. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        powerSubscriptions.clear();
    }
}
