/*
 * Loads the questions for one task code, shows them one at a time by topic sequence, collects an
 * answer per topic and submits all answers together, then navigates according to the server
 * result. Both server calls pass this fragment as the callback, and onCallBack stores the result
 * in fields and the request id in threadId before posting to updateUI. The updateUI handler
 * switches on that shared field, so it must be set before the post. Single-choice topics (type 2)
 * answer on tap, while decimal topics (type 4) answer through three pickers and the next button.
 */
package cn.garrotro.kangwei;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.kangwei.PickerView.onSelectListener;
import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionTaskFragment extends BaseFragment implements OnClickListener, DomCallBackListener {
	private LinearLayout selectField1;
	private ListView selectField2;
	private LinearLayout selectField3;

	private PickerView num1;
	private PickerView num2;
	private PickerView num3;
	private TextView tv_unit;
	private Button btn_next;
	// 选择题答案显示
	Button bt_one;
	Button bt_two;

	QuesTaskItemListAdapter itemAdapter;

	private TextView tv_seq;
	private TextView content;

	private String task_code;
	boolean isLink = false;

	private float maxValue = 0.0f;
	private float minValue = 0.0f;

	int n1 = 0;
	int n2 = 0;
	int n3 = 0;

	private int ifFloat = 0;// 是否有小数位 0：没有小数位； 1：1位小数； 2：2位小数
	// 提交信息格式化
	private String model = "{\"itemvalue\":\"%s\",\"topicid\":\"%s\",\"topicseq\":\"%d\"}";
	/**
	 * @param itemvalue
	 *            答案值
	 * @param topicid
	 *            题目ID
	 * @param topicseq
	 *            题目序号
	 */
	private String getParam(String itemvalue, String topicid, int topicseq) {
		// The topic sequence is formatted with %d but still placed inside quotes, so value
		// "36.50", id "T1" and seq 2 give {"itemvalue":"36.50","topicid":"T1","topicseq":"2"}.
		return String.format(model, itemvalue, topicid, topicseq);
	}


	/**
	 * Keyed by topic ID, so answering a topic again replaces its earlier entry; holds preformatted
	 * JSON objects rather than raw values.
	 */
	private HashMap<String, String> answers = new HashMap<>();

	List<QuestionTaskDetail> taskList;
	QuestionTaskDetail task;
	TaskQuestionResult result;

	/**
	 * Starts at -1, which matches no case in updateUI, until a successful callback sets it to
	 * 100123 (load) or 10014 (submit).
	 */
	int threadId = -1;// 请求标识

	TaskInfo nextTask = null;
	TaskInfo prevTask = null;

	private Handler updateUI = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dispatches on the field rather than msg.what; the two are equal because onCallBack
			// posts this.threadId as the message code.
			switch (threadId) {
			case 100123: {
				if (taskList != null) {
					initQuestion(taskSeq);
				} else {
					showToast("获取题目失败！");
					FragmentMrg.toBack(QuestionTaskFragment.this);
				}
			}
				break;
			case 10014: {
				if (result != null) {
					// In link mode the fragment first removes itself and then opens the finish
					// screen with the link flag. Otherwise pageType 1, 2, 3, 4 and 9 pick the next
					// screen, and any other pageType leaves the user here.
					if (isLink) {
						FragmentMrg.toBack(QuestionTaskFragment.this);
						toFragment(FinishTaskFragment.newInstance(result, isLink, task.getTitleBar()), true, true);

					} else {
						if (result.getPageType() == 2) {
							// 跳转膳食题目二
							toFragment(RecipesStep3Fragment.newInstance(result, nextTask, prevTask), true);
						} else if (result.getPageType() == 3) {
							// 跳转下周任务
							toFragment(MissionOverFragment.newInstance("2"), true);
						} else if (result.getPageType() == 1) {
							// 总之跳转至我的任务
							toFragment(FinishTaskFragment.newInstance(result, task.getTitleBar()), true, true);
						} else if (result.getPageType() == 4) {
							// 运动任务完成跳转
							toFragment(FinishTaskFragment.newInstance(result, task.getTitleBar()), true);
						} else if (result.getPageType() == 9) {
							// 跳转干预作息
							toFragment(FinishFoodRemindFragment.newInstance(result), true);
						}
					}
				} else {
					showToast("提交失败，请重新提交！");
				}
			}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shows errorStr, which onCallBack sets just before posting here.
	 */
	private Handler toastBack = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showToast(errorStr);
		}
	};

	/**
	 * isLink defaults to false in this form; taskSeq is the sequence of the first question shown
	 * once loading completes.
	 */
	public QuestionTaskFragment(int seq, String tack_code) {
		this.taskSeq = seq;
		this.task_code = tack_code;
		this.isLink = false;
	}

	public QuestionTaskFragment(int seq, String tack_code, boolean isLink) {
		this.taskSeq = seq;
		this.task_code = tack_code;
		this.isLink = isLink;
	}

	public static QuestionTaskFragment newInstance(int seq, String tack_code) {
		return new QuestionTaskFragment(seq, tack_code);
	}

	public static QuestionTaskFragment newInstance(int seq, String tack_code, boolean isLink) {
		return new QuestionTaskFragment(seq, tack_code, isLink);
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.questiontask_fragment;
	}

	@Override
	public void initView() {
		selectField1 = (LinearLayout) findViewById(R.id.questiontask_select1);
		selectField2 = (ListView) findViewById(R.id.questiontask_select2);
		selectField3 = (LinearLayout) findViewById(R.id.questiontask_select3);

		num1 = (PickerView) findViewById(R.id.num1);
		num2 = (PickerView) findViewById(R.id.num2);
		num3 = (PickerView) findViewById(R.id.num3);
		tv_unit = (TextView) findViewById(R.id.tv_unit);

		btn_next = (Button) findViewById(R.id.btn_next);

		// 选择题答案显示 初始化
		bt_one = (Button) selectField1.findViewById(R.id.one);
		bt_two = (Button) selectField1.findViewById(R.id.two);

		// Loading starts as soon as the views are bound; initQuestion runs later from updateUI.
		requestQuestionTaskDetail();

		// 头部按钮
		findViewById(R.id.btn_title_back).setOnClickListener(this);
		// Clears any click listener on the title menu button.
		findViewById(R.id.btn_title_menu).setOnClickListener(null);
		findViewById(R.id.btn_next).setOnClickListener(this);
	}

	int taskSeq;

	/**
	 * 初始化问题 seq：题目序号
	 * 
	 * @param seq
	 */
	final void initQuestion(int seq) {
		// A missing sequence ends the questionnaire and submits whatever answers have been
		// collected so far.
		task = getQuesTaskBySeq(seq);
		if (task == null) {
			finishTaskQuestion();
			return;
		}

		// 标题栏
		((TextView) findViewById(R.id.tv_title)).setText(task.getTitleBar());
		// 计数栏
		tv_seq = (TextView) findViewById(R.id.questiontask_seq);
		// Shows this topic's own sequence over the total count, for example 3/10, so gaps in
		// numbering show as-is.
		tv_seq.setText(task.getTopicSeq() + "/" + taskList.size());

		// 内容
		content = (TextView) findViewById(R.id.questiontask_content);
		
		String keyWord = task.getTopicKeyword();
		String topicTitle = task.getTopicTitle();
		
		SpannableStringBuilder style = new SpannableStringBuilder(topicTitle);
		// Only the first occurrence of the keyword is coloured. The end index is capped at the
		// title length, so "ab" in "xabc" colours characters 1 to 3.
		if (!TextUtils.isEmpty(keyWord) && topicTitle.contains(keyWord)) {
			int titleLenth = topicTitle.length();
			int indexS = topicTitle.indexOf(keyWord);
			int indexE = indexS + keyWord.length();
			style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_default)), indexS, (indexE > titleLenth)? titleLenth: indexE, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		content.setText(style);

		if (TextUtils.isEmpty(task.getTopicIcon())) {
			findViewById(R.id.questiontask_image).setVisibility(View.GONE);
		} else {
			GarrotroHealthActivity.mImageLoader.displayImage(task.getTopicIcon(), (ImageView) findViewById(R.id.questiontask_image));
			findViewById(R.id.questiontask_image).setVisibility(View.VISIBLE);
		}

		// 切换题目类型
		switch (Integer.parseInt(task.getTopicType())) {
		case 2:// 单选
			singleSelectStatus(task);
			break;
		case 4:// 小数
			initFillFloatText(task);
			break;

		default:
			break;
		}

	}

	/**
	 * 根据topicSeq查找task
	 * 
	 * @param seq
	 *            ：topicSeq
	 */
	private QuestionTaskDetail getQuesTaskBySeq(int seq) {
		// Linear scan returning the first topic whose sequence matches, or null when none does.
		for (int i = 0; i < taskList.size(); i++) {
			if (taskList.get(i).getTopicSeq() == seq)
				return taskList.get(i);
		}
		return null;
	}

	/**
	 * 记录所选答案，并跳转到下一题或提交
	 */
	final void judgeGotoWhere(QuestionTaskItem item) {

		// The next target comes from the chosen item's hasGoto: a negative value submits,
		// otherwise it is the sequence of the next topic to show.
		if (answers.containsKey(task.getTopicID()))
			answers.remove(task.getTopicID());
		answers.put(task.getTopicID(), getParam(item.getItemValue(), task.getTopicID(), task.getTopicSeq()));
		if (item.getHasGoto() < 0) {
			finishTaskQuestion();
		} else {
			QuestionTaskDetail temp = getQuesTaskBySeq(item.getHasGoto());
			if (temp != null) {
				initQuestion(temp.getTopicSeq());
			} else {
				finishTaskQuestion();
			}
		}
	}

	/**
	 * 小数类型
	 */
	private void initFillFloatText(QuestionTaskDetail data) {
		// 选择题
		selectField1.setVisibility(View.GONE);
		selectField2.setVisibility(View.GONE);
		selectField3.setVisibility(View.VISIBLE);
		(findViewById(R.id.lv_bottom)).setVisibility(View.VISIBLE);
		// The button label reflects the topic-level hasGoto, which is the same value onClick uses
		// to decide between advancing and submitting.
		if (data.getHasGoto() < 0) {
			btn_next.setText("完成");
		} else {
			btn_next.setText("下一题");
		}

		List<QuestionTaskItem> temp = data.getTopicItems();
		if (temp == null || temp.size() <= 0)
			return;
		QuestionTaskItem temp1 = temp.get(0);
		// Settings are read only from the first item; ifFloat values above 2 behave like 2.
		ifFloat = Integer.parseInt(temp1.getIfFloat());
		if (ifFloat == 0) {
			(findViewById(R.id.tv_float_spac)).setVisibility(View.GONE);
			num2.setVisibility(View.GONE);
			num3.setVisibility(View.GONE);
		} else if (ifFloat == 1) {
			(findViewById(R.id.tv_float_spac)).setVisibility(View.VISIBLE);
			num2.setVisibility(View.VISIBLE);
			num3.setVisibility(View.GONE);
		} else {
			(findViewById(R.id.tv_float_spac)).setVisibility(View.VISIBLE);
			num2.setVisibility(View.VISIBLE);
			num3.setVisibility(View.VISIBLE);
		}
		// Absent bounds default to 0 and 99, giving a whole-number picker of 0..99.
		if (!TextUtils.isEmpty(temp1.getMaxValue()))
			maxValue = Float.parseFloat(temp1.getMaxValue());
		else
			maxValue = 99f;
		
		if (!TextUtils.isEmpty(temp1.getMinValue()))
			minValue = Float.parseFloat(temp1.getMinValue());
		else
			minValue = 0f;
		// Splitting on a literal dot turns "36.75" into ["36","75"]. The whole part selects num1,
		// the first fraction digit selects num2 and the second selects num3. Without a fraction,
		// num2 and num3 fall back to "0".
		String[] defaults = null;
		if (!TextUtils.isEmpty(temp1.getDefaultValue()))
			defaults = temp1.getDefaultValue().split("\\.");

		List<String> wholeValues = new ArrayList<String>();
		// Bounds are truncated before building the list, so min 30.5 and max 40.9 give the 11
		// entries 30 to 40.
		for (int i = (int) minValue; i <= (int) maxValue; i++) {
			wholeValues.add(String.format("%d", i));
		}
		num1.setData(wholeValues);
		if (defaults != null && defaults.length > 0)
			num1.setSelected(defaults[0]);
		// The n fields are seeded from the picker's current text because the select listeners only
		// fire on user changes; an unparsable value gives 0.
		n1 = toInt(num1.getCurrentText(), 0);

		num1.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				try {
					// n1..n3 are shared by all topics: set to the shown values, then by these listeners.
					n1 = Integer.parseInt(text);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		List<String> digits = new ArrayList<String>();
		for (int i = 0; i <= 9; i++) {
			digits.add(String.format("%d", i));
		}
		num2.setData(digits);
		if (defaults != null && defaults.length > 1 && !TextUtils.isEmpty(defaults[1]))
			num2.setSelected(defaults[1].substring(0, 1));
		else
			num2.setSelected("0");
		n2 = toInt(num2.getCurrentText(), 0);

		num2.setOnSelectListener(new onSelectListener() {

			@Override
			public void onSelect(String text) {
				try {
					n2 = Integer.parseInt(text);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		num3.setData(digits);
		if (defaults != null && defaults.length > 1 && !TextUtils.isEmpty(defaults[1]) && defaults[1].length() > 1)
			num3.setSelected(defaults[1].substring(1, 2));
		else
			num3.setSelected("0");
		n3 = toInt(num3.getCurrentText(), 0);
		num3.setOnSelectListener(new onSelectListener() {

			@Override
			public void onSelect(String text) {
				try {
					n3 = Integer.parseInt(text);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		if (TextUtils.isEmpty(temp1.getItemUnit())) {
			tv_unit.setVisibility(View.GONE);
		} else {
			tv_unit.setVisibility(View.VISIBLE);
			tv_unit.setText(temp1.getItemUnit());
		}
	}

	/**
	 * Returns the fallback instead of throwing for null or non-numeric text.
	 */
	private int toInt(String text, int fallback) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private void singleSelectStatus(QuestionTaskDetail data) {
		List<QuestionTaskItem> items = data.getTopicItems();

		// Exactly two items use the two fixed buttons, with each item carried as the button's tag.
		// Any other count uses the list adapter instead, and items must be non-null because size()
		// is called on it.
		if (items.size() == 2) {
			bt_one.setTag(items.get(0));
			bt_two.setTag(items.get(1));
			bt_one.setText(((QuestionTaskItem) bt_one.getTag()).getItemTitle());
			bt_two.setText(((QuestionTaskItem) bt_two.getTag()).getItemTitle());

			bt_one.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					judgeGotoWhere((QuestionTaskItem) bt_one.getTag());
				}
			});

			bt_two.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					judgeGotoWhere((QuestionTaskItem) bt_two.getTag());
				}
			});

			selectField1.setVisibility(View.VISIBLE);
			selectField2.setVisibility(View.GONE);
		} else {

			itemAdapter = new QuesTaskItemListAdapter(getContext(), items);
			selectField2.setAdapter(itemAdapter);
			selectField2.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					judgeGotoWhere(itemAdapter.getItem(position));
				}
			});

			selectField1.setVisibility(View.GONE);
			selectField2.setVisibility(View.VISIBLE);
		}
		selectField3.setVisibility(View.GONE);
		(findViewById(R.id.lv_bottom)).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_title_back) {
			FragmentMrg.toBack(QuestionTaskFragment.this);

		} else if (id == R.id.btn_next) {
			// Reached only for decimal topics, since singleSelectStatus hides the bottom bar that
			// holds this button.
			if (answers.containsKey(task.getTopicID()))
				answers.remove(task.getTopicID());
			String itemvalue;
			// Always writes two fraction digits, whatever ifFloat is, so n1=36, n2=5, n3=0 gives
			// "36.50". The hidden pickers still contribute the digits they hold.
			itemvalue = String.format("%d.%d%d", n1, n2, n3);
			answers.put(task.getTopicID(), getParam(itemvalue, task.getTopicID(), task.getTopicSeq()));
			// Unlike single choice, which uses the tapped item's hasGoto, the next step here comes
			// from the topic's own hasGoto.
			if (task.getHasGoto() < 0) {
				finishTaskQuestion();
			} else {
				QuestionTaskDetail temp = getQuesTaskBySeq(task.getHasGoto());
				if (temp != null) {
					initQuestion(temp.getTopicSeq());
				} else {
					finishTaskQuestion();
				}
			}

		}
	}

	/**
	 * 完成问题
	 */
	private void finishTaskQuestion() {
		showProgressDialog("正在提交数据……");

		StringBuffer answer = new StringBuffer();
		answer.append("[");

		// Answers are emitted in taskList order, not the order they were given, and entries for
		// topics not in taskList are skipped.
		for (int i = 0; i < taskList.size(); i++) {
			if (answers.containsKey(taskList.get(i).getTopicID())) {
				// A buffer length above 1 means at least one object already follows "[", so two
				// answers give [{...},{...}] and none gives [].
				if (answer.toString().length() > 1) {
					answer.append(",");
				}
				answer.append(answers.get(taskList.get(i).getTopicID()));
			}
		}

		answer.append("]");
		// The user ID is turned into a string by concatenation; request id 10014 routes the reply
		// to the submit branch in updateUI.
		DomFactory.finishTaskQuestion(10014, getActivity(), ConfigDataManager.getUserId(getActivity()) + "", this.task_code, answer.toString(), this);
	}

	/** 获取问题 */
	private void requestQuestionTaskDetail() {
		showProgressDialog("请稍后...");
		// Request id 100123 routes the reply to the load branch in updateUI.
		DomFactory.getQuestionTaskDetail(100123, getContext(), ConfigDataManager.getUserId(getContext()) + "", this.task_code, this);
	}

	String errorStr;

	/**
	 * On success, msgs holds the result followed by the next and previous TaskInfo for a submit,
	 * or the topic list for a load. On failure, msgs[0] is the error text.
	 */
	@Override
	public void onCallBack(int threadId, int msgCode, Object... msgs) throws Exception {
		cancelProgressDialog();
		if (msgCode == BaseDomAdapter.MSG_SUCCES) {
			// The field is written only on success, so a failure keeps the previous request id.
			this.threadId = threadId;
			if (10014 == threadId) {
				result = (TaskQuestionResult) msgs[0];
				nextTask = (TaskInfo) msgs[1];
				prevTask = (TaskInfo) msgs[2];
			} else if (100123 == threadId) {
				if (taskList != null)
					taskList.clear();
				// Any previous list is cleared before the reference is replaced with the newly
				// delivered list.
				taskList = (ArrayList<QuestionTaskDetail>) msgs[0];
			}
			// Posting hands UI work to the thread whose Looper the handler was bound to when it
			// was constructed.
			updateUI.sendEmptyMessage(this.threadId);
		} else {
			errorStr = msgs[0].toString();
			toastBack.sendEmptyMessage(msgCode);
		}
	}

}
