package net.torvero.app.ui;

import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import net.velsaro.app.bean.CommentItem;

/** What the food screens share: a page of foods or kinds into their list (what 2 adds to it). */
final class SlimmingFoodPages {

	static final int PAGE_SIZE = 20;

	private SlimmingFoodPages() {
	}

	/** Takes the page; returns the rows it had, -1 when the load failed. */
	static int take(android.content.Context context, Message msg, List<CommentItem> list, BaseAdapter adapter,
			TextView moreText, ProgressBar progress) {
		progress.setVisibility(View.GONE);
		if (!(msg.obj instanceof CommentList)) {
			moreText.setText("加载失败");
			Toast.makeText(context, "网络连接错误", Toast.LENGTH_SHORT).show();
			return -1;
		}
		List<CommentItem> page = ((CommentList) msg.obj).getItems();
		if (msg.what != 2) {
			list.clear();
		}
		list.addAll(page);
		moreText.setText(page.size() < PAGE_SIZE ? (list.isEmpty() ? "没有找到相关食材" : "已加载全部") : "更多");
		adapter.notifyDataSetChanged();
		return page.size();
	}
}
