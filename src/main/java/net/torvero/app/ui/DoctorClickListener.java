/*
 * Tapping contact-doctor on the blood glucose fragment starts DoctorConsultation, with the
 * fragment's host activity as the intent's context.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** "联系医生": opens the doctor consultation. */
class DoctorClickListener implements View.OnClickListener {

	private final BloodglucoseState fragment;

	DoctorClickListener(BloodglucoseState fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), DoctorConsultation.class));
	}
}
