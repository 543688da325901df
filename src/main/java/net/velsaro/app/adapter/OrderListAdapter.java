/*
 * Shows each order map in two lines: the goods name as the title, and the number, date and total
 * joined below it.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.List;

/**
 * Orders: the goods, and the order's number, date and total.
 */
public class OrderListAdapter extends RowAdapter<HashMap<String, String>> {

    public OrderListAdapter(Context context, List<HashMap<String, String>> items) {
        super(context, items, android.R.layout.simple_list_item_2);
    }

    @Override
    protected void bind(View row, HashMap<String, String> item, int position) {
        text(row, android.R.id.text1, item.get("goods_name"));
        // For example, order_no "A7", order_date "D" and total_price "59" give "A7  D  ¥59". A key
        // missing from the map shows as the text null.
        text(row, android.R.id.text2, item.get("order_no") + "  " + item.get("order_date") + "  ¥" + item.get("total_price"));
    }
}
