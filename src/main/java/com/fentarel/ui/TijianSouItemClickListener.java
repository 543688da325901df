package com.fentarel.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.garrotro.miao.R;

/**
 * A tap on a suggestion of TijianSou's grid opens the check-up list for its words.
 */
class TijianSouItemClickListener implements View.OnClickListener {

	private final TijianSou.GridAdapter adapter;

	TijianSouItemClickListener(TijianSou.GridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		TextView name = (TextView) view.findViewById(R.id.tv_name);
		Intent intent = new Intent(view.getContext(), TijianTable.class);
		intent.putExtra("keyword", name.getText().toString());
		view.getContext().startActivity(intent);
	}
}
