/*
 * Maps a family-relation name to a default portrait drawable id. The table is filled once in a
 * static block when the class loads, and lookups fall back to the middle-aged male portrait.
 */
package cn.garrotro.miao.careold.utils;

import cn.garrotro.miao.R;

import java.util.HashMap;

/**
 * Descriptions :亲属关系的头像工具类
 */
public class RelationUtil {

    /**
     * Private so the class is used only through its static method.
     */
    private RelationUtil() {

    }

    /**
     * Keys must match the relation text exactly: five older male relations, five older female
     * relations, and one key each for the other four portraits.
     */
    private static HashMap<String, Integer> relationPortraits = new HashMap<>();

    static {
        relationPortraits.put("爷爷", R.mipmap.care_default_portrait_man_old);
        relationPortraits.put("外公", R.mipmap.care_default_portrait_man_old);
        relationPortraits.put("爸爸", R.mipmap.care_default_portrait_man_old);
        relationPortraits.put("公公", R.mipmap.care_default_portrait_man_old);
        relationPortraits.put("岳父", R.mipmap.care_default_portrait_man_old);

        relationPortraits.put("奶奶", R.mipmap.care_default_portrait_woman_old);
        relationPortraits.put("外婆", R.mipmap.care_default_portrait_woman_old);
        relationPortraits.put("妈妈", R.mipmap.care_default_portrait_woman_old);
        relationPortraits.put("婆婆", R.mipmap.care_default_portrait_woman_old);
        relationPortraits.put("岳母", R.mipmap.care_default_portrait_woman_old);

        relationPortraits.put("老公", R.mipmap.care_default_portrait_man_middle);

        relationPortraits.put("儿子", R.mipmap.care_default_portrait_man_young);

        relationPortraits.put("老婆", R.mipmap.care_default_portrait_woman_middle);

        relationPortraits.put("女儿", R.mipmap.care_default_portrait_woman_young);
    }

    /**
     * 根据亲属关系获取默认头像
     *
     * @param relation 亲缘关系
     * @return resId
     */
    public static int getDefaultPortrait(String relation) {
        // A relation missing from the table, or null (containsKey(null) is false here because no
        // null key is ever put), returns the fallback. For example, "老公" and an unlisted relation
        // both yield care_default_portrait_man_middle.
        if (relationPortraits.containsKey(relation)) {
            return relationPortraits.get(relation);
        } else {
            return R.mipmap.care_default_portrait_man_middle;
        }
    }
}
