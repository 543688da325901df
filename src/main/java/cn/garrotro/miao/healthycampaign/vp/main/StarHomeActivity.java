/*
 * Runs the star-collection screen: a vertical list of star levels, each holding piece slots, plus
 * a floating badge for "initiative" pieces and a panel for spending them on a chosen slot.
 * StarHomePresent does the loading and server calls and reports back through the IStarHomeView
 * callbacks, which update fields, the adapter and dialogs. Most successful actions end in the same
 * chain: a copy of an image flies along a curve to a slot (dealAnim), the slot's counter and ring
 * step up (animateCountUp), and then getHomeData(true,true) reloads everything. uiState,
 * initiativePieces, mainBean and targetView are shared across these steps. initData relies on
 * initView having already created the adapter.
 */
package cn.garrotro.miao.healthycampaign.vp.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.PiecesBean;
import cn.garrotro.data.entity.StarMainBean;
import cn.garrotro.data.entity.StarStatusBean;
import cn.garrotro.data.entity.main.CountDownBean;
import cn.garrotro.data.entity.main.ExchangeRecord;
import cn.garrotro.data.entity.main.LoginPieces;
import cn.garrotro.data.entity.main.PieceEarnBean;
import cn.garrotro.data.entity.main.PieceListBean;
import cn.garrotro.data.entity.main.ShareBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.AnimTextView;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.healthycampaign.NewStarUtils;
import cn.garrotro.miao.healthycampaign.vp.GlobalDialog;
import cn.garrotro.miao.healthycampaign.vp.main.adapter.StarAdapter;
import cn.garrotro.miao.healthycampaign.widget.BizierEvaluator;
import cn.garrotro.miao.healthycampaign.widget.ProgressRing;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.lxj.xpopup.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class StarHomeActivity extends MiaoActivity implements IStarHomeContract.IStarHomeView{
    private Button button;
    RecyclerView starRecycler;
    LinearLayoutManager layoutManager;
    StarAdapter adapter;
    /**
     * The same list instance is handed to StarAdapter, so onHomeDataBack refills it in place
     * (clear then addAll) rather than replacing it, keeping the adapter's reference valid.
     */
    private ArrayList<StarMainBean.StarListBean> starList;
    private TextView piecesNumView;
    private ImageView floatStateView,earnDebrisView;
    /**
     * The piece slot the flying image lands on. showDebrisDialog and animateExchange set it before
     * dealAnim runs, and animateCountUp later shakes it, so it must be set before any count-up.
     */
    View targetView;
    /**
     * Initiative piece count from the last home data; a tap on the badge enters selection mode
     * only while it is above zero.
     */
    private int piecesCount;
    private LinearLayout piecesLayout;
    private View exchangeView;
    private ImageView confirmImage,closeImage,reduceImage,increaseImage;
    private TextView currentPiecesText;
    private EditText countEdit;
    /**
     * Same server value as piecesCount, kept separately as the upper bound for the exchange panel;
     * showPieceCount writes it on every home-data callback.
     */
    private int initiativePieces = 0;
    private PieceEarnBean earnBean;
    private StarMainBean mainBean;
    private boolean backToMain;
    private ViewGroup rootLayout;
    /**
     * SELECT_STATE and NORMAL_STATE are the two values of uiState. SHARE_TYPE and LOGIN_TYPE are
     * only used as the fromType of showDebrisDialog.
     */
    public static final int SELECT_STATE = 1;
    public static final int NORMAL_STATE = 2;
    public static final int SHARE_TYPE = 3;
    public static final int LOGIN_TYPE = 4;
    private int uiState = NORMAL_STATE;
    /**
     * btnTexts, pieceNames, pieceDescs, pieceStates and pieceBgResIds are parallel four-entry
     * arrays, one index per row of the daily-pieces dialog. Index 3, the coin purchase row, has
     * its button text, description and state rewritten by onEarnPiecesBack. Because they are
     * fields, values from an earlier call remain when a later response lacks buy info.
     */
    private String[] btnTexts = {"已领取","去分享","做任务","0"};
    private String[] pieceNames = {"每日登录","每日分享","每日完成100M值","妙币换碎片"};
    private String[] pieceDescs = {"随机碎片 X1","随机碎片 X1","主动碎片 X1","兑换主动碎片剩余0次"};
    /**
     * Entries 0 to 2 are copied from the server response. Entry 3 is -1 when no purchases remain,
     * -2 when the coin balance is below the cost, and 1 otherwise.
     */
    private int[] pieceStates = new int[4];
    private RelativeLayout layerView;
    private SharedPreferencesUtil preferences;
    private int[] pieceBgResIds = {R.mipmap.star_home_pieces_yellow,R.mipmap.star_home_pieces_yellow,R.mipmap.star_home_pieces_yellow,R.mipmap.star_home_pieces_blue};
    StarHomePresent present;
    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_star_home;
    }

    /**
     * Switches between selection and normal mode. Selection shows the exchange panel only if the
     * adapter already has a checked slot, and always hides the pieces bar. Normal mode clears the
     * check, hides the panel and keyboard, restores the bar and resets the adapter's per-item view
     * state. Either way the adapter receives the state and rebinds every row.
     */
    public void changeUIState(int state){
        uiState = state;
        if (state == SELECT_STATE){
            if (adapter.getCheckData() != null){
                exchangeView.setVisibility(View.VISIBLE);
                setupExchangePanel(adapter.getCheckData());
            }
            piecesLayout.setVisibility(View.GONE);
        }else {
            adapter.setCheckData(null);
            exchangeView.setVisibility(View.GONE);
            KeyboardUtils.hideSoftInput(exchangeView);
            piecesLayout.setVisibility(View.VISIBLE);
            adapter.resetViewState();
        }
        adapter.setCurrentState(state);
        adapter.notifyDataSetChanged();
    }

    /**
     * The broadcast handler has two jobs. A share broadcast triggers the presenter share request
     * unless its "what" extra equals NORMAL_STATE; a missing extra reads as 0 and so still
     * triggers it. A task-finished broadcast reloads home data.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("stars_share".equals(action)){
                if (intent.getIntExtra("what",0) != StarHomeActivity.NORMAL_STATE){
                    present.starsShare();
                }
            }else if ("cn.garrotro.miao.task.finish".equals(action)){
                present.getHomeData(true,true);
            }
        }
    };

    @Override
    public void initData() {
        // Created here rather than in initView, so the adapter built in initView must already
        // exist to receive the presenter.
        present = new StarHomePresent(context,this);
        adapter.setmPresent(present);
        IntentFilter filter = new IntentFilter();
        filter.addAction("stars_share");
        filter.addAction("cn.garrotro.miao.task.finish");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver,filter);
        Intent intent = getIntent();
        if (intent != null && "1".equals(intent.getStringExtra("isBackToM"))){
            backToMain = true;
        }
        // The first load passes false for both flags. Every later reload in this class passes
        // true,true.
        present.getHomeData(false,false);
    }

    @Override
    public void initView() {
        // Preferences are opened under TAG. The guide-shown flag saved below is keyed per profile
        // id, so each account sees the guide once.
        preferences = SharedPreferencesUtil.getSharedPreferencesUtil(context,TAG);
        rootLayout = (ViewGroup) findViewById(R.id.rlParent);
        piecesLayout = (LinearLayout) findViewById(R.id.llPieces);
        exchangeView = findViewById(R.id.exchange);
        findViewById(R.id.flPieces).setOnClickListener(this);
        floatStateView = (ImageView) findViewById(R.id.ivFloatState);
        piecesNumView = (TextView) findViewById(R.id.tvPiecesNum);
        earnDebrisView = (ImageView) findViewById(R.id.ivEarnDebris);
        CommonUtils.settingCommonNumberFonts(context,piecesNumView);
        earnDebrisView.setOnClickListener(this);
        starRecycler = (RecyclerView) findViewById(R.id.rvStar);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        starRecycler.setLayoutManager(layoutManager);
        starList = new ArrayList<>();
        adapter = new StarAdapter(starList,context);
        starRecycler.setAdapter(adapter);
        ((DefaultItemAnimator)starRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // The callback's first argument decides the outcome. True while selecting drops back to
        // normal mode. False with a checked slot while selecting re-enables the confirm image (the
        // minus button greys it at zero) and refills the panel for the new slot.
        adapter.setOnItemCheckListener((checked, data) -> {
            if (checked){
                if (uiState == SELECT_STATE){
                    changeUIState(NORMAL_STATE);
                }
            }else {
                if (adapter.getCheckData() != null){
                    if (uiState == SELECT_STATE){
                        confirmImage.setImageResource(R.mipmap.dialog_debris_exchange_sure);
                        exchangeView.setVisibility(View.VISIBLE);
                        setupExchangePanel(adapter.getCheckData());
                    }
                }
            }
        });

        // The guide overlay is inflated without a parent. Its button acts only while the overlay
        // is attached, so a repeated tap after removal does nothing.
        layerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layer_pieces,null);
        View know = layerView.findViewById(R.id.know);
        know.setOnClickListener(v -> {
            if (layerView.getParent() != null){
                StatisticsUtil.statisticsOnEvent(context,"60-01-100","我知道了按钮");
                // The flag is saved and the overlay removed before requesting login pieces, so the
                // login-piece dialog appears only once the guide is gone.
                preferences.save("IS_GUIDE_SHOWED"+ UserManager.getInstance(context).getProfile_id(), true);
                getContentLayout().removeView(layerView);
                if (present != null){
                    present.getLoginPieces();
                }
            }
        });
        // The header back control leaves selection mode first and closes the screen only from
        // normal mode.
        adapter.setBackListener(v -> {
            StatisticsUtil.statisticsOnEvent(context,"ac_pie_quit","活动页_集碎片详情_退出");
            if (uiState == SELECT_STATE){
                changeUIState(NORMAL_STATE);
            }else {
                finish();
            }
        });
        initExchangeViews();
    }

    @Override
    public void finish() {
        super.finish();
        // Global dialogs are torn down whenever the activity finishes, including the finish
        // triggered from the header back control.
        GlobalDialog.destory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // present is created in initData, which must therefore have run before destruction.
        present.unBind();
    }

    @Override
    public void onError(int type, String msg) {
        MToast.showToast(msg);
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        // Only one of the two clickable ids can match; any other id routed here is ignored.
        if (id ==  R.id.flPieces){
            if (piecesCount > 0){
                StatisticsUtil.statisticsOnEvent(context,"ac_pie_cha","活动页_集碎片详情_选碎片");
                changeUIState(SELECT_STATE);
            }else {
                MToast.showToast("当前没有主动碎片");
            }
        }else if (id == R.id.ivEarnDebris){
            present.earnPieces();
            StatisticsUtil.statisticsOnEvent(context,"ac_pie_get","活动页_集碎片详情_赚碎片");
        }
    }

    @Override
    public void onBackPressed() {
        // When opened with the return-to-main flag, back always jumps to the service route, even
        // in selection mode, and does not call super.
        if (backToMain){
            ModuleJumpUtil_New.toJump(context,"mjk://service");
        }else {
            if (uiState == SELECT_STATE){
                changeUIState(NORMAL_STATE);
            }else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Refreshes the count label and badge on every response. The list, header and level are
     * replaced only when the response has at least one star level, so an empty or null list leaves
     * the previous rows on screen.
     */
    @Override
    public void onHomeDataBack(StarMainBean mainBean,boolean needRefresh) {
        this.mainBean = mainBean;
        showPieceCount(mainBean);
        piecesCount = mainBean.getPiece_initiative();
        if (piecesCount > 0){
            floatStateView.setBackgroundResource(R.mipmap.star_home_debris_count);
            piecesNumView.setVisibility(View.VISIBLE);
            // The badge image turns grey at zero pieces. The count view is made visible only in
            // the positive branch.
            piecesNumView.setText(""+ piecesCount);
        }else {
            floatStateView.setBackgroundResource(R.mipmap.star_home_debris_count_gray);
            piecesNumView.setText("0");
        }
        if (mainBean.getStarListBeans() != null && mainBean.getStarListBeans().size() > 0){
            starList.clear();
            starList.addAll(mainBean.getStarListBeans());
            adapter.setHeaderBean(mainBean);
            adapter.setCurrentLevel(mainBean.getStar_level());
            adapter.notifyDataSetChanged();
            if (needRefresh){
                // The exchange record request is delayed 500 ms after the rebind and is made only
                // when needRefresh is true.
                getContentLayout().postDelayed(() -> present.getExchangeRecord(),500);
            }
        }
    }

    @Override
    public void onCountDownDataBack(CountDownBean countDownBean) {

    }

    @Override
    public void onOldUserExchangeBack(StarStatusBean statusBean) {
        // Any status other than 1 is treated as a failed claim.
        if (statusBean.getStatus() != 1){
            MToast.showToast("领取失败");
        }
    }

    @Override
    public void onLoginPiecesBack(LoginPieces pieces) {
        // A null result means no login piece dialog is shown.
        if (pieces == null){
            return;
        }
        showDebrisDialog(LOGIN_TYPE,pieces.getDebris_coupon_id());
    }

    @Override
    public void onPiecesExchangeFail() {
        // Leaving selection mode also clears the checked slot and hides the panel.
        changeUIState(NORMAL_STATE);
    }

    @Override
    public void onShareSuccess(PieceListBean pieceBean) {
        showDebrisDialog(SHARE_TYPE,pieceBean.getDebris_coupon_id());
    }

    @Override
    public void onExchangeRecordBack(ExchangeRecord record) {
        adapter.onBannerDataBack(record);
    }

    /**
     * Binds the exchange panel's fixed controls once. The plus and minus buttons are rebound per
     * selected slot in setupExchangePanel.
     */
    private void initExchangeViews(){
        confirmImage = (ImageView) findViewById(R.id.ivConfirm);
        countEdit = (EditText) findViewById(R.id.etCount);
        closeImage = (ImageView) findViewById(R.id.ivClose);
        reduceImage = (ImageView) findViewById(R.id.ivReduce);
        increaseImage = (ImageView) findViewById(R.id.ivIncrease);
        currentPiecesText = (TextView) findViewById(R.id.tvRemainCount);
        countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is replaced with "0" so every Integer.parseInt of this text sees
                // a number. The nested call fires this watcher again, but "0" is not empty, so it
                // stops there.
                if (TextUtils.isEmpty(s.toString())){
                    countEdit.setText("0");
                    countEdit.setSelection(countEdit.getText().length());
                }
            }
        });
        closeImage.setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(context,"ac_pie_echa_close","活动页_集碎片详情_碎片兑换_取消");
            exchangeView.setVisibility(View.GONE);
            KeyboardUtils.hideSoftInput(exchangeView);
            changeUIState(NORMAL_STATE);
        });
        // Slides the panel up by the keyboard height when the keyboard opens, and back to 0 when
        // the reported height is 0.
        KeyboardUtils.registerSoftInputChangedListener(this, height -> {
            if (height == 0){
                exchangeView.animate().translationY(0).setInterpolator(new OvershootInterpolator(0.0f)).setDuration(300).start();
            }else {
                exchangeView.animate().translationY(-height).setDuration(250).setInterpolator(new OvershootInterpolator(0)).start();
            }
        });
        // Checks run in this order: no slot selected, count zero, count above the slot's remaining
        // need, count above owned pieces; only a count passing all four is sent. Example:
        // piece_num 5, pieces 3, initiativePieces 4. Entering 3 exceeds the remaining need of 2
        // and shows the maximum message; entering 2 is submitted.
        confirmImage.setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(context,"ac_pie_echa_confirm","活动页_集碎片详情_碎片兑换_确定");
            int count = Integer.parseInt(countEdit.getText().toString());
            PieceListBean needExchangeData = adapter.getCheckData();
            if (needExchangeData == null){
                // With no slot selected and a count of zero, the tap is silently ignored.
                if (count != 0){
                    MToast.showToast("请选择您想要兑换的碎片");
                }
            }else {
                if (count == 0){
                    MToast.showToast("选择碎片个数不能为 0");
                }else {
                    if (count > (needExchangeData.getPiece_num() - needExchangeData.getPieces())){
                        MToast.showToast("已超过当前最大值");
                    }else {
                        if (count > initiativePieces){
                            MToast.showToast("现有碎片不足");
                        }else {
                            present.piecesExchange(adapter.getCheckData(),count);
                        }
                    }
                }
            }
        });
    }

    /**
     * The cache is copied with createBitmap before being destroyed, so the returned bitmap stays
     * usable after the cache is released.
     */
    private Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }


    /**
     * Returns the window's android.R.id.content frame, or null if the lookup throws.
     */
    final FrameLayout getContentLayout() {
        FrameLayout decorLayout;
        try {
            decorLayout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return decorLayout;
    }

    /**
     * Builds the four rows of the daily-pieces dialog. Entries 0 to 2 of pieceStates come from the
     * response; row 3 is derived from buy info. Example: 2 remaining purchases, balance 300, cost
     * 499 gives state -2 with "2" in the description. The dialog is then shown and home data
     * reloaded.
     */
    @Override
    public void onEarnPiecesBack(PieceEarnBean pieceEarnBean) {
        earnBean = pieceEarnBean;
        ShareBean shareInfo = pieceEarnBean.getShare_info();
        if (earnBean != null){
            pieceStates[0] = earnBean.getLogin();
            pieceStates[1] = earnBean.getShare();
            pieceStates[2] = earnBean.getFull_m();
            PieceEarnBean.BuyInfoBean buyInfoBean = earnBean.getBuy_info();
            if (buyInfoBean != null){
                btnTexts[3] = ""+ buyInfoBean.getBuy_cost_miao_coin();
                pieceDescs[3] = "兑换主动选碎片剩余"+ buyInfoBean.getBuy_remain_times() +"次";
                if (buyInfoBean.getBuy_remain_times() == 0){
                    pieceStates[3] = -1;
                }else {
                    if (buyInfoBean.getAccount_miao_coin() < buyInfoBean.getBuy_cost_miao_coin()){
                        pieceStates[3] = -2;
                    }else {
                        pieceStates[3] = 1;
                    }
                }
            }
        }
        List<PiecesBean> list = new ArrayList<>();
        // Every row receives the same share image and the same buy info; the other fields come
        // from the parallel arrays by index.
        for (int i=0;i<4;i++){
            PiecesBean piecesBean = new PiecesBean();
            if (shareInfo != null){
                piecesBean.setShareImage(shareInfo.getShare_image_url());
            }
            piecesBean.setName(pieceNames[i]);
            piecesBean.setDesc(pieceDescs[i]);
            piecesBean.setBtnDesc(btnTexts[i]);
            piecesBean.setNoreceiveBg(pieceBgResIds[i]);
            piecesBean.setState(pieceStates[i]);
            piecesBean.setBuyInfoBean(earnBean.getBuy_info());
            list.add(piecesBean);
        }
        GlobalDialog.showTodayPieces(this,list,present);
        present.getHomeData(true,true);
    }

    /**
     * Looks up the piece by coupon id in the current mainBean and does nothing if it is not found.
     * Otherwise it labels the piece by source, scrolls its level into view and shows the piece
     * dialog. Tapping the dialog starts the fly, count-up and reload chain described below.
     */
    private void showDebrisDialog(int fromType, long debrisId){
        PieceListBean bean = matchData(debrisId);
        if (bean == null){
            return;
        }
        if (fromType == LOGIN_TYPE){
            bean.setShareDesc("每日登录 \n 送一个随机碎片");
        }else if (fromType == SHARE_TYPE){
            bean.setShareDesc("每日分享 \n 送一个随机碎片");
        }
        NewStarUtils.MoveToPosition(layoutManager,starRecycler,bean.getLevel());
        GlobalDialog.showDebrisDialog(context,bean,v -> {
            CustomDialog dialog = GlobalDialog.getDialog(3);
            if (dialog != null){
                final View viewById = dialog.getViewById(R.id.image_gift);
                // The 500 ms delay gives the scroll time to lay out the target row before its
                // views are looked up.
                getContentLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int position = layoutManager.findFirstVisibleItemPosition();
                        // The child index is the level minus the first visible adapter position
                        // plus one. Example: level 3 with position 1 first visible gives child 3.
                        ViewGroup view = (ViewGroup) starRecycler.getChildAt(bean.getLevel()-position+1);
                        if (view == null){
                            // If the row or its inner container is not laid out, the fly animation
                            // is skipped: the dialog is closed and data reloaded.
                            GlobalDialog.dismiss(3);
                            present.getHomeData(true,true);
                            return;
                        }
                        final ViewGroup sonView = (ViewGroup) view.getChildAt(0);
                        if (sonView == null){
                            GlobalDialog.dismiss(3);
                            present.getHomeData(true,true);
                            return;
                        }
                        targetView = sonView.getChildAt(bean.getPosition());
                        dealAnim(null, viewById, targetView, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationCancel(Animator animation) {
                                super.onAnimationCancel(animation);

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                animateCountUp(bean, sonView, new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        // The bean still holds the count from before this piece,
                                        // so piece_num equal to pieces+1 means this piece
                                        // completes the slot. That triggers the coupon prompt via
                                        // setShowChitId.
                                        if (bean.getPiece_num() == (bean.getPieces()+1)){
                                            StatisticsUtil.statisticsOnEvent(context,"60-01-009","代金券弹窗触发次数");
                                            adapter.setShowChitId(bean.getDebris_coupon_id());
                                        }
                                        present.getHomeData(true,true);
                                    }
                                });
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);

                            }
                        });
                        // Closing the dialog right after dealAnim starts is fine because dealAnim
                        // has already measured the gift image and snapshotted it into a bitmap.
                        GlobalDialog.dismiss(3);
                    }
                },500);
            }
        });
    }

    /**
     * Linear search over every level's pieces; the first piece with a matching coupon id wins. The
     * level is written onto that bean, since callers use it to scroll and locate the row. Returns
     * null before the first home data or when no piece matches.
     */
    public PieceListBean matchData(long pieceId){
        if (mainBean != null){
            List<StarMainBean.StarListBean> starListBeans = mainBean.getStarListBeans();
            for (int index = 0;index<starListBeans.size();index++){

                StarMainBean.StarListBean starListBean = starListBeans.get(index);
                List<PieceListBean> pieceListBeans = starListBean.getPieceListBeans();
                for (int i=0;i<pieceListBeans.size();i++){
                    PieceListBean pieceListBean = pieceListBeans.get(i);
                    if (pieceListBean.getDebris_coupon_id() == pieceId){
                        pieceListBean.setLevel(starListBean.getLevel());
                        return pieceListBean;
                    }
                }
            }
        }
        return null;
    }

    private void showPieceCount(StarMainBean mainBean){
        initiativePieces = mainBean.getPiece_initiative();
        // Also keeps the panel's owned-pieces label in step with each home-data response.
        currentPiecesText.setText("现有碎片："+ initiativePieces+"个");
    }

    /**
     * Prefills the smaller of owned pieces and the slot's remaining need. Example:
     * initiativePieces 4, piece_num 5, pieces 3: 4+3 exceeds 5, so the field shows 2. The buttons
     * are rebound on each call so their lambdas capture the newly selected bean.
     */
    private void setupExchangePanel(PieceListBean bean){
        if (initiativePieces + bean.getPieces() <= bean.getPiece_num()){
            countEdit.setText(""+ initiativePieces);
        }else {
            countEdit.setText(""+ (bean.getPiece_num() - bean.getPieces()));
        }

        increaseImage.setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(context,"ac_pie_echa_Increase","活动页_集碎片详情_碎片兑换_加号");
            if (adapter.getCheckData() == null){
                MToast.showToast("请先选择需要兑换的碎片");
            }else {

                int currentCount = Integer.parseInt(countEdit.getText().toString());
                // The remaining-need cap is checked before the owned-pieces cap, so at both limits
                // the maximum message wins.
                if (currentCount >= (bean.getPiece_num() - bean.getPieces())){
                    MToast.showToast("已到当前最大兑换值");
                }else {
                    currentCount = currentCount + 1;
                    if (currentCount > initiativePieces){
                        MToast.showToast("现有碎片不足");
                    }else {
                        countEdit.setText(""+ currentCount);
                        countEdit.setSelection(countEdit.getText().length());
                    }

                }
            }
        });

        reduceImage.setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(context,"ac_pie_echa_reduce","活动页_集碎片详情_碎片兑换_减号");
            if (adapter.getCheckData() == null){
                MToast.showToast("请先选择需要兑换的碎片");
            }else {
                int currentCount = Integer.parseInt(countEdit.getText().toString());
                // Reaching zero deselects the slot and greys the confirm image. A tap at zero
                // computes -1 and is ignored, so the field never goes negative.
                currentCount = currentCount - 1;
                if (currentCount > 0){
                    countEdit.setText(""+ currentCount);
                }else if (currentCount == 0){
                    confirmImage.setImageResource(R.mipmap.dialog_debris_exchange_sure_gray);
                    countEdit.setText("0");
                    adapter.setCheckData(null);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Flies a copy of animView to targetView. All three views are measured in window coordinates,
     * and start and end points are converted to rootLayout coordinates. The end point is the
     * target's horizontal centre, a third of the way down, shifted back by half the moving image's
     * size. The quadratic control point sits midway in x and 900 px above the start, so the path
     * arcs upward.
     */
    public void dealAnim(Drawable drawable, View animView, View targetView, Animator.AnimatorListener endListener){
        int[] startLocation = new int[2];
        int[] containerLoaction = new int[2];
        int[] endLoation = new int[2];
        animView.getLocationInWindow(startLocation);
        rootLayout.getLocationInWindow(containerLoaction);
        targetView.getLocationInWindow(endLoation);
        final Point startPoint = new Point(startLocation[0] - containerLoaction[0],startLocation[1] -containerLoaction[1]);
        Point endPoint = new Point(endLoation[0] - containerLoaction[0]
                + targetView.getWidth()/2 -animView.getHeight()/2,
                endLoation[1] - containerLoaction[1] + targetView.getHeight()/3 - animView.getWidth()/2);
        Point controlPiont = new Point((startPoint.x + endPoint.x)/2,startPoint.y - 900);
        final ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.mipmap.star_home_piecesshadow_bg);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setPadding(DensityUtil.dip2px(context,10),DensityUtil.dip2px(context,10),DensityUtil.dip2px(context,10),DensityUtil.dip2px(context,10));
        // With no drawable the copy shows a bitmap snapshot of animView; otherwise it shows the
        // given drawable.
        if (drawable == null){
            imageView.setImageBitmap(getViewBitmap(animView));
        }else {
            imageView.setImageDrawable(drawable);
        }
        //设置起始坐标
        rootLayout.addView(imageView,2);
        imageView.setX(startLocation[0]);
        imageView.setY(startLocation[1]);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = animView.getWidth();
        params.height = animView.getHeight();
        imageView.setLayoutParams(params);
        ObjectAnimator rotationAnim;
        // The copy spins clockwise when moving right and anticlockwise when moving left.
        if (endPoint.x > startPoint.x){
            rotationAnim = ObjectAnimator.ofFloat(imageView, "rotation", 0, 360);
        }else {
            rotationAnim = ObjectAnimator.ofFloat(imageView, "rotation", 360, 0);
        }

        imageView.setPivotX(animView.getWidth()/2);
        imageView.setPivotY(animView.getHeight()/2);
        // The rotation runs for the whole set, so its end removes the copy from rootLayout.
        rotationAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                View animImage = (View) ((ObjectAnimator)animation).getTarget();
                rootLayout.removeView(animImage);
            }
        });
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(animView, "scaleY", 1f, 0.1f);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(animView, "scaleX", 1f, 0.1f);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(animView, "alpha", 1f, 0.5f);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BizierEvaluator(controlPiont), startPoint, endPoint);
        valueAnimator.addUpdateListener((valueAnim) -> {
            Point point = (Point) valueAnim.getAnimatedValue();
            imageView.setX(point.x);
            imageView.setY(point.y);
        });
        AnimatorSet set = new AnimatorSet();

        set.playTogether(valueAnimator,rotationAnim,scaleYAnim,scaleXAnim,alphaAnim);
        // setTarget retargets every child ObjectAnimator, including the scale and alpha ones built
        // on animView, onto the copy, so the source view itself is not scaled or faded.
        set.setTarget(imageView);
        // Duration scales with how far down the container the end point lies. Example: end y 600
        // in a 1200 px root gives 0.5 × 1800 = 900 ms. A non-positive end y falls back to 1000 ms.
        float percent = (endPoint.y * 1.0f)/rootLayout.getHeight();
        if (percent > 0){
            set.setDuration((long) (1800*percent));
        }else {
            set.setDuration(1000);
        }
        imageView.setAlpha(0.5f);
        // The copy fades in from half opacity over 200 ms; only then are the caller's listener
        // added and the flight started.
        imageView.animate().alpha(1f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                set.addListener(endListener);
                set.start();
            }
        });
    }

    @Override
    public void exchangeResult(PieceListBean originBean, PieceListBean matchBean) {
        // A null match does nothing, leaving selection mode and the panel as they are.
        if (matchBean != null){
            changeUIState(NORMAL_STATE);
            animateExchange(null, matchBean);
        }
    }

    /**
     * Same fly, count-up and reload chain as showDebrisDialog, but started without a dialog. The
     * source image is the slot's own drawable, flown from the ivAnim view. matchBean's position
     * must be 0, 1 or 2, because it indexes the three slot image ids.
     */
    private void animateExchange(PieceListBean originBean, PieceListBean matchBean){
        NewStarUtils.MoveToPosition(layoutManager,starRecycler,matchBean.getLevel());
        getContentLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                int position = layoutManager.findFirstVisibleItemPosition();
                ViewGroup view = (ViewGroup) starRecycler.getChildAt(matchBean.getLevel()-position+1);
                if (view == null){
                    return;
                }
                final ViewGroup sonView = (ViewGroup) view.getChildAt(0);
                targetView = sonView.getChildAt(matchBean.getPosition());
                int index = matchBean.getPosition();
                int[] imageIds = {R.id.image_first,R.id.image_second,R.id.image_third};
                ImageView image = (ImageView) sonView.findViewById(imageIds[index]);
                final ImageView imageAnim = (ImageView) findViewById(R.id.ivAnim);

                // Slot taps are blocked while the flight runs. They are re-enabled when the
                // count-up ends, or after 5 s at the latest in case the end callback never
                // arrives.
                dealAnim(image.getDrawable(), imageAnim, targetView, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animateCountUp(matchBean, sonView, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                adapter.setItemCanClick(true);
                                // Exchanges pass no origin, so completion is judged on matchBean's
                                // counts. Purchases pass the returned bean as origin, and
                                // completion is judged on it instead.
                                if (originBean == null){
                                    if (matchBean.getPiece_num() == matchBean.getPieces()){
                                        StatisticsUtil.statisticsOnEvent(context,"60-01-009","代金券弹窗触发次数");
                                        adapter.setShowChitId(matchBean.getDebris_coupon_id());
                                    }
                                }else {
                                    if ((originBean.getPiece_num() == (originBean.getPieces()))){
                                        StatisticsUtil.statisticsOnEvent(context,"60-01-009","代金券弹窗触发次数");
                                        adapter.setShowChitId(originBean.getDebris_coupon_id());
                                    }
                                }
                                present.getHomeData(true,true);
                            }
                        });
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        adapter.setItemCanClick(false);
                        getContentLayout().postDelayed(() -> {
                            if (adapter != null){
                                adapter.setItemCanClick(true);
                            }
                        },5000);
                    }
                });
            }
        },500);
    }

    /**
     * Bumps the slot's counter text by one and animates its ring to pieces divided by piece_num,
     * e.g. 2 of 5 gives 40. A piece_num of 0 leaves the ring at 0. It then shakes the field
     * targetView for 1000 ms and forwards endListener to that shake. The local piecesCount here
     * shadows the field of the same name.
     */
    final void animateCountUp(PieceListBean pieceListBean, ViewGroup parent, Animator.AnimatorListener endListener){
        int position = pieceListBean.getPosition();
        int[] textViewIds = {R.id.tv_user_pieces_first,R.id.tv_user_pieces_second,R.id.tv_user_pieces_third};
        AnimTextView textView = (AnimTextView) parent.findViewById(textViewIds[position]);
        position = pieceListBean.getPosition();
        int[] progressViewIds = {R.id.progressOne,R.id.progressTwo,R.id.progressThird};
        ProgressRing progressRing = (ProgressRing) parent.findViewById(progressViewIds[position]);
        if (textView != null){
            // The counter text must hold a plain integer, as it is parsed after trimming.
            int currentCount = Integer.valueOf(textView.getText().toString().trim());
            currentCount ++;
            textView.setText(""+ currentCount,false);
        }
        int level = pieceListBean.getPieces();
        int piecesCount = pieceListBean.getPiece_num();
        int percent = 0;
        if (progressRing != null){
            if (piecesCount != 0){
                percent = (int) ((level / (piecesCount *1.0f)) * 100);
            }
            progressRing.setProgressAnim(percent);
        }
        ObjectAnimator tada = NewStarUtils.tada(targetView);
        tada.setDuration(1000);
        tada.addListener(endListener);
        tada.start();
    }

    @Override
    public void onCouponExchangeBack(PieceListBean pieceListBean) {
        // Only piece_status 2 counts as a successful coupon exchange: dialog 5 closes, the coupon
        // dialog opens and data reloads.
        if (pieceListBean.getPiece_status() == 2){
            GlobalDialog.dismiss(5);
            GlobalDialog.showChitDialog(context,pieceListBean);
            present.getHomeData(true,true);
        }else {
            MToast.showToast("未兑换成功");
        }
    }

    @Override
    public void onPiecesTimesBack(PieceEarnBean pieceEarnBean) {
        // The clicked item is read again inside the click handler, so the request uses whatever
        // item the adapter holds at tap time. Tag 6 buys pieces and tag 7 exchanges a coupon;
        // other tags do nothing.
        GlobalDialog.showGiftDialog(context, adapter.getClickItemData(), pieceEarnBean, v -> {
            PieceListBean pieceListBean = adapter.getClickItemData();
            if (pieceListBean != null){
                if ((Integer) v.getTag() == 6){
                    StatisticsUtil.statisticsOnEvent(context,"60-01-004","499妙币兑换碎片按钮");
                    present.bugPieces(pieceListBean.getDebris_coupon_id());
                }else if ((Integer) v.getTag() == 7){
                    StatisticsUtil.statisticsOnEvent(context,"60-01-008","兑换代金券按钮");
                    present.couponExchange(pieceListBean.getDebris_coupon_id());
                }
            }
        });
    }

    @Override
    public void onBuyPiecesBack(PieceListBean pieceBean) {
        // Only status 1 proceeds. The bought piece is passed as the origin and flown to its slot
        // as found in the current mainBean.
        if (pieceBean.getStatus() == 1){
            GlobalDialog.dismiss(5);
            animateExchange(pieceBean,matchData(pieceBean.getDebris_coupon_id()));
        }
    }
}
