/*
 * Builds and starts signed requests. Each public method creates one adapter and fills a list of
 * strings to be signed. It then calls setValid, which adds the key, a nonce and an MD5 signature,
 * puts the named request values on the adapter, and passes the caller's what code and listener to
 * startRequest. The signature list and the sent values are built separately: the list mostly holds
 * the user id read from ConfigDataManager, while many methods send a member id supplied by the
 * caller. Entry order inside the list feeds the hash, so reordering it changes the valid value.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class DomFactory {
	/**
	 * Sent as the key value and inserted at index 0 of every signed list, so it is always the
	 * first input to the MD5 signature.
	 */
	private static final String API_KEY = "YOUR_API_KEY";
	/**
	 * One shared generator supplies the two-digit random suffix of every nonce through randRange.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 绑定设备
	 */
	public static void bindMachine(int what, Context context,int bind_type,String machineNo,String machine_type,DomCallBackListener listener){
		BindMachineAdapter adapter = new BindMachineAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		// Signed order here is bind type, hashed machine number, machine type, then stored user
		// id; integers become text by string concatenation.
		ls.add(""+bind_type);
		// The raw machine number is hashed both here and for machine_id, so only its MD5 digest is
		// ever put on the adapter.
		ls.add(MD5Util.getMD5String(machineNo));
		ls.add(machine_type);
		ls.add(""+ConfigDataManager.getUserId(context));
		setValid(adapter, ls);
		
		adapter.putValue("member_id", ""+ConfigDataManager.getUserId(context));
		adapter.putValue("bind_type", ""+bind_type);
		adapter.putValue("machine_type", machine_type);
		adapter.putValue("machine_id", MD5Util.getMD5String(machineNo));
		// Key, req_num and valid were added by setValid above, so they are already on the adapter
		// when the request starts.
		adapter.startRequest(what,listener);
	}
	
	/**
	 * 保存用户信息
	 */
	public static void saveUserInfo(int what, Context context,DomCallBackListener listener){
		EditUserInfoAdapter adapter = new EditUserInfoAdapter(context);
		
		adapter.putValue("member_id", ""+ConfigDataManager.getUserId(context));
		adapter.putValue("gender", ""+ConfigDataManager.getSex(context));
		adapter.putValue("height", ""+ConfigDataManager.getHeight(context));
		adapter.putValue("weight", ""+ConfigDataManager.getWeight(context));
		adapter.putValue("birthday", ""+ConfigDataManager.getBirthday(context));
		
		// Read once, so the same flag value picks the diabetes_day branch and is put in both
		// is_diabetes and the signature.
		int isDiabetes = ConfigDataManager.getJudgeDiagonsis(context);
		
		adapter.putValue("is_diabetes", ""+isDiabetes);

		//valid
		List<String> ls=new ArrayList<String>();
		// Each profile value is read from ConfigDataManager again for the signature, in the same
		// order as the putValue calls above.
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(""+ConfigDataManager.getSex(context));
		ls.add(""+ConfigDataManager.getHeight(context));
		ls.add(""+ConfigDataManager.getWeight(context));
		ls.add(""+ConfigDataManager.getBirthday(context));
		// Stays empty unless the flag equals exactly 1, so both branches put a diabetes_day value
		// and the signature always has an entry at this position.
		String diabetes_day = "";
		if(isDiabetes==1){
			// Month comes from the literal 1, padded to 01, and the day is fixed at 01, so a
			// stored value N gives the text N-01-01; %d requires getDiagonsis to return an integer
			// type or format throws.
			diabetes_day = String.format("%d-%02d-01", ConfigDataManager.getDiagonsis(context),1);
			adapter.putValue("diabetes_day", diabetes_day);
		}else{
			
			adapter.putValue("diabetes_day", diabetes_day);
		}
	
		// diabetes_day is signed before the flag, the reverse of the order in which the two are
		// put on the adapter.
		ls.add(diabetes_day);
		ls.add(""+isDiabetes);
		setValid(adapter, ls);
		
		adapter.startRequest(what,listener);
	}
	
	/**
	 * 加载设备
	 */
	public static void loadMachines(int what, Context context,String machine_type,DomCallBackListener listener){
		LoadMachineAdapter adapter = new LoadMachineAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		// Signed order is machine type then user id, unlike most methods here, which start with
		// the user id.
		ls.add(machine_type);
		ls.add(""+ConfigDataManager.getUserId(context));
		setValid(adapter, ls);
		
		adapter.putValue("member_id", ""+ConfigDataManager.getUserId(context));
		adapter.putValue("machine_type", machine_type);
		adapter.startRequest(what,listener);
	}
	
	
	/**
	 * 活动入口图
	 */
	public static void loadApp(int what, Context context, String MemberId,DomCallBackListener listener){
		LoadAppAdapter adapter = new LoadAppAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		// Only the caller's member id is signed, and the same value is sent as member_id, with no
		// stored user id involved.
		ls.add(MemberId);
		setValid(adapter, ls);
		
		adapter.putValue("member_id", MemberId);
		
		adapter.startRequest(what,listener);
	}	
	
	/**
	 * 解除绑定
	 */
	public static void unBindMachine(int what, Context context,MachineInfo machine,DomCallBackListener listener){
		UnBindMachineAdapter adapter = new UnBindMachineAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		// machine must be non-null since its fields are read directly; the signature covers its id
		// and type plus the stored user id, while the member_id sent comes from the machine
		// record.
		ls.add(machine.machineId);
		ls.add(machine.machineType);
		ls.add(""+ConfigDataManager.getUserId(context));
		setValid(adapter, ls);
		
		adapter.putValue("member_id", machine.memberId);
		adapter.putValue("machine_type", machine.machineType);
		adapter.putValue("machine_id", machine.machineId);
		
		adapter.startRequest(what,listener);
	}
	
	/**
	 * 历史记录
	 */
	public static void loadCurve(int what, Context context,String member_id,String code,String startTime,String endTime,DomCallBackListener listener){
		RecordHistoryAdapter adapter = new RecordHistoryAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		// Signed in the order code, stored user id, start, end; the caller's member_id argument is
		// sent but not signed.
		ls.add(code);
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(startTime);
		ls.add(endTime);
		setValid(adapter, ls);

		adapter.putValue("member_id", member_id);
		adapter.putValue("code", code);
		adapter.putValue("start", startTime);
		adapter.putValue("end", endTime);
		adapter.startRequest(what,listener);
	}
	
	/**
	 * 提交记录
	 */
	public static void submitRecord(int what, Context context,String code,String value,String recode_time,
			int pill,String memo,int food,int mood,int sport,DomCallBackListener listener){
		RecordaddAdapter adapter = new RecordaddAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		// Nine signed entries; editRecordById builds the same nine in the same order and appends
		// the record id.
		ls.add(code);
		ls.add(value);
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(recode_time);
		ls.add(""+pill);
		ls.add(memo);
		ls.add(""+food);
		ls.add(""+mood);
		ls.add(""+sport);
		setValid(adapter, ls);

		adapter.putValue("code", code);
		adapter.putValue("value", value);
		adapter.putValue("member_id", ""+ConfigDataManager.getUserId(context));
		adapter.putValue("recode_time", recode_time);
		// Integer fields are sent through String.format with %d, while the signature list turned
		// them into text by concatenation.
		adapter.putValue("pill", String.format("%d", pill));
		adapter.putValue("memo", memo);
		adapter.putValue("food", String.format("%d", food));
		adapter.putValue("mood", String.format("%d", mood));
		adapter.putValue("sport", String.format("%d", sport));
		adapter.startRequest(what,listener);
	}	

	
	public static void getIndexTasks(int what,Context context,String member_id,DomCallBackListener listener){
		GetIndexTaskListAdapter adapter = new GetIndexTaskListAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		// Only the stored user id is signed; the member_id argument is sent without being in the
		// signature list.
		ls.add(""+ConfigDataManager.getUserId(context));
		setValid(adapter, ls);
		
		adapter.putValue("member_id", member_id);
		
		adapter.startRequest(what,listener);
	}
	
	
	public static void getIndexBloodData(int what,Context context,String member_id,DomCallBackListener listener){
		GetIndexBloodDataAdapter adapter = new GetIndexBloodDataAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		ls.add(""+ConfigDataManager.getUserId(context));
		setValid(adapter, ls);
		
		adapter.putValue("member_id", member_id);
		// type comes from a constant in ConfigURLManager and is not part of the signature list.
		adapter.putValue("type", ""+ ConfigURLManager.XUETANG_JUMP_TYPE);
		adapter.startRequest(what,listener);
	}
	/**
	 * 获取阅读任务
	 * @param what
	 * @param context
	 * @param member_id
	 * @param listener
	 */
	public static void getReadTaskDetail(int what, Context context, String member_id, String task_code, String seq, String task_status, DomCallBackListener listener) {
		GetReadTaskDetailAdapter adapter = new GetReadTaskDetailAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		// Signed entries follow the same order as the sent values: user id, task code, seq, task
		// status.
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(task_code);
		ls.add(seq);
		ls.add(task_status);
		setValid(adapter, ls);

		adapter.putValue("member_id", member_id);

		adapter.putValue("task_code", task_code);

		adapter.putValue("seq", seq);

		adapter.putValue("task_status", task_status);

		adapter.startRequest(what,listener);
	}

	/**
	 * 获取答题任务任务详情
	 * @param what
	 * @param context
	 * @param memberId
	 * @param taskCode
	 */
	public static void getQuestionTaskDetail(int what,Context context,String memberId,String taskCode,DomCallBackListener listener){
		GetQuestionTaskDetailAdapter adapter = new GetQuestionTaskDetailAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		// Signature covers the stored user id and the task code; the memberId argument is sent
		// unsigned.
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(taskCode);

		setValid(adapter, ls);

		adapter.putValue("member_id", memberId);
		adapter.putValue("task_code", taskCode);

		adapter.startRequest(what,listener);
	}
	
	/**
	 * 标记教程状态
	 * @param what
	 * @param context
	 * @param member_id
	 * @param listener
	 */
	public static void completeState(int what, Context context, String member_id, String state, DomCallBackListener listener) {
		CompleteStateAdapter adapter = new CompleteStateAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(state);
		setValid(adapter, ls);
		adapter.putValue("member_id", member_id);
		// The state argument is signed and then sent under the key stage.
		adapter.putValue("stage", state);
		adapter.startRequest(what, listener);
	}

	/**
	 * 根据健康记录id获取数据
	 */
	public static void loadRecordById(int what, Context context, String MemberId, String Hid,
										   DomCallBackListener listener) {
		LoadHealthForIdAdapter adapter = new LoadHealthForIdAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		// Stored user id is signed before the record id, which is sent under the key sid.
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(Hid);
		setValid(adapter, ls);
		adapter.putValue("member_id", MemberId);
		adapter.putValue("sid", Hid);

		adapter.startRequest(what, listener);
	}

	/**
	 * 根据记录id编辑数据
	 */
	public static void editRecordById(int what, Context context, String Hid, HealthRecordAll mAll,DomCallBackListener listener) {
		EditRecordAdapter adapter = new EditRecordAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		// mAll must be non-null; its getters supply both the signature list and the sent values,
		// and Hid is added after the nine record fields.
		ls.add(mAll.getCode());
		ls.add(mAll.getValue());
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(mAll.getRecode_time());
		ls.add(""+mAll.getPill());
		ls.add(mAll.getMemo());
		ls.add(""+mAll.getFood());
		ls.add(""+mAll.getMood());
		ls.add(""+mAll.getSport());
		ls.add(Hid);
		setValid(adapter, ls);
		// member_id comes from the record object, while the signature holds the stored user id.
		adapter.putValue("member_id", mAll.getMember_id());
		adapter.putValue("sid", Hid);
		adapter.putValue("value", mAll.getValue());
		adapter.putValue("recode_time", mAll.getRecode_time());
		adapter.putValue("code", mAll.getCode());
		adapter.putValue("pill", String.format("%d", mAll.getPill()));
		adapter.putValue("memo", mAll.getMemo());
		adapter.putValue("food", String.format("%d", mAll.getFood()));
		adapter.putValue("mood", String.format("%d", mAll.getMood()));
		adapter.putValue("sport", String.format("%d", mAll.getSport()));
		adapter.startRequest(what, listener);
	}

	/**
	 * 删除单条血糖记录
	 */
	public static void delRecordById(int what, Context context, String MemberId, String Hid,
										   DomCallBackListener listener) {
		DelRecordAdapter adapter = new DelRecordAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		// The record id is signed before the user id, the reverse of loadRecordById, so the two
		// produce different hashes for the same ids.
		ls.add(Hid);
		ls.add(""+ConfigDataManager.getUserId(context));
		setValid(adapter, ls);
		adapter.putValue("member_id", MemberId);
		adapter.putValue("sid", Hid);

		adapter.startRequest(what, listener);
	}


	/**
	 * 获取血糖检测页面信息
	 * @param what
	 * @param context
	 * @param memberId
	 * @param taskCode
	 * @param seq
	 * @param listener
	 */
	public static void getSugarTask(int what,Context context,String memberId,String taskCode,String seq,DomCallBackListener listener){
		GetSugarTaskAdapter adapter = new GetSugarTaskAdapter(context);
				//valid
		List<String> ls=new ArrayList<String>();
		// Signed as stored user id, task code, seq; memberId is sent but not signed.
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(taskCode);
		ls.add(seq);
		setValid(adapter, ls);

		adapter.putValue("member_id", memberId);
		adapter.putValue("task_code", taskCode);
		adapter.putValue("seq", seq);
		adapter.startRequest(what,listener);
	}

	/**
	 * 完成题目
	 * @param what
	 * @param context
	 * @param memberId
	 * @param taskCode
	 * @param param
	 * @param listener
	 */
	public static void finishTaskQuestion(int what,Context context,String memberId,String taskCode,String param,DomCallBackListener listener){
		FinishTaskQuestionAdapter adapter = new FinishTaskQuestionAdapter(context);
				//valid
		List<String> ls=new ArrayList<String>();
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(taskCode);
		// param is signed and sent as one string, exactly as the caller passes it.
		ls.add(param);
		setValid(adapter, ls);

		adapter.putValue("member_id", memberId);
		adapter.putValue("task_code", taskCode);
		adapter.putValue("param", param);
		adapter.startRequest(what,listener);
	}

	/**
	 * 修改饮食提醒状态
	 */
	public static void foodRemindTask(int what,Context context,String taskCode,String status,DomCallBackListener listener){
		FoodRemindTaskAdapter adapter = new FoodRemindTaskAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(taskCode);
		ls.add(status);
		setValid(adapter, ls);

		// The caller gives no member id, so the stored user id is used both in the signature and
		// as member_id.
		adapter.putValue("member_id", ""+ConfigDataManager.getUserId(context));
		adapter.putValue("task_code", taskCode);
		adapter.putValue("status", status);
		adapter.startRequest(what,listener);
	}
	

	/**
	 * 血糖监测任务
	 */
	public static void getCheckTask(int what,Context context,String memberId,String taskCode,String seq,DomCallBackListener listener){
		GetCheckTaskAdapter adapter = new GetCheckTaskAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		// Same three signed entries and sent keys as getSugarTask, routed through
		// GetCheckTaskAdapter.
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(taskCode);
		ls.add(seq);
		setValid(adapter, ls);

		adapter.putValue("member_id", memberId);
		adapter.putValue("task_code", taskCode);
		adapter.putValue("seq", seq);
		adapter.startRequest(what,listener);
	}
	
	/**
	 * 完成血糖任务
	 */
	public static void finishCheckTask(int what,Context context,String memberId,String taskCode,String task_status,DomCallBackListener listener){
		FinishCheckTaskAdapter adapter = new FinishCheckTaskAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(taskCode);
		ls.add(task_status);
		setValid(adapter, ls);

		adapter.putValue("member_id", memberId);
		adapter.putValue("task_code", taskCode);
		// The status argument is signed last and sent under task_status.
		adapter.putValue("task_status", task_status);
		adapter.startRequest(what,listener);
	}

	/**
	 * 饮食添加任务
	 */
	public static void qinFoodTaskInfo(int what,Context context,String memberId,String taskCode,DomCallBackListener listener){
		QinFoodTaskInfoAdapter adapter = new QinFoodTaskInfoAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		// Signs the stored user id and task code; memberId is sent without being signed.
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(taskCode);
		setValid(adapter, ls);
		adapter.putValue("member_id", memberId);
		adapter.putValue("task_code", taskCode);
		adapter.startRequest(what,listener);
	}
	
	/**
	 * Sends task_code and task_status; newfoodTaskInfo signs the same four positions but sends
	 * them under taskId and status.
	 */
	public static void foodTaskInfo(int what,Context context,String memberId,String taskCode,String seq,String task_status,DomCallBackListener listener){
		FoodTaskInfoAdapter adapter = new FoodTaskInfoAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(taskCode);
		ls.add(seq);
		ls.add(task_status);
		setValid(adapter, ls);
		adapter.putValue("member_id", memberId);
		adapter.putValue("task_code", taskCode);
		adapter.putValue("seq", seq);
		adapter.putValue("task_status", task_status);
		adapter.startRequest(what,listener);
	}

	public static void newfoodTaskInfo(int what,Context context,String memberId,String taskId,String seq,String status,DomCallBackListener listener){

		FoodTaskNEWInfoAdapter adapter = new FoodTaskNEWInfoAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(taskId);
		ls.add(seq);
		ls.add(status);
		setValid(adapter, ls);
		adapter.putValue("member_id", memberId);
		// The task identifier goes out under the key taskId rather than task_code.
		adapter.putValue("taskId", taskId);
		adapter.putValue("seq", seq);
		adapter.putValue("status", status);
		adapter.startRequest(what,listener);
	}

	/**
	 * Uses the stored user id for both the signature and member_id; the caller passes no member
	 * id.
	 */
	public static void foodTaskResult(int what,Context context,String taskCode,DomCallBackListener listener){
		FoodTaskResultAdapter adapter = new FoodTaskResultAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(taskCode);
		setValid(adapter, ls);
		adapter.putValue("member_id", ""+ConfigDataManager.getUserId(context));
		adapter.putValue("task_code", taskCode);
		adapter.startRequest(what,listener);
	}
	
	public static void finishFoodTaskResult(int what,Context context,String taskCode,String choose,DomCallBackListener listener){
		FinishFoodTaskAdapter adapter = new FinishFoodTaskAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(taskCode);
		// choose is signed last and sent under the key choose.
		ls.add(choose);
		setValid(adapter, ls);
		adapter.putValue("member_id", ""+ConfigDataManager.getUserId(context));
		adapter.putValue("task_code", taskCode);
		adapter.putValue("choose", choose);
		adapter.startRequest(what,listener);
	}
	
	public static void finishFoodRemind(int what,Context context,String taskId,String seq,DomCallBackListener listener){
		FinishFoodRemindAdapter adapter = new FinishFoodRemindAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(taskId);
		ls.add(seq);
		setValid(adapter, ls);
		adapter.putValue("member_id", ""+ConfigDataManager.getUserId(context));
		// taskId is sent as task_code and seq as choose, the same keys finishFoodTaskResult uses.
		adapter.putValue("task_code", taskId);
		adapter.putValue("choose", seq);
		adapter.startRequest(what,listener);
	}

	public static void topicResult(int what,Context context,String memberId,String taskId,DomCallBackListener listener){
		TopicResultAdapter adapter = new TopicResultAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(taskId);
		setValid(adapter, ls);
		adapter.putValue("member_id", memberId);
		// The task id is sent under the key task_id.
		adapter.putValue("task_id", taskId);
		adapter.startRequest(what,listener);
	}

	/**
	 * 获取阶段任务的相关数据
	 */
	public static void getMissionResultList(int what,Context context,String memberId,DomCallBackListener listener){
		GetMissionResultListAdapter adapter = new GetMissionResultListAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		// Only the stored user id is signed; the memberId argument is sent unsigned.
		ls.add(""+ConfigDataManager.getUserId(context));
		setValid(adapter, ls);
		adapter.putValue("member_id", memberId);
		adapter.startRequest(what,listener);
	}
	
	public static void sportsTaskInfo(int what,Context context,String memberId,String taskCode,String seq,DomCallBackListener listener){
		SportTaskInfoAdapter adapter = new SportTaskInfoAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(taskCode);
		ls.add(seq);
		setValid(adapter, ls);
		// Sends task_code and seq with the caller's memberId; the signature holds the stored user
		// id instead.
		adapter.putValue("member_id", memberId);
		adapter.putValue("task_code", taskCode);
		adapter.putValue("seq", seq);
		adapter.startRequest(what,listener);
	}

	public static void newSportsTaskInfo(int what,Context context,String taskId,String seq,String status,DomCallBackListener listener){
		NewSportTaskAdapter adapter = new NewSportTaskAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(taskId);
		ls.add(seq);
		ls.add(status);
		setValid(adapter, ls);
		// The stored user id is sent as member_id, and the task id goes out under taskId.
		adapter.putValue("member_id", ""+ConfigDataManager.getUserId(context));
		adapter.putValue("taskId", taskId);
		adapter.putValue("seq", seq);
		adapter.putValue("status", status);
		adapter.startRequest(what,listener);
	}

	public static void taskSportsRemindInfo(int what,Context context,String taskId,String seq,String status,DomCallBackListener listener){
		// Builds the same signed list and sent values as newSportsTaskInfo, but through
		// NewSportTaskRemindAdapter.
		NewSportTaskRemindAdapter adapter = new NewSportTaskRemindAdapter(context);
		//valid
		List<String> ls=new ArrayList<String>();
		ls.add(""+ConfigDataManager.getUserId(context));
		ls.add(taskId);
		ls.add(seq);
		ls.add(status);
		setValid(adapter, ls);
		adapter.putValue("member_id", ""+ConfigDataManager.getUserId(context));
		adapter.putValue("taskId", taskId);
		adapter.putValue("seq", seq);
		adapter.putValue("status", status);
		adapter.startRequest(what,listener);
	}

	/**
	 * 通过id获取用户数据
	 */
	public static void loadUserInfo(int what, Context context,String id, DomCallBackListener listener){
		LoadUserInfo loadUserInfo = new LoadUserInfo(context);
		//valid
		List<String> ls=new ArrayList<String>();
		ls.add(""+ConfigDataManager.getUserId(context));
		// Signs only the stored user id while sending the id argument as member_id.
		setValid(loadUserInfo, ls);
		loadUserInfo.putValue("member_id", id);
		loadUserInfo.startRequest(what,listener);
	}
	/**
	 * static attributes for valid param
	 */
	private static void setValid(BaseDomAdapter adapter, List<String> params) {
		// Nonce is the current time formatted with the yyyyMMddHHmmss pattern followed by a random
		// number from 10 to 99; the same text is signed and sent as req_num.
		String nonceStr = Util.fomateTime(System.currentTimeMillis(),
				"yyyyMMddHHmmss")
				+ randRange(10, 99);
		// With a null list no valid value is put, but key and req_num are still added below.
		if (params != null) {
			// Inserts into the caller's list and shifts its entries right, so the hash input is
			// key, nonce, then the method's own entries in order.
			params.add(0, API_KEY);
			params.add(1, nonceStr);
			adapter.putValue("valid", MD5Util.getMD5String(params));
		}
		adapter.putValue("key", API_KEY);
		adapter.putValue("req_num", nonceStr);
	}

	private static int randRange(int min, int max) {

		// Both ends are inclusive: for 10 and 99, nextInt(90) yields 0 to 89, and adding 10 gives
		// 10 to 99, always two digits.
		return RANDOM.nextInt((max - min) + 1) + min;
	}
}
