/*
 * Drives a device order screen with a quantity stepper, an optional coupon deduction, invoice text
 * and a shipping address, and recomputes the totals after each change. Network work runs on new
 * background threads through task objects that each receive this activity: coupon loading, device
 * loading, address saving, order submission and detail fetching. The fields unitPrice, quantity,
 * dedution and coupons are shared by every total calculation, which is unitPrice * quantity -
 * dedution / 100, clamped at zero. initViews must run before anything else touches views or
 * progressDialog, and refreshPriceAndImage expects unitPrice and deviceInfo to be filled already.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import cn.garrotro.miao.R;

import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

/**
 * <dl>
 * <dd>Description: 需要设备</dd>
 * <dd>支付订单，引入优惠券有关内容</dd>
 * </dl>
 */
public class NeedEbanDeviceActivity extends Activity implements View.OnClickListener, HeaderView.OnHeaderViewListener
{
	// 消息码
	private static final int LOAD_DATA_WHAT = 100;
	private static final int LOAD_IMAGE_WHAT = 101;
	private static final int SUBMIT_WHAT = 102;
	private static final int CHECK_NETWORK_WHAT = 103;
	private static final int ADD_ADDRESS_WHAT = 104;
	private static final int CHANGE_ADDRESS_WHAT = 105;
	private static final int LOAD_COUPON_WHAT = 106;
	/**
	 * onCreate passes this code to LoadDeviceTask, together with checkLogin set to true.
	 */
	private static final int LOAD_DETAIL_WHAT = 107;
	
	private HeaderView headerView;
	private LinearLayout invoiceClickLayout;
	private ImageView invoiceArrowIcon; // 箭头图象
	
	private LinearLayout invoiceInfoLayout; // 发票信息区域可视化
	private ImageView invoiceEditIcon; // 编辑
	private ImageView invoiceClearIcon; // 清空编辑栏
	
	ImageView editIcon; // 编辑按钮
	/**
	 * These icons belong to the address dialog layout and are bound again each time
	 * showAddressDialog inflates a new dialog.
	 */
	private ImageView clearConsigneeIcon, clearTelIcon, clearAddressIcon, clearPostalcodeIcon; // 清空信息
	
	EditText invoiceEdit; // 发票框
	private EditText remarkEdit; // 备注
	
	private TextView dialogCancelView, dialogOkView; // 对话框，取消/确定
	/**
	 * These point into the latest dialog view and stay null until showAddressDialog has run once;
	 * the onClick cases that read them can only be reached from that dialog's buttons.
	 */
	EditText consigneeEdit, telEdit, postalcodeEdit, addressEdit; // 对话窗中，收货人、电话、邮编、详细地址
	private TextView cancelView, okView; // 编辑，取消、确定
	TextView nameView, telView, postalcodeView, addressView; // 名字,电话,邮编,地址
	TextView addNullView; // 没有地址，添加
	LinearLayout yesOrNoLayout; // 是或否
	private TextView minusView, plusView, numView, countHintView; // 减一、加一、数量、数量提示
	
	TextView totalPriceView, subtotalView, cutdownView, totalCountView; // 实付款、小计、抵用额、购买数量
	private ImageView deviceImage; // 设备图
	
	private TextView deviceNameView, priceView; // 设备名称和价格
	private RelativeLayout detailLayout; // 设备详情
	
	// 优惠券相关内容
	TextView couponView, dedutionView; // 代金券、抵用值
	LinearLayout couponListLayout, couponListLayout2; // 代金券列表
	private CheckBox couponCheckBox; // 代金券复选框
	
	private TextView confirmView; // 确认选择
	AppContext appContext;
	
	ProgressDialog progressDialog;
	private AlertDialog editAddressDialog;
	private ImageLoader2 imageLoader;
	
	// 从外部获得数据
	private float expressPrice; // 配送费
	private String sbNote;
	
