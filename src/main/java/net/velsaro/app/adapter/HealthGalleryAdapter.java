package net.velsaro.app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The health gallery's cards, one a measure (sport, sleep, blood pressure, blood sugar, weight),
 * repeated without end so the gallery turns round: position p shows card p modulo the count.
 */
public class HealthGalleryAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> cards = new ArrayList<String>();

    public HealthGalleryAdapter(Context context) {
        this.context = context;
    }

    /** Fills the cards. */
    public void loadData() {
        cards.clear();
        cards.add("运动");
        cards.add("睡眠");
        cards.add("血压");
        cards.add("血糖");
        cards.add("体重");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public String getItem(int position) {
        return cards.get(position % cards.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView card = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        card.setLayoutParams(new Gallery.LayoutParams(size, size));
        card.setGravity(Gravity.CENTER);
        card.setText(getItem(position));
        return card;
    }
}
