package cn.garrotro.miao.diet;

import cn.garrotro.miao.R;

/**
 * The diet screens' resources, by kind, as their screens look them up.
 */
public final class DietResourceIds {

    private DietResourceIds() {
    }

    public static final class LayoutIds {
        public static final int diet_activity_diningdetails = R.layout.diet_activity_diningdetails;
        public static final int diet_dining_details_item_footer = R.layout.diet_dining_details_item_footer;
    }

    public static final class ViewIds {
        public static final int ll_diningdetails = R.id.ll_diningdetails;
        public static final int btn_record = R.id.btn_record;
        public static final int eat_state = R.id.eat_state;
        public static final int total_kcal = R.id.total_kcal;
        public static final int total_fat = R.id.total_fat;
        public static final int total_protein = R.id.total_protein;
        public static final int total_carbohydrate = R.id.total_carbohydrate;
        public static final int suspension_bar = R.id.suspension_bar;
        public static final int suspension_tv = R.id.suspension_tv;
        public static final int ll_noresult = R.id.ll_noresult;
        public static final int rc_diningDetail = R.id.rc_diningDetail;
    }

    public static final class ColorIds {
        public static final int resPrimaryColor = R.color.resPrimaryColor;
        public static final int white = R.color.white;
    }

    public static final class DrawableIds {
        public static final int base_back_white = R.drawable.base_back_white;
        public static final int diet_dining_details_red = R.drawable.diet_dining_details_red;
        public static final int diet_dining_details_green = R.drawable.diet_dining_details_green;
    }

    public static final class StringIds {
        public static final int breakfirstBack = R.string.breakfirstBack;
        public static final int noonBack = R.string.noonBack;
        public static final int dinnerBack = R.string.dinnerBack;
        public static final int snacksBack = R.string.snacksBack;
        public static final int breakfirstRecordAdd = R.string.breakfirstRecordAdd;
        public static final int noonRecordAdd = R.string.noonRecordAdd;
        public static final int dinnerRecordAdd = R.string.dinnerRecordAdd;
        public static final int snacksRecordAdd = R.string.snacksRecordAdd;
    }
}
