/*
 * Handles the create-question answer from Page1SubmitTask or Page1UploadTask. On success it clears
 * the text and opens ChunyuDoctorQuestionDetail for the new problem id; on failure it shows the
 * server's message.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.tellatra.util.DensityUtils;

import org.json.JSONObject;

/** The question created: the form empties and the question's conversation opens; else why not. */
class Page1ResultHandler extends Handler {

	private final ChunyuDoctorPage1 page;

	Page1ResultHandler(ChunyuDoctorPage1 page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress dialog is dismissed before the detach check, so it closes even when the
		// page is gone.
		if (page.progressDialog != null && page.progressDialog.isShowing()) {
			page.progressDialog.dismiss();
		}
		if (page.getActivity() == null) {
			return;
		}
		if (!ServerRequest.succeeded(msg)) {
			// Falls back to a generic failure text when the message carries none.
			DensityUtils.showToast(page.context, ServerRequest.message(msg, "提交失败"));
			return;
		}
		JSONObject json = ServerRequest.answer(msg);
		page.contentEdit.setText("");
		Intent intent = new Intent(page.getActivity(), ChunyuDoctorQuestionDetail.class);
		// An answer without problem_id passes -1 to the detail screen.
		intent.putExtra("problem_id", json.optInt("problem_id", -1));
		page.startActivity(intent);
	}
}
