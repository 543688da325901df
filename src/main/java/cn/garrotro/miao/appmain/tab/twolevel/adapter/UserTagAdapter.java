/*
 * Supplies item views to a planet view, one per TodayTagBean. Each item is inflated fresh in
 * getView, gets its tag text, a colour and background chosen by the bean's type, and a click
 * handler that jumps to the bean's URL. Popularity cycles from 0 to 9 by position.
 */
package cn.garrotro.miao.appmain.tab.twolevel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garrotro.data.entity.TodayTagBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;

import com.example.circleview.adapter.PlanetAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Random;

public class UserTagAdapter extends PlanetAdapter {

    /**
     * The caller's list, held by reference; a null list counts as zero items in getCount.
     */
    private List<TodayTagBean> tags;
    /**
     * Holds only the text view of the item built most recently, because each getView call
     * overwrites it.
     */
    private TextView tagView;
    public UserTagAdapter(List<TodayTagBean> mTags){
        tags = mTags;
    }

    /**
     * 随机生成1~12个汉字
     *
     * @return
     */
    private String randomTagText(){
        Random random = new Random();
        int count = random.nextInt(12) + 1;
        StringBuilder sb = new StringBuilder();
        for (int i = 0;i<count;i++){
            sb.append(randomGbkText());
        }
        return sb.toString();
    }

    private String randomGbkText(){
        Random random = new Random();
        int hightPos = (176 + Math.abs(random.nextInt(39))); //B0 + 0~38 一级汉字所占区
        int lowPos = 161 + Math.abs(random.nextInt(93)); //A1 + 0~92

        byte[] b = new byte[2];
        b[0] = Integer.valueOf(hightPos).byteValue();
        b[1] = Integer.valueOf(lowPos).byteValue();
        String result = "";
        try {
            result = new String(b, "GBK"); //区位码组合成汉字
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return tags==null?0:tags.size();
    }

    @Override
    public int getPopularity(int position) {
        // Positions 3 and 13 both get 3, so values stay in 0 to 9 for any non-negative position.
        return position % 10;
    }

    @Override
    public void onThemeColorChanged(View currentItemView, int themeColorTransitionValue) {

    }

    @Override
    public View getView(Context context, int position, ViewGroup container) {
        // Inflated with a null parent, so the layout params declared on the item layout's root are
        // not applied.
        View inflate = LayoutInflater.from(context).inflate(R.layout.today_main_layout_tag_item, null);
        tagView = inflate.findViewById(R.id.tvTag);
        final TodayTagBean bean = tags.get(position);
        if (tags!=null && position < tags.size()){
            String name = bean.getTag();
            // A null or empty name shows blank text rather than the string "null".
            if (TextUtils.isEmpty(name)){
                tagView.setText("");
            }else{
                tagView.setText(name);
            }
            // Type 1 gets the first colour and the today_tag_unnormal background. Every other
            // type, including 0, gets the second colour and today_tag_normal.
            if (bean.getType() == 1){
                tagView.setTextColor(Color.parseColor("#58D0F0"));
                tagView.setBackgroundResource(cn.garrotro.miao.appmain.R.mipmap.today_tag_unnormal);
            }else{
                tagView.setTextColor(Color.parseColor("#877ffe"));
                tagView.setBackgroundResource(cn.garrotro.miao.appmain.R.mipmap.today_tag_normal);
            }
        }else{
            tagView.setText("");
        }
        // The listener captures this position's bean, so each item jumps to its own URL.
        tagView.setOnClickListener(v-> {
            ModuleJumpUtil_New.toJump(context, bean.getUrl());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return inflate;
    }
}
