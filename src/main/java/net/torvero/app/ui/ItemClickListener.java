package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * A row of the list opens what it stands for: a food's article (ChildFoodClassifyActivity), a piece
 * of education news (EducationInfoFragment).
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final Object owner;

	ItemClickListener(ChildFoodClassifyActivity owner) {
		this.owner = owner;
	}

	ItemClickListener(EducationInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (owner instanceof ChildFoodClassifyActivity) {
			if (item instanceof JSONObject) {
				((ChildFoodClassifyActivity) owner).openDetail(((JSONObject) item).optInt("id"));
			}
		} else if (owner instanceof EducationInfoFragment) {
			EducationInfoFragment fragment = (EducationInfoFragment) owner;
			if (item instanceof Topic && fragment.getActivity() != null) {
				Intent intent = new Intent(fragment.getActivity(), ChildInformationDetailActivity.class);
				intent.putExtra("id", ((Topic) item).getId());
				fragment.startActivity(intent);
			}
		}
	}
}
