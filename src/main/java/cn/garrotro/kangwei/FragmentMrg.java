package cn.garrotro.kangwei;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * The health record's pages: one at a time in the window; a page shown "with back" goes on the
 * back stack, and going back shows the one before.
 */
public final class FragmentMrg {

	private FragmentMrg() {
	}

	public static void toFragment(FragmentActivity activity, Fragment fragment, boolean back, boolean animate) {
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		if (animate) {
			transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
		transaction.replace(android.R.id.content, fragment, fragment.getClass().getSimpleName());
		if (back) {
			transaction.addToBackStack(fragment.getClass().getSimpleName());
		}
		transaction.commitAllowingStateLoss();
	}

	/** Back from the page: the one before shows, or the screen closes when there is none. */
	public static void toBack(Fragment fragment) {
		FragmentActivity activity = fragment.getActivity();
		if (activity == null) {
			return;
		}
		FragmentManager manager = activity.getSupportFragmentManager();
		if (manager.getBackStackEntryCount() > 0) {
			manager.popBackStack();
		} else {
			activity.finish();
		}
	}

	/**
	 * Back from the page after what it did (oper, e.g. "record"): the page before shows and is
	 * told (BaseFragment.onChoice).
	 */
	public static void toBackOper(Fragment fragment, String oper) {
		FragmentActivity activity = fragment.getActivity();
		if (activity == null) {
			return;
		}
		FragmentManager manager = activity.getSupportFragmentManager();
		if (manager.getBackStackEntryCount() == 0) {
			activity.finish();
			return;
		}
		manager.popBackStackImmediate();
		Fragment top = manager.findFragmentById(android.R.id.content);
		if (top instanceof BaseFragment) {
			((BaseFragment) top).onChoice();
		}
	}

	/** The back key: the page may take it (BaseFragment.onBackPress), else the page before shows; false when there is none. */
	public static boolean onKeyBack(FragmentActivity activity) {
		FragmentManager manager = activity.getSupportFragmentManager();
		Fragment top = manager.findFragmentById(android.R.id.content);
		if (top instanceof BaseFragment && ((BaseFragment) top).onBackPress()) {
			return true;
		}
		if (manager.getBackStackEntryCount() > 0) {
			manager.popBackStack();
			return true;
		}
		return false;
	}
}
