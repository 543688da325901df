/*
 * Shows the bank cards held in the shared AppConfig.cardList as a checkbox list and lets the user
 * unbind the checked ones through a server request. A delete click gathers the checked cards'
 * numbers and bank ids, each joined with '#', and passes them to startTaskIfNetworkAvailable under
 * REQUEST_UNBIND. onTaskResult unpacks that pair for REQUEST_UNBIND and calls unbindCards, which
 * posts a message code to handleMessage. handleMessage shows a dialog, removes unbound cards from
 * AppConfig.cardList and rebuilds the list. selectedCards is shared state: collectSelectedCards
 * fills it, buildFailedCardsText removes failed cards from it, and handleMessage then removes what
 * is left from the global list.
 */
package com.brilavia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilavia.BaseActivity;
import com.brilavia.model.BankCardInfo;
import com.brilavia.net.transaction.TransactionService;
import com.brilavia.net.transaction.UnbindRequest;
import com.brilavia.net.transaction.UnbindResponse;
import com.brilavia.util.AppConfig;
import com.brilavia.util.CommonUtils;
import com.brilavia.ui.layout240x320.SmallScreenLayout;
import com.brilavia.ui.layout320x480.Layout320x480;
import com.brilavia.ui.layout480x800.Layout480x800;
import com.brilavia.ui.layout480x854.Layout480x854;
import com.brilavia.ui.layout540x960.Layout540x960;
import com.brilavia.ui.layout600x1024.Layout600x1024;
import com.brilavia.ui.layout640x960.Layout640x960;
import com.brilavia.ui.layout720x1280.Layout720x1280;
import com.brilavia.ui.layout800x1280.Layout800x1280;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于展示银行卡列表的Activity，并提供了解除绑定功能
 */
