/*
 * Shows the signed-in user's comment entries in a pull-to-refresh list, choosing which server
 * method to call from the "lookType" argument. newInstance stores that argument. onCreate turns it
 * into apiMethod and builds the adapter over the items list. onCreateView builds the view tree in
 * code, reads the user id from AppContext and wires the refresh and item-click listeners. Every
 * onResume starts a GetPosts runnable on a new thread with the fragment, handler, page 1 and
 * loadMode. The other fields are package-private, so the helper objects that receive this fragment
 * can reach them.
 */
package net.jalvovio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.adapter.TopicAdapter2;
import net.velsaro.app.bean.CommentItem;
import net.torvero.app.AppContext;

public class PostFragment extends Fragment {
	PullToRefreshListView refreshListView;
	ViewGroup rootView;
	
	private ListView listView;
	/**
	 * Starts at 0, but onResume always passes page 1 explicitly rather than reading this field.
	 */
	int pageIndex = 0;
	int loadMode = 1;
	
	/**
	 * The same list object is handed to the adapter in onCreate, so the adapter and this fragment
	 * refer to one list.
	 */
	List<CommentItem> items = new ArrayList<CommentItem>();
	AppContext appContext;
	
	String apiMethod = "getUserCommentList";
	TopicAdapter2 adapter;
	LayoutInflater inflater;
	int userId = 0;
	int lookType;
	Context context;

	/**
	 * Keeping lookType in the arguments Bundle lets Android restore it when it recreates the
	 * fragment. onCreate dereferences getArguments(), so instances must come from this factory.
	 */
	public static PostFragment newInstance(int lookType) {
		PostFragment postFragment = new PostFragment();
		Bundle args = new Bundle();
		args.putInt("lookType", lookType);
		postFragment.setArguments(args);
		return postFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 0 selects "getUserDetail", 1 "getUserCommentList", 2 "getFavoritesList". Any other value
		// keeps the field's initial "getUserCommentList".
		lookType = getArguments().getInt("lookType", 0);
		if (lookType == 0) {
			apiMethod = "getUserDetail";
		} else if (lookType == 1) {
			apiMethod = "getUserCommentList";
		} else if (lookType == 2) {
			apiMethod = "getFavoritesList";
		}
		
		adapter = new TopicAdapter2(getActivity(), items, R.layout.topic_item);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		int pMatch = ViewGroup.LayoutParams.MATCH_PARENT;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(pMatch, pMatch);
		
		context = inflater.getContext();
		
		this.inflater = inflater;
		appContext = (AppContext) context.getApplicationContext();
		// Read again on every view creation, so a change of user is seen the next time the view is
		// built.
		userId = appContext.getUserId();
		
		FrameLayout layout = new FrameLayout(getActivity());
		layout.setLayoutParams(params);
		
		rootView = layout;
		refreshListView = new PullToRefreshListView(context);
		refreshListView.setLayoutParams(params);
		layout.addView(refreshListView);
		// Loading more is triggered by scrolling to the end of the list, not by pulling up.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(new PostRefreshListener(this));

		listView = (ListView) refreshListView.getRefreshableView();
		listView.setDivider(getResources().getDrawable(R.color.black_e5));
		listView.setSelector(R.color.transparent);
		listView.setDividerHeight(1);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PostItemClickListener(this));
		
		return layout;

	}
	
	/**
	 * The parameters shadow the fields of the same names. Each call starts its own thread.
	 */
	final void loadData(int loadMode, Handler handler, int pageIndex){
		Thread thread = new Thread(new GetPosts(this, handler, pageIndex, loadMode));
		thread.start();
	}
	
	/**
	 * Created during field initialisation, so it already exists when the first onResume calls
	 * loadData.
	 */
	Handler handler = new PostListHandler(this);
	
	/**
	 * Needs refreshListView, so it may only run after onCreateView. The label shows the current
	 * time as two-digit month-day and hour:minute.
	 */
	final void updateRefreshTime() {
		String time = formatTime(System.currentTimeMillis());
		
		refreshListView.setLastUpdatedLabel(time);
	}
	
	private String formatTime(long refreshTime) {
		// A time of 0 yields an empty label. java.sql.Date is a java.util.Date, so
		// SimpleDateFormat formats it normally.
		return 0 == refreshTime ? "" : dateFormat.format(new Date(refreshTime));
	}

	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	@Override
	public void onPause() {
		super.onPause();
		// The page name carries lookType, so each list type is tracked separately; for example,
		// favorites reports "PostFragment2". It matches the name passed to onPageStart in
		// onResume.
		MobclickAgent.onPageEnd("PostFragment" + lookType);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// The list reloads from page 1 each time the fragment returns to the foreground.
		loadData(loadMode, handler, 1);
		MobclickAgent.onPageStart("PostFragment" + lookType);
	}
}
