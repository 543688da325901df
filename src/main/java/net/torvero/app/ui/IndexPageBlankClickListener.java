package net.torvero.app.ui;

import android.widget.Toast;

/** An empty place of the "more" page touched: it tells how to fill it. */
class IndexPageBlankClickListener implements MyGridViewCustom_Item.OnClickWhenStateIsKONGBAIListener {

	private final IndexPageCustom activity;

	IndexPageBlankClickListener(IndexPageCustom activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		Toast.makeText(activity, "长按模块可编辑，点击下方模块可添加到首页", Toast.LENGTH_SHORT).show();
	}
}