public class BrilaviaBindCardsActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String TAG = ">>>>>QmoneyBindCardsActivity<<<<<";
	private static final int MSG_UNBIND_OK = 0;
	private static final int MSG_ERROR = 1;
	private static final int MSG_REFRESH = 2;
	
	private static final int MSG_SHOW_FAILURE = 4; //返回了每张卡解除绑定状态时的处理消息
	
	
	/**
	 * Index i here matches index i of AppConfig.cardList; showCardList rebuilds the array from the
	 * list, and collectSelectedCards relies on both having the same length and order.
	 */
	private CheckBox[] cardCheckBoxes = null;   //银行卡列表前的选择框
	private LinearLayout cardListLayout; //银行卡列表的Layout
	private ScrollView cardScrollView = null; //银行卡列表的容器ScrollView
	private TextView emptyText; //无银行卡提示
	private TextView backButton; //返回按钮
	private TextView hiddenTipOne, hiddenTipTwo;
	/**
	 * Card passed in under the extra key cardInfo, if one was sent.
	 */
	private BankCardInfo selectedCard;
	private Button deleteButton; //删除按钮
	private Button nextButton; //设置交易按钮
	/**
	 * Snapshot of the list size taken in setupLayout; exitWithResult compares it with the current
	 * size to tell the caller whether any card was removed.
	 */
	private int initialCardCount; //初始化的银行卡数量
	private static final int REQUEST_UNBIND = 1000; //解除绑定请求的code
	
	/**
	 * Cards checked at the last collectSelectedCards call; after a partial failure it holds only
	 * the cards that were really unbound.
	 */
	private List<BankCardInfo> selectedCards = new ArrayList<BankCardInfo>();
	
	/**
	 * Runs the UI side of an unbind: each branch that ends a request first dismisses the progress
	 * dialog, and the success branches finish with MSG_REFRESH so the list is rebuilt from the
	 * updated AppConfig.cardList.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_UNBIND_OK://删除成功
				dismissProgress();
				CommonUtils.createAlertDialog(BrilaviaBindCardsActivity.this,"","删除成功", null).show();
				// MSG_UNBIND_OK means every selected card was unbound, so all of selectedCards is
				// dropped from the shared list.
				AppConfig.cardList.removeAll(selectedCards);
				sendEmptyMessage(MSG_REFRESH);
				break;
			case MSG_ERROR://请求出错，提示失败原因
				dismissProgress();
				// For MSG_ERROR, obj is the server's response message set in unbindCards.
				CommonUtils.createAlertDialog(BrilaviaBindCardsActivity.this,"",msg.obj.toString(), null).show();
				break;
			case MSG_REFRESH://界面刷新
				if(!AppConfig.cardList.isEmpty()){
					showCardList(); 
				}else{
					showEmptyView();
				}
				break;
			case MSG_SHOW_FAILURE:
				dismissProgress();
				// buildFailedCardsText must run before the removeAll below, because it takes
				// failed cards out of selectedCards; with cards A and B selected and statuses
				// "1#0", B leaves selectedCards and stays in the list.
				UnbindResponse resp = (UnbindResponse)msg.obj;
				String str = buildFailedCardsText(resp);
				if(!TextUtils.isEmpty(str)){//部分卡删除失败
					// The text ends with '#', but String.split drops trailing empty strings, so
					// "1111#2222#" gives two tails, shown joined by " 、 " in one dialog.
					String[] number = str.split("#");
					if(number != null && number.length>0){
						StringBuilder content = new StringBuilder();
						content.append("您尾号为");
						for(int i=0;i<number.length; i++){
							if(i<number.length){
								content.append(number[i]);
								if(i != number.length-1) content.append(" 、 ");
							}
						}
						content.append("的卡解除绑定失败，请稍后再试");
						CommonUtils.createAlertDialog(BrilaviaBindCardsActivity.this,"",content.toString(), null).show();
					}
				}//全部删除成功
				else{
					CommonUtils.createAlertDialog(BrilaviaBindCardsActivity.this,"","删除成功", null).show();
				}
				AppConfig.cardList.removeAll(selectedCards);
				sendEmptyMessage(MSG_REFRESH);
				break;

			//网络异常
			case 1110:
				dismissProgress();
				CommonUtils.createAlertDialog(BrilaviaBindCardsActivity.this,"", "网络连接错误，请稍候重新尝试", null).show();
				break;
			default:
				break;
		}
	}
	
	/**
	 * The three steps run in order: findViews looks up ids in the view that setupLayout sets, and
	 * bindListeners uses the fields that findViews fills.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupLayout();
		findViews();
		bindListeners();
	}
	
	/**
	 * 初始化layout
	 */
	private void setupLayout(){
		// Registers this activity with BankCardInfo; exitWithResult calls removeActivity for it,
		// and openOrderForm calls clearActivities with this class.
		BankCardInfo.addActivity(this);
		// The first branch whose width and height limits both hold wins. For example, 600x1024
		// fails the 640x960 test on height and then matches the 600x1024 branch.
		if(AppConfig.screenWidth <= 240 && AppConfig.screenHeight <= 320) { // 240*320
			SmallScreenLayout smallScreenLayout = new SmallScreenLayout();
			setContentView(smallScreenLayout.buildView(this));
        // 320*480
		}else if(AppConfig.screenWidth <= 320 && AppConfig.screenHeight <= 480) {
			Layout320x480 screenLayoutB = new Layout320x480();
			setContentView(screenLayoutB.buildView(this));
        // 480*800
		}else if(AppConfig.screenWidth <= 480 && AppConfig.screenHeight <= 800){
			Layout480x800 screenLayoutC = new Layout480x800();
			setContentView(screenLayoutC.buildView(this));
        // 480*854
		}else if(AppConfig.screenWidth <= 480 && AppConfig.screenHeight <= 854){
			Layout480x854 screenLayoutD = new Layout480x854();
			setContentView(screenLayoutD.buildView(this));
        // 540*960
		}else if(AppConfig.screenWidth <= 540 && AppConfig.screenHeight <= 960){
			Layout540x960 screenLayoutE = new Layout540x960();
			setContentView(screenLayoutE.buildView(this));
        // 640*960
		}else if(AppConfig.screenWidth <= 640 && AppConfig.screenHeight <= 960){
			Layout640x960 screenLayoutG = new Layout640x960();
			setContentView(screenLayoutG.buildView(this));
        //600*1024
		}else if(AppConfig.screenWidth <= 600 && AppConfig.screenHeight <= 1024){
			Layout600x1024 screenLayoutF = new Layout600x1024();
			setContentView(screenLayoutF.buildView(this));
        // 720*1280
		}else if(AppConfig.screenWidth <= 720 && AppConfig.screenHeight <= 1280){
			Layout720x1280 screenLayoutH = new Layout720x1280();
			setContentView(screenLayoutH.buildView(this));
        // 800*1280
		}else if(AppConfig.screenWidth <= 800 && AppConfig.screenHeight <= 1280){
			Layout800x1280 screenLayoutI = new Layout800x1280();
			setContentView(screenLayoutI.buildView(this));
		}else{
			Layout800x1280 screenLayoutI = new Layout800x1280();
			setContentView(screenLayoutI.buildView(this));
		}
		
		
		//获取上一个Activity传过来的参数
		Bundle bundle = getIntent().getExtras();
		// The extras bundle is null when the activity is started without extras, and selectedCard
		// then stays null.
		if(bundle != null){
			selectedCard = (BankCardInfo)bundle.getSerializable("cardInfo");
		}
		initialCardCount = AppConfig.cardList.size();
	}
	
	/**
	 * 初始化控件
	 */
	private void findViews(){
		// These numeric ids must match the ids given by the layout builders, or findViewById
		// returns null and the calls below throw.
		backButton = (TextView) findViewById(150000);
		hiddenTipOne = (TextView) findViewById(150001);
		hiddenTipTwo = (TextView) findViewById(150002);
		backButton.setVisibility(View.VISIBLE);
		hiddenTipOne.setVisibility(View.GONE);
		hiddenTipTwo.setVisibility(View.GONE);
		
		deleteButton = (Button) findViewById(100003); //删除按钮
		// The button stays disabled until updateDeleteButton finds at least one checked card.
		deleteButton.setEnabled(false); //初始用户未选择银行卡，不可点击
		nextButton = (Button)findViewById(100004); //设置交易按钮
		
		cardListLayout = (LinearLayout) findViewById(100002); //银行卡列表的layout容器
		cardScrollView = (ScrollView) findViewById(100001); //银行卡列表的容器
		emptyText = (TextView)findViewById(100006); //无银行卡提示
		
		//判断是否为空
		if(AppConfig.cardList.isEmpty()){
			showEmptyView();
		}else{
			showCardList();
		}
	}
	
	/**
	 * 为各按钮绑定事件监听
	 */
	private void bindListeners(){
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}
	
	
	/**
	 * Dispatches on the same numeric ids that findViews looks up: delete, go to the order form,
	 * and back.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//删除
			case 100003:
				String[] number = collectSelectedCards();
				// Both strings are empty when no box is checked, so the user is asked to pick a
				// card instead of sending a request.
				if(TextUtils.isEmpty(number[0])||TextUtils.isEmpty(number[1])){
					CommonUtils.createAlertDialog(BrilaviaBindCardsActivity.this,"","请选择您要删除的银行卡",null).show();
				}else{
					showProgress("删除中，请稍候...");
					// The array {card numbers, bank ids} is the task argument that onTaskResult
					// unpacks for REQUEST_UNBIND.
					this.startTaskIfNetworkAvailable(number, "删除中，请稍候...", REQUEST_UNBIND);
				}
				break;
			//设置交易
			case 100004:
				openOrderForm();
				break;
			case 150000:
				exitWithResult();
				break;
		}
	}

	/**
	 * 默认选中第一张卡
	 */
	private void selectFirstCard(){
		// selectedCard is left unchanged when the list is empty or its first entry is null.
		if(!AppConfig.cardList.isEmpty()){
			BankCardInfo bankCardInfo = AppConfig.cardList.get(0);
			if(bankCardInfo != null){
				selectedCard = bankCardInfo;
			}
		}
	}
	private void showCardList() {
		// The array is rebuilt on every call, so earlier checkbox states are lost after a refresh.
		cardCheckBoxes = new CheckBox[AppConfig.cardList.size()];
		//根据屏幕尺寸设置列表项的大小和边距
		android.widget.RelativeLayout.LayoutParams cardLayoutParam;
		android.widget.LinearLayout.LayoutParams checkParams;
		android.widget.LinearLayout.LayoutParams logoParam;
		android.widget.LinearLayout.LayoutParams textParam;
		android.widget.LinearLayout.LayoutParams lineParam;
        // Defaults are a 90px row, margins 10/14 and text size 18. The small-screen branches
        // shrink them, and the last branch keeps size 18 but uses a 54x54 logo and a 100px row.
        int labelTextSize = 18; 
		cardLayoutParam = new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,90);
		lineParam = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, 1);
		checkParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		logoParam = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		logoParam.leftMargin = 10;
		textParam = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		textParam.leftMargin = 14;
		if(AppConfig.screenWidth <= 240 && AppConfig.screenHeight <= 320) { // 240*320
			cardLayoutParam = new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,50);
			logoParam.leftMargin = 6;
			textParam.leftMargin = 8;
			labelTextSize = 14;
			
        // 320*480
		}else if(AppConfig.screenWidth <= 320 && AppConfig.screenHeight <= 480) {
        	
			cardLayoutParam = new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,60);
			logoParam = new android.widget.LinearLayout.LayoutParams(32,32);
			logoParam.leftMargin = 6;
			textParam.leftMargin = 8;
			labelTextSize = 14;
        // 480*800
		}else if(AppConfig.screenWidth <= 480 && AppConfig.screenHeight <= 800){

			cardLayoutParam = new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,90);
			logoParam.leftMargin = 10;
			textParam.leftMargin = 14;
			labelTextSize = 16;
		}else{
			logoParam = new android.widget.LinearLayout.LayoutParams(54,54);
			cardLayoutParam = new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,100);
			logoParam.leftMargin = 14;
			textParam.leftMargin = 18;
			
		}
		
		for(int i =0;i<AppConfig.cardList.size();i++){
			cardCheckBoxes[i] = new CheckBox(this);
		}
		

		// Clearing first keeps a refresh from adding a second copy of every row.
		cardListLayout.removeAllViews();
		for(int i = 0 ;i<cardCheckBoxes.length;i++){

			BankCardInfo bankCardInfo = AppConfig.cardList.get(i);
			CheckBox cb = cardCheckBoxes[i];
			cb.setOnCheckedChangeListener(new CardCheckListener(this));
			LinearLayout layout = new LinearLayout(this);
	    	layout.setOrientation(LinearLayout.HORIZONTAL);
	    	layout.setBackgroundColor(Color.WHITE);
	        layout.setPadding(10,0,12,0);
	        layout.setGravity(Gravity.CENTER_VERTICAL);
	        layout.addView(cb,checkParams);
	        ImageView logoImageView = new ImageView(this);
	        // The logo name is the image prefix plus "bank_" plus the lowercased bank id, so an id
	        // "ABC" loads prefix+"bank_abc"; getBankId must not return null here.
	        Bitmap bitmap = ImageLoader.loadBitmap(this,AppConfig.imagePathPrefix+"bank_"+bankCardInfo.getBankId().toLowerCase());
	        logoImageView.setImageBitmap(bitmap);
	        logoImageView.setVisibility(View.GONE);
	        layout.addView(logoImageView,logoParam);	
	        
	        TextView textView1 = new TextView(this);
	        textView1.setText(CommonUtils.getCardDisplayName(bankCardInfo));
	        textView1.setTextSize(labelTextSize);
	        textView1.setTextColor(0xFF404040);
	        
	        textView1.setGravity(Gravity.CENTER_VERTICAL);
	        layout.addView(textView1,textParam);	
	        // A one-pixel divider goes before every row except the first, so n cards get n-1
	        // lines.
	        if(i > 0 && i < cardCheckBoxes.length){
	        	TextView horView = new TextView(this);
	        	
		        horView.setBackgroundColor(0xFFCFCFCF);	
		        cardListLayout.addView(horView,lineParam);
	        }
	        cardListLayout.addView(layout, cardLayoutParam);
		}
	}
	
	/**
	 * 刷新删除按钮的状态
	 */
	final void updateDeleteButton(){
		// Enables delete only when at least one card is checked; as a side effect it also rebuilds
		// selectedCards.
		String[] number = collectSelectedCards();
		if(TextUtils.isEmpty(number[0])||TextUtils.isEmpty(number[1])){
			deleteButton.setEnabled(false);
		}else{
			deleteButton.setEnabled(true);
		}
	}
	
	/**
	 * 显示空的绑卡列表
	 */
	private void showEmptyView() {
		// Only the next button stays visible; with an empty list onKeyDown also swallows the back
		// key, so the order form is the only way forward.
		emptyText.setVisibility(View.VISIBLE);
		cardScrollView.setVisibility(View.GONE);
		nextButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
	}


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no cards the back key is consumed; otherwise exitWithResult finishes the activity
        // and the key still goes to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	if(AppConfig.cardList.size()<=0){
        		return true;
        	}
        	exitWithResult();
        }
		return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Returns to the caller with result code 0 and the flag isNeedRefreshBindCardsList.
     */
    private void exitWithResult(){
    	Intent intent = new Intent(this,BrilaviaBindPayActivity.class);
		boolean isNeedRefreshBindCardsList = false;
		// For example, 3 cards at start and one unbound leaves 2, so the flag is true.
		if(initialCardCount!=AppConfig.cardList.size()){
			isNeedRefreshBindCardsList = true;
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("isNeedRefreshBindCardsList", isNeedRefreshBindCardsList);
		intent.putExtras(bundle);
		this.setResult(0, intent);
        BankCardInfo.removeActivity(this);
        System.gc();
        finish();
    }
	
	
	
	
	/**
	 * 收集选中银行卡的信息，返回卡号和银行编号，多张卡用#分隔
	 */
	private String[] collectSelectedCards(){
		// Builds two parallel '#'-joined strings; with boxes 0 and 2 checked it returns
		// {"N0#N2","B0#B2"}. An empty list returns {"",""} and leaves selectedCards as it was.
		int selectIndex = 0;
		StringBuffer bankCardId = new StringBuffer();
		StringBuffer bankCardNo = new StringBuffer();
		if(!AppConfig.cardList.isEmpty()){
			selectedCards.clear();
			for(int i = 0 ;i<cardCheckBoxes.length;i++){
				BankCardInfo card = AppConfig.cardList.get(i);
				if(cardCheckBoxes[i].isChecked()){
					selectedCards.add(card);
					if(selectIndex == 0){//第一张卡
						bankCardId.append(card.getBankId());
						bankCardNo.append(card.getCardNo());
					}else{
						bankCardId.append("#").append(card.getBankId());
						bankCardNo.append("#").append(card.getCardNo());
					}
					selectIndex++;
				}
			}
		}
		String[] result = {bankCardNo.toString(),bankCardId.toString()};
		return result;
	}

	
	/**
	 * 发送解除绑定请求
	 */
	private void unbindCards(String cardNumber,String cardId){
		TransactionService service = new TransactionService();
		UnbindRequest request = new UnbindRequest();
		CommonUtils.setRequestInfo(this, "M008", request);
		// A '#' in the card numbers means several cards, which use the plural setters; a single
		// card uses the singular ones.
		if(cardNumber.contains("#")){//解除多张卡
			 request.setCardNos(cardNumber);
			 request.setBankIds(cardId);
		}else{//解除一张
			request.setCardNo(cardNumber);
			request.setBankId(cardId);
		}
		
		// send returns the response directly, so this method runs to completion before posting its
		// result with sendMessage.
		UnbindResponse response = service.send(request, AppConfig.serverUrl);
		Message m = new Message();
		// Code "00" is success. A non-empty statuses field carries per-card results and goes to
		// MSG_SHOW_FAILURE. An empty one means all were unbound, and so does a value made only of
		// '#', which splits to an empty array.
		if("00".equals(response.getResponseCode())){
			String resp = response.getStatuses();
			String[] number = null;
			if(!TextUtils.isEmpty(resp)){//返回了每张卡的状态
				number = resp.split("#");
			}
			if(number!=null&&number.length !=0){
				m.obj = response;
				m.what = MSG_SHOW_FAILURE;
				sendMessage(m);
			}else{//全部删除成功
				m.what = MSG_UNBIND_OK;
				sendMessage(m);
			}
		}else{
			// Any other code shows the server's message text in the MSG_ERROR dialog.
			m.obj = response.getResponseMessage();
			m.what = MSG_ERROR;
			sendMessage(m);
		}
	}
	
	
	
	/**
	 * 返回一个字符串，包括解除绑定失败的卡尾号，用#分隔
	 */
	private String buildFailedCardsText(UnbindResponse resp){

		//返回结果，每张卡的状态，用#分隔，"1"表示成功
		String status = resp.getStatuses();

		//返回结果，每张卡的银行编号，用#分隔
		String bankCardIds = resp.getBankIds();

		//返回结果，每张卡的卡号，用#分隔
		String bankCardNos = resp.getCardNos();
		
		// Statuses, bank ids and card numbers are parallel '#' lists paired by index. Statuses is
		// non-empty on this path, and the other two must have at least as many entries, or the
		// loop throws.
		String[] bankStatus = null;
		String[] cardIds = null;
		String[] cards = null;
		if(!TextUtils.isEmpty(status)){bankStatus = status.split("#");}
		if(!TextUtils.isEmpty(bankCardIds)){cardIds = bankCardIds.split("#");}
		if(!TextUtils.isEmpty(bankCardNos)){cards = bankCardNos.split("#");}
		
		StringBuffer content = new StringBuffer();
		
		
		for(int i=0; i<bankStatus.length;i++){
			String sta = bankStatus[i];
			String number = cards[i];//卡号
			String bankcardId = cardIds[i];//银行编号
			// Any status other than "1", including an empty entry, counts as a failure.
			if(!"1".equals(sta)){//如果删除出错
				BankCardInfo tempCard = null;
				for(BankCardInfo card: selectedCards){
					// A card matches only when both bank id and card number match. Removing it
					// from selectedCards keeps it in AppConfig.cardList after removeAll.
					if(card.getBankId().equals(bankcardId)&& card.getCardNo().equals(number)){
						tempCard = card;
					}
				}
				if(tempCard != null) selectedCards.remove(tempCard);
				// Takes the last four characters, so each failed card number must be at least four
				// long; "...2222" adds "2222#".
				String tail = number.substring(number.length()-4);
				content.append(tail).append("#");
			}
		}
		
		
		return content.toString();
		
	}
	
	@Override
	public void onTaskResult(Object resultObj, int requestCode) {
		switch (requestCode) {
			case REQUEST_UNBIND:
				//获取收集的请求信息
				String[] args = (String[])resultObj;
				// args[0] holds the card numbers and args[1] the bank ids, in the order
				// collectSelectedCards returned them.
				unbindCards(args[0],args[1]);
				break;
			default:
				break;
		}
	}
	
	

	/**
	 * 跳转到订单详细信息验证的界面
	 */
	private void openOrderForm(){
		// Passes AppConfig.orderInfo under the key orderInfo and finishes without setting a
		// result, unlike exitWithResult.
		BankCardInfo.clearActivities(BrilaviaBindCardsActivity.class);
		Intent intent = new Intent(BrilaviaBindCardsActivity.this,BrilaviaOrderFormActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("orderInfo",AppConfig.orderInfo);
		intent.putExtras(bundle);
		this.startActivity(intent);
        System.gc();
		this.finish();
	}
}