	LinearLayout deductionLayout, nameTelPostLayout;
	
	// 本页数据
	float unitPrice; // 单价
	/**
	 * Holds the chosen coupon amount multiplied by 100; every total divides it by 100 before
	 * subtracting it.
	 */
	float dedution; // 抵用值
	/**
	 * Handed whole to the coupon list screen as a parcelable list; that screen only opens when the
	 * list is not empty.
	 */
	ArrayList<Coupon> coupons = new ArrayList<Coupon>(); // 优惠券列表
	/**
	 * Starts at 1, and the minus button never takes it below 1.
	 */
	int quantity = 1; // 数量
	private String remark;
	private String pendingUrl;
	
	private String lastPrice;
	private String imageUrl; // 设备图片url
	/**
	 * Replaced by the ids string returned from the coupon list screen and empty until then.
	 */
	String daijinquanIds = "";
	
	String consigneeName, consigneeTel, consigneePostalcode, consigneeAddress; // 收货人姓名、电话、邮编、收货地址 
	
	// 实例化bean
	net.velsaro.app.bean.DeviceInfo deviceInfo = new net.velsaro.app.bean.DeviceInfo();
	
	private final String productCode = "100000";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The loader gets a bitmap decoded from app resources as its default image.
		imageLoader = new ImageLoader2(BitmapFactory.decodeResource(getResources(), R.drawable.eb_device_image));
		setContentView(R.layout.need_eban_device);
		appContext = (AppContext) getApplicationContext();
		readIntentExtras(getIntent());
		// Must come before the network check, because it creates progressDialog, which the
		// connected branch shows.
		initViews();
		if (appContext.isNetworkConnected())
		{
			progressDialog.show(); // 弹出数据加载框
			// The two threads start back to back and may finish in either order.
			loadDeviceInfo(); // 加载代金券列表
			loadDeviceAsync(true, LOAD_DETAIL_WHAT); // 加载微测器信息
		}
		else
		{
			Toast.makeText(this, "网络连接错误", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 加载微测器信息
	 */
	private void loadDeviceAsync(final boolean checkLogin, final int what)
	{
		// Each call starts a new thread, and nothing here joins or cancels it.
		new Thread(new LoadDeviceTask(this, checkLogin, what)).start();
	}
	
	final void submitDevice()
	{
		new Thread(new FetchDetailTask(this)).start();
	}
	
	/**
	 * 读取外部数据
	 */
	private void readIntentExtras(Intent intent)
	{
		// The extra must be stored as an int; when it is missing the value is 100.
		expressPrice = intent.getIntExtra("expressPrice", 100);
		sbNote = intent.getStringExtra("sbNote");
	}
	
	// 读取代金券列表
	private void loadDeviceInfo()
	{
		new Thread(new LoadCouponTask(this)).start();
	}
	
	/*
	 * 初始化控件 
	 */
	private void initViews()
	{
		// 标题栏
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("需要设备");
		headerView.setHeaderViewListener(this);
		
		progressDialog = DialogUtil.createProgressDialog(this);
		
		invoiceClickLayout = (LinearLayout) findViewById(R.id.ll_invoice_click);
		invoiceInfoLayout = (LinearLayout) findViewById(R.id.ll_invoice_info);
		editIcon = (ImageView) findViewById(R.id.iv_edit);
		yesOrNoLayout = (LinearLayout) findViewById(R.id.ll_yes_or_no);
		couponListLayout = (LinearLayout) findViewById(R.id.ll_goto_couponlist);
		couponListLayout2 = (LinearLayout) findViewById(R.id.ll_goto_couponlist2);
		deductionLayout = (LinearLayout) findViewById(R.id.ll_di_yong);
		nameTelPostLayout = (LinearLayout) findViewById(R.id.ll_name_tel_post);
		detailLayout = (RelativeLayout) findViewById(R.id.detail);
		deviceImage = (ImageView) findViewById(R.id.iv_device);
		invoiceArrowIcon = (ImageView) findViewById(R.id.fapiao_jiantou);
		deviceNameView = (TextView) findViewById(R.id.tv_device_name);
		nameView = (TextView) findViewById(R.id.name);
		telView = (TextView) findViewById(R.id.tel);
		postalcodeView = (TextView) findViewById(R.id.postalcode);
		addressView = (TextView) findViewById(R.id.add);
		priceView = (TextView) findViewById(R.id.tv_price);
		couponView = (TextView) findViewById(R.id.tv_daijinquan);
		dedutionView = (TextView) findViewById(R.id.tv_show_dedution);
		deviceImage = (ImageView) findViewById(R.id.iv_device);
		couponCheckBox = (CheckBox) findViewById(R.id.check_daijinquan);
		// The box is checked before the listener is attached, so this initial change does not
		// reach CouponCheckListener.
		couponCheckBox.setChecked(true);
		couponCheckBox.setOnCheckedChangeListener(new CouponCheckListener(NeedEbanDeviceActivity.this));
		if (deviceInfo.getStatus() == 1)
		{
		}
		
		confirmView = (TextView) findViewById(R.id.tv_confirm);
		confirmView.setOnClickListener(new ConfirmClickListener(NeedEbanDeviceActivity.this));
		
		cancelView = (TextView) findViewById(R.id.cancel);
		okView = (TextView) findViewById(R.id.ok);
		addNullView = (TextView) findViewById(R.id.add_null);
		minusView = (TextView) findViewById(R.id.tv_jian);
		plusView = (TextView) findViewById(R.id.tv_jia);
		numView = (TextView) findViewById(R.id.tv_num);
		totalCountView = (TextView) findViewById(R.id.tv_totnum);
		totalPriceView = (TextView) findViewById(R.id.tv_tot_price);
		subtotalView = (TextView) findViewById(R.id.all);
		cutdownView = (TextView) findViewById(R.id.cutdown);
		countHintView = (TextView) findViewById(R.id.tv1);
		invoiceEditIcon = (ImageView) findViewById(R.id.iv_invoice_edit);
		invoiceClearIcon = (ImageView) findViewById(R.id.iv_invoice_clear);
		invoiceEdit = (EditText) findViewById(R.id.et_invoice);
		
		invoiceClickLayout.setOnClickListener(this);
		editIcon.setOnClickListener(this);
		invoiceEditIcon.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		okView.setOnClickListener(this);
		minusView.setOnClickListener(this);
		plusView.setOnClickListener(this);
		couponListLayout.setOnClickListener(this);
		addNullView.setOnClickListener(this);
		invoiceClearIcon.setOnClickListener(this);
		
		// Focus changes on the invoice field and clicks on the detail area go to separate listener
		// objects instead of onClick.
		invoiceEdit.setOnFocusChangeListener(new InvoiceFocusListener(NeedEbanDeviceActivity.this));
		detailLayout.setOnClickListener(new DetailClickListener(NeedEbanDeviceActivity.this));
	}
	
	final void checkNetworkAndSubmit()
	{
		if (appContext.isNetworkConnected()) // 如果网络连接
		{
			// The submit thread starts only when AppContext reports connectivity; otherwise the
			// user just sees a toast.
			new Thread(new SubmitOrderTask(NeedEbanDeviceActivity.this)).start();
		}
		else
		{
			Toast.makeText(appContext, "请先连接网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 调用前条件: 价格单价已保存至 unitPrice 中; 更新图片链接,并调用 ImageLoader 加载并显示图片.
	 */
	public void refreshPriceAndImage()
	{
		// 显示单价.
		priceView.setText("￥" + formatPrice("" + unitPrice));
		// Unlike the other two views, this one shows the raw float text, so a unitPrice of 12.5
		// prints as "12.5", not "12.50".
		totalPriceView.setText(unitPrice + ""); // 实付款(即数量为 1).
		subtotalView.setText(formatPrice("" + unitPrice)); // 小计(即数量为 1).
		Log.i("test", "---appFile---" + "http://m.app.example" + deviceInfo.getAppFile());
		imageUrl = "http://m.app.example" + deviceInfo.getAppFile();
		// When the device's file path adds nothing to the base URL, the bundled picture is shown
		// instead of a network load.
		if (imageUrl.equals("http://m.app.example"))
		{
			deviceImage.setImageResource(R.drawable.device_pic);
			Log.i("mmm", "---url1---" + imageUrl);
		}
		else
		{
			imageLoader.loadImage(imageUrl, deviceImage);
			Log.i("mmm", "---url2---" + imageUrl);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// 编辑收货地址----------------------
			case R.id.iv_edit:
				nameTelPostLayout.setVisibility(View.VISIBLE);
				addressView.setVisibility(View.VISIBLE);
				addNullView.setVisibility(View.INVISIBLE);
				showAddressDialog();
				break;
			case R.id.add_null:
				editIcon.setVisibility(View.VISIBLE);
				nameTelPostLayout.setVisibility(View.VISIBLE);
				addNullView.setVisibility(View.INVISIBLE);
				addressView.setVisibility(View.VISIBLE);
				showAddressDialog();
				break;
			case R.id.tv_jian: // 数量操作--------------------
				// Worked case: quantity 3, unitPrice 20, dedution 500, box checked gives quantity
				// 2, subtotal "40.00" and total 40 - 5 = 35, shown as "35.00".
				if (quantity > 1)
				{
					quantity--;
					countHintView.setText("共" + quantity + "件商品");
					totalCountView.setText(quantity + "");
					subtotalView.setText(formatPrice("" + unitPrice * quantity));
					float tot;
					if (couponCheckBox.isChecked())
					{
						// The checkbox decides whether the coupon is applied; an unchecked total
						// ignores dedution but leaves the value in place.
						tot = unitPrice * quantity - (float) dedution / 100;
					}
					else
					{
						tot = unitPrice * quantity;
					}
					// The test !(tot > 0) sets negative, zero and NaN results to 0, so a coupon
					// larger than the subtotal shows "0.00".
					if (!(tot > 0))
					{
						tot = 0;
					}
					totalPriceView.setText(formatPrice("" + tot));
				}
				else
				{
					// At quantity 1 the same values are written again and a toast says at least
					// one item is required.
					quantity = 1;
					countHintView.setText("共" + quantity + "件商品");
					totalCountView.setText(quantity + "");
					subtotalView.setText(formatPrice("" + unitPrice * quantity));
					float tot;
					if (couponCheckBox.isChecked())
					{
						tot = unitPrice * quantity - (float) dedution / 100;
					}
					else
					{
						tot = unitPrice * quantity;
					}
					if (!(tot > 0))
					{
						tot = 0;
					}
					totalPriceView.setText(formatPrice("" + tot));
					Toast.makeText(this, "至少一件", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.tv_jia:
				// This case sets no upper bound on the quantity.
				quantity++;
				countHintView.setText("共" + quantity + "件商品");
				totalCountView.setText(quantity + "");
				subtotalView.setText(formatPrice("" + unitPrice * quantity));
				float tot;
				if (couponCheckBox.isChecked())
				{
					tot = unitPrice * quantity - (float) dedution / 100;
				}
				else
				{
					tot = unitPrice * quantity;
				}
				if (!(tot > 0))
				{
					tot = 0;
				}
				totalPriceView.setText(formatPrice("" + tot));
				break;
			case R.id.ll_invoice_click: // 发票
				// isShown is also false when an ancestor view is hidden; each click switches both
				// the section's visibility and the arrow icon.
				if (invoiceInfoLayout.isShown())
				{
					invoiceInfoLayout.setVisibility(View.GONE);
					invoiceArrowIcon.setImageResource(R.drawable.jty1_xia_2x);
				}
				else
				{
					invoiceInfoLayout.setVisibility(View.VISIBLE);
					invoiceArrowIcon.setImageResource(R.drawable.jty1_shang_2x);
				}
				break;
			case R.id.iv_invoice_clear:
				invoiceEdit.setText("");
				break;
			case R.id.iv_invoice_edit:
				// Edit mode shows the confirm row and the clear icon in place of the edit icon.
				invoiceEdit.setFocusable(true);
				invoiceEdit.requestFocus();
				yesOrNoLayout.setVisibility(View.VISIBLE);
				invoiceClearIcon.setVisibility(View.VISIBLE);
				invoiceEditIcon.setVisibility(View.GONE);
				break;
			// Cancel and ok restore the same views, and neither one changes the invoice text
			// already typed.
			case R.id.cancel: // 取消发票填写
				yesOrNoLayout.setVisibility(View.GONE);
				invoiceEdit.clearFocus();
				invoiceClearIcon.setVisibility(View.GONE);
				invoiceEditIcon.setVisibility(View.VISIBLE);
				break;
			case R.id.ok: // 确定发票填写
				yesOrNoLayout.setVisibility(View.GONE);
				invoiceEdit.clearFocus();
				invoiceClearIcon.setVisibility(View.GONE);
				invoiceEditIcon.setVisibility(View.VISIBLE);
				break;
			case R.id.ll_goto_couponlist: // 代金券列表页
				// The coupon list opens only when coupons have loaded and the box is checked; its
				// answer comes back through onActivityResult with request code 1.
				if (coupons.size() > 0 && couponCheckBox.isChecked())
				{
					Intent intent = new Intent(this, CouponListActivity.class);
					intent.putParcelableArrayListExtra("data", coupons);
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.iv_clear_consignee: // 弹框中，数据清空
				consigneeEdit.setText("");
				break;
			case R.id.iv_clear_tel:
				telEdit.setText("");
				break;
			case R.id.iv_clear_add:
				addressEdit.setText("");
				break;
			case R.id.iv_clear_postalcode:
				postalcodeEdit.setText("");
				break;
			case R.id.tv_add_cancel: // 弹框中，取消
				editAddressDialog.cancel();
				break;
			case R.id.tv_add_ok: // 弹框中，确认
				// Spaces are removed from all four inputs before the empty check, so a field
				// holding only spaces counts as empty and the saved values contain no spaces.
				String clr1 = consigneeEdit.getText().toString().replace(" ", "");
				String clr2 = telEdit.getText().toString().replace(" ", "");
				String clr3 = postalcodeEdit.getText().toString().replace(" ", "");
				String clr4 = addressEdit.getText().toString().replace(" ", "");
				if (clr1.equals("") || clr2.equals("") || clr3.equals("") || TextUtils.isEmpty(clr4)) // 判空
				{
					Toast.makeText(this, "请输入完整的收货地址", Toast.LENGTH_SHORT).show();
				}
				else
				{
					nameView.setText(clr1);
					telView.setText(clr2);
					addressView.setText(clr4);
					postalcodeView.setText(clr3);
					// When offline, the method returns before dismiss, so the dialog stays open
					// with the entered text, although the labels have already been updated.
					if (appContext.isNetworkConnected())
					{
						saveAddress();
					}
					else
					{
						Toast.makeText(appContext, "网络连接错误", Toast.LENGTH_SHORT).show();
						return;
					}
					// The dialog closes right after the save thread starts, without waiting for it
					// to finish.
					editAddressDialog.dismiss();
				}
				break;
			default:
				break;
		}
	}
	
	// 将修改的地址保存
	private void saveAddress()
	{
		new Thread(new SaveAddressTask(NeedEbanDeviceActivity.this)).start();
	}
	
	private void showAddressDialog()
	{
		// Each call builds and inflates a new dialog and replaces all of the dialog field
		// references.
		editAddressDialog = new AlertDialog.Builder(this).create();
		View v = LayoutInflater.from(this).inflate(R.layout.custom_editadd_dialog, null);
		editAddressDialog.setView(v);
		// Because the dialog is not cancelable, only tv_add_cancel and the success path of
		// tv_add_ok close it.
		editAddressDialog.setCancelable(false);
		
		dialogCancelView = (TextView) v.findViewById(R.id.tv_add_cancel);
		dialogOkView = (TextView) v.findViewById(R.id.tv_add_ok);
		consigneeEdit = (EditText) v.findViewById(R.id.et_consignee);
		telEdit = (EditText) v.findViewById(R.id.et_tel);
		addressEdit = (EditText) v.findViewById(R.id.address_detail);
		postalcodeEdit = (EditText) v.findViewById(R.id.et_postalcode);
		
		// The inputs are filled from the current labels, so empty labels give empty inputs.
		if (!nameView.getText().toString().isEmpty())
		{
			consigneeEdit.setText(nameView.getText().toString());
		}
		else
		{
			consigneeEdit.setText("");
		}
		if (!telView.getText().toString().isEmpty())
		{
			telEdit.setText(telView.getText().toString());
		}
		else
		{
			telEdit.setText("");
		}
		if (!postalcodeView.getText().toString().isEmpty())
		{
			postalcodeEdit.setText(postalcodeView.getText().toString());
		}
		else
		{
			postalcodeEdit.setText("");
		}
		if (!addressView.getText().toString().isEmpty())
		{
			addressEdit.setText(addressView.getText().toString());
		}
		else
		{
			addressEdit.setText("");
		}
		
		clearConsigneeIcon = (ImageView) v.findViewById(R.id.iv_clear_consignee);
		clearTelIcon = (ImageView) v.findViewById(R.id.iv_clear_tel);
		clearAddressIcon = (ImageView) v.findViewById(R.id.iv_clear_add);
		clearPostalcodeIcon = (ImageView) v.findViewById(R.id.iv_clear_postalcode);
		
		dialogCancelView.setOnClickListener(this);
		dialogOkView.setOnClickListener(this);
		clearConsigneeIcon.setOnClickListener(this);
		clearTelIcon.setOnClickListener(this);
		clearAddressIcon.setOnClickListener(this);
		clearPostalcodeIcon.setOnClickListener(this);
		editAddressDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Both the request code and the result code must be 1.
		if (requestCode == 1 && resultCode == 1)
		{
			// The extra must be integer text, and parseInt throws on anything else; "5" becomes
			// 500 and shows as "5.0" and "-￥ 5.0". This total subtracts the coupon whatever the
			// checkbox state.
			dedution = Integer.parseInt(data.getStringExtra("dedution")) * 100;
			dedutionView.setText(dedution / 100 + "");
			cutdownView.setText("-￥ " + dedution / 100);
			daijinquanIds = data.getStringExtra("daijinquan_ids");
			float tot = unitPrice * quantity - (float) dedution / 100;
			if (!(tot > 0))
			{
				tot = 0;
			}
			totalPriceView.setText(formatPrice("" + tot));
		}
	}
	
	/**
	 * 格式化价格,保留两位小数
	 */
	public static String formatPrice(String priceStr)
	{
		// With HALF_UP rounding, "3" gives "3.00", "12.5" gives "12.50" and "0" gives "0.00"; text
		// that is not a number makes parseDouble throw NumberFormatException.
		DecimalFormat df = new DecimalFormat("###0.00");
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(Double.parseDouble(priceStr));
	}
	
	@Override
	public void onMenuClick()
	{
		;
	}
	
	@Override
	public void onReturnClick()
	{
		finish();
	}
	
	/**
	 * Built during field initialization with this activity, before onCreate runs.
	 */
	Handler handler = new ActivityHandler(this);
}
