package net.jalvovio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import cn.garrotro.miao.R;

import net.torvero.app.ApiException;
import net.torvero.app.ui.QuanziFromTypeActivity;
import net.torvero.app.ui.Ranking;
import net.torvero.app.ui.SterMember;

/**
 * The buttons of SterFragment's circle header: the head opens the circle's members, the ranking
 * its ranking, sign-in signs the user in to the circle (then the circle loads again), the label
 * button shows or hides the tag row, search looks for circles by the circle's name.
 */
class SterClickListener implements View.OnClickListener {

	private final SterFragment fragment;

	SterClickListener(SterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.quan_ll_head) {
			Intent intent = new Intent(fragment.context, SterMember.class);
			intent.putExtra("fsID", fragment.fsid);
			fragment.startActivity(intent);
		} else if (id == R.id.quan_tv_ranklist) {
			fragment.startActivity(new Intent(fragment.context, Ranking.class));
		} else if (id == R.id.quan_tv_signin) {
			signIn();
		} else if (id == R.id.quan_tv_label) {
			fragment.labelScroll.setVisibility(fragment.labelScroll.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE);
		} else if (id == R.id.quan_tv_search) {
			Intent intent = new Intent(fragment.context, QuanziFromTypeActivity.class);
			intent.putExtra("search_key", fragment.info == null ? "" : fragment.info.optString("fs_name"));
			fragment.startActivity(intent);
		}
	}

	private void signIn() {
		new Thread() {
			@Override
			public void run() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("action", "friendsterSignIn");
				params.put("userid", fragment.appContext.getLoginUid());
				params.put("fsid", fragment.fsid);
				try {
					fragment.appContext.request("json/friendster.jsp", params);
					fragment.handler.post(new Runnable() {
						@Override
						public void run() {
							fragment.reload();
						}
					});
				} catch (ApiException e) {
					e.printStackTrace();
					final String message = e.getMessage() != null ? e.getMessage() : "签到失败";
					fragment.handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();
	}
}
