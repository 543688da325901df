/*
 * Checkout screen for buying a single product. It reads the price, stock and product details from
 * the launching Intent and shows them. It lets the user set a quantity, fill in a shipping address
 * through a dialog, write an invoice title and apply a coupon. onCreate must run readIntentExtras
 * before initViews, because the views are filled from those fields. It then starts two background
 * threads that load coupons and product details and report back through the handler bound to this
 * activity. The payable total follows one rule everywhere: unit price times quantity, minus the
 * coupon amount when the checkbox is ticked, never below zero, formatted by formatPrice.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

// 购买血压计（单品）
public class BuyDeviceActivity extends Activity implements
		View.OnClickListener , HeaderView.OnHeaderViewListener {
	ImageView editAddressImage;// 编辑地址
	private ImageView invoiceArrowImage;// 发票展开箭头
	LinearLayout yesNoLayout,couponListLayout,couponListLayout2, deductionLayout,nameTelPostLayout;// 是否填写发票，优惠券选择，抵用券选择，抵用券，收货人信息
	private LinearLayout invoiceClickLayout,invoiceInfoLayout;// 点开填写发票，发票信息
	private RelativeLayout detailLayout;// 商品详情布局
	private ImageView deviceImage;// 商品图片
	private TextView deviceNameText, priceText, countText;// 血压计品牌，血压计单品价格，商品件数
	TextView nameText, telText, postalcodeText, addressText, totalCountText, couponText, deductionText, totalPriceText, allPriceText, cutdownText;// 收货人，联系方式，邮政编码，地址，总数量，抵现（优惠券），抵用券（金额），应付总价，商品总价，折扣总数
	private CheckBox useCouponCheck;// 是否使用优惠券复选框
	private TextView confirmText;// 下单确认
	int quantity = 1;// 购买数量
	int shopId;// 商品id
	private int stock,isPay;// 库存，是否需要支付
	float salePrice;// 商品价格
	private float expressPrice;// 快递价格
	private String shopNote;// 商品介绍
	String appFile;// 商品图片路径
	private HeaderView headerView;
	private final static int REQUEST_CODE_100 = 100;
	private final static int REQUEST_CODE_101 = 101;
	private final static int REQUEST_CODE_102 = 102;
	private final static int REQUEST_CODE_103 = 103;
	private final static int REQUEST_CODE_104 = 104;
	private final static int REQUEST_CODE_105 = 105;
	private final static int REQUEST_CODE_106 = 106;
	/**
	 * Held in hundredths of the coupon amount, so every total divides it by 100 again; a returned
	 * amount of 20 is stored as 2000 and subtracts 20.0.
	 */
	float deductionValue;// 抵用金额（乘以100）
	private ImageLoader2 imageLoader;
	AppContext appContext;
	/**
	 * Built while the activity is constructed on the main thread, so messages sent to it are
	 * handled on the main thread.
	 */
	Handler handler = new BuyDeviceHandler(this);
	/**
	 * Filled by the coupon loader; the coupon-list click opens the picker only when this list is
	 * not empty, and passes it on as a Parcelable list.
	 */
	ArrayList<Coupon> coupons = new ArrayList<Coupon>();
	TextView addNullText;// +号按钮，来添加地址，
	private ImageView invoiceEditImage,invoiceClearImage;// 编辑、删除输入框内容
	EditText invoiceEdit,consigneeEdit,telEdit,addressEdit, postalcodeEdit;// 输入抬头，输入收货人，输入电话，输入地址，输入邮编
	private EditText extraEdit;
	private TextView cancelText, okText, minusText, plusText, numText, dialogCancelText,dialogOkText;// 取消是否填写发票，保存是否填写发票，减少购买数量，增加购买数量，购买数量
	private ImageView clearConsigneeImage, clearTelImage, clearAddressImage, clearPostalcodeImage;// 清空输入框
	private AlertDialog addressDialog;// 填写收货地址弹出框
	String params;// 商品参数
	private int shopType;// 商品类型
	float unusedFloat;
	private String unusedString1,unusedString2,unusedString3;
	String unusedString4,unusedString5;
	String unusedText1,unusedText2;
	private String imageUrl;// 商品图片地址
	/**
	 * couponIds starts empty and is replaced by the ids returned from the coupon picker; an empty
	 * returned value unticks the coupon checkbox.
	 */
	String deviceName,js,couponIds = "";// 商品名称，JS，已选优惠券
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loader is created before initViews, which calls displayImage on it.
		imageLoader = new ImageLoader2(BitmapFactory.decodeResource(
				getResources(), R.drawable.device_pic));
		setContentView(R.layout.buy_device_activity);
		appContext= (AppContext) this.getApplicationContext();
		// Must come before initViews, because the image URL, price and product type set here
		// decide what initViews shows.
		readIntentExtras(getIntent());
		initViews();
		// Both loads run on their own threads and finish later, so the screen first shows only the
		// Intent's values.
		loadCouponData();//加载优惠券
		loadShopData();//加载商品详情

	}
	// 加载商品详情
	private void loadShopData() {
		Runnable runnable=new LoadShopRunnable(this);
		new Thread(runnable).start();
	}
	// 读取传入的商品信息
	private void readIntentExtras(Intent intent) {
		shopId = intent.getIntExtra("shopId", 0); // 商品自增ID
		shopType = intent.getIntExtra("shopType", 0); // 1:37 2:康康 3:贝泰
		// The price arrives as an integer in hundredths: 12990 becomes 129.9 after the division
		// below and is shown as 129.90, and a missing extra defaults to 100, which is 1.00.
		salePrice=intent.getIntExtra("saleprice", 100);//商品价格
		salePrice=(float) salePrice/100;
		// Unlike the sale price, the shipping price is kept as received, without dividing by 100.
		expressPrice=intent.getIntExtra("expressPrice", 100);//快递价格
		stock=intent.getIntExtra("stock", 0);//库存
		isPay=intent.getIntExtra("isPay", 0);
		deviceName = intent.getStringExtra("sbName");//商品名称
		appFile = intent.getStringExtra("appFile");//商品图片
		Log.i("mmm", "---appFile---" + "http://m.shop.example" + appFile);
		// The image path is appended to a fixed host; only an empty appFile leaves the bare host,
		// which initViews treats as having no picture.
		imageUrl = "http://m.shop.example"+appFile;
		shopNote = intent.getStringExtra("sbNote");//商品简介
		js = intent.getStringExtra("js");
		params = intent.getStringExtra("params");
		
	}
        //加载优惠券
	private void loadCouponData() {
		Runnable runnable = new LoadCouponRunnable(this);
		new Thread(runnable).start();
	}
	
	//初始化视图及控件，设置监听
	private void initViews() {
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("需要设备");
		headerView.setHeaderViewListener(this);
		invoiceClickLayout=(LinearLayout)findViewById(R.id.ll_invoice_click);
		invoiceInfoLayout=(LinearLayout)findViewById(R.id.ll_invoice_info);
		editAddressImage = (ImageView) findViewById(R.id.iv_edit);
		yesNoLayout = (LinearLayout) findViewById(R.id.ll_yes_or_no);//取消或者保存确认
		couponListLayout = (LinearLayout) findViewById(R.id.ll_goto_couponlist);//优惠券选择
		couponListLayout2 = (LinearLayout) findViewById(R.id.ll_goto_couponlist2);//抵用券选择
		deductionLayout = (LinearLayout) findViewById(R.id.ll_di_yong);//抵用券
		nameTelPostLayout=(LinearLayout)findViewById(R.id.ll_name_tel_post);//收货人信息
		detailLayout = (RelativeLayout) findViewById(R.id.detail);
		deviceImage = (ImageView) findViewById(R.id.iv_device);
		invoiceArrowImage=(ImageView)findViewById(R.id.fapiao_jiantou);
		// Compared against the bare host prefix built in readIntentExtras, so an empty path shows
		// the bundled picture instead of fetching one.
		if (imageUrl.equals("http://m.shop.example")) {
			deviceImage.setImageResource(R.drawable.device_pic);
			Log.i("mmm", "---url1---" + imageUrl);
		} else {// 加载网络图片
			imageLoader.displayImage(imageUrl, deviceImage);
			Log.i("mmm", "---url2---" + imageUrl);
		}
		deviceNameText = (TextView) findViewById(R.id.tv_device_name);
		nameText=(TextView)findViewById(R.id.name);
		telText=(TextView)findViewById(R.id.tel);
		postalcodeText=(TextView)findViewById(R.id.postalcode);
		addressText=(TextView)findViewById(R.id.add);
		priceText = (TextView) findViewById(R.id.tv_price);
		// The unit price gets a currency sign; the two totals set below show only the number.
		priceText.setText("￥" +formatPrice(salePrice+""));
		couponText = (TextView) findViewById(R.id.tv_daijinquan);
		deductionText = (TextView) findViewById(R.id.tv_show_dedution);
		deviceImage = (ImageView) findViewById(R.id.iv_device);
		useCouponCheck = (CheckBox) findViewById(R.id.check_daijinquan);
		// Ticked before the listener is attached, so this initial state does not fire the
		// listener.
		useCouponCheck.setChecked(true);
		useCouponCheck.setOnCheckedChangeListener(new UseCouponCheckListener(this));
		// Any other product type leaves the name text as the layout defines it.
		if (shopType == 1) {
			deviceNameText.setText("37血压计");
		} else if (shopType == 2) {
			deviceNameText.setText("康康血压计");
		} else if (shopType == 3) {
			deviceNameText.setText("贝泰血压计");
		}
		confirmText = (TextView) findViewById(R.id.tv_confirm);
		confirmText.setOnClickListener(new ConfirmClickListener2(this));
		cancelText=(TextView)findViewById(R.id.cancel);
		okText=(TextView)findViewById(R.id.ok);
		addNullText=(TextView)findViewById(R.id.add_null);//+号按钮，来添加地址，
		minusText=(TextView)findViewById(R.id.tv_jian);//-
		plusText=(TextView)findViewById(R.id.tv_jia);//+
		numText=(TextView)findViewById(R.id.tv_num);//数量
		totalCountText=(TextView)findViewById(R.id.tv_totnum);
		totalPriceText=(TextView)findViewById(R.id.tv_tot_price);
		totalPriceText.setText(formatPrice(salePrice+""));
		allPriceText=(TextView)findViewById(R.id.all);
		allPriceText.setText(formatPrice(salePrice+""));
		cutdownText=(TextView)findViewById(R.id.cutdown);
		countText=(TextView)findViewById(R.id.tv1);//共1件商品
		invoiceEditImage=(ImageView)findViewById(R.id.iv_invoice_edit);//编辑抬头
		invoiceClearImage=(ImageView)findViewById(R.id.iv_invoice_clear);
		invoiceEdit=(EditText)findViewById(R.id.et_invoice);//输入抬头
		// The address-dialog buttons are not wired here; showAddressDialog attaches this activity
		// to them each time it builds the dialog.
		invoiceClickLayout.setOnClickListener(this);
		editAddressImage.setOnClickListener(this);// 弹出对话框设置地址
		invoiceEditImage.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		okText.setOnClickListener(this);
		minusText.setOnClickListener(this);
		plusText.setOnClickListener(this);
		couponListLayout.setOnClickListener(this);
		addNullText.setOnClickListener(this);
		invoiceClearImage.setOnClickListener(this);
		invoiceEdit.setOnFocusChangeListener(new InvoiceFocusListener2(this));
		detailLayout.setOnClickListener(new DetailClickListener2(this));
	}

	// 处理控件点击事件
	@Override
	public void onClick(View v) {
		// Also receives clicks from the address dialog's widgets, so the dialog cases work only
		// after showAddressDialog has bound the EditText fields.
		switch (v.getId()) {
		case R.id.iv_edit:// 弹出对话框设置地址
			nameTelPostLayout.setVisibility(View.VISIBLE);
			addressText.setVisibility(View.VISIBLE);
			addNullText.setVisibility(View.INVISIBLE);
			showAddressDialog();
			break;
		case R.id.add_null:// +来添加地址
			editAddressImage.setVisibility(View.VISIBLE);	
			nameTelPostLayout.setVisibility(View.VISIBLE);
			addNullText.setVisibility(View.INVISIBLE);
			addressText.setVisibility(View.VISIBLE);
			showAddressDialog();
			break;
		// At quantity 1 the count stays 1 and a toast is shown, but the labels and total are still
		// refreshed in the same way.
		case R.id.tv_jian://商品数量“-”减
			if (quantity>1) {		
				quantity--;		
				countText.setText("共"+quantity+"件商品");
				totalCountText.setText(""+quantity);
				allPriceText.setText(formatPrice(salePrice*quantity+""));// 总价
				boolean isCheck = useCouponCheck.isChecked();
				float total = 0;
				if (isCheck) {
					// Example: price 99.5, quantity 3 and a stored deductionValue of 2000 give
					// 298.5 - 20 = 278.5, shown as 278.50; a negative result is clamped to 0
					// below.
					total = salePrice*quantity - deductionValue / 100;
				} else {
					total = salePrice*quantity;
				}
				if (total <= 0) {
					total = 0;
				}
				totalPriceText.setText(formatPrice(total+""));
			} else {
				quantity=1;
				countText.setText("共"+quantity+"件商品");
				totalCountText.setText(""+quantity);
				allPriceText.setText(formatPrice(salePrice*quantity+""));// 总价
				boolean isCheck = useCouponCheck.isChecked();
				float total = 0;
				if (isCheck) {
					total = salePrice*quantity - deductionValue / 100;
				} else {
					total = salePrice*quantity;
				}
				if (total <= 0) {
					total = 0;
				}
				totalPriceText.setText(formatPrice(total+""));
				Toast.makeText(this, "至少一件", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.tv_jia://商品数量“+”加
			// Adds one and recomputes the count, the price before discount and the payable total
			// by the same rule as the minus case.
			quantity++;
			countText.setText("共"+quantity+"件商品");
			totalCountText.setText(""+quantity);
			allPriceText.setText(formatPrice(salePrice*quantity+""));// 总价
			boolean isCheck = useCouponCheck.isChecked();
			float total = 0;
			if (isCheck) {
				total = salePrice*quantity - deductionValue / 100;
			} else {
				total = salePrice*quantity;
			}
			if (total <= 0) {
				total = 0;
			}
			totalPriceText.setText(formatPrice(total+""));
			break;
		case R.id.ll_invoice_click://展开或收起发票信息

			// isShown is true only when the panel and all its ancestors are visible, so whenever
			// it reports false the click makes the panel visible.
			if (invoiceInfoLayout.isShown()) {
				invoiceInfoLayout.setVisibility(View.GONE);
				invoiceArrowImage.setImageResource(R.drawable.jty1_xia_2x);
			} else {
				invoiceInfoLayout.setVisibility(View.VISIBLE);
				invoiceArrowImage.setImageResource(R.drawable.jty1_shang_2x);
			}
			break;
			

		case R.id.iv_invoice_clear://抬头清空
			invoiceEdit.setText("");
			break;
		case R.id.iv_invoice_edit:// 编辑抬头
			invoiceEdit.setFocusable(true);// 可编辑
			invoiceEdit.requestFocus(); // 获取焦点
			yesNoLayout.setVisibility(View.VISIBLE);// 出现是否填写发票
			invoiceClearImage.setVisibility(View.VISIBLE);
			invoiceEditImage.setVisibility(View.GONE);
			break;
		// Cancel and OK only hide the confirm row and swap the clear and edit icons; neither
		// changes the typed invoice title.
		case R.id.cancel:// 取消是否填写发票
			yesNoLayout.setVisibility(View.GONE);// 隐去是否填写发票
			invoiceEdit.clearFocus();// 清除输入框的焦点
			invoiceClearImage.setVisibility(View.GONE);
			invoiceEditImage.setVisibility(View.VISIBLE);
			break;
		case R.id.ok:
			yesNoLayout.setVisibility(View.GONE);
			invoiceEdit.clearFocus();
			invoiceClearImage.setVisibility(View.GONE);
			invoiceEditImage.setVisibility(View.VISIBLE);
			break;	
		// Opens the picker only when coupons have loaded and the checkbox is ticked; request code
		// 1 is the one onActivityResult checks for.
		case R.id.ll_goto_couponlist://优惠券选择
			if (coupons.size() > 0 ) {
				if (useCouponCheck.isChecked()) {//被选中
					Intent intent = new Intent(BuyDeviceActivity.this,CouponListActivity.class);
					intent.putParcelableArrayListExtra("data", coupons);
					startActivityForResult(intent, 1);
				}
				
			}
			break;
		// These four fields belong to the latest dialog built by showAddressDialog.
		case R.id.iv_clear_consignee://清除收货人
			consigneeEdit.setText("");
			break;
		case R.id.iv_clear_tel://清除电话
			telEdit.setText("");
			break;
		case R.id.iv_clear_add://清除地址
			addressEdit.setText("");
			break;
		case R.id.iv_clear_postalcode://清除邮编
			postalcodeEdit.setText("");
			break;
		case R.id.tv_add_cancel:// 取消地址设置
			addressDialog.cancel();
			break;
		case R.id.tv_add_ok://确认地址设置
			// Only plain spaces are stripped, so a field holding nothing but spaces counts as
			// empty; TextUtils.isEmpty and equals("") test the same condition here.
			String addConsignee = consigneeEdit.getText().toString().replace(" ", "");
			String addTel = telEdit.getText().toString().replace(" ", "");
			String addPostalcode=postalcodeEdit.getText().toString().replace(" ", "");
			String addAddress = addressEdit.getText().toString().replace(" ", "");
			if (addConsignee.equals("") || addTel.equals("")|| addPostalcode.equals("")|| TextUtils.isEmpty(addAddress)) {//确认提交表单
				Toast.makeText(BuyDeviceActivity.this, "请输入完整的收货地址", Toast.LENGTH_SHORT).show();
			} else {
				// The labels are updated before the network check, so without a connection they
				// already hold the new values while the dialog stays open for another try.
				nameText.setText(addConsignee);
				telText.setText(addTel);
				addressText.setText(addAddress);
				postalcodeText.setText(addPostalcode);
				if (appContext.isNetworkConnected()) {
					// Submission runs on a worker thread, and the dialog is dismissed at once
					// without waiting for its result.
					submitAddress();// 提交地址
					addressDialog.dismiss();
				} else {
					Toast.makeText(appContext, "网络连接错误", Toast.LENGTH_LONG).show();
				}
			}
			break;
		}
	}

	// 提交地址
	private void submitAddress() {
		Runnable runnable=new SubmitAddressRunnable(this);
		new Thread(runnable).start();
	}
	
	// 收货地址对话框
	private void showAddressDialog() {
		// A new dialog and new field views are built on every call, replacing the ones the click
		// handler refers to.
		addressDialog = new AlertDialog.Builder(this).create();
		View dialogView = LayoutInflater.from(BuyDeviceActivity.this).inflate(R.layout.custom_editadd_dialog, null);
		addressDialog.setView(dialogView);
		// Back presses and outside touches do not close it, so the dialog closes only through its
		// cancel or confirm button.
		addressDialog.setCancelable(false);
		dialogCancelText = (TextView) dialogView.findViewById(R.id.tv_add_cancel);
		dialogOkText = (TextView) dialogView.findViewById(R.id.tv_add_ok);
		consigneeEdit=(EditText)dialogView.findViewById(R.id.et_consignee);
		telEdit=(EditText)dialogView.findViewById(R.id.et_tel);
		addressEdit=(EditText)dialogView.findViewById(R.id.address_detail);
		postalcodeEdit=(EditText)dialogView.findViewById(R.id.et_postalcode);
		// Pre-fills each field from the summary labels, so reopening the dialog shows the last
		// confirmed address.
		if (!nameText.getText().toString().isEmpty()) {
			consigneeEdit.setText(nameText.getText().toString());
		} else {
			consigneeEdit.setText("");
		}
		if (!telText.getText().toString().isEmpty()) {
			telEdit.setText(telText.getText().toString());
		} else {
			telEdit.setText("");
		}
		if (!postalcodeText.getText().toString().isEmpty()) {
			postalcodeEdit.setText(postalcodeText.getText().toString());
		} else {
			postalcodeEdit.setText("");
		}
		if(!addressText.getText().toString().isEmpty()){
			addressEdit.setText(addressText.getText().toString());
		}else{
			addressEdit.setText("");
		}
		
		clearConsigneeImage= (ImageView)dialogView.findViewById(R.id.iv_clear_consignee);// 清除输入框文本
		clearTelImage=(ImageView)dialogView.findViewById(R.id.iv_clear_tel);
		clearAddressImage=(ImageView)dialogView.findViewById(R.id.iv_clear_add);
		clearPostalcodeImage=(ImageView)dialogView.findViewById(R.id.iv_clear_postalcode);
		dialogCancelText.setOnClickListener(this);
		dialogOkText.setOnClickListener(this);
		clearConsigneeImage.setOnClickListener(this);
		clearTelImage.setOnClickListener(this);
		clearAddressImage.setOnClickListener(this);
		clearPostalcodeImage.setOnClickListener(this);
		addressDialog.show();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches request code 1 from the coupon picker and expects result code 1 with an integer
		// string under "dedution"; a string that is not an integer makes Integer.parseInt throw.
		if (requestCode == 1 && resultCode == 1) {
			// Example: "20" gives 2000 here, and both labels then show 20.0, since a float
			// quotient prints with at least one decimal.
			deductionValue = Integer.parseInt(data.getStringExtra("dedution")) * 100;
			deductionText.setText("" + deductionValue / 100);//抵用券金额
			cutdownText.setText("-￥ " + deductionValue / 100);//折扣总数
			
			// An empty id string from the picker unticks the checkbox, which fires its change
			// listener if the box was ticked.
			couponIds = data.getStringExtra("daijinquan_ids");
			if ("".equals(couponIds)) {// 未使用抵用券
				useCouponCheck.setChecked(false);
			}
			// This subtraction does not consult the checkbox; with price 15, quantity 1 and
			// deduction 20 it gives -5, which the clamp below turns into 0.00.
			float total = (salePrice*quantity - deductionValue/ 100);
			if (total <= 0) {
				total = 0;
			}
			totalPriceText.setText(formatPrice(total + ""));
		}
	}

	@Override
	public void onReturnClick() {
			finish();
	
	}

	@Override
	public void onMenuClick() {
		
	}
	//保留两位小数点
    public static String formatPrice(String price) { 
        // No grouping separator and always two decimals, so 278.5 becomes "278.50" and 1234.5
        // becomes "1234.50".
        DecimalFormat formater = new DecimalFormat("###0.00"); 
        // HALF_UP rounds a trailing 5 away from zero: 0.125 gives "0.13", where HALF_EVEN would
        // give "0.12".
        formater.setRoundingMode(RoundingMode.HALF_UP); 
        // Callers pass a float joined with "", so the input is Java's text for that float; text
        // that is not a number throws NumberFormatException.
        double sum = Double.parseDouble(price); 
        return formater.format(sum); 
    }
	
}
