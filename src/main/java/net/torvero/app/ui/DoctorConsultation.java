/*
 * A menu screen for doctor consultation with a header, an online-consult button and three rows: my
 * questions, consultation history and read report. Every click first hides the soft keyboard. It
 * then logs the same event to both Umeng and Baidu analytics, labelled with the user name when
 * logged in or "游客" otherwise. Finally it opens UserLogin for guests or ChunyuDoctor for logged-in
 * users. For the history and report rows, ChunyuDoctor gets an "indexpage" extra of 2 or 3. The
 * three rows also have a touch listener that swaps their icons and text colour while pressed.
 * showPopup builds a custom AlertDialog from the popup_window layout and keeps its views in
 * fields.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

public class DoctorConsultation extends BaseActivity implements View.OnClickListener, View.OnTouchListener, HeaderView.OnHeaderViewListener{
    private AppContext appContext;
    private HeaderView headerView;
    //=============Popup Dialog=============
    AlertDialog dialog;
    Button    okButton;
    TextView messageView;
    TextView serviceNumberView;
    LinearLayout serviceLayout;
    /**
     * Holds the same text that showPopup writes into messageView.
     */
    String assigningMessage = "正在为您分配专属服务号";
    private Button textConsultButton;
    private RelativeLayout myAskLayout;
    private RelativeLayout historyLayout;
    private RelativeLayout readReportLayout;
    private ImageView number1Image;
    private ImageView number2Image;
    private ImageView number3Image;
    private ImageView arrow1Image;
    private ImageView arrow2Image;
    private ImageView arrow3Image;
    private TextView myAskText;
    private TextView historyText;
    private TextView readReportText;
    
    RelativeLayout maskLayout;
    
    /**
     * These four identifiers are passed unchanged as the event id to both analytics services, one
     * per clickable control.
     */
    private String eventIdConsult = "miao_doctor_zaixianzx";
    private String eventIdMyAsk = "miao_doctor_myask";
    private String eventIdHistory = "miao_doctor_zixunlishi";
    private String eventIdReadReport = "miao_doctor_readReport";
	
    /**
     * Created when the activity instance is constructed and bound to it.
     */
    private Handler handler = new ConsultHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctorconsultation);
        // The application object supplies the login state and user name used by every click
        // branch.
        appContext = (AppContext)getApplication();
        initViews();
    }
    
	//初始化控件
    private void initViews() {
	    headerView  = (HeaderView)findViewById(R.id.headview);
	    headerView.setTitleText("医生咨询");
	    headerView.setHeaderViewListener(this);
	    
	    textConsultButton = (Button)findViewById(R.id.bt_tuwenconsultation);
	    textConsultButton.setOnClickListener(this);
	    myAskLayout = (RelativeLayout)findViewById(R.id.rl_myask);
	    myAskLayout.setOnClickListener(this);
	    // Each row gets both listeners. onTouch only changes how the row looks, and because it
	    // returns false the click listener still receives the tap and does the navigation.
	    myAskLayout.setOnTouchListener(this);
	    historyLayout = (RelativeLayout)findViewById(R.id.rl_zixunhistorical);
        historyLayout.setOnClickListener(this);
        historyLayout.setOnTouchListener(this);
        readReportLayout = (RelativeLayout)findViewById(R.id.rl_readReport);
        readReportLayout.setOnClickListener(this);
        readReportLayout.setOnTouchListener(this);
        // 显示蒙版
        maskLayout = (RelativeLayout)findViewById(R.id.zhedang);
        // The mask view gets the zhedang drawable as its background as soon as the screen is
        // built.
        maskLayout.setBackgroundResource(R.drawable.zhedang);

        number1Image = (ImageView)findViewById(R.id.iv_number1);
        number2Image = (ImageView)findViewById(R.id.iv_number2);
        number3Image = (ImageView)findViewById(R.id.iv_number3);

        arrow1Image = (ImageView)findViewById(R.id.iv_jiantou1);
        arrow2Image = (ImageView)findViewById(R.id.iv_jiantou2);
        arrow3Image = (ImageView)findViewById(R.id.iv_jiantou3);
     
        myAskText = (TextView)findViewById(R.id.tv_myask);
        historyText = (TextView)findViewById(R.id.tv_zixunhistorical);
        readReportText = (TextView)findViewById(R.id.tv_readReport);
    }
    

	@Override
	public void onClick(View v) {
		//隐藏软键盘
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
		// Uses the clicked view's window token, so the keyboard is hidden for this window whatever
		// control was tapped.
		imm .hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		
		switch (v.getId()) {
		case R.id.bt_tuwenconsultation:	//在线咨询
			// The analytics label is the user name when logged in and the guest label otherwise.
			// StatService also receives an explicit count of 1.
			if(appContext.isLogin()){
			    MobclickAgent.onEvent(DoctorConsultation.this, eventIdConsult, appContext.getLoginInfo().getUserName());
			    StatService.onEvent(DoctorConsultation.this, eventIdConsult, appContext.getLoginInfo().getUserName(), 1);}
			else{MobclickAgent.onEvent(DoctorConsultation.this, eventIdConsult, "游客");
			StatService.onEvent(DoctorConsultation.this, eventIdConsult, "游客", 1);
			}
			// Login is checked again here to choose the destination. A guest goes to UserLogin and
			// stays on this screen afterwards, with nothing done on return.
			if(!appContext.isLogin()){
			    Intent newIntent = new Intent(DoctorConsultation.this, UserLogin.class);
			    startActivity(newIntent);
			}else{
				Intent intent = new Intent(DoctorConsultation.this,ChunyuDoctor.class);
				startActivity(intent);
			}
			break;
		// Leads to the same destination as the consult button, also without an indexpage extra;
		// only the analytics event id differs.
		case R.id.rl_myask:
		    if(appContext.isLogin()){
                MobclickAgent.onEvent(DoctorConsultation.this, eventIdMyAsk, appContext.getLoginInfo().getUserName());
                StatService.onEvent(DoctorConsultation.this, eventIdMyAsk, appContext.getLoginInfo().getUserName(), 1);}
            else{MobclickAgent.onEvent(DoctorConsultation.this, eventIdMyAsk, "游客");
            StatService.onEvent(DoctorConsultation.this, eventIdMyAsk, "游客", 1);}
		    if(!appContext.isLogin()){
                Intent newIntent = new Intent(DoctorConsultation.this, UserLogin.class);
                startActivity(newIntent);
            }
            else {
            	Intent intent = new Intent(DoctorConsultation.this,ChunyuDoctor.class);
                startActivity(intent);
            }
            break;
		case R.id.rl_zixunhistorical:
		    if(appContext.isLogin()){
                MobclickAgent.onEvent(DoctorConsultation.this, eventIdHistory, appContext.getLoginInfo().getUserName());
                StatService.onEvent(DoctorConsultation.this, eventIdHistory, appContext.getLoginInfo().getUserName(), 1);}
            else{MobclickAgent.onEvent(DoctorConsultation.this, eventIdHistory, "游客");
            StatService.onEvent(DoctorConsultation.this, eventIdHistory, "游客", 1);}
            if(!appContext.isLogin()){
                Intent newIntent = new Intent(DoctorConsultation.this, UserLogin.class);
                startActivity(newIntent);
            }
            else {
            	Intent intent = new Intent(DoctorConsultation.this,ChunyuDoctor.class);
    			// This branch passes indexpage 2, and the read-report branch passes 3. The consult
    			// button and my-questions row pass none.
    			intent.putExtra("indexpage", 2);
    			startActivity(intent);
            }
            break;
		case R.id.rl_readReport:
		    if(appContext.isLogin()){
                MobclickAgent.onEvent(DoctorConsultation.this, eventIdReadReport, appContext.getLoginInfo().getUserName());
                StatService.onEvent(DoctorConsultation.this, eventIdReadReport, appContext.getLoginInfo().getUserName(), 1);}
            else{MobclickAgent.onEvent(DoctorConsultation.this, eventIdReadReport, "游客");
            StatService.onEvent(DoctorConsultation.this, eventIdReadReport, "游客", 1);}
            if(!appContext.isLogin()){
                Intent newIntent = new Intent(DoctorConsultation.this, UserLogin.class);
                startActivity(newIntent);
            }
            else {
            	Intent intent = new Intent(DoctorConsultation.this,ChunyuDoctor.class);
    			intent.putExtra("indexpage", 3);
    			startActivity(intent);
            }
            break;
		default:
			break;
		}
		
	}
	/**
	 * builder.show() both creates and displays the dialog, and the returned instance is stored in
	 * dialog. The close image's listener is attached after the dialog is already visible.
	 */
	private void showPopup(){
	      // 自定义对话框
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.popup_window, null);
        
        ImageView closeImage = (ImageView) layout.findViewById(R.id.btn_close);
        okButton = (Button) layout.findViewById(R.id.btn_ok);
        serviceNumberView = (TextView) layout.findViewById(R.id.tv_fuwuhao);
        serviceLayout = (LinearLayout) layout.findViewById(R.id.ll_fuwuhao);
        messageView = (TextView) layout.findViewById(R.id.tv_msg);
        messageView.setText("正在为您分配专属服务号");
        
        AlertDialog.Builder builder = new AlertDialog.Builder(DoctorConsultation.this);
        builder.setView(layout);
        dialog = builder.show();
        
        closeImage.setOnClickListener(new PopupCloseListener(this));
	}

    //顶部菜单按钮点击事件
    @Override
    public void onMenuClick() {
    }

    //顶部返回按钮点击事件
    @Override
    public void onReturnClick() {
        finish();
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN switches the pressed row to the highlighted drawables and purple text, and
        // ACTION_UP restores the normal drawables and dark text. Other actions, including
        // ACTION_MOVE and ACTION_CANCEL, leave the row's current look untouched.
        switch (event.getAction()) {  
        case MotionEvent.ACTION_DOWN:   
            if(v.getId() == R.id.rl_myask) {
                setIconBackground(number1Image, R.drawable.number01);
                myAskText.setTextColor(Color.parseColor("#694d9f"));
                setIconBackground(arrow1Image, R.drawable.xyb);
            } else if(v.getId() == R.id.rl_zixunhistorical) {
                setIconBackground(number2Image, R.drawable.number02);
                historyText.setTextColor(Color.parseColor("#694d9f"));
                setIconBackground(arrow2Image, R.drawable.xyb);
            } else {
                setIconBackground(number3Image, R.drawable.number03);
                readReportText.setTextColor(Color.parseColor("#694d9f"));
                setIconBackground(arrow3Image, R.drawable.xyb);     
            }
            break;  
        case MotionEvent.ACTION_UP: 
            if(v.getId() == R.id.rl_myask) {
                setIconBackground(number1Image, R.drawable.number1);
                myAskText.setTextColor(Color.parseColor("#2f2f2f"));
                setIconBackground(arrow1Image, R.drawable.xyb1);
            } else if(v.getId() == R.id.rl_zixunhistorical) {
                setIconBackground(number2Image, R.drawable.number2);
                historyText.setTextColor(Color.parseColor("#2f2f2f"));
                setIconBackground(arrow2Image, R.drawable.xyb1);
            } else {
                setIconBackground(number3Image, R.drawable.number3);
                readReportText.setTextColor(Color.parseColor("#2f2f2f"));
                setIconBackground(arrow3Image, R.drawable.xyb1);         
            }
            
            break;  
        }  
        // Returning false leaves the event unconsumed, which is what lets onClick fire after the
        // touch.
        return false;  
    }
    
    public void setIconBackground(View v, int resId) {
        // Replaces the whole background of the given view with the drawable loaded from the
        // resource id.
        v.setBackgroundDrawable(getResources().getDrawable(resId));
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Both analytics services are paused here and resumed in onResume, in the same order.
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(this);
    }
}
