/*
 * Supplies the flow layout with one tag view per string, inflating a fresh tag layout for each
 * position and writing the string into its text view.
 */
package cn.garrotro.miao.diet.mvp.fooddetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class FoodTagAdapter extends TagAdapter<String> {
    /**
     * Used only to get the inflater for each tag view.
     */
    private Context context;
    public FoodTagAdapter(Context context,List<String> lists){
        super(lists);
        this.context=context;
    }
    @Override
    public View getView(FlowLayout parent, int position, String s) {
        View view= LayoutInflater.from(context).inflate(R.layout.diet_food_detail_item_tag,null,false);
        TextView tvTag=view.findViewById(R.id.tv_tag);
        tvTag.setText(s);
        return view;
    }
}
