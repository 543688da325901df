package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * The health records screen's measures, one a row: its name, and its latest value once known.
 */
public class HealthDataAdapter extends RowAdapter<String[]> {

    public HealthDataAdapter(Context context) {
        super(context, new ArrayList<String[]>(), android.R.layout.simple_list_item_2);
    }

    /** Puts the measures in, without values yet. */
    public void init() {
        items.clear();
        for (String name : new String[] {"运动", "睡眠", "血压", "血糖", "体重"}) {
            items.add(new String[] {name, "--"});
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bind(View row, String[] item, int position) {
        text(row, android.R.id.text1, item[0]);
        text(row, android.R.id.text2, item[1]);
    }
}
