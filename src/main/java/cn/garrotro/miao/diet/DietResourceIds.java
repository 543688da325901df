/*
 * Gathers the R resource ids used by the diet screens into nested classes by kind: layouts, views,
 * colors, drawables and strings. Each field holds the id of the R entry of the same name, and its
 * value is fixed when its nested class is initialized. Nothing is computed here. A resource
 * renamed or removed in R breaks the build at the matching field.
 */
package cn.garrotro.miao.diet;

import cn.garrotro.miao.R;

/**
 * The diet screens' resources, by kind, as their screens look them up.
 */
public final class DietResourceIds {

    /**
     * The private constructor keeps this holder from being instantiated, so only its static fields
     * are meant to be read.
     */
    private DietResourceIds() {
    }

    /**
     * Layout ids to inflate or set as content. By name they cover the dining details, one-key
     * analysis and nutrient list screens and their items.
     */
    public static final class LayoutIds {
        public static final int diet_activity_diningdetails = R.layout.diet_activity_diningdetails;
        public static final int diet_dining_details_item_footer = R.layout.diet_dining_details_item_footer;
        public static final int diet_activity_onekey_analysis = R.layout.diet_activity_onekey_analysis;
        public static final int diet_item_analysis_income_1 = R.layout.diet_item_analysis_income_1;
        public static final int diet_item_nutriment_list = R.layout.diet_item_nutriment_list;
        public static final int diet_activity_nutri_list = R.layout.diet_activity_nutri_list;
    }

    /**
     * View ids inside those layouts. A lookup by one of these ids returns null unless the view is
     * in the layout actually inflated.
     */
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
        /**
         * The six meal containers from here to ll_dinner_addon are matched one to one by the six
         * meal listview_ ids further down, so a new meal needs an entry in each set.
         */
        public static final int ll_breakfirst = R.id.ll_breakfirst;
        public static final int ll_breakfirst_addon = R.id.ll_breakfirst_addon;
        public static final int ll_lunch = R.id.ll_lunch;
        public static final int ll_hightea = R.id.ll_hightea;
        public static final int ll_dinner = R.id.ll_dinner;
        public static final int ll_dinner_addon = R.id.ll_dinner_addon;
        public static final int im_tips_nutriment = R.id.im_tips_nutriment;
        /**
         * Protein, carbohydrate and fat each get a count text, an arrow image and an arrow text.
         * Each name matches its R entry character for character, so use them as written.
         */
        public static final int tv_protein_count = R.id.tv_protein_count;
        public static final int im_protein_arrow = R.id.im_protein_arrow;
        public static final int tv_protein_arrow_text = R.id.tv_protein_arrow_text;
        public static final int tv_carbohyrate_count = R.id.tv_carbohyrate_count;
        public static final int im_cabohydrate_arrow = R.id.im_cabohydrate_arrow;
        public static final int tv_cabohydrate_arrow_text = R.id.tv_cabohydrate_arrow_text;
        public static final int tv_fat_count = R.id.tv_fat_count;
        public static final int im_fat_arrow = R.id.im_fat_arrow;
        public static final int tv_fat_arrow_text = R.id.tv_fat_arrow_text;
        public static final int im_tips_calorie = R.id.im_tips_calorie;
        /**
         * The breackfirst, lunch and dinner entries each get a percent text, an arrow image and an
         * arrow text, in the same pattern as the nutrients above.
         */
        public static final int tv_breackfirst_percent = R.id.tv_breackfirst_percent;
        public static final int im_breakfirst_arrow = R.id.im_breakfirst_arrow;
        public static final int tv_breackfirst_arrow_text = R.id.tv_breackfirst_arrow_text;
        public static final int tv_lunch_percent = R.id.tv_lunch_percent;
        public static final int im_lunch_arrow = R.id.im_lunch_arrow;
        public static final int tv_lunch_arrow_text = R.id.tv_lunch_arrow_text;
        public static final int tv_dinner_percent = R.id.tv_dinner_percent;
        public static final int im_dinner_arrow = R.id.im_dinner_arrow;
        public static final int tv_dinner_arrow_text = R.id.tv_dinner_arrow_text;
        public static final int scrolledcontent = R.id.scrolledcontent;
        public static final int chart_meal = R.id.chart_meal;
        public static final int chart_nutriment = R.id.chart_nutriment;
        public static final int listview_breakfirst = R.id.listview_breakfirst;
        public static final int listview_breakfirst_addon = R.id.listview_breakfirst_addon;
        public static final int listview_lunch = R.id.listview_lunch;
        public static final int listview_dinner_addon = R.id.listview_dinner_addon;
        public static final int listview_dinner = R.id.listview_dinner;
        public static final int listview_hightea = R.id.listview_hightea;
        public static final int listview_nutriment = R.id.listview_nutriment;
        public static final int contentview = R.id.contentview;
        public static final int rc_nutriment = R.id.rc_nutriment;
    }

    /**
     * These ints are resource ids, not color values, so resolve them through the context's
     * resources before use.
     */
    public static final class ColorIds {
        public static final int resPrimaryColor = R.color.resPrimaryColor;
        public static final int white = R.color.white;
    }

    /**
     * Drawable resource ids, which are set on a view or resolved through resources, not drawables
     * themselves.
     */
    public static final class DrawableIds {
        public static final int base_back_white = R.drawable.base_back_white;
        public static final int diet_dining_details_red = R.drawable.diet_dining_details_red;
        public static final int diet_dining_details_green = R.drawable.diet_dining_details_green;
        public static final int diet_ic_piandi = R.drawable.diet_ic_piandi;
        public static final int diet_ic_piangao = R.drawable.diet_ic_piangao;
        public static final int diet_ic_shihe = R.drawable.diet_ic_shihe;
    }

    /**
     * String resource ids, resolved with getString before they are displayed.
     */
    public static final class StringIds {
        public static final int breakfirstBack = R.string.breakfirstBack;
        public static final int noonBack = R.string.noonBack;
        public static final int dinnerBack = R.string.dinnerBack;
        public static final int snacksBack = R.string.snacksBack;
        public static final int breakfirstRecordAdd = R.string.breakfirstRecordAdd;
        public static final int noonRecordAdd = R.string.noonRecordAdd;
        public static final int dinnerRecordAdd = R.string.dinnerRecordAdd;
        public static final int snacksRecordAdd = R.string.snacksRecordAdd;
        public static final int meals_knowledge = R.string.meals_knowledge;
        public static final int nuriment_konwledge = R.string.nuriment_konwledge;
        public static final int onekey_back = R.string.onekey_back;
    }
}
