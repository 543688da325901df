/*
 * Shows an energy top-up page with three rewards: a daily full-score reward, an appointment reward
 * and a new-user reward, each with its own row and button. onResume fetches the balance, the
 * reward amounts and each reward's status under action "data", and onDataChanged redraws the rows
 * on the UI thread. A button click with status 0 posts the reward type under action "fight"; a
 * success response credits currentBalance, animates the balance text and greys the button. Both
 * responses arrive at onDataChanged and are told apart by action string, while pumpType records
 * which reward the pending "fight" request was for.
 */
package cn.garrotro.miao.love.ui;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.request.GetRequest;
import cn.garrotro.miao.dataswap.request.PostRequest;
import cn.garrotro.miao.dataswap.router.RouterNavigator;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.love.LoveResources;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.statistis.Analytics;
import cn.garrotro.miao.utils.LogUtil;
import cn.garrotro.miao.utils.NetworkUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 爱情之旅－加油页面
 */
public class FightingActivity extends MiaoActivity implements DomCallbackListener {

    private TextView balanceText;
    private RelativeLayout layoutOne,layoutTwo,layoutThree;
    private TextView titleOne,fullMarkText;
    private TextView appointmentTitle,appointmentText;
    private TextView newUserTitle,newUserText;
    private Button fullMarkButton,appointmentButton,newUserButton;

    private String TAG = FightingActivity.class.getSimpleName();
    /**
     * Balance as last loaded from the server. It is used as the start of each credit animation.
     */
    private int balance;
    private int fullMark,appointment,newUserRegister;
    /**
     * The status fields use 0 for a reward that can be claimed and 1 for one already claimed.
     * Other values get the default branches in onDataChanged, and a full-mark status of -1 sends
     * the button to the task route.
     */
    private int fullMarkStatus;
    private int appointmentStatus;
    private int newUserRegisterStatus;
    /**
     * Starts equal to balance on each load and grows with every successful claim.
     */
    private int currentBalance;
    /**
     * Set just before sendFight, so the "fight" response can be matched to the reward that was
     * requested.
     */
    private String pumpType;

    /**
     * Kept in a field so a new balance animation can stop one that is still running.
     */
    private ValueAnimator animator;


    @Override
    public int getContentViewName() {
        return LoveResources.layout.love_activity_fighting;
    }

