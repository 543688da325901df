/*
 * Loads the user's mission list when the view is built, then shows current-stage tasks in a
 * ListView placed as the header of an ExpandableListView of earlier stages. Tapping a task picks a
 * target by its status and type. The target is either a fragment opened at once or a further
 * DomFactory request whose reply opens one. Every request reports back through onCallBack, which
 * stores the reply in fields and the request code in what. It then posts to a Handler, so the
 * fields must be written before the message is sent. The handler reads them on the UI thread to
 * refresh lists, navigate or show a toast.
 */
package cn.garrotro.kangwei;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the back-button listener and as the DomFactory callback target for all three request
 * codes used here (10023, 10020, 1031).
 */
public class MissionResultInfoFragment extends BaseFragment implements View.OnClickListener, DomCallBackListener{

	/**
	 * Request code of the latest callback; updateUI branches on this rather than on the message,
	 * whose what field carries the status. Stays -1 until the first callback.
	 */
	int what = -1;
	/** 父布局为Expandlist,Head为一个ListView */
	ExpandableListView expListViewPast;
	TaskListExpandAdapter adapterPast;
	/**
	 * group and child go to TaskListExpandAdapter together; both are null until the 10023 reply
	 * fills them.
	 */
	List<String> group;
	List<List<TaskInfo>> child;
	IndexTaskListAdapter adapterNow;
	ArrayList<TaskInfo> taskListNow;
	/**
	 * One-based stage number from the 10023 reply, used as TEXT[stage-1].
	 */
	int stage;
	ListView listViewNow;
	
	View headView;
	
	/**
	 * Filled by both the 10020 and 1031 replies, so whichever arrived last is what updateUI passes
	 * on.
	 */
	TaskQuestionResult result = null;
	TaskInfo info;
	/**
	 * Text shown by the callback handler for failures and unhandled success types.
	 */
	String retStr;
	/**
	 * nextTask and prevTask are set only from the 10020 reply's obj[1] and obj[2].
	 */
	TaskInfo nextTask = null;
	TaskInfo prevTask = null;
	
	public static MissionResultInfoFragment newInstance() {
		final MissionResultInfoFragment fragment = new MissionResultInfoFragment();
		return fragment;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.missioninfo_fragment;
	}

