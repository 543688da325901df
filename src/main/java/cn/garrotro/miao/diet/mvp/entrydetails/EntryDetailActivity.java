/*
 * Shows one recorded diet entry. initData reads the record id from the launching intent and asks
 * DietViewModel to load it, then fills the labels when the observed list arrives, using only its
 * first element. initView binds the views and routes taps on the food-detail row and the photo to
 * onNoDoubleClick, which opens either the food detail screen or a full-screen gallery. The loaded
 * entry is kept in a field so those click handlers can use it; until it arrives they do nothing.
 */
package cn.garrotro.miao.diet.mvp.entrydetails;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.domain.model.diet.DietInputDetailVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.diet.mvp.fooddetail.FoodDetailActivity;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.main.health.fragment.module.DietContent;
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel;
import cn.garrotro.miao.ui.MGalleryFullActivity;
import cn.garrotro.miao.utils.CommonUtils;

/**
 * 类描述：录入详情页面
 */
public class EntryDetailActivity extends MiaoActivity {

    @BindView(R.id.tv_record_type)
    TextView tvRecordType;
    @BindView(R.id.tv_record_name)
    TextView tvRecordName;
    @BindView(R.id.tv_record_amount)
    TextView tvRecordAmount;
    @BindView(R.id.tv_record_kcal)
    TextView tvRecordKcal;
    @BindView(R.id.tv_record_way)
    TextView tvRecordWay;
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.ll_food_details)
    LinearLayout llFoodDetail;
    @BindView(R.id.iv_record_image)
    ImageView ivRecordImage;

    /**
     * Indexed by the entry's diet type minus one, so type 1 maps to 早餐 and type 4 maps to 加餐.
     */
    String[] mealTypes = {"早餐", "中餐", "晚餐", "加餐"};
    /**
     * Stays null until the observer receives a non-empty list; both click branches check it before
     * reading from it.
     */
    private DietInputDetailVO dietInputDetail;

    @Override
    public void initData() {
        String foodDetailId = getIntent().getStringExtra("recordId");
        DietViewModel model = ViewModelProviders.of(this).get(DietViewModel.class);
        // The load is requested before the observer is registered, but LiveData still hands its
        // current value to a newly active observer, so a result posted in between is not lost.
        model.getInputFoodDetail(foodDetailId);
        model.dietInputDetailVOMutableLiveData.observe(this, dietInputDetailVOS -> {
            // A null or empty list leaves every label as the layout defined it.
            if (dietInputDetailVOS != null && dietInputDetailVOS.size() > 0) {
                dietInputDetail = dietInputDetailVOS.get(0);
                int typeIndex = dietInputDetail.getDietType() - 1;
                // Clamping keeps the array index in range: a type of 0 gives -1, which becomes 0
                // and shows 早餐.
                if (typeIndex < 0) {
                    typeIndex = 0;
                } else if (typeIndex >= mealTypes.length) {
                    // A type past the listed labels falls back to the last meal label.
                    typeIndex = mealTypes.length - 1;
                }
                tvRecordType.setText(mealTypes[typeIndex]);
                tvRecordName.setText(dietInputDetail.getFoodName());
                // Amount and calories are turned into strings and passed through
                // CommonUtils.trimZero before the unit text is appended.
                tvRecordAmount
                        .setText(CommonUtils.trimZero("" + dietInputDetail.getAmount()) + dietInputDetail.getUnitName());
                tvRecordKcal.setText(CommonUtils.trimZero("" + dietInputDetail.getCalory()) + "千卡");
                // Select type 2 marks a photo record, so the image row is shown and the picture
                // loaded with a placeholder. Every other type is labelled as a manual record and
                // the image row is hidden.
                if (dietInputDetail.getSelectType() == 2) {
                    tvRecordWay.setText("拍照记录");
                    llImage.setVisibility(View.VISIBLE);
                    ImageLoader.with(context).url(dietInputDetail.getImgUrl())
                            .placeHolder(R.mipmap.img_default)
                            .into(ivRecordImage);
                } else {
                    tvRecordWay.setText("手动记录");

                    llImage.setVisibility(View.GONE);
                }
                tvRecordTime.setText(dietInputDetail.getCreateTime());
            }
        });

    }

    @Override
    public void initView() {
        // Binding must come first, because the listener setup below reads the bound fields.
        ButterKnife.bind(this);
        titleBarView.setTitleText("录入详情");
        titleBarView.setDivider(getResources().getDrawable(R.mipmap.psychic_divide_line));
        titleBarView.setDividerHeight(DensityUtil.dip2px(context, 2));
        llFoodDetail.setOnClickListener(this);
        ivRecordImage.setOnClickListener(this);
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        switch (v.getId()) {
            case R.id.ll_food_details://食物详情
                if (dietInputDetail != null) {
                    // Posts false on the FROM_HEALTH_DATA channel before the food detail screen
                    // opens, and passes the food name as the only extra.
                    LiveEventBus.get().with(DietContent.FROM_HEALTH_DATA, Boolean.class).post(false);
                    Intent intent = new Intent(context, FoodDetailActivity.class);
                    intent.putExtra("foodName",
                            dietInputDetail.getFoodName());//食物名称
                    startActivity(intent);
                }
                break;
            case R.id.iv_record_image://大图
                if (dietInputDetail != null) {
                    Intent intent = new Intent(context, MGalleryFullActivity.class);
                    // The gallery reads an array under "list", so the single image URL is wrapped
                    // in a one-element array.
                    String[] imageList = new String[1];
                    imageList[0] = dietInputDetail.getImgUrl();
                    intent.putExtra("list", imageList);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewName() {
        return R.layout.diet_entry_detail;
    }
}
