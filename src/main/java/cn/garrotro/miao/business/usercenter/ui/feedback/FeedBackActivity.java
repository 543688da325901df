/*
 * Lets the user pick a feedback type, type up to 150 characters and optionally a phone number,
 * then submit. On creation it loads the type dictionary into typeNames and typeIdMap. A picker
 * dialog turns a chosen name into the id kept in problemType. checkContent gates submission and
 * colours the submit button after each text change or type choice. A status of 1 from the upload
 * swaps in the success layout. Closing after that broadcasts an action that HelpFeedbackActivity
 * listens for, so both screens close together.
 */
package cn.garrotro.miao.business.usercenter.ui.feedback;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher;
import cn.garrotro.miao.custom.TextPickerView;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.selectdialog.StringPickerDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FeedBackActivity extends MiaoActivity implements View.OnClickListener {
	/* 问题类型 */
	private TextView problemTypeView;
	/* 反馈内容 */
	private EditText contentEdit;
	/* 手机号码 */
	private EditText phoneEdit;
	/* 反馈成功的布局 */
	private LinearLayout successLayout;
	/* 反馈布局 */
	private LinearLayout feedbackLayout;

	/* 已输入的字数 */
	private TextView textSumView;
	/* 提交反馈按钮 */
	private Button publishButton;
	/* 问题弹窗、字符弹窗 */
	private TextPickerView pickerView;
	/* 软键盘 */
	private InputMethodManager imm;
	/* 反馈 */
	private String problemType = "", defaultType = "";
	/* 控制结束页面 */
	private boolean firstSelection = true, feedbackSubmitted = false;
	/* 反馈问题 */
	private List<String> typeNames = new ArrayList<>();
	/* 反馈问题的字典 */
	private HashMap<String, String> typeIdMap = new HashMap<>();

	// 最大输入字符数
	private final int maxLength = 150;
	/**
	 * Display name of the last picked type; typeIdMap turns it into the id kept in problemType.
	 */
	private String selectedType = "";

	/**
	 * Checks the type first, then the trimmed content, and shows a toast only when isToast is
	 * true; the phone field is never checked. Returns true only when a type id and non-blank
	 * content are both present.
	 */
	public boolean checkContent(boolean isToast) {
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(problemType)) {
			if (isToast)
				MToast.showToast("请选择问题类型");
			return false;
		}
		if (TextUtils.isEmpty(content)) {
			if (isToast)
				MToast.showToast("请输入问题描述");
			return false;
		}
		return true;
	}

	@Override
	public void closeClick(View view) {
		// The activity finishes first. Only after a successful submission does it send the
		// broadcast that also closes HelpFeedbackActivity.
		finish();
		if (feedbackSubmitted) {
			Intent eintent = new Intent("commit_feedback_finish_activity");
			eintent.addFlags(16777216);
			sendBroadcast(eintent);
		}
	}

	@Override
	public int getContentViewName() {
		return R.layout.mycenter_feedback;
	}

	public void getData() {
		// The dialog shown here is hidden by either callback of loadFeedbackTypes.
		showProgressBarDialog();
		loadFeedbackTypes("get_feedback_problem_action"); // 反馈问题
	}

	@Override
	public void initData() {// 初始化数据

	}

	@Override
	public void initView() {

		setStatusBarBackgroundColor(Color.WHITE);
		this.setHeaderTitleName("意见反馈");
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 开发者模式
		if (android.os.Build.VERSION.SDK_INT > 9) {
			// Replaces the thread policy with one that permits everything, so StrictMode reports
			// nothing on this thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		problemTypeView = (TextView) findViewById(R.id.problem_type);
		contentEdit = (EditText) findViewById(R.id.feedback_content);
		// Registered once; it both updates the counter and refreshes the submit button colour.
		contentEdit.addTextChangedListener(textWatcher);
		phoneEdit = (EditText) findViewById(R.id.phone_number);
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		successLayout = (LinearLayout) findViewById(R.id.feedback_success);
		feedbackLayout = (LinearLayout) findViewById(R.id.ll_feedback);
		textSumView = (TextView) findViewById(R.id.text_sum);
		publishButton = (Button) findViewById(R.id.feedback_publish);
	}

	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (!TextUtils.isEmpty(s)) {
				// The count uses the trimmed length, and the cut below keeps any leading spaces
				// plus the first maxLength trimmed characters.
				int length = s.toString().trim().length();
				// Leading and trailing spaces are not counted, so "  ab " shows 2.
				textSumView.setText("" + length);
				// At exactly 150 the counter turns red but nothing is cut; only a longer text is
				// truncated.
				if (length >= maxLength) {
					textSumView.setText(maxLength + "");
					textSumView.setTextColor(getResources().getColor(R.color.mycenter_red));
					if (length > maxLength) {
						// Example: two leading spaces and 152 trimmed characters give indexOf 2,
						// so the cut ends at 2 + 150 = 152 and keeps the spaces plus 150
						// characters.
						CharSequence newSeq = s.subSequence(0, s.toString().indexOf(s.toString().trim()) + maxLength);
						// setText calls this watcher again with at most maxLength trimmed characters.
						// That pass does not hit ">", so the recursion stops there.
						contentEdit.setText(newSeq.toString());
						// Moves the cursor to the end of the shortened text.
						contentEdit.setSelection(newSeq.toString().length());
					}
				} else {
					textSumView.setTextColor(getResources().getColor(R.color.resColorFont));
				}
			} else {
				textSumView.setTextColor(getResources().getColor(R.color.resColorFont));
				textSumView.setText("0");
			}
			// Runs on every change, so the button colour follows both the content and whether a
			// type is chosen.
			if (checkContent(false))
				publishButton.setBackgroundColor(getResources().getColor(R.color.resPrimaryColor));
			else
				publishButton.setBackgroundColor(getResources().getColor(R.color.resPrimaryColorGray));

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.problem_types:// 问题弹窗
				showProblemDilog();
				break;
			case R.id.feedback_publish:// 提交反馈
				// When validation fails nothing is sent; checkContent has already shown the
				// reason.
				if (checkContent(true)) {
					if (UserManager.getInstance(this).isLogin()) {
						submitFeedback("feedback_commit_action");
					} else {
						// A user who is not logged in is sent to login instead. The feedback is
						// not kept, so submit must be tapped again afterwards.
						Intent intent = new Intent(this, UserLoginDispatcher.class);
						startActivity(intent);
					}
				}

				break;

		}
		// Tracking runs for every click, whichever view it came from.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Types are requested on every creation of the activity, including re-creation.
		getData();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Set before super.onResume so the tag is already in place when the base class's resume
		// runs.
		statistisTag = "填写意见反馈"; // 统计标签
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点击页面，根据条件判断是都需要隐藏软键盘
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Only touches that no child view consumed reach the activity, so taps on the inputs
			// do not hide the keyboard; the checks skip hiding when nothing has focus.
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(FeedBackActivity.this.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	public void parseResultData(StatusBean statusBean3) {
		if (statusBean3 != null) {
			// Only status 1 switches to the success layout and sets feedbackSubmitted for
			// closeClick. Any other status, or a null bean, leaves the form as it is.
			if (statusBean3.getStatus() == 1) {
				feedbackSubmitted = true;
				successLayout.setVisibility(View.VISIBLE);
				feedbackLayout.setVisibility(View.GONE);
				publishButton.setVisibility(View.GONE);
			}
		}
	}

	public void parseTypeData(Object result) {
		try {
			if (result == null)
				return;
			// The result is expected as a map from type id to display name; anything else is
			// ignored.
			if (result instanceof Map<?, ?>) {
				JSONObject json = new JSONObject((Map<?, ?>) result);
				Iterator<?> keys = json.keys();
				while (keys.hasNext()) {
					String next = keys.next().toString();
					// Names are appended without clearing, so a second call would list them again.
					typeNames.add(json.optString(next));
					// While no type is chosen, every pass sets defaultType to the name under key
					// "1", or to "" if that key is absent.
					if (TextUtils.isEmpty(problemType)) // 默认各种问题
						defaultType = json.optString("1");
					// Maps name back to id; a name shared by two ids keeps the last one, while
					// typeNames lists it twice. Example: {"1":"A","2":"B"} gives names A and B,
					// map A→1 and B→2, default A.
					typeIdMap.put(json.optString(next), next);
				}
			}
		} catch (Exception e) {
			// Parse errors are printed and swallowed; entries added before the failure stay.
			e.printStackTrace();
		}
	}

	/**
	 * 选择问题类型
	 */
	public void showProblemDilog() {
		// Offers typeNames starting at the first entry; the choice is shown by name and stored as
		// its id.
		new StringPickerDialog.Builder(this).setData(typeNames).setSelection(0).setTitle("选择问题类型").setOnDataSelectedListener(new StringPickerDialog.OnDataSelectedListener() {
			@Override
			public void onDataSelected(String selected) {
				selectedType = selected;
				problemTypeView.setText(selectedType);
				// A name missing from the map gives null here, which checkContent treats as no
				// type chosen.
				problemType = typeIdMap.get(selectedType);
				if (checkContent(false)) {
					publishButton.setBackgroundResource(R.drawable.mycenter_commit_able);
				} else {
					publishButton.setBackgroundResource(R.drawable.mycenter_commit_unable);
				}
			}
		}).create().show();
	}

	/**
	 * 提交反馈意见
	 *
	 * @param operClass
	 */
	private void submitFeedback(String operClass) {
		showProgressBarDialog();

		// The anonymous subclass fills the map when it is created, reading the fields at submit
		// time. Content is sent untrimmed, contact only when typed, and type as the id.
		HashMap<String, String> paramsMap = new HashMap<String, String>() {
			{
				put("content", contentEdit.getText().toString());
				if (!TextUtils.isEmpty(phoneEdit.getText().toString()))
					put("contact", phoneEdit.getText().toString());
				put("type", problemType);
			}
		};

		UsercenterModel.getIns().uploadFeedback(paramsMap, new ProgressSuscriber<StatusBean>() {
			@Override
			protected void onErro(int status, String msg) {
				super.onErro(status, msg);
				// Both callbacks hide the dialog shown at the top of this method.
				MToast.showToast(msg);
				hideProgressBar();
			}

			@Override
			public void onNext(StatusBean statusBean) {
				super.onNext(statusBean);
				hideProgressBar();
				parseResultData(statusBean);
			}
		});

	}

	/**
	 * 加载反馈问题类型
	 *
	 * @param operClass
	 */
	private void loadFeedbackTypes(String operClass) {
		// The raw subscriber hands the result over as Object; parseTypeData checks its type.
		UsercenterModel.getIns().feedbackType( new ProgressSuscriber() {
			@Override
			protected void onErro(int status, String msg) {
				super.onErro(status, msg);
				MToast.showToast(msg);
				hideProgressBar();
			}

			@Override
			public void onNext(Object result) {
				super.onNext(result);
				hideProgressBar();
				if (result != null)
					parseTypeData(result);
			}
		});

	}

	/**
	 * Picker dialog with its own layout. It writes the same selectedType and problemType fields as
	 * showProblemDilog and shares pickerView with the activity.
	 */
	class CustomDialog extends Dialog implements View.OnClickListener {
		private Button cancelButton, okButton;

		public CustomDialog(Context context, int theme) {
			super(context, theme);
		}

		private void initView() {
			cancelButton = (Button) findViewById(R.id.btn_cancel);
			okButton = (Button) findViewById(R.id.btn_ok);
			cancelButton.setOnClickListener(this);
			okButton.setOnClickListener(this);

			pickerView = (TextPickerView) findViewById(R.id.feedback_wheelView);
			if (typeNames.size() > 0) {
				pickerView.setData(typeNames);
				// The default type is preselected only in the first dialog built; later dialogs
				// keep the picker's own selection.
				if (firstSelection) {
					firstSelection = false;
					pickerView.setSelected(defaultType + "");
				}
			}

			pickerView.setOnSelectListener(new TextPickerView.onSelectListener() {

				@Override
				public void onSelect(String text) {
					selectedType = text;
				}
			});
			// Seeds selectedType from the visible item, so pressing OK without scrolling still
			// picks that item.
			selectedType = pickerView.getCurrentText();
		}

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_ok:
					problemTypeView.setText(selectedType);
					// Looks up the id for the chosen name, then refreshes the button drawable
					// after closing.
					problemType = typeIdMap.get(selectedType);
					dismiss();
					if (checkContent(false)) {
						publishButton.setBackgroundResource(R.drawable.mycenter_commit_able);
					} else {
						publishButton.setBackgroundResource(R.drawable.mycenter_commit_unable);
					}
					break;
				case R.id.btn_cancel:
					dismiss();
					break;
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.mycenter_problemdialog_layout);
			initView();
		}

		/**
		 * Needs onCreate to have run first, since pickerView is assigned in initView.
		 */
		public void setSelcet() {
			if (typeNames.size() > 0) {
				pickerView.setSelected(problemType + "");
			}
		}
	}
}
