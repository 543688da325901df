/*
 * Sets the selected-state mipmap image for a named sound scene on an ImageView, matching the name
 * against a fixed table of Chinese titles.
 */
package cn.garrotro.miao.pressure.utils;

import android.widget.ImageView;

import cn.garrotro.miao.R;

public class ImageUtils {

    /**
     * Looks up name with an exact String switch, and each matching title sets one press_*_select
     * resource. A name not in the table leaves the view's current image untouched. A null name
     * throws NullPointerException from the switch itself, so callers must pass a non-null title.
     * Adding a scene needs a new case here with its own mipmap resource.
     */
    public static void solveimg(ImageView view,String name){
        // Titles must match character for character, including any surrounding whitespace. Similar
        // titles, such as the several rain or wave scenes, are separate cases with separate
        // images.
        switch (name){
            case "大浪来袭":
                view.setImageResource(R.mipmap.press_dllx_select);
                break;
            case "深林夜晚":
                view.setImageResource(R.mipmap.press_shenlinyewan_select);
                break;
            case "海浪":
                view.setImageResource(R.mipmap.press_hailang_select);
                break;
            case "雷雨天气":
                view.setImageResource(R.mipmap.press_leiyutianqi_select);
                break;
            case "小雨":
                view.setImageResource(R.mipmap.press_xy_select);
                break;
            case "温柔海浪":
                view.setImageResource(R.mipmap.press_wenrouhailang_select);
                break;
            case "行驶的老爷车":
                view.setImageResource(R.mipmap.press_xingshiqiche_select);
                break;
            case "大雨":
                view.setImageResource(R.mipmap.press_dy_select);
                break;
            case "时钟滴答":
                view.setImageResource(R.mipmap.press_szdd_select);
                break;
            case "布谷鸟":
                view.setImageResource(R.mipmap.press_bgn_select);
                break;
            case "风铃":
                view.setImageResource(R.mipmap.press_fengling_select);
                break;
            case "钟声":
                view.setImageResource(R.mipmap.press_ring_select);
                break;
            case "狂风":
                view.setImageResource(R.mipmap.press_kuangfeng_select);
                break;
            case "暴风雨":
                view.setImageResource(R.mipmap.press_bfy_select);
                break;
            case "流水":
                view.setImageResource(R.mipmap.press_liushui_select);
                break;
            case "细雨绵绵":
                view.setImageResource(R.mipmap.press_xiyumianmian_select);
                break;
            case "钟摆":
                view.setImageResource(R.mipmap.press_zhongbai_select);
                break;
            case "鸟叫":
                view.setImageResource(R.mipmap.press_niaojiao_select);
                break;
            case "汽笛":
                view.setImageResource(R.mipmap.press_qidi_select);
                break;
            case "蚊子":
                view.setImageResource(R.mipmap.press_wenzi_select);
                break;
            case "鸟叫虫鸣":
                view.setImageResource(R.mipmap.press_niaojiaochongming_select);
                break;
            case "蛐蛐":
                view.setImageResource(R.mipmap.press_ququ_select);
                break;
            case "河流":
                view.setImageResource(R.mipmap.press_heliu_select);
                break;
            case "低频的震动":
                view.setImageResource(R.mipmap.press_dpzd_select);
                break;
            case "水滴":
                view.setImageResource(R.mipmap.press_shuidi_select);
                break;
            case "青蛙":
                view.setImageResource(R.mipmap.press_qingwa_select);
                break;
            case "风草缥缈":
                view.setImageResource(R.mipmap.press_fegncaopiaomiao_select);
                break;
            case "大自然":
                view.setImageResource(R.mipmap.press_dzr_select);
                break;
            case "小小的火苗":
                view.setImageResource(R.mipmap.press_xxdhm_select);
                // Every case ends in break, so no title falls through into the next image; without
                // a break, the later setImageResource would win.
                break;

        }
    }
}
