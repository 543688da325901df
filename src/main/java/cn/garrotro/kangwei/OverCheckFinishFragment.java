/*
 * Shows the result screen after a check task is finished. Three strings given at construction fill
 * the title and two sentence views. The back button returns one step; the other button goes to the
 * main index screen.
 */
package cn.garrotro.kangwei;

import android.view.View;
import android.widget.TextView;

import cn.garrotro.miao.R;

public class OverCheckFinishFragment extends BaseFragment implements View.OnClickListener{

	public OverCheckFinishFragment(String content, String desc, String desc1) {
		super();
		this.content = content;
		this.desc = desc;
		this.desc1 = desc1;
	}
	
	/**
	 * These are set only by the constructor and read in initView, so they must be final before the
	 * view is built.
	 */
	private String content;
	private String desc;
	private String desc1;
	
	
	/**
	 * Plain factory; OverCheckFragment calls it with the strings from its successful completion
	 * request.
	 */
	public static OverCheckFinishFragment newInstance(String content, String desc, String desc1){
		return new OverCheckFinishFragment(content, desc, desc1);
	}
	
	@Override
	public int getViewLayoutId() {
		return R.layout.overcheck_fragment;
	}

	@Override
	public void initView() {
		((TextView)findViewById(R.id.tv_title)).setText(content);
		((TextView)findViewById(R.id.overcheck_sentence1)).setText(desc);
		((TextView)findViewById(R.id.overcheck_sentence2)).setText(desc1);
		// Both buttons share this fragment's onClick, which tells them apart by view id.
		findViewById(R.id.btn_title_back).setOnClickListener(this);
		findViewById(R.id.btn_ikonwn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back returns to the previous fragment; btn_ikonwn jumps to the main index fragment and
		// needs a GarrotroHealthActivity host.
		int id = v.getId();
		if (id == R.id.btn_title_back) {
			FragmentMrg.toBack(this);
		} else if (id == R.id.btn_ikonwn) {
			((GarrotroHealthActivity)getActivity()).toIndexMainFragment();
		}
	}
}
