/*
 * Main video doctor screen, wiring a VideoChatPresenter, an embedded GoodFragment and the HHDoctor
 * call SDK. The presenter is bound and asked for messages in onResume and unbound in onPause, and
 * its results return through the view methods. statusOpen stores the user token, logs in, adds a
 * menu button, and replaces the bottom product pager with the launch button and validity text;
 * statusNotOpen reverses the layout. The launch button offers an adult or child call only while
 * the SDK reports a logged-in user. Received products go to goodsList, the fragment and the chat
 * adapter.
 */
package cn.garrotro.miao.diagnose.vp.video;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.CommodityListBean;
import cn.garrotro.data.entity.MsgListBean;
import cn.garrotro.data.entity.ServerStatusBean;
import cn.garrotro.data.entity.YouZanVideoDoctorBean;
import cn.garrotro.miao.authorized.AuthorizedUIManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.diagnose.view.MorePopupWindow;
import cn.garrotro.miao.diagnose.vp.summary.SumaryListActivity;
import cn.garrotro.miao.R;
import cn.garrotro.miao.module_home_v2.viewmodel.AuthorizedViewModule;
import cn.garrotro.miao.player.aliplayer.VideoPlayer;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.galmenix.android.sdk.medicine.HHMedicine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频医生
 */

public class VideoChatActivity extends MiaoActivity implements IVideoChatContract.IVideoChatView {

    private RecyclerView recyclerView;
    private IVideoChatContract.IVideoChatPresenter presenter;
    private ChatAdapter chatAdapter;
    private TextView topTipText;
    /**
     * Declared as ArrayList so it can be passed as a Serializable intent extra in toGoodDetail. It
     * is created in initView, and commodity() needs it to exist.
     */
    private ArrayList<YouZanVideoDoctorBean> goodsList;
    private String videoSnapshot;
    private String videoUrl;
    private ImageView launchImage;
    private MorePopupWindow morePopup;
    /**
     * Starts as "" rather than null, and statusOpen overwrites it with whatever the status bean
     * holds. The popup menu actions read it at click time, so they use the latest value.
     */
    private String userToken = "";
    private BottomSheetDialog bottomSheet;
    private FrameLayout bottomLayout;
    private ImageView turnOnImage;
    private GoodFragment goodFragment;
    private AuthorizedViewModule authorizedModule;
    /**
     * Cleared to null when the user accepts the authorization dialog.
     */
    private String authType = "1";

    /**
     * 获取布局文件名id
     */
    @Override
    public int getContentViewName() {
        return R.layout.diagnose_activity_video_chat;
    }

    @Override
    public void commodity(List<YouZanVideoDoctorBean> list) {
        // Copies the products locally before forwarding them, so the detail screens get the latest
        // list.
        goodsList.clear();
        goodsList.addAll(list);
        goodFragment.commodity(list);
        if (chatAdapter != null) {
            // chatAdapter is created in initView, so the null check covers products that arrive
            // before it exists.
            chatAdapter.setCommodityList(list);
        }
    }

    public String getUserToken() {
        return this.userToken;
    }

    @Override
    public void initData() {
        // The view model is scoped to this activity, so it survives configuration changes with it.
        authorizedModule = ViewModelProviders.of(this).get(AuthorizedViewModule.class);
        // Only created here; it receives the view later, in onResume.
        presenter = new VideoChatPresenter();
        recyclerView = (RecyclerView) findViewById(cn.garrotro.miao.mlib.R.id.recyclerview);
        launchImage = (ImageView) findViewById(R.id.im_launch);
        launchImage.setOnClickListener(this);
        // Each emitted status with authorization 0 shows the dialog. Accepting it updates the
        // "videoDoctor" authorization and clears authType.
        authorizedModule.getAuthorizedStatus("videoDoctor").observe(this, authorizedDetailVo -> {
            if (authorizedDetailVo.getIsAuthorization() == 0)
                AuthorizedUIManager.getInstance().showAuthDialog(context, "videoDoctor", view -> {
                    authorizedModule.updateAuthorized("videoDoctor");
                    authType = null;
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }, false);
        });
    }

