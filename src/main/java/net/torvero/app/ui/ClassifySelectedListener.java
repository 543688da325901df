package net.torvero.app.ui;

import android.view.View;

import cn.garrotro.miao.R;

/** An order of the comments picked (all, the poster's, the newest): the title names it, the post loads again. */
class ClassifySelectedListener implements View.OnClickListener {

	private final PostDetails activity;

	ClassifySelectedListener(PostDetails activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		activity.titleText.setText(id == R.id.classify_tv_bolgger ? "只看楼主" : id == R.id.classify_tv_newest ? "最新回复"
				: "全部回复");
		activity.classifyPopup.dismiss();
		activity.loadList(true, 131073);
	}
}