    @Override
    public void initView() {
        setHeaderTitleName("加油");
        balanceText= (TextView) findViewById(LoveResources.id.value);

        layoutOne = (RelativeLayout) findViewById(LoveResources.id.rl1);
        titleOne = (TextView) findViewById(LoveResources.id.tv1);
        fullMarkText= (TextView) findViewById(LoveResources.id.tv2);

        layoutTwo = (RelativeLayout) findViewById(LoveResources.id.rl2);
        appointmentTitle= (TextView) findViewById(LoveResources.id.tv3);
        appointmentText= (TextView) findViewById(LoveResources.id.tv4);

        layoutThree = (RelativeLayout) findViewById(LoveResources.id.rl3);
        newUserTitle= (TextView) findViewById(LoveResources.id.tv5);
        newUserText= (TextView) findViewById(LoveResources.id.tv6);

        fullMarkButton= (Button) findViewById(LoveResources.id.btn1);
        fullMarkButton.setOnClickListener(this);
        appointmentButton= (Button) findViewById(LoveResources.id.btn2);
        appointmentButton.setOnClickListener(this);
        newUserButton= (Button) findViewById(LoveResources.id.btn3);
        newUserButton.setOnClickListener(this);

        // Only shows the error view; onResume still sends the data request afterwards.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoNetErrView();
        }

    }

    @Override
    protected void noNetErrViewOnClick() {
        super.noNetErrViewOnClick();
        if(NetworkUtils.isNetworkAvailable(this)){
            hideNoNetErrView();
            requestFightingData();
        }else{
            showNoNetErrView();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        statistisTag="爱情之旅－加油页面";
        super.onResume();
        // The data is requested on every resume, so the rows and balance refresh when the user
        // returns from the task page.
        requestFightingData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    /**
     * A null parameter map sends the GET with no query parameters; the response comes back to
     * onDataChanged under action "data".
     */
    private void requestFightingData(){
        GetRequest getRequest=new GetRequest(this,"data");
        getRequest.setListener(this);
        getRequest.request(URLs.getFightingData(),null);

    }

    @Override
    public void onDataChanged(final String action, Object object) {
        if (action.equals("data")){
            JSONObject jsonObject= (JSONObject) object;
            if (jsonObject!=null){
                // optInt yields 0 for a missing key, except the new-user status, which defaults to
                // -1 so its row falls into the hidden default branch.
                balance=jsonObject.optInt("m_balance");
                currentBalance=balance;
                fullMark =jsonObject.optInt("m_full_mark");
                appointment=jsonObject.optInt("m_appointment");

                fullMarkStatus=jsonObject.optInt("m_full_mark_status");
                appointmentStatus=jsonObject.optInt("appointment_status");
                newUserRegisterStatus=jsonObject.optInt("new_user_register_status",-1);
                newUserRegister=jsonObject.optInt("new_user_register",0);
            }

            // The callback may arrive off the main thread, so all view updates for this response
            // are posted to the UI thread.
            FightingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    Html.ImageGetter imageGetter=new Html.ImageGetter(){
                        @Override
                        public Drawable getDrawable(String source) {
                            // Each img src in the HTML below is a drawable resource id written as
                            // a decimal string, so it is parsed back into an int here.
                            int id=Integer.parseInt(source);
                            Drawable drawable = context.getResources().getDrawable(id);

                            //以原图一半大小作为图像的边界
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);

                            return drawable;
                        }
                    };

                    // With a zero balance the animation is skipped and the balance text keeps its
                    // layout value.
                    if(balance>0){
                        animateBalance(balanceText,0,balance);
                    }

                    String htmlText;
                    htmlText= "<font color=\"#bcbcbc\">当天达到100</font><img src =\""+ LoveResources.drawable.love_mission_list_ic74_m_value+"\"><font color=\"#bcbcbc\">  能量值 + "+fullMark +"</font><img src =\""+ LoveResources.drawable.love_mission_list_ic74_m_value+"\">";
                    fullMarkText.setText(Html.fromHtml(htmlText,imageGetter,null));

                    // Case 0 changes only the button text and keeps the current background.
                    switch (fullMarkStatus) {
                        default:
                            fullMarkButton.setText("赚M值");
                            fullMarkButton.setBackgroundResource(LoveResources.drawable.love_shape_btn_orange);
                            break;
                        case 0:
                            fullMarkButton.setText("加油");
                            break;
                        case 1:
                            fullMarkButton.setBackgroundResource(LoveResources.drawable.love_shape_btn_gray);
                            fullMarkButton.setText("已完成");
                            break;
                    }

                    htmlText= "<font color=\"#bcbcbc\">奖励 + "+appointment +"</font><img src =\""+ LoveResources.drawable.love_mission_list_ic74_m_value+"\">";
                    // Any status other than 0 or 1 removes the appointment row entirely.
                    switch (appointmentStatus) {
                        default:
                            layoutTwo.setVisibility(View.GONE);
                            break;
                        case 0:
                            layoutTwo.setVisibility(View.VISIBLE);
                            appointmentText.setText(Html.fromHtml(htmlText,imageGetter,null));
                            appointmentButton.setText("加油");
                            appointmentButton.setBackgroundResource(LoveResources.drawable.love_shape_btn_orange);
                            break;
                        case 1:
                            layoutTwo.setVisibility(View.VISIBLE);
                            appointmentText.setText(Html.fromHtml(htmlText,imageGetter,null));
                            appointmentButton.setText("已完成");
                            appointmentButton.setBackgroundResource(LoveResources.drawable.love_shape_btn_gray);
                            break;
                    }

                    htmlText= "<font color=\"#bcbcbc\">奖励 + "+newUserRegister +"</font><img src =\""+ LoveResources.drawable.love_mission_list_ic74_m_value+"\">";
                    switch (newUserRegisterStatus) {
                        default:
                            layoutThree.setVisibility(View.GONE);
                            break;
                        case 0:
                            layoutThree.setVisibility(View.VISIBLE);
                            newUserText.setText(Html.fromHtml(htmlText,imageGetter,null));
                            newUserButton.setText("加油");
                            newUserButton.setBackgroundResource(LoveResources.drawable.love_shape_btn_orange);
                            break;
                        case 1:
                            layoutThree.setVisibility(View.VISIBLE);
                            newUserText.setText(Html.fromHtml(htmlText,imageGetter,null));
                            newUserButton.setText("已完成");
                            newUserButton.setBackgroundResource(LoveResources.drawable.love_shape_btn_gray);
                            break;
                    }

                }
            });

        }else if(action.equals("fight")){
            // The POST result arrives as a boxed integer code: 1 means success, -1 shows a failure
            // toast, and any other code changes nothing.
            int code = (int) object;
            if (code==1) {
                LogUtil.d(TAG, "pump_type = "+pumpType+" and m_full_mark = "+fullMark+" and m_balance = "+balance+" and new_user_register = "+newUserRegister);
                // A reward is credited only when its amount is above 0. For example, with balance
                // 50 and fullMark 20, currentBalance becomes 70 and the text counts from 50 to 70.
                if (pumpType.equals("m_full_mark")&&  fullMark >0){
                    currentBalance=currentBalance+ fullMark;
                    fullMarkStatus=1;
                    animateBalance(balanceText,balance,currentBalance);
                    fullMarkButton.setBackgroundResource(LoveResources.drawable.love_shape_btn_gray);
                    fullMarkButton.setText("已完成");
                }else if(pumpType.equals("appointment") && appointment >0){
                    currentBalance=currentBalance+ appointment;
                    appointmentStatus=1;
                    animateBalance(balanceText,balance,currentBalance);
                    appointmentButton.setText("已完成");
                    appointmentButton.setBackgroundResource(LoveResources.drawable.love_shape_btn_gray);
                }else if(pumpType.equals("new_user_register")&& newUserRegister >0){
                    // The new-user row is hidden after success, but newUserRegisterStatus is left
                    // at 0.
                    currentBalance=currentBalance+ newUserRegister;
                    animateBalance(balanceText,balance,currentBalance);
                    newUserButton.setText("已完成");
                    newUserButton.setBackgroundResource(LoveResources.drawable.love_shape_btn_gray);
                    layoutThree.setVisibility(View.GONE);
                }
            } else if(code==-1){
                ToastUtils.show(this, "加油失败...");
            }
        }
    }

    @Override
    public void onError(String action, String message) {
        // Errors are only logged; no toast is shown and the buttons keep their state.
        LogUtil.d(TAG, action+message);
    }

    private void sendFight(final String pump_type) {
        String action="fight";
        PostRequest postRequest=new PostRequest(this,action);
        postRequest.setListener(this);
        // The map is filled by an instance initializer of an anonymous HashMap subclass; pump_type
        // is the only parameter.
        HashMap<String,Object> params=new HashMap<String, Object>(){
            {put("pump_type",pump_type);}
        };
        postRequest.request(URLs.goFighting(),params);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==LoveResources.id.btn1)
        {
            // Status -1 opens the task page to earn M value, while 0 claims the reward. A status
            // of 1 makes the tap do nothing.
            if(fullMarkStatus==-1)
            {
                Analytics.onEvent(this, "34_05_001", "爱情之旅加油页面赚M值按钮");
                RouterNavigator.open(this,"mjk://task");
            }else if(fullMarkStatus==0)
            {
                Analytics.onEvent(this, "34_05_002", "爱情之旅加油页面满分表现\"去加油\"按钮");
                pumpType="m_full_mark";
                sendFight(pumpType);
            }
        }
        else if(v.getId()==LoveResources.id.btn2)
        {
            if(appointmentStatus==0){
                Analytics.onEvent(this, "34_05_003", "爱情之旅加油页面预约奖励\"加油\"按钮");
                pumpType="appointment";
                sendFight(pumpType);
            }
        }
        else if(v.getId()==LoveResources.id.btn3)
        {
            if(newUserRegisterStatus==0)
            {
                Analytics.onEvent(this, "34_05_005", "爱情之旅加油页面新手奖励\"去加油\"F按钮");
                pumpType="new_user_register";
                sendFight(pumpType);
            }
        }
    }

    private void animateBalance(final TextView view,int from,int to) {
        if(animator!=null && animator.isRunning()){
            animator.cancel();
            animator =ValueAnimator.ofInt(from,to);
            animator.start();
        }else{
            animator =ValueAnimator.ofInt(from,to);
        }
        animator.setInterpolator(new LinearInterpolator());

        // The duration is 15 ms per unit counted, capped at 1500 ms once the step is more than
        // 100. A step of 20 runs 300 ms, and a step of 100 also runs 1500 ms.
        if(to-from>100){
            animator.setDuration(1500);
        }else{
            animator.setDuration((to-from)*15);
        }

        // The listener writes each animated integer to the text view, so the number counts up
        // visibly.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animValue=((Integer)animation.getAnimatedValue()).intValue();
                view.setText(animValue+"");
            }
        });
        animator.start();
    }

    @Override
    public void backClick(View view) {
        // Back is handled here to record the event before closing the page.
        Analytics.onEvent(this, "34_05_004", "爱情之旅点击\"返回\"按钮");
        finish();
    }
}
