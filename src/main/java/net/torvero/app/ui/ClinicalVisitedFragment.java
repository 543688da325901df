/*
 * Lists clinical visit records in a pull-to-refresh list. onCreateView inflates the layout,
 * prepares a spinner dialog and the list, shows the dialog and starts a background load through
 * RecordsLoadThread. Refresh and item taps go to listener objects built with this fragment, and
 * the handler field is created with it at construction.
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

public class ClinicalVisitedFragment extends Fragment {

	private View rootView;
	private LayoutInflater inflater;
	PullToRefreshListView refreshListView;
	ListView listView;
	ClinicalVisitAdapter adapter;
	JSONArray records;
	ProgressDialog progressDialog;
	LinearLayout emptyLayout;
	AppContext appContext;
	Handler handler = new ClinicalVisitedHandler (this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.clinical_visit_fragment, null);
		// initProgressDialog also sets appContext, so it runs before the list setup and the first
		// load.
		initProgressDialog();
		initListView();
		this.progressDialog.show();
		// The dialog is shown before the thread starts, so it is up while the first load runs.
		loadRecords(131087);	
		return rootView;	
	}
	
	private void initProgressDialog(){
		// getActivity is non-null here because this runs from onCreateView.
		appContext = (AppContext) this.getActivity().getApplicationContext();
		this.progressDialog = new ProgressDialog(this.getActivity());
		this.progressDialog.setIcon(null);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setTitle(null);
		this.progressDialog.setMessage("正在努力加载请稍候...");
		// Touches outside do not dismiss the dialog, but the back key can still cancel it, since
		// it stays cancelable by default.
		this.progressDialog.setCanceledOnTouchOutside(false);
	}
	
	private void initListView(){
		emptyLayout=(LinearLayout) this.rootView.findViewById(R.id.ll_empty);
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pr_my_registration_list);
		refreshListView.setOnRefreshListener(new RecordsRefreshListener(this));

        listView = refreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        // A cache color hint of 0 is transparent; the divider height is 10dp converted to pixels
        // for the device density.
        listView.setCacheColorHint(0);
        listView.setDividerHeight(DensityUtils.dip2px(this.getActivity(), 10));
        listView.setSelector(R.color.transparent);
		listView.setOnItemClickListener(new RecordItemClickListener(this));
	}
	
	final void loadRecords(final int pageNo) {
		// Each call starts a fresh thread and passes pageNo through unchanged.
		new Thread(new RecordsLoadThread(this, pageNo)).start();
	}

}
