/*
 * Gives the journey code a named copy of each resource it uses, grouped by resource kind into
 * nested classes named like those of R, so that LoveResources.id.btn stands for R.id.btn. Every
 * field is a static final int read from the R field of the same name when its nested class is
 * first loaded. No method or state is involved: callers pass the ints wherever Android expects a
 * resource id.
 */
package cn.garrotro.miao.love;

/**
 * 爱情之旅代码按名字取用的资源：每个值就是 R 里同名的那个
 */
public final class LoveResources {

    /**
     * The private constructor keeps the holder from being instantiated; only the static fields of
     * its nested classes are meant to be read.
     */
    private LoveResources() {
    }

    /**
     * Colour resources, each equal to the R.color field of the same name.
     */
    public static final class color {
        /**
         * Each entry must name an existing resource in R, or the module stops compiling, so
         * renaming or deleting a resource means changing its entry here as well.
         */
        public static final int love_white = R.color.love_white;
        public static final int transparent = R.color.transparent;
    }

    /**
     * Drawable resources, each equal to the R.drawable field of the same name.
     */
    public static final class drawable {
        /**
         * Every field is a plain int, so nothing checks that a value comes from the matching R
         * class. An R.id value put into this class would compile, so keep the right side's kind in
         * line with the nested class it sits in.
         */
        public static final int cityinfo_titlebg = R.drawable.cityinfo_titlebg;
        public static final int cityinfo_titlebg1 = R.drawable.cityinfo_titlebg1;
        public static final int default_img_icon = R.drawable.default_img_icon;
        public static final int faild_invite_icon = R.drawable.faild_invite_icon;
        public static final int love_blue_photo = R.drawable.love_blue_photo;
        public static final int love_default_no_sex = R.drawable.love_default_no_sex;
        public static final int love_default_photo_man = R.drawable.love_default_photo_man;
        public static final int love_default_photo_woman = R.drawable.love_default_photo_woman;
        public static final int love_mission_list_ic74_m_value = R.drawable.love_mission_list_ic74_m_value;
        public static final int love_portrait_bg_blue = R.drawable.love_portrait_bg_blue;
        public static final int love_portrait_bg_orange = R.drawable.love_portrait_bg_orange;
        public static final int love_shape_btn_gray = R.drawable.love_shape_btn_gray;
        public static final int love_shape_btn_orange = R.drawable.love_shape_btn_orange;
        public static final int love_trip_world_china = R.drawable.love_trip_world_china;
        public static final int love_trip_world_dny = R.drawable.love_trip_world_dny;
        public static final int love_trip_world_dot_indicator_focused = R.drawable.love_trip_world_dot_indicator_focused;
        public static final int love_trip_world_dot_indicator_unfocused = R.drawable.love_trip_world_dot_indicator_unfocused;
        public static final int success_invite_icon = R.drawable.success_invite_icon;
    }