	@Override
	public void initView() {
		// Only starts the request. The list data is applied later in updateUI, which relies on
		// headView, listViewNow and adapterPast created below.
		requestMissionList();
		expListViewPast = (ExpandableListView)findViewById(R.id.missioninfo_expandableist);
		// group and child are usually still null here; updateAdapter supplies them after the
		// reply.
		adapterPast = new TaskListExpandAdapter(mContext, group, child);
		expListViewPast.setGroupIndicator(null);
		
		headView = LayoutInflater.from(mContext).inflate(R.layout.missioninfo_list_head, null);
		listViewNow = (ListView)headView.findViewById(R.id.missioninfo_listhead_list);
		listViewNow.setDivider(null);
		// On a first build taskListNow is null, so the adapter is normally created in updateUI
		// instead.
		if (null != taskListNow && taskListNow.size() > 0) {
			adapterNow = new IndexTaskListAdapter(mContext, taskListNow);
			listViewNow.setAdapter(adapterNow);
		}
		
		listViewNow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				info = (TaskInfo) adapterNow.getItem(position);
				toFragmentForTaskInfo(info);
			}
		});
		// The header is added before setAdapter, which older ListView versions require.
		expListViewPast.addHeaderView(headView);

		/* 数据适配器 */
		expListViewPast.setAdapter(adapterPast);
		
		/* 设置item的click事件 */
		expListViewPast.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View view,
                    int groupPosition, int childPosition, long id)
            {
				info = (TaskInfo) adapterPast.getChild(groupPosition, childPosition);
				toFragmentForTaskInfo(info);
                // Returning false leaves the click unconsumed.
                return false;
            }
		});
		
		this.findViewById(R.id.btn_title_back).setOnClickListener(this);
		this.findViewById(R.id.btn_title_menu).setOnClickListener(null);
	}
	
	/**
	 * Status 0 takes the unfinished branch and any other value the finished branch. Types with no
	 * matching case do nothing. For example, an unfinished type 12 opens ReadTaskWebFragment with
	 * the task ID and false, while types 1 or 9 pass the task code and true.
	 */
	final void toFragmentForTaskInfo(TaskInfo info){
		GarrotroHealthActivity.isIndex = false;
		//未完成
		if(info.getTaskStatus()==0){
			if(info.getType()==1||info.getType()==9){
				toFragment(ReadTaskWebFragment.newInstance(info.getTitle(), info.getTaskCode(), info.getTaskSeq(), info.getType(), info.getTaskStatus(),true),true);
			}else if(info.getType()==2){
				toFragment(QuestionTaskFragment.newInstance(info.getTaskSeq(), info.getTaskCode()),true);
			}else if(info.getType()==3){
				toFragment(SugarTaskFragment.newInstance(info.getTaskCode(),info.getTaskSeq()),true);
			}else if(info.getType()==4){
				toFragment(RecordAddFragment.newInstance(),true);
			}else if(info.getType()==5||info.getType()==7){
				toFragment(RecipesStartFragment.newInstance(info),true);
			}else if(info.getType()==6){
				toFragment(RecipesResultFragment.newInstance(info.getTaskCode(),info.getTaskSeq(),info.getTaskStatus()),true);
			}else if(info.getType()==8){
				toFragment(OverCheckFragment.newInstance(info.getTaskCode(),info.getTaskSeq(),info.getTaskStatus()),true);
			}else if(info.getType()==10){
				toFragment(NewRecipesInfoFragment.newInstance(info.getTaskID(), info.getTaskSeq(), info.getTaskStatus()),true);
			}else if(info.getType()==11){
				toFragment(NewRecipesResultFragment.newInstance(info.getTaskCode()),true);
			}else if(info.getType()==12){
				toFragment(ReadTaskWebFragment.newInstance(info.getTitle(), info.getTaskID(), info.getTaskSeq(), info.getType(), info.getTaskStatus(),false),true);
			}else if(info.getType()==13){
				toFragment(ReadTaskWebFragment.newInstance(info.getTitle(), info.getTaskID(), info.getTaskSeq(), info.getType(), info.getTaskStatus(),false),true);
			}else if(info.getType()==14){
			    showProgressDialog("正在加载……");
			    // Reply arrives in onCallBack as type 1031 and navigation happens in updateUI.
			    DomFactory.foodRemindTask(1031, getActivity(), info.getTaskCode(),""+info.getTaskStatus(), this);
			}
		}
		//已完成
		else{
			if(info.getType()==1||info.getType()==9){
				toFragment(ReadTaskWebFragment.newInstance(info.getTitle(), info.getTaskCode(), info.getTaskSeq(), info.getType(), info.getTaskStatus(),false),true);
			}else if(info.getType()==3||info.getType()==4){
				// Opens the record list keyed to the current time formatted as yyyy-MM-dd
				// HH:mm:ss.
				toFragment(RecordListFragment.newInstance(TimeUtil.getStringFromTime(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss")),true);
			}else if(info.getType()==6){
				toFragment(RecipesResultFragment.newInstance(info.getTaskCode(),info.getTaskSeq(),info.getTaskStatus()),true);
			}else if(info.getType()==2){
			    //进入问答结果页
                showProgressDialog("正在加载任务信息……");
                // Set true while the result loads; updateUI resets it to false after opening
                // FinishTaskFragment.
                GarrotroHealthActivity.isIndex = true;
                DomFactory.topicResult(10020, getActivity(), ConfigDataManager.getUserId(getActivity())+"", info.getTaskID(), this);
			}else if(info.getType()==10){
                toFragment(NewRecipesInfoFragment.newInstance(info.getTaskID(), info.getTaskSeq(), info.getTaskStatus()),true);
            }else if(info.getType()==11){
                toFragment(NewRecipesResultFragment.newInstance(info.getTaskCode()),true);
            }else if(info.getType()==14){
                showProgressDialog("正在加载……");
                DomFactory.foodRemindTask(1031, getActivity(), info.getTaskCode(),""+info.getTaskStatus(), this);
            }
		}
	}
	
	private void requestMissionList() {
		showProgressDialog("加载中...");
		// Code 10023 routes the reply into the list-filling branch of onCallBack.
		DomFactory.getMissionResultList(10023, mContext, ConfigDataManager.getUserId(getContext())+"", this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_title_back) {
			FragmentMrg.toBack(this);
		}
	}
	
	/** 定义一个Handler,在UI线程中处理callback */
	private Handler updateUI = new Handler() {
		public void handleMessage(Message msg) {
			// Work is re-posted through runOnUiThread, so getActivity() must still be non-null
			// when the message is handled.
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(what == 10023) {
						((TextView)headView.findViewById(R.id.missioninfo_listhead_stagenow)).setText("你目前所在第"+TaskListExpandAdapter.TEXT[stage-1]+"关");
						if (null == adapterNow) {
							adapterNow = new IndexTaskListAdapter(getActivity(), taskListNow);
							listViewNow.setAdapter(adapterNow);
						} else {
							adapterNow.updateAdapter(taskListNow);
						}
						// Converts 1 dp to pixels for the height helper after the nested list's
						// rows change.
						Util.setListViewHeightBasedOnChildren(listViewNow, Util.Dip2Px(getActivity(), 1));
						adapterPast.updateAdapter(group, child);
						int groupCount = adapterPast.getGroupCount();
						// Every past group is expanded after each refresh, so a reload re-expands
						// any the user collapsed.
						for (int i = 0; i < groupCount; i++) {
							expListViewPast.expandGroup(i);
						}
						adapterPast.notifyDataSetChanged();
					}else if(what==10020){
					    //弹出结果页
					    toFragment(FinishTaskFragment.newInstance(result, info.getTitle()),true,true);
					    GarrotroHealthActivity.isIndex = false;
					}else if(what==1031){
					    //跳转对应饮食提醒页
					    toFragment(FinishFoodRemindFragment.newInstance(result), true);
                        GarrotroHealthActivity.isIndex = false;
                    }
				}
			});
	
		}
	};
	
	/** 定义一个Handler,在UI线程中处理callback */
	private Handler callback = new Handler() {
		// Reached for failed replies and for successful ones of an unknown type; shows retStr.
		public void handleMessage(Message msg) {
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					showToast(retStr);
				}
			});
	
		}
	};
	
	@Override
	public void onCallBack(int type, int status, Object... obj) throws Exception {
		// The progress dialog is cancelled for every reply, success or not.
		cancelProgressDialog();
		// what is written before any message is posted, so updateUI sees this reply's type.
		what = type;
		if (status == BaseDomAdapter.MSG_SUCCES) {
			if (10023 == type) {
				group = (List<String>) obj[0];
				child = (List<List<TaskInfo>>) obj[1];
				taskListNow = (ArrayList<TaskInfo>) obj[2];
				// obj[3] is parsed from its string form; a reply carrying "2" gives stage 2 and
				// the header reads TEXT[1].
				stage = Integer.parseInt(obj[3].toString());
				updateUI.sendEmptyMessage(status);
			}else if(10020 == type){
			    result = (TaskQuestionResult) obj[0];
                nextTask = (TaskInfo) obj[1];
                prevTask = (TaskInfo) obj[2];
			    updateUI.sendEmptyMessage(status);
			}else if(1031 == type){
                result = (TaskQuestionResult) obj[0];
                updateUI.sendEmptyMessage(status);
            }else {
				// Successful replies of other types are shown as a toast of obj[0].
				retStr = obj[0].toString();
				callback.sendEmptyMessage(status);
			}
		} else {
			retStr = obj[0].toString();
			callback.sendEmptyMessage(status);
		}

	}
}
