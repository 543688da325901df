/*
 * Binds each diet record of a day into a diet_today_item row: food name, amount with unit,
 * whole-number calories, picture and an optional meal header. A record's titleType alone decides
 * the header, so whoever builds the list must set it non-zero only on the rows that open a meal.
 * The delete button sends the record id, as a string, to the presenter's deleteDiningDetail.
 */
package cn.garrotro.miao.diet.mvp.diningdetails.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.home.DietBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.diet.mvp.diningdetails.IDiningDetails;
import cn.garrotro.miao.diet.widget.CustomBRecyclerViewAdapter;
import cn.garrotro.miao.image2.ImageLoader;

import java.util.List;

/**
 * The records of the dining details screen, in the rows of the day's diet: a meal header over the first record of
 * each meal, and a delete button that goes through the presenter.
 */
public class DiningDetailsAdapter extends CustomBRecyclerViewAdapter<DietBean.RecordsBean> {
    /**
     * Indexed by titleType - 1, so titleType 1 to 6 picks these six names in order and 0 means no
     * header.
     */
    private final String[] mealTypeNames = new String[]{"早餐", "午餐", "晚餐", "上午加餐", "下午茶", "夜宵"};
    private final Activity activity;
    private final IDiningDetails.IDiningDetailsPresenter presenter;
    private int currentPosition;

    public DiningDetailsAdapter(Activity activity, IDiningDetails.IDiningDetailsPresenter presenter,
                                List<DietBean.RecordsBean> list) {
        super(list);
        this.activity = activity;
        this.presenter = presenter;
    }

    /** The most recently bound position. */
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void convert(CustomARecyclerViewAdapter.VH vh, final DietBean.RecordsBean recordsBean, int itemPositon) {
        // Overwritten on every bind, so it holds the last row bound, not a row the user picked.
        currentPosition = itemPositon;
        ((TextView) vh.getView(R.id.tvName)).setText(recordsBean.getFood_name());
        TextView unit = (TextView) vh.getView(R.id.tv_unit);
        if (!TextUtils.isEmpty(recordsBean.getUnit())) {
            // For the one unit compared here the amount is cut to an int (2.7 shows as 2); any
            // other unit prints the float as it is (1.5 stays 1.5).
            if (recordsBean.getUnit().equals("克"))
                unit.setText((int) recordsBean.getAmount() + " " + recordsBean.getUnit());
            else
                unit.setText(recordsBean.getAmount() + " " + recordsBean.getUnit());
        } else {
            // Clears text a recycled row may still carry from an earlier record.
            unit.setText("");
        }
        ((TextView) vh.getView(R.id.tv_kcal)).setText((int) recordsBean.getCalory() + "千卡");
        TextView title = (TextView) vh.getView(R.id.tvTitle);
        int titleType = recordsBean.getTitleType();
        if (titleType != 0) {
            title.setText(mealTypeNames[titleType - 1]);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        ImageLoader.with(activity).url(recordsBean.getImage_url()).rectRoundCorner(5, -1)
                .into((ImageView) vh.getView(R.id.iv_icon));
        // The listener is set again on each bind, so a recycled row deletes the record it now
        // shows, not the one it first held.
        vh.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteDiningDetail(recordsBean.getRecord_id() + "");
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.diet_today_item;
    }
}
