/*
 * Shows a full-screen pull-to-refresh list backed by a MessageListAdapter that is built with null
 * data. No refresh listener is attached, and nothing in this class passes data to the adapter
 * after it is created.
 */
package net.jalvovio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import net.velsaro.app.adapter.MessageListAdapter;
import net.torvero.app.AppContext;

import org.json.JSONObject;

public class MyMessage extends Fragment {

    private Context context;
    private ListView listView;
    private JSONObject data;
    private AppContext appContext;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        context = inflater.getContext();
        appContext = (AppContext) context.getApplicationContext();

        ViewGroup view = new FrameLayout(getActivity());
        view.setLayoutParams(params);

        PullToRefreshListView listViewFrame = new PullToRefreshListView(context);
        listViewFrame.setLayoutParams(params);
        listView = listViewFrame.getRefreshableView();
        listView.setSelector(R.color.transparent);
        // A zero divider height removes the lines between messages, and the transparent selector
        // hides the press highlight.
        listView.setDividerHeight(0);
        listView.setAdapter(new MessageListAdapter(context, null));

        view.addView(listViewFrame);

        return view;
    }

}
