/*
 * Shows a pull-to-refresh list with an empty-state layout and loads its data off the main thread.
 * loadVisits starts a NoClinicalVisitLoader on a new thread with a request code, and handler is a
 * NoClinicalVisitHandler built around this fragment. Refresh and item clicks go to listeners that
 * are also given this fragment. Both onCreateView and onResume show the loading dialog and call
 * loadVisits(131087), so the first appearance starts two loads.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.adapter.ClinicalVisitAdapter;
import net.torvero.app.AppContext;

import org.json.JSONArray;

public class NoClinicalVisitFragment extends Fragment {
    private View rootView;
    private LayoutInflater inflater;
    PullToRefreshListView refreshListView;
    ListView listView;
    LinearLayout emptyLayout;
    ClinicalVisitAdapter adapter;
    JSONArray clinicalVisits;
    AppContext appContext;
    ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated without a parent, so layout params from a container are not applied to the
        // root.
        rootView = inflater.inflate(R.layout.clinical_visit_fragment, null);
        // Must run before the dialog is shown just below; it also sets appContext.
        initLoadingDialog();
        initListView();
        loadingDialog.show();
        loadVisits(131087);
        return rootView;
    }

    private void initLoadingDialog(){
        appContext = (AppContext) getActivity().getApplicationContext();
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setIcon(null);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setTitle(null);
        loadingDialog.setMessage("正在努力加载请稍候...");
        loadingDialog.setCanceledOnTouchOutside(false);
    }


    private void initListView(){
        emptyLayout = (LinearLayout)rootView. findViewById(R.id.ll_empty);
        refreshListView=(PullToRefreshListView)rootView.findViewById(R.id.pr_my_registration_list);
        refreshListView.setOnRefreshListener(new NoClinicalVisitRefreshListener(this));
        listView=(ListView) refreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(0);
        // Row spacing is 10dp, converted to pixels for the current screen density.
        listView.setDividerHeight(DensityUtils.dip2px(getActivity(), 10.0F));
        listView.setSelector(R.color.transparent);
        listView.setOnItemClickListener(new NoClinicalVisitItemClickListener(this));
    }
    
    /**
     * Created with the fragment instance, so it exists before any loader thread can reach it.
     */
    Handler handler = new NoClinicalVisitHandler(this);
    
    /**
     * Each call starts a fresh thread. Nothing cancels or de-duplicates earlier loads.
     */
    final void loadVisits(int requestType) {
        new Thread(new NoClinicalVisitLoader(this, requestType)).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadingDialog.show();
        loadVisits(131087);
    }
}
