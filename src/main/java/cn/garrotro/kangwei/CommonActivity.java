package cn.garrotro.kangwei;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The health record's host screen: its pages are fragments shown in the whole window
 * (android.R.id.content; FragmentMrg keeps their back stack), with a progress dialog for their
 * loads.
 */
public abstract class CommonActivity extends FragmentActivity {

	protected android.content.Context mContext;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getApplicationContext();
	}

	/** Shows the page; with back it goes on the back stack (the back key returns from it). */
	public void toFragment(Fragment fragment, boolean back) {
		FragmentMrg.toFragment(this, fragment, back, true);
	}

	/** Shows the page, on the back stack when back, with the page change animated when animate. */
	public void toFragment(Fragment fragment, boolean back, boolean animate) {
		FragmentMrg.toFragment(this, fragment, back, animate);
	}

	public boolean isProgressDialogShowing() {
		return progressDialog != null && progressDialog.isShowing();
	}

	public void showProgressDialog(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(message);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void cancelProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
