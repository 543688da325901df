/*
 * Offers a two-choice dialog for replacing the apartment picture, shared with the click listener
 * through the static choosePhoto. The activity's result then arrives with request code 0 for a
 * gallery pick and 1 for a camera shot.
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

/** Holding the apartment's picture offers a new one: from the pictures (request 0) or the camera (1). */
class IpartmentLongClickListener implements View.OnLongClickListener {

	private final Ipartment activity;

	IpartmentLongClickListener(Ipartment activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		// Without apartment data or a partner (day_num 0 or below), the long press is not consumed
		// and returns false, so the view's other handling may proceed.
		if (activity.ipartmentInfo == null || activity.ipartmentInfo.optInt("day_num") <= 0) {
			return false;
		}
		choosePhoto(activity);
		return true;
	}

	static void choosePhoto(final Ipartment activity) {
		new AlertDialog.Builder(activity).setTitle("更换照片")
				.setItems(new String[] {"从相册选择", "拍照"}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
							pick.setType("image/*");
							activity.startActivityForResult(pick, 0);
						} else {
							Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes its shot to one fixed file at the root of external
							// storage, so each new shot overwrites the previous one.
							camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
									Environment.getExternalStorageDirectory(), "faceImagelogo.jpg")));
							activity.startActivityForResult(camera, 1);
						}
					}
				}).show();
	}
}
