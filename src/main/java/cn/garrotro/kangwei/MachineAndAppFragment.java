/*
 * Builds the devices-and-apps page in code with PageViews and loads the member's apps through
 * DomFactory.loadApp with the stored user id. onCallBack refills the shared apps list and
 * refreshes the adapter. Tapping a row launches the app whose package is named by getAppname when
 * it is installed, and otherwise opens its download URL. The "我的设备" button pushes
 * MachineListFragment onto the back stack.
 */
package cn.garrotro.kangwei;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices and their apps: the apps that go with the member's devices (an app touched opens
 * when installed, else its download), and the way to the devices.
 */
public class MachineAndAppFragment extends BaseFragment implements DomCallBackListener {

	/**
	 * This code goes out with the load request. onCallBack does not check it, because this page
	 * sends no other request.
	 */
	private static final int LOAD = 10033;

	/**
	 * The adapter is given this same list instance, and onCallBack clears and refills it in place.
	 */
	private final List<AppInfo> apps = new ArrayList<AppInfo>();
	private BindingAppListAdapter adapter;

	public static MachineAndAppFragment newInstance() {
		return new MachineAndAppFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout page = PageViews.column(getActivity());
		PageViews.title(page, "设备与应用");
		PageViews.button(page, "我的设备").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toFragment(MachineListFragment.newInstance(), true);
			}
		});
		ListView list = new ListView(getActivity());
		adapter = new BindingAppListAdapter(getActivity(), apps);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AppInfo app = adapter.getItem(position);
				// getAppname is used as the package name. A null launch intent means the package
				// is not installed or has no launcher entry.
				Intent launch = getActivity().getPackageManager().getLaunchIntentForPackage(app.getAppname());
				if (launch != null) {
					startActivity(launch);
				} else if (app.getDownURL().length() > 0) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getDownURL())));
				}
			}
		});
		// Height 0 with weight 1 lets the list take all the column space the title and button
		// leave.
		page.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		mRoot = page;
		initView();
		return page;
	}

	@Override
	public int getViewLayoutId() {
		return 0;
	}

	@Override
	public void initView() {
		setTitle("设备与应用");
		showProgressDialog("正在加载...");
		DomFactory.loadApp(LOAD, getContext(), ConfigDataManager.getUserId(getContext()), this);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onCallBack(int what, int status, Object... data) throws Exception {
		cancelProgressDialog();
		// The progress dialog is dismissed first, then the method returns quietly if the answer
		// arrives after the fragment has left its activity.
		if (getActivity() == null) {
			return;
		}
		// The answer counts as a failure when the status is not success, there is no data, or
		// data[0] is not a List. The toast then shows data[0]'s text, or the generic error text
		// when there is none.
		if (status != BaseDomAdapter.MSG_SUCCES || data.length == 0 || !(data[0] instanceof List)) {
			showToast(data.length > 0 && data[0] != null ? data[0].toString() : BaseDomAdapter.MSG_ERROR_STRING);
			return;
		}
		apps.clear();
		// The cast is unchecked, so a list of another type would fail only later, when the adapter
		// reads a row.
		apps.addAll((List<AppInfo>) data[0]);
		adapter.updateAdapter(apps);
	}
}
