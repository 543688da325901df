package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import net.tellatra.util.DensityUtils;

/**
 * Submits the question: it needs a login and at least ten characters; the sex and age go with it.
 * A second tap within two seconds is ignored.
 */
class Page1SubmitListener implements View.OnClickListener {

	private final ChunyuDoctorPage1 page;

	Page1SubmitListener(ChunyuDoctorPage1 page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		if (now - page.lastTime < 2000 || ChunyuDoctorPage1.sSubmitting) {
			return;
		}
		page.lastTime = now;
		if (!page.appContext.isLogin()) {
			page.startActivity(new Intent(page.getActivity(), UserLogin.class));
			return;
		}
		page.content = page.contentEdit.getText().toString().trim();
		if (page.content.length() < 10) {
			DensityUtils.showToast(page.context, "请至少输入10个字描述您的问题");
			return;
		}
		RadioButton checked = (RadioButton) page.sexGroup.findViewById(page.sexGroup.getCheckedRadioButtonId());
		page.sex = checked == null ? "男" : checked.getText().toString();
		page.submit();
	}
}
