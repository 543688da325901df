/*
 * Base for fragment screens: it inflates the subclass's layout, runs one-time setup on first
 * start, and forwards titles, navigation and progress dialogs to the host activity, which must be
 * a CommonActivity. It keeps the application context and the inflated root view for subclasses.
 */
package cn.garrotro.kangwei;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public abstract class BaseFragment extends Fragment {
	protected Context mContext;
	protected View mRoot;
	private View pro;
	private boolean isLanched;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Holds the application context rather than the activity, so it stays valid after the
		// activity is destroyed.
		this.mContext = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mRoot is set before initView runs, so initView can call findViewById; attachToRoot is
		// false because the fragment manager adds the returned view itself.
		mRoot = inflater.inflate(getViewLayoutId(), container, false);
		initView();
		return mRoot;
	}
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	};

	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		// isLanched lives only in this instance and is not saved to the bundle, so onLaunch runs
		// on the first onStart of each new fragment object, not on every return to the screen.
		if(!isLanched){
			onLaunch();
			isLanched = true;
		}
	}
 
	public void onLaunch() {
	}
	
	public void onChoice(){
		
	};

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	public abstract int getViewLayoutId();
	public abstract void initView();
	
	public Context getContext() {
		return mContext;
	}
	
	protected Context getApplicationContext(){
		return mContext;
	}
	
	public void closeInputMethodManager(IBinder binder) {
		InputMethodManager imm = (InputMethodManager) (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));  
		imm.hideSoftInputFromWindow(binder, 0);
	}
	
	/**
	 * Searches only mRoot, which is null until onCreateView has run.
	 */
	public View findViewById(int resId) {
		return mRoot.findViewById(resId);
	}

	public void showToast(String message){
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}

	public void showToast(int resId) {
		// getResources() needs the fragment attached, so the toast is skipped when it is not.
		if(isAdded()){
			showToast(getResources().getString(resId));
		}
	}
	
	protected void stopPro(){
		if(pro!=null){
			pro.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Throws ClassCastException if the host is not a CommonActivity; the same holds for the other
	 * forwarding methods below.
	 */
	public final void setTitle(CharSequence title) {
		((CommonActivity) getActivity()).setTitle(title);
	}

	public final void toFragment(Fragment fragment, boolean animate) {
		((CommonActivity) getActivity()).toFragment(fragment, animate);
	}
	
	public final void toFragment(Fragment fragment, boolean animate,boolean isAnimate) {
		((CommonActivity) getActivity()).toFragment(fragment, animate,isAnimate);
	}
	
	public boolean  onBackPress() {
		return false;
		
	}
	public boolean isProgressDialogShowing() {
		return ((CommonActivity) getActivity()).isProgressDialogShowing();
	}

	public void showProgressDialog(String message) {
		((CommonActivity) getActivity()).showProgressDialog(message);
	}

	public void cancelProgressDialog() {
		((CommonActivity) getActivity()).cancelProgressDialog();
	}
	

	/** The key under which the last record's state is kept (SharedPreferencesMrg). */
	public static final String KANGWEI_STATUS = "kangwei_status";

	/**
	 * The login is no longer valid: the login screen opens (type: why, 2 the login expired), and
	 * the health record closes.
	 */
	public void toUserControlPage(Context context, int type) {
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an activity, such as
		// the application context held in mContext.
		android.content.Intent intent = new android.content.Intent(context, net.torvero.app.ui.UserLogin.class);
		intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("type", type);
		context.startActivity(intent);
		// getActivity() is null once the fragment is detached, and then only the login screen
		// opens.
		if (getActivity() != null) {
			getActivity().finish();
		}
	}
}
