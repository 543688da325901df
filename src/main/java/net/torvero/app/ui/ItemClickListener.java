package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * A row of the list opens what it stands for: a food's article (ChildFoodClassifyActivity), a piece
 * of education news (EducationInfoFragment); the family page's menu items (Familylove, as a click
 * listener).
 */
class ItemClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {

	private final Object owner;

	ItemClickListener(ChildFoodClassifyActivity owner) {
		this.owner = owner;
	}

	ItemClickListener(EducationInfoFragment owner) {
		this.owner = owner;
	}

	/** The family page's menu (Familylove): add a relative, or the messages. */
	ItemClickListener(Familylove owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner instanceof Familylove) {
			Familylove a = (Familylove) owner;
			if (v.getId() == MorePopup.ITEM_ADD) {
				Intent intent = new Intent(a, FamilyAddpersonActivity.class);
				intent.putExtra("fs_id", a.familyId);
				a.startActivityForResult(intent, 4);
			} else if (v.getId() == MorePopup.ITEM_MESSAGE) {
				a.startActivity(new Intent(a, SystemMessage.class));
			}
		}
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
