package net.jalvovio.fragment;

import android.widget.RadioGroup;

import org.json.JSONArray;

/**
 * SterFragment's tag row: the checked tag (id i is the circle's tag i - 1, id 0 all) picks the
 * topics shown, which load again from the first page.
 */
class SterTagCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final SterFragment fragment;

	SterTagCheckListener(SterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		JSONArray tags = fragment.info == null ? null : fragment.info.optJSONArray("fs_tag");
		fragment.selectedTag = checkedId <= 0 || tags == null || checkedId > tags.length() ? ""
				: tags.optJSONObject(checkedId - 1).optString("tag_name");
		fragment.reload();
	}
}
