/*
 * Binds each diet record to a diet_today_item row and sends taps on that row to one of two
 * screens. convert fills in the name, amount, calories, meal heading and image. It also wires a
 * delete button that sends the delete request and, on status 1, asks the owning DietTodayFragment
 * to reload its current date. A row tap chooses a path by select_type: 1 opens DietAddFoodActivity
 * with the record's fields, and any other value opens IdentifyResultActivity with the whole bean.
 */
package cn.garrotro.miao.diet.mvp.todaydiet.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.home.DietBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.custom.fragment.HistoryFragment;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.diet._model.DietModel;
import cn.garrotro.miao.diet.mvp.IdentifyResult.IdentifyResultActivity;
import cn.garrotro.miao.diet.mvp.addfood.DietAddFoodActivity;
import cn.garrotro.miao.diet.mvp.addfood.adapter.DateMealManager;
import cn.garrotro.miao.diet.mvp.todaydiet.DietTodayFragment;
import cn.garrotro.miao.diet.widget.CustomBRecyclerViewAdapter;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.main.health.fragment.module.DietContent;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TodayDetailsAdapter extends CustomBRecyclerViewAdapter<DietBean.RecordsBean> {
    /**
     * convert reads this array at titleType - 1, so titleType 1 gives the first name and the
     * non-zero titleType values it accepts run from 1 to 6.
     */
    private final String[] mealTypeNames = new String[]{"早餐", "午餐", "晚餐", "上午加餐", "下午茶", "夜宵"};
    private DietTodayFragment todayFragment;
    /**
     * convert sets this to the position of the row bound most recently. That follows RecyclerView
     * bind order, not which row the user touched.
     */
    public int mCurrentPositon;

    public TodayDetailsAdapter(HistoryFragment todayFragment, List<DietBean.RecordsBean> list) {
        super(list);
        // The cast throws ClassCastException unless the HistoryFragment passed in is a
        // DietTodayFragment. The adapter depends on its refresh, getCurrentDate, getContext and
        // getActivity.
        this.todayFragment = (DietTodayFragment) todayFragment;
    }

    public void deleteDiningDetail(DietBean.RecordsBean recordsBean) {
        // Both ids go out as strings built by concatenation with "". A reply with status 1 reloads
        // the fragment for the date it is showing, so the deleted row drops out. Any other status
        // shows a failure toast and leaves the list as it is.
        DietModel.getInstance().deleteFoodRecord(recordsBean.getRecord_id() + "", recordsBean.getSelect_type() + "",new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String errorMses) {
                super.onErro(code, errorMses);
                MToast.showToast(errorMses);
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                if (statusBean.getStatus() == 1) {
                    MToast.showToast("删除成功");
                    todayFragment.refresh(todayFragment.getCurrentDate());
                } else {
                    MToast.showToast("删除失败");
                }
            }
        });
    }

    public int getmCurrentPositon() {
        return mCurrentPositon;
    }

    /**
     * The whole record goes in as the "recordsBean" extra, so the photo result screen receives the
     * full bean rather than single fields.
     */
    public void itemDietRecordWithPhoto(DietBean.RecordsBean bean) {
        Intent intent = new Intent(todayFragment.getContext(), IdentifyResultActivity.class);
        intent.putExtra("recordsBean", bean);
        todayFragment.getActivity().startActivity(intent);
    }

    /**
     * 手动添加的餐单条目跳转
     */
    public void itemManuRecord(DietBean.RecordsBean recordsBean) {
        Intent intent = new Intent(todayFragment.getContext(), DietAddFoodActivity.class);
        intent.putExtra("food_id", recordsBean.getFood_id());
        intent.putExtra("record_id", recordsBean.getRecord_id());
        intent.putExtra("unit", recordsBean.getUnit());
        intent.putExtra("amount", recordsBean.getAmount());
        // selectType 1 matches the select_type value that sends a row down this path in convert.
        intent.putExtra("showFoodDetail", false);
        intent.putExtra("selectType", 1);
        // The meal type and the false flag on FROM_HEALTH_DATA are both set before startActivity,
        // so they are in place when the add-food screen is launched.
        DateMealManager.getInstance().setType(recordsBean.getType() + "", false);
        LiveEventBus.get().with(DietContent.FROM_HEALTH_DATA, Boolean.class).post(false);
        todayFragment.getActivity().startActivity(intent);
    }
    @Override
    public void convert(CustomARecyclerViewAdapter.VH vh, DietBean.RecordsBean recordsBean, int itemPositon) {
        // A null entry binds nothing, so the recycled row keeps the content it showed before.
        if (recordsBean==null)
            return;
        this.mCurrentPositon = itemPositon;
        TextView tv_name = (TextView) vh.getView(com.miaopuls1.util.R.id.tvName);
        TextView tv_unit = (TextView) vh.getView(R.id.tv_unit);
        TextView tv_calory = (TextView) vh.getView(cn.garrotro.miao.mlib.R.id.tv_kcal);
        TextView tv_title = (TextView) vh.getView(com.miaopuls1.util.R.id.tvTitle);
        Button btn_delete = (Button) vh.getView(R.id.btn_delete);
        tv_name.setText(recordsBean.getFood_name());
        // Amounts in 克 are cut to whole numbers, so 150.7 shows as "150 克". Other units keep the
        // full double text. An empty or null unit leaves the unit view untouched.
        if (!TextUtils.isEmpty(recordsBean.getUnit())) {
            if (recordsBean.getUnit().equals("克"))
                tv_unit.setText((int) recordsBean.getAmount() + " " + recordsBean.getUnit());
            else
                tv_unit.setText(recordsBean.getAmount() + " " + recordsBean.getUnit());
        }
        // Calories are truncated, not rounded, so 99.9 shows as "99千卡".
        tv_calory.setText((int) recordsBean.getCalory() + "千卡");
        int titleType = recordsBean.getTitleType();
        // titleType 0 hides the heading. titleType 3, for example, shows mealTypeNames[2].
        if (titleType != 0) {
            tv_title.setText(mealTypeNames[titleType - 1]);
            tv_title.setVisibility(View.VISIBLE);
        } else
            tv_title.setVisibility(View.GONE);
        ImageView imageView = (ImageView) vh.getView(cn.garrotro.clean.data.R.id.iv_icon);
        ImageLoader.with(todayFragment.getContext()).url(recordsBean.getImage_url()).rectRoundCorner(5, -1).into(imageView);
        // Listeners are created again on every bind, so each one captures the record now in the
        // row, not one from an earlier bind of the recycled view.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                deleteDiningDetail(recordsBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        vh.getView(R.id.llItem).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // A click that CommonUtils.isDoubleClick flags for the same view id is dropped but
                // still passed to the tracking helper.
                if (CommonUtils.isDoubleClick(v.getId())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (recordsBean.getSelect_type() == 1)
                    itemManuRecord(recordsBean);
                else
                    itemDietRecordWithPhoto(recordsBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.diet_today_item;
    }
}
