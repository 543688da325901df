package cn.garrotro.miao.lib.webview.views.selectcity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.miao.lib.webview.views.selectcity.model.City;
import cn.garrotro.miao.util.DensityUtil;

import java.util.List;

/**
 * The city pickers' list: one row a city, in the sections SectionItemDecoration draws over it. A
 * tapped city goes to the InnerListener; the side index scrolls to the first city of a letter.
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.CityHolder> {

    private final Context context;
    private List<City> cities;
    private InnerListener innerListener;
    private LinearLayoutManager layoutManager;

    public CityListAdapter(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities;
    }

    public void setInnerListener(InnerListener innerListener) {
        this.innerListener = innerListener;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** Shows another list (the search's matches). */
    public void updateData(List<City> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    /** The list has no location row: the screens show the location above it, so there is nothing to redraw. */
    public void refreshLocationItem() {
    }

    /** Scrolls the first city of the section (a letter, or "#") to the top. */
    public void scrollToSection(String section) {
        if (section == null || layoutManager == null) {
            return;
        }
        for (int i = 0; i < cities.size(); i++) {
            if (section.equals(cities.get(i).getSection())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @NonNull
    @Override
    public CityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView name = new TextView(context);
        name.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(48)));
        name.setGravity(android.view.Gravity.CENTER_VERTICAL);
        name.setPadding(DensityUtil.dip2px(15), 0, DensityUtil.dip2px(30), 0);
        name.setTextColor(Color.parseColor("#292929"));
        name.setTextSize(15);
        return new CityHolder(name);
    }

    @Override
    public void onBindViewHolder(@NonNull CityHolder holder, int position) {
        City city = cities.get(position);
        ((TextView) holder.itemView).setText(city.getName());
        holder.itemView.setOnClickListener(v -> {
            if (innerListener != null) {
                int at = holder.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION || cities == null || at >= cities.size()) {
                    return;
                }
                innerListener.dismiss(at, cities.get(at));
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }

    static class CityHolder extends RecyclerView.ViewHolder {
        CityHolder(TextView itemView) {
            super(itemView);
        }
    }
}