    @Override
    public void initView() {
        titleBarView.setTitleText("\u89c6\u9891\u533b\u751f");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        goodFragment = new GoodFragment();
        // The fragment sits inside bottomLayout, which statusOpen hides and statusNotOpen shows.
        fragmentTransaction.add(R.id.fr_bottom_nobuy, goodFragment);
        fragmentTransaction.commit();
        goodsList = new ArrayList<>();
        turnOnImage = (ImageView)findViewById(R.id.im_turn_on);
        recyclerView = findViewById(cn.garrotro.miao.mlib.R.id.recyclerview);
        topTipText = (TextView) findViewById(R.id.tv_top_tip);
        launchImage = (ImageView) findViewById(R.id.im_launch);
        bottomLayout = (FrameLayout)findViewById(R.id.fr_bottom_nobuy);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        chatAdapter = new ChatAdapter(this);
        recyclerView.setAdapter(chatAdapter);

        // Item 1 opens the summary URL from the SDK in the H5 page with a fixed title. Items 2 to
        // 4 open SDK medicine pages. Every tap dismisses the popup, including taps on other views.
        morePopup = new MorePopupWindow(this, view -> {
            if (view.getId() == R.id.ll_item01) {
                String url = HHDoctor.getMedicListUrl(context, userToken);
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.putExtra("title", "\u54a8\u8be2\u603b\u7ed3");
                ModuleJumpUtil_New.toJump(context, "AllH5V", intent,false);
            } else if (view.getId() == R.id.ll_item02) {
                HHMedicine.orderList(context, userToken);
            } else if (view.getId() == R.id.ll_item03) {
                HHMedicine.addressList(context, userToken);
            } else if (view.getId() == R.id.ll_item04) {
                HHMedicine.payDetail(context, userToken);
            }
            morePopup.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void onBackPressed() {
        if (VideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 按钮监听点击事件
     *
     * @param v 当前按钮
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // Only the launch image is handled here; the superclass gets every click first.
        if (v.getId() == R.id.im_launch) {
            showCallTypeDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses dialogs still attached to this window so they do not outlive the activity.
        AuthorizedUIManager.getInstance().dismissAllDialog();
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with bindView in onResume, so the presenter is attached only while the screen is
        // in the foreground.
        presenter.unBind();
        VideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.bindView(this);
        // Messages are requested on every resume, so coming back to the screen reloads the
        // history.
        presenter.getList();
    }

    @Override
    public void refreshList(ArrayList<MsgListBean.RecordListBean> list) {
        // A null list is ignored and leaves the current messages shown.
        if (chatAdapter != null && list != null) {
            chatAdapter.setData(list);
            // Scrolls to the newest record at the end; for example, 5 records scroll to position
            // 4.
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        }
    }

    public void setUserToken(String token) {
        this.userToken = token;
    }

    public void setVideoSnapshot(String videoSnapshot) {
        this.videoSnapshot = videoSnapshot;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public void showToast(String msg) {
        MToast.showToast(msg);
    }

    @Override
    public void statusNotOpen() {
        bottomLayout.setVisibility(View.VISIBLE);
        launchImage.setVisibility(View.GONE);
        topTipText.setVisibility(View.GONE);
    }

    @Override
    public void statusOpen(ServerStatusBean bean) {
        // A null bean changes nothing, not even the layout.
        if (bean != null) {
            userToken = bean.getUserToken();
            // Login and the menu button need a non-empty token, but the layout below switches to
            // the open state either way.
            if (!TextUtils.isEmpty(userToken)) {
                loginDoctor();  //已经有权限才进行登陆
                // Checking for an existing right view stops a second menu button from being added
                // when statusOpen runs more than once.
                if (titleBarView.getRightViewAt(0) == null){
                    titleBarView.addRightImg(R.mipmap.diagnose_ic_black_more, view1 -> {
                        // For example, a 400 px popup under a 1080 px bar gives width -680, so
                        // xoff is 660. The popup then spans 660 to 1060, ending 20 px inside the
                        // bar's right edge.
                        int width = morePopup.getWidth() - titleBarView.getWidth();
                        morePopup.showAsDropDown(titleBarView, -width - 20, -35);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                    });
                }
            }
            bottomLayout.setVisibility(View.GONE);
            launchImage.setVisibility(View.VISIBLE);
            topTipText.setVisibility(View.VISIBLE);
            // The text is a fixed prefix, the begin time, a fixed separator, and the end time.
            topTipText.setText("\u6709\u6548\u671f\uff1a" + bean.getBeginTime() + " \u81f3 " + bean.getEndTime());
        }
    }

    public void toGoodDetail() {
        if (goodsList != null) {
            Intent intent = new Intent(this, ServDetailActivity.class);
            intent.putExtra("goods", goodsList);
            intent.putExtra("snapshot", videoSnapshot);
            intent.putExtra("videoUrl", videoUrl);
            startActivity(intent);
        }
    }

    public void toGoodServiceDetial(YouZanVideoDoctorBean good) {
        // The check is on goodsList, not on good, so a null good still starts the detail screen.
        if (goodsList != null) {
            Intent intent = new Intent(this, GoodDetailActivity.class);
            intent.putExtra("good", good);
            startActivity(intent);
        }
    }

    private void callAdult() {
        // Each SDK call event is only logged; no UI changes during the call.
        HHDoctor.callForAdult(this, new HHCallListener() {
            @Override
            public void onCallSuccess() {
                // 成功通话回调
                Log.i(TAG, "call onCallSuccess");
            }

            @Override
            public void onCalling() {
                // 正在呼叫(连接医生中)
                Log.i(TAG, "call onCalling");
            }

            @Override
            public void onFinish() {
                // 会话结束
                Log.i(TAG, "call onFinish");
            }

            @Override
            public void onStart(String callType) {

            }

            @Override
            public void onLineUpTimeout() {
                // 排队超时
                Log.i(TAG, "call onLineUpTimeout");
            }

            @Override
            public void onLineUp() {
                // 正在排队
                Log.i(TAG, "call onLineUp");
            }

            @Override
            public void onFail(int code) {
                // 通话失败
                Log.i(TAG, "call onFail");
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "call onCancel");
                // 取消呼叫
            }

            @Override
            public void onInTheCall() {
                // 通话中
                Log.i(TAG, "call onInTheCall");
            }
        });
    }

    private void callChild() {
        // Same as callAdult except that onStart is logged as well.
        HHDoctor.callForChild(this, new HHCallListener() {
            @Override
            public void onCallSuccess() {
                // 成功通话回调
                Log.i(TAG, "call onCallSuccess");
            }

            @Override
            public void onCalling() {
                // 正在呼叫(连接医生中)
                Log.i(TAG, "call onCalling");
            }

            @Override
            public void onFinish() {
                // 会话结束
                Log.i(TAG, "call onFinish");
            }

            @Override
            public void onStart(String callType) {
                Log.i(TAG, "call onStart");

            }

            @Override
            public void onLineUpTimeout() {
                // 排队超时
                Log.i(TAG, "call onLineUpTimeout");
            }

            @Override
            public void onLineUp() {
                // 正在排队
                Log.i(TAG, "call onLineUp");
            }

            @Override
            public void onFail(int code) {
                // 通话失败
                Log.i(TAG, "call onFail");
            }

            @Override
            public void onCancel() {
                // 取消呼叫
                Log.i(TAG, "call onCancel");
            }

            @Override
            public void onInTheCall() {
                // 通话中
                Log.i(TAG, "call onInTheCall");
            }
        });
    }

    private void showCallTypeDialog() {
        // While the SDK reports no login, tapping the launch button does nothing.
        if (HHDoctor.isLogined(this)) {
            // The sheet is built once and reused. The buttons call hide() rather than dismiss() so
            // the next tap can show it again, and onDestroy dismisses it.
            if (bottomSheet == null) {
                View diaView = LayoutInflater.from(this).inflate(R.layout.diagnose_bottomup_choose_sex, null);
                // The close button's id comes from another module's R class.
                View closeView = diaView.findViewById(com.tencent.qcloud.tim.uikit.R.id.im_close);
                bottomSheet = new BottomSheetDialog(this);
                bottomSheet.setContentView(diaView);
                View adultView = diaView.findViewById(R.id.rd_adult);
                View childView = diaView.findViewById(R.id.rd_child);
                adultView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        bottomSheet.hide();
                        callAdult();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        bottomSheet.hide();
                        callChild();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        bottomSheet.hide();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            bottomSheet.show();
        }
    }

    private void loginDoctor() {
        // 视频医生登录
        try {
            // Login errors are shown as a toast. Any Throwable thrown by the call itself is
            // swallowed, so the status check below still runs.
            HHDoctor.login(this, userToken, new HHLoginListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(String error) {
                    MToast.showToast(error);
                }
            });
        } catch (Throwable e) {
            // 登录异常时忽略
        }

        // 服务是否升级中
        if (TextUtils.isEmpty(userToken)) { //未登陆
            return;
        }

        // This is the same "common" flag GoodFragment reads, also defaulting to 1. Any other value
        // shows the fixed message, but the login attempt above has already been made.
        int status = SharedPreferencesManager.getInstance()
                .getSharedPreferencesUtil(this, "common")
                .read("cur_video_doctor_status", 1);
        if (status != 1) {
            MToast.showToast("\u670d\u52a1\u6b63\u5728\u5347\u7ea7\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u2026");
        }
    }

    private void openSummaryList() {
        Intent intent = new Intent(this, SumaryListActivity.class);
        startActivity(intent);
    }

    @Override
    public void setPresenter(IVideoChatContract.IVideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    private String productPeriodText(CommodityListBean commodityListBean) {
        // Types 1, 2 and 3 map to fixed period texts; any other type, such as 4, returns the empty
        // string.
        int pt = commodityListBean.getHhProductType();
        String periodText = "";
        switch (pt) {
            case 1:
                periodText = "24\u5c0f\u65f6";
                break;
            case 2:
                periodText = "\u4e09\u4e2a\u6708";
                break;
            case 3:
                periodText = "\u4e00\u5e74";
                break;
        }
        return periodText;
    }
}
