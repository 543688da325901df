/*
 * Shows a static page with two tappable rows and reports page start and end to MobclickAgent under
 * a fixed name. The search row opens MiaoquanSearchActivity with "fs_id" 0 and "type" 2; the
 * interest row opens MiaoquanQuanziActivity.
 */
package net.jalvovio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import net.torvero.app.ui.MiaoquanQuanziActivity;
import net.torvero.app.ui.MiaoquanSearchActivity;

public class QuanziSearchFragment extends Fragment implements View.OnClickListener {

	private Context context;
	private LinearLayout searchLayout;
	private LinearLayout interestLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View layout = inflater.inflate(R.layout.miaoquan_search_fragment, container, false);
		
		searchLayout = (LinearLayout) layout.findViewById(R.id.ll_miaoquan_search);
		interestLayout = (LinearLayout) layout.findViewById(R.id.ll_miaoquan_quanzi_xingqu);
		
		searchLayout.setOnClickListener(this);
		interestLayout.setOnClickListener(this);
		
		// Clicks can only arrive once the view is on screen, so the context is already set
		// whenever onClick runs.
		this.context = getActivity();
		return layout;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the onPageStart in onResume under the same page name.
		MobclickAgent.onPageEnd("QuanziSearchFragment");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("QuanziSearchFragment");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_miaoquan_search:
			Intent intent = new Intent(context, MiaoquanSearchActivity.class);
			// The search screen receives a fixed "fs_id" of 0 and "type" of 2.
			intent.putExtra("fs_id", 0);
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
			
		case R.id.ll_miaoquan_quanzi_xingqu:
			startActivity(new Intent(context, MiaoquanQuanziActivity.class));
			break;
			
		}
		
	}
	
}
