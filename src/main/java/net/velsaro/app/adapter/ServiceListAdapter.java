package net.velsaro.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.List;

import net.velsaro.app.bean.ServiceItem;

/**
 * The services of a paged list: as SimpleListAdapter's rows; when its last row is shown it tells
 * the handler (message what 1) so the next page can load.
 */
public class ServiceListAdapter extends SimpleListAdapter {

    private final Handler handler;

    public ServiceListAdapter(Context context, List<ServiceItem> items, Handler handler) {
        super(context, items);
        this.handler = handler;
    }

    @Override
    protected void bind(View row, ServiceItem item, int position) {
        super.bind(row, item, position);
        if (position == getCount() - 1) {
            handler.sendEmptyMessage(1);
        }
    }
}
