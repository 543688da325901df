/*
 * Lists the member's bound devices, loaded through DomFactory.loadMachines. onCallBack rebuilds
 * two lists kept in step, the device objects and their display strings. A long press asks for
 * confirmation and then unbinds the device at that position. A successful unbind shows a toast and
 * loads the list again. The "绑定新设备" button pushes InputSNFragment with back.
 */
package cn.garrotro.kangwei;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/** The member's bound devices: a device held may be unbound; a new one is bound by its SN code. */
public class MachineListFragment extends BaseFragment implements DomCallBackListener {

	/**
	 * These two codes let onCallBack tell a load answer from an unbind answer.
	 */
	private static final int LOAD = 10031;
	private static final int UNBIND = 10032;

	/**
	 * machines and rows run in parallel: rows[i] is the text of machines[i]. Both lists are
	 * cleared and refilled together, so a list position also indexes machines.
	 */
	private final List<MachineInfo> machines = new ArrayList<MachineInfo>();
	private final List<String> rows = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	public static MachineListFragment newInstance() {
		return new MachineListFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout page = PageViews.column(getActivity());
		PageViews.title(page, "我的设备");
		ListView list = new ListView(getActivity());
		// The adapter wraps the rows list itself, so refilling rows and calling
		// notifyDataSetChanged is enough to redraw.
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows);
		list.setAdapter(adapter);
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				new AlertDialog.Builder(getActivity()).setMessage("解除绑定该设备？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								showProgressDialog("正在解除绑定...");
								DomFactory.unBindMachine(UNBIND, getContext(), machines.get(position),
										MachineListFragment.this);
							}
						}).setNegativeButton("取消", null).show();
				// Returning true consumes the long press, so no ordinary click follows it.
				return true;
			}
		});
		page.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		PageViews.button(page, "绑定新设备").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toFragment(InputSNFragment.newInstance(), true);
			}
		});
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
		setTitle("我的设备");
		load();
	}

	private void load() {
		showProgressDialog("正在加载...");
		DomFactory.loadMachines(LOAD, getContext(), "", this);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onCallBack(int what, int status, Object... data) throws Exception {
		cancelProgressDialog();
		if (getActivity() == null) {
			return;
		}
		// A failed load or a failed unbind only shows the message, and the current list stays as
		// it was.
		if (status != BaseDomAdapter.MSG_SUCCES) {
			showToast(data.length > 0 && data[0] != null ? data[0].toString() : BaseDomAdapter.MSG_ERROR_STRING);
			return;
		}
		// After an unbind the whole list is reloaded from the server instead of removing the row
		// locally.
		if (what == UNBIND) {
			showToast("已解除绑定");
			load();
			return;
		}
		machines.clear();
		rows.clear();
		// When data[0] is not a List, both lists stay empty and the "还没有绑定设备" toast follows.
		if (data.length > 0 && data[0] instanceof List) {
			for (MachineInfo machine : (List<MachineInfo>) data[0]) {
				machines.add(machine);
				// Fields are joined by two spaces, for example type "A", id "7" and bind time T
				// show as "A  7  T".
				rows.add(machine.machineType + "  " + machine.machineId + "  " + machine.insertDt);
			}
		}
		if (rows.isEmpty()) {
			showToast("还没有绑定设备");
		}
		adapter.notifyDataSetChanged();
	}
}