    /**
     * View ids used with findViewById, each equal to the R.id field of the same name.
     */
    public static final class id {
        /**
         * Entries are kept in alphabetical order, which makes a missing or doubled name easy to
         * spot when a layout gains or loses a view.
         */
        public static final int act_bg = R.id.act_bg;
        public static final int anmipic_double_head_he = R.id.anmipic_double_head_he;
        public static final int anmipic_double_head_mine = R.id.anmipic_double_head_mine;
        public static final int anmipic_double_tv_content = R.id.anmipic_double_tv_content;
        public static final int anmipic_double_tv_date = R.id.anmipic_double_tv_date;
        /**
         * The anmipic_ entries and the sharepic_ entries further down use the same suffixes, such
         * as double_head_mine or single_tv_date. A view added to one group has no counterpart in
         * the other unless it is added there too.
         */
        public static final int anmipic_iv_bg = R.id.anmipic_iv_bg;
        public static final int anmipic_ll_danren = R.id.anmipic_ll_danren;
        public static final int anmipic_ll_shuangren = R.id.anmipic_ll_shuangren;
        public static final int anmipic_single_head_mine = R.id.anmipic_single_head_mine;
        public static final int anmipic_single_tv_content = R.id.anmipic_single_tv_content;
        public static final int anmipic_single_tv_date = R.id.anmipic_single_tv_date;
        /**
         * Short names such as btn, ll, lv, tv1 and rl1 are copied exactly as R has them. They only
         * work if the layouts loaded with them really contain views with those ids; otherwise
         * findViewById returns null.
         */
        public static final int btn = R.id.btn;
        public static final int btn1 = R.id.btn1;
        public static final int btn2 = R.id.btn2;
        public static final int btn3 = R.id.btn3;
        public static final int btn_close = R.id.btn_close;
        public static final int btn_her = R.id.btn_her;
        public static final int btn_make_m = R.id.btn_make_m;
        public static final int btn_my = R.id.btn_my;
        public static final int btn_refusal = R.id.btn_refusal;
        public static final int btn_remind = R.id.btn_remind;
        public static final int btn_yes = R.id.btn_yes;
        /**
         * The common_title_bar_ entries go with the love_common_titlebar_layout layout listed
         * below.
         */
        public static final int common_title_bar_back = R.id.common_title_bar_back;
        public static final int common_title_bar_right = R.id.common_title_bar_right;
        public static final int common_title_bar_title = R.id.common_title_bar_title;
        public static final int common_title_bar_title_bg = R.id.common_title_bar_title_bg;
        public static final int common_titlebar = R.id.common_titlebar;
        public static final int cover = R.id.cover;
        public static final int date = R.id.date;
        public static final int dialog_city_name = R.id.dialog_city_name;
        public static final int header_back = R.id.header_back;
        public static final int header_img = R.id.header_img;
        public static final int header_title = R.id.header_title;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_content = R.id.iv_content;
        public static final int iv_fasong = R.id.iv_fasong;
        public static final int iv_keepsake = R.id.iv_keepsake;
        public static final int iv_liwu = R.id.iv_liwu;
        public static final int iv_pic = R.id.iv_pic;
        public static final int iv_tip = R.id.iv_tip;
        public static final int lib_base_rl_content_parent = R.id.lib_base_rl_content_parent;
        public static final int ll = R.id.ll;
        public static final int ll_a = R.id.ll_a;
        public static final int love_trip_world_dot = R.id.love_trip_world_dot;
        public static final int love_trip_world_left = R.id.love_trip_world_left;
        public static final int love_trip_world_lock = R.id.love_trip_world_lock;
        public static final int love_trip_world_right = R.id.love_trip_world_right;
        public static final int love_trip_world_switcher = R.id.love_trip_world_switcher;
        public static final int love_world_preview_tip1 = R.id.love_world_preview_tip1;
        public static final int love_world_preview_tip2 = R.id.love_world_preview_tip2;
        public static final int lv = R.id.lv;
        public static final int md_photo = R.id.md_photo;
        public static final int msd_bg = R.id.msd_bg;
        public static final int name_her = R.id.name_her;
        public static final int name_my = R.id.name_my;
        public static final int overlayout = R.id.overlayout;
        public static final int portrait_her = R.id.portrait_her;
        public static final int portrait_her_bg = R.id.portrait_her_bg;
        public static final int portrait_my = R.id.portrait_my;
        public static final int portrait_my_bg = R.id.portrait_my_bg;
        public static final int progress = R.id.progress;
        public static final int progress_her = R.id.progress_her;
        public static final int progress_my = R.id.progress_my;
        public static final int recyclerView = R.id.recyclerView;
        public static final int rl1 = R.id.rl1;
        public static final int rl2 = R.id.rl2;
        public static final int rl3 = R.id.rl3;
        public static final int rl_anmi_pic = R.id.rl_anmi_pic;
        public static final int rl_dalog_bind_photo = R.id.rl_dalog_bind_photo;
        public static final int rl_share_pic = R.id.rl_share_pic;
        public static final int round_bg = R.id.round_bg;
        public static final int share_pic = R.id.share_pic;
        public static final int sharepic_double_head_he = R.id.sharepic_double_head_he;
        public static final int sharepic_double_head_mine = R.id.sharepic_double_head_mine;
        public static final int sharepic_double_tv_content = R.id.sharepic_double_tv_content;
        public static final int sharepic_double_tv_date = R.id.sharepic_double_tv_date;
        public static final int sharepic_iv_bg = R.id.sharepic_iv_bg;
        public static final int sharepic_ll_danren = R.id.sharepic_ll_danren;
        public static final int sharepic_ll_shuangren = R.id.sharepic_ll_shuangren;
        public static final int sharepic_single_head_mine = R.id.sharepic_single_head_mine;
        public static final int sharepic_single_tv_content = R.id.sharepic_single_tv_content;
        public static final int sharepic_single_tv_date = R.id.sharepic_single_tv_date;
        public static final int sliding = R.id.sliding;
        public static final int tv1 = R.id.tv1;
        public static final int tv2 = R.id.tv2;
        public static final int tv3 = R.id.tv3;
        public static final int tv4 = R.id.tv4;
        public static final int tv5 = R.id.tv5;
        public static final int tv6 = R.id.tv6;
        public static final int tv_area = R.id.tv_area;
        public static final int tv_bottom = R.id.tv_bottom;
        public static final int tv_city_introduction = R.id.tv_city_introduction;
        public static final int tv_cityname = R.id.tv_cityname;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_delicious_food = R.id.tv_delicious_food;
        public static final int tv_dialect = R.id.tv_dialect;
        public static final int tv_famous_view = R.id.tv_famous_view;
        public static final int tv_get_btn = R.id.tv_get_btn;
        public static final int tv_nickname = R.id.tv_nickname;
        public static final int tv_population = R.id.tv_population;
        public static final int tv_share_btn = R.id.tv_share_btn;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_together_city = R.id.tv_together_city;
        public static final int tv_together_m = R.id.tv_together_m;
        public static final int tv_together_time = R.id.tv_together_time;
        public static final int value = R.id.value;
        public static final int world_preview_root = R.id.world_preview_root;
    }

