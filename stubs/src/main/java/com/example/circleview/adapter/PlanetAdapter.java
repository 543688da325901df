// Stand-in for the "circleview" planet tag cloud (a local module of the original build, not served
// anywhere): the adapter that hands SoulPlanetsView its item views.
package com.example.circleview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class PlanetAdapter {

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup container);

    public abstract Object getItem(int position);

    public abstract int getPopularity(int position);

    public abstract void onThemeColorChanged(View currentItemView, int themeColorTransitionValue);
}
