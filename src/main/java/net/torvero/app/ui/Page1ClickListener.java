/*
 * Routes the question form's clicks by view id. The photo row opens a two-item dialog: item 0
 * starts a gallery pick with request code 0, and any other item starts the camera with request
 * code 1. The department row opens a dialog over the choices that Page1MainHandler built. The two
 * cross buttons reset the picture or the department and swap the visible views back to their
 * hints. Submit is handed to the page's submitListener, so its two-second and in-flight checks
 * also cover clicks routed through here.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.util.HashMap;

import cn.garrotro.miao.R;

import org.json.JSONObject;

/**
 * The question form: the membership tip opens the doctor page; the photo row picks a picture (album
 * or camera) and its cross drops it; the department row picks a department and its cross drops it;
 * submit goes to the submit listener.
 */
class Page1ClickListener implements View.OnClickListener {

	private final ChunyuDoctorPage1 page;

	Page1ClickListener(ChunyuDoctorPage1 page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.chun_tv_status) {
			page.startActivity(new Intent(page.getActivity(), MyDoctorPageActivity.class));
		} else if (id == R.id.chun_rl_photo) {
			new AlertDialog.Builder(page.getActivity()).setTitle("添加图片").setItems(new String[] { "相册", "拍照" },
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								page.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 0);
							} else {
								// The camera writes into this timestamped file under external
								// storage, so two shots never share a name.
								File dir = new File(Environment.getExternalStorageDirectory(), "velsaro/Camera");
								dir.mkdirs();
								// The uri is kept on the page because the camera's result for
								// request code 1 has to find the file through it.
								page.photoUri = Uri.fromFile(new File(dir, "chunyu_" + System.currentTimeMillis() + ".jpg"));
								page.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
										.putExtra(MediaStore.EXTRA_OUTPUT, page.photoUri), 1);
							}
						}
					}).show();
		} else if (id == R.id.chun_iv_del_photo) {
			// A fresh empty map has no "file" entry, so Page1SubmitTask and Page1UploadTask then
			// skip the image upload and send an empty image.
			page.uploadFiles = new HashMap<String, File>();
			page.photoImage.setVisibility(View.GONE);
			page.deletePhotoButton.setVisibility(View.GONE);
			page.photoText.setVisibility(View.VISIBLE);
		} else if (id == R.id.chun_rl_department) {
			// Until Page1MainHandler has filled choices from the server's departments, the row
			// does nothing.
			if (page.choices == null || page.choices.length == 0) {
				return;
			}
			new AlertDialog.Builder(page.getActivity()).setTitle("选择科室").setItems(page.choices,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// choices was built from departments in the same order, so which
							// indexes both; an entry that is not an object leaves departmentId at
							// 0.
							JSONObject d = page.departments.optJSONObject(which);
							page.selectedDepartment = page.choices[which];
							page.departmentId = d == null ? 0 : d.optInt("id");
							page.departmentText.setText(page.selectedDepartment);
							page.departmentText.setVisibility(View.VISIBLE);
							page.deleteDepartmentButton.setVisibility(View.VISIBLE);
							page.departmentHintText.setVisibility(View.GONE);
						}
					}).show();
		} else if (id == R.id.chun_iv_del_department) {
			// 0 is also the department id that Page1SubmitTask sends when none is picked.
			page.selectedDepartment = null;
			page.departmentId = 0;
			page.departmentText.setVisibility(View.GONE);
			page.deleteDepartmentButton.setVisibility(View.GONE);
			page.departmentHintText.setVisibility(View.VISIBLE);
		} else if (id == R.id.chun_btn_submit) {
			page.submitListener.onClick(v);
		}
	}
}