    /**
     * Layout resources for inflation, each equal to the R.layout field of the same name. Names are
     * copied from the resource files exactly as spelled, so they must not be corrected here alone.
     */
    public static final class layout {
        public static final int activity_love_center_my = R.layout.activity_love_center_my;
        public static final int activity_love_center_our = R.layout.activity_love_center_our;
        public static final int activity_travel_raiders = R.layout.activity_travel_raiders;
        public static final int activity_world_preview = R.layout.activity_world_preview;
        public static final int city_introduction_acticvity = R.layout.city_introduction_acticvity;
        public static final int dialog_love_bind = R.layout.dialog_love_bind;
        public static final int dialog_love_city_getliwu = R.layout.dialog_love_city_getliwu;
        public static final int dialog_love_many_people = R.layout.dialog_love_many_people;
        public static final int love_activity_fighting = R.layout.love_activity_fighting;
        public static final int love_common_titlebar_layout = R.layout.love_common_titlebar_layout;
        public static final int love_keepsake_activity = R.layout.love_keepsake_activity;
        public static final int love_keepsake_dailog = R.layout.love_keepsake_dailog;
        public static final int love_photograph_activity = R.layout.love_photograph_activity;
        public static final int love_push_unbind = R.layout.love_push_unbind;
        public static final int sccess_faild_invite = R.layout.sccess_faild_invite;
    }

    /**
     * String resources, each equal to the R.string field of the same name. They are used with
     * getString or Toast, not with setText on a view id.
     */
    public static final class string {
        public static final int love_remind = R.string.love_remind;
        public static final int love_remind_success = R.string.love_remind_success;
    }
}
