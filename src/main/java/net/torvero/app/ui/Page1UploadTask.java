/*
 * Creates a question like Page1SubmitTask, but with the department and text given to the
 * constructor. It sends a quota flag and no sex or age. It does not set
 * ChunyuDoctorPage1.sSubmitting, so the submit listener's in-flight check does not see it.
 */
package net.torvero.app.ui;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

import org.json.JSONObject;

/**
 * Creates a question in a department with the picture when there is one, on the user's
 * free quota when useQuota; the result handler gets the answer (what 1).
 */
class Page1UploadTask implements Runnable {

	private final ChunyuDoctorPage1 page;
	private final int departmentId;
	private final String description;
	private final boolean useQuota;

	Page1UploadTask(ChunyuDoctorPage1 page, int departmentId, String description, boolean useQuota) {
		this.page = page;
		this.departmentId = departmentId;
		this.description = description;
		this.useQuota = useQuota;
	}

	@Override
	public void run() {
		try {
			String image = "";
			// Only the "file" key of uploadFiles counts; without it the picture upload is skipped
			// and the image is empty.
			File file = page.uploadFiles.get("file");
			if (file != null) {
				JSONObject upload = page.appContext.uploadImage(page.uploadFiles, "0");
				image = upload == null ? "" : upload.optString("url");
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("action", "createProblem");
			params.put("userid", page.appContext.getLoginUid());
			params.put("content", description);
			params.put("department", departmentId);
			// The flag travels as a number: useQuota true sends 1, false sends 0.
			params.put("quota", useQuota ? 1 : 0);
			params.put("image", image);
			// Success and failure both reach the same resultHandler, as what 1 and what -1, so
			// Page1ResultHandler treats this task's answers the same way.
			page.resultHandler.obtainMessage(1, page.appContext.request("twojson/chunyu.jsp", params)).sendToTarget();
		} catch (ApiException e) {
			page.resultHandler.obtainMessage(-1, e.getMessage()).sendToTarget();
		}
	}
}
