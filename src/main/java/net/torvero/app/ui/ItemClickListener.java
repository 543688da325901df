package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.velsaro.app.bean.CommentItem;

import org.json.JSONObject;

/**
 * A row of the list opens what it stands for: a food's article (ChildFoodClassifyActivity), a piece
 * of education news (EducationInfoFragment); the family page's menu items (Familylove, as a click
 * listener); a question to the doctors (MyDoctorPageActivity's rows, as a click listener); a service
 * (PrivateCustomFragment1).
 */
class ItemClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {

	private final Object owner;
	private final CommentItem question;

	ItemClickListener(ChildFoodClassifyActivity owner) {
		this.owner = owner;
		this.question = null;
	}

	ItemClickListener(EducationInfoFragment owner) {
		this.owner = owner;
		this.question = null;
	}

	/** The family page's menu (Familylove): add a relative, or the messages. */
	ItemClickListener(Familylove owner) {
		this.owner = owner;
		this.question = null;
	}

	/** A service of the list (PrivateCustomFragment1): it opens its details. */
	ItemClickListener(PrivateCustomFragment1 owner) {
		this.owner = owner;
		this.question = null;
	}

	/** A row of the user's questions (MyDoctorPageActivity): it opens the question. */
	ItemClickListener(MyDoctorPageActivity.HistoryAdapter owner, CommentItem question) {
		this.owner = owner;
		this.question = question;
	}

	@Override
	public void onClick(View v) {
		if (owner instanceof MyDoctorPageActivity.HistoryAdapter) {
			Intent intent = new Intent(v.getContext(), ChunyuDoctorQuestionDetail.class);
			try {
				intent.putExtra("problem_id", Integer.parseInt(question.getValue("problem_id").trim()));
			} catch (NumberFormatException e) {
				intent.putExtra("problem_id", -1);
			}
			v.getContext().startActivity(intent);
		} else if (owner instanceof Familylove) {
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
		if (owner instanceof PrivateCustomFragment1) {
			if (item instanceof net.velsaro.app.bean.ServiceItem) {
				PrivateCustomFragment1 f = (PrivateCustomFragment1) owner;
				Intent intent = new Intent(f.getActivity(), PrivatecustomDetail.class);
				intent.putExtra("id", ((net.velsaro.app.bean.ServiceItem) item).getId());
				f.startActivity(intent);
			}
		} else if (owner instanceof ChildFoodClassifyActivity) {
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
