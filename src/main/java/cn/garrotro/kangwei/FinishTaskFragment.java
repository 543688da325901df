/*
 * Shows the outcome of a finished task: an optional title plus the desc, desc1 and content of a
 * TaskQuestionResult. Each text is written only when it is non-empty, so the layout's own text
 * remains otherwise. The next button and the back press follow one rule. With isLink set the
 * fragment steps back through FragmentMrg.toBack; otherwise the hosting GarrotroHealthActivity
 * jumps to the index screen.
 */
package cn.garrotro.kangwei;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.garrotro.miao.R;

public class FinishTaskFragment extends BaseFragment implements
		View.OnClickListener {

	public TaskQuestionResult result = null;

	/**
	 * Defaults to false, so the two-argument constructor always leads to the index screen.
	 */
	private boolean isLink = false;
	
	private String title;
	
	public FinishTaskFragment(TaskQuestionResult result,String title) {
		this.result = result;
		this.title = title;
	}

	public FinishTaskFragment(TaskQuestionResult result, boolean isLink, String title) {
		this.result = result;
		this.isLink = isLink;
		this.title = title;
	}

	public static FinishTaskFragment newInstance(TaskQuestionResult result,
			boolean isLink, String title){
		return new FinishTaskFragment(result, isLink, title);
	}

	public static FinishTaskFragment newInstance(TaskQuestionResult result, String title){
		return new FinishTaskFragment(result, title);
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.finishtaskfragment;
	}

	@Override
	public void initView() {
		if(!TextUtils.isEmpty(title)){
			((TextView)findViewById(R.id.tv_title)).setText(title);
		}
		if(result!=null){
			if(!TextUtils.isEmpty(result.getDesc())){//描述
				((TextView)findViewById(R.id.tv_desc)).setText(result.getDesc());
			}
			if(!TextUtils.isEmpty(result.getDesc1())){//注意
				((TextView)findViewById(R.id.tv_desc1)).setText(result.getDesc1());
			}
			// The content is prefixed with two full-width spaces so it reads as an indented
			// paragraph.
			if(!TextUtils.isEmpty(result.getContent())){
				((TextView)findViewById(R.id.tv_content)).setText(String.format("　　%s", result.getContent()));
			}	
		}else{
			// With no result there is nothing to show, so the fragment leaves at once. The next
			// button below is still wired.
			FragmentMrg.toBack(this);
		}
		findViewById(R.id.btn_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_next:
			if (isLink) {
				FragmentMrg.toBack(this);
			} else {
				((GarrotroHealthActivity) getActivity()).toIndexMainFragment();
			}
			break;
		}
	}

	@Override
	public boolean onBackPress() {
		if (isLink) {
			FragmentMrg.toBack(this);
		} else {
			((GarrotroHealthActivity) getActivity()).toIndexMainFragment();
		}
		// Navigation has already happened above; the return value comes from the base class.
		return super.onBackPress();
	}
}
