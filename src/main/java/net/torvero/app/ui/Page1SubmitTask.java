/*
 * Runs on its own thread to create a question from the content and sex that Page1SubmitListener
 * stored on the page, plus the age field and departmentId. Any picture is uploaded first, and its
 * url goes into the request. The answer goes to resultHandler as what 1, or as what -1 with the
 * exception's message.
 */
package net.torvero.app.ui;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

import org.json.JSONObject;

/**
 * Creates the question (text, sex, age, department, with its picture when there is one) at the
 * consultation service; the result handler gets the answer (what 1).
 */
class Page1SubmitTask extends Thread {

	private final ChunyuDoctorPage1 page;

	Page1SubmitTask(ChunyuDoctorPage1 page) {
		this.page = page;
	}

	@Override
	public void run() {
		// The static flag makes Page1SubmitListener ignore taps while this request runs; finally
		// clears it on success and on an ApiException alike.
		ChunyuDoctorPage1.sSubmitting = true;
		try {
			// The image stays empty when there is no picture or when the upload returns null.
			String image = "";
			File file = page.uploadFiles.get("file");
			if (file != null) {
				JSONObject upload = page.appContext.uploadImage(page.uploadFiles, "0");
				image = upload == null ? "" : upload.optString("url");
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("action", "createProblem");
			params.put("userid", page.appContext.getLoginUid());
			params.put("content", page.content);
			params.put("sex", page.sex);
			// The age is sent as the raw trimmed text, which may be empty.
			params.put("age", page.ageEdit.getText().toString().trim());
			params.put("department", page.departmentId);
			params.put("image", image);
			page.resultHandler.obtainMessage(1, page.appContext.request("twojson/chunyu.jsp", params)).sendToTarget();
		} catch (ApiException e) {
			page.resultHandler.obtainMessage(-1, e.getMessage()).sendToTarget();
		} finally {
			ChunyuDoctorPage1.sSubmitting = false;
		}
	}
}
