/*
 * Binds a list with a header at position 0 and one star-level row per data item below it; each row
 * shows up to three pieces with prices, piece counts, a progress ring and a mask. getItemCount
 * adds one for the header, and onBindViewHolder passes the header to convert with a null item
 * while shifting every other position down by one. currentState switches between showing the star
 * level (2) and picking a piece (1), which changes both the masks and what a piece click does;
 * clicks are then reported to OnItemCheckListener. headerBean and presenter must be set before
 * binding and clicking, and banner text can only be set once the header has bound.
 */
package cn.garrotro.miao.healthycampaign.vp.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.StarMainBean;
import cn.garrotro.data.entity.main.ExchangeRecord;
import cn.garrotro.data.entity.main.PieceListBean;
import cn.garrotro.data.entity.main.ShareBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.dataswap.utils.ShareUtil;
import cn.garrotro.miao.healthycampaign.vp.GlobalDialog;
import cn.garrotro.miao.healthycampaign.vp.RuleActivity;
import cn.garrotro.miao.healthycampaign.vp.main.DebrisRecordActivity;
import cn.garrotro.miao.healthycampaign.vp.main.StarHomePresent;
import cn.garrotro.miao.healthycampaign.widget.HorizonScrollTextView;
import cn.garrotro.miao.healthycampaign.widget.ProgressRing;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.config.SingleConfig;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class StarAdapter extends CustomARecyclerViewAdapter<StarMainBean.StarListBean> {
    /**
     * 选中逻辑
     */
    PieceListBean checkData;
    /**
     * 兑换商品逻辑
     */
    PieceListBean  clickItemData;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    /**
     * Both arrays are indexed by the row's data position, so row k shows entry k; index 0 holds
     * the same icon in both.
     */
    private int[] starIconsLight = {R.mipmap.star_leve0, R.mipmap.star_leve1_light, R.mipmap.star_leve2_light, R.mipmap.star_leve3_light
    , R.mipmap.star_leve4_light, R.mipmap.star_leve5_light, R.mipmap.star_leve6_light, R.mipmap.star_leve7_light};
    private int[] starIconsGray = {R.mipmap.star_leve0, R.mipmap.star_leve1_gray, R.mipmap.star_leve2_gray, R.mipmap.star_leve3_gray
    , R.mipmap.star_leve4_gray, R.mipmap.star_leve5_gray, R.mipmap.star_leve6_gray, R.mipmap.star_leve7_gray};
    /**
     * Each of the following arrays holds three view ids, one per piece slot, and slot i of a row
     * always uses index i of every array.
     */
    private int[] commodityNameIds = {R.id.tv_commodity_name_first, R.id.tv_commodity_name_second, R.id.tv_commodity_name_third};
    private int[] imageIds = {R.id.image_first, R.id.image_second, R.id.image_third};
    private int[] itemPriceIds = {R.id.tv_item_first_price, R.id.tv_item_second_price,R.id.tv_item_third_price};
    private int[] lowestPriceIds = {R.id.tv_lowest_first_price, R.id.tv_lowest_second_price,R.id.tv_lowest_third_price};
    private int[] userPiecesIds = {R.id.tv_user_pieces_first, R.id.tv_user_pieces_second, R.id.tv_user_pieces_third};
    private int[] needPiecesIds = {R.id.tv_need_pieces_first, R.id.tv_need_pieces_second, R.id.tv_need_pieces_third};
    private int[] progressIds = {R.id.progressOne, R.id.progressTwo, R.id.progressThird};
    private int[] maskFrameIds = {R.id.flMaskFirst, R.id.flMaskSecond, R.id.flMaskThird};
    private int[] maskImageIds = {R.id.ivMaskFirst, R.id.ivMaskSecond, R.id.ivMaskThird};
    private int[] itemRowIds = {R.id.rl_item_first, R.id.rl_item_second, R.id.rl_item_third};
    private int[] checkedIconIds = {R.id.iv_checked_first, R.id.iv_checked_second, R.id.iv_checked_third};
    Activity activity;
    private List<StarMainBean.StarListBean> data;
    private StarHomePresent presenter;

    /**
     * 2 展示当前星级
     * 1 选择商品
     */
    private int currentState = 2;


    /**
     * When false, a piece click only records the statistics event and tracking; check state,
     * presenter, clickItemData and the listener are left alone.
     */
    private boolean itemCanClick  = true;
    /**
     * 当前达成等级
     */
    private int currentLevel = 0;
    private StarMainBean headerBean;

    /**
     * 请求弹窗数据时相关补充
     */
    long showChitId;

    /**
     * Reassigned on every header bind; onBannerDataBack writes its scrolling text here.
     */
    private HorizonScrollTextView bannerView;

    private OnItemCheckListener itemCheckListener;

    public StarAdapter(List<StarMainBean.StarListBean> data, Activity activity) {
        super(data);
        this.activity = activity;
        this.data = data;
    }

    /**
     * @param vh
     * @param item   item 引入空判断逻辑，又要兼容header，所以仅在bindHeader中做header的
     * @param position
     */

    @Override
    public void convert(VH vh, StarMainBean.StarListBean item, int position) {
        // Items reach convert already shifted by one, so data item 0 also arrives with position 0;
        // only the null item marks the header.
        if (position==0&&item==null){
            bindHeader(vh.getConvertView());
        }else {
            if (item == null) {
                return;
            }
           // The last data row gets a 150dp bottom margin and every other row is set back to 0,
           // because a recycled holder keeps whatever margin it last had.
           if (data!=null&&position+1 == data.size()){
               FrameLayout flView = (FrameLayout) vh.getView(2131299606);
               ViewGroup.MarginLayoutParams  p = (RecyclerView.LayoutParams) flView.getLayoutParams();

               p.bottomMargin = DensityUtil.dip2px(activity,150);
               flView.setLayoutParams(p);
           }else {

               FrameLayout flView = (FrameLayout) vh.getView(2131299606);
               ViewGroup.MarginLayoutParams  p = (RecyclerView.LayoutParams) flView.getLayoutParams();
               p.bottomMargin = DensityUtil.dip2px(activity,0);
               flView.setLayoutParams(p);
           }


            List<PieceListBean> pieceListBeans = item.getPieceListBeans();

            ImageView ivLevel = (ImageView) vh.getView(R.id.iv_star_level);
            if (ivLevel!=null){
                // Rows up to currentLevel use the light icon and later rows the gray one; with
                // currentLevel 3, rows 0 to 3 are light and rows 4 onward gray.
                if (position> currentLevel){
                    ivLevel.setBackgroundResource(starIconsGray[position]);
                }else {
                    ivLevel.setBackgroundResource(starIconsLight[position]);
                }
            }
            if (pieceListBeans != null) {
                // There are always three slots; slot i shows piece i only when the list has more
                // than i entries, so a two-piece list leaves the third slot masked and without a
                // click handler.
                for (int i = 0; i < 3; i++) {
                    TextView commodityName = (TextView) vh.getView(commodityNameIds[i]);
                    TextView itemPice = (TextView) vh.getView(itemPriceIds[i]);
                    TextView lowestPrice = (TextView) vh.getView(lowestPriceIds[i]);
                    ImageView image = (ImageView) vh.getView(imageIds[i]);
                    TextView userPieces = (TextView) vh.getView(userPiecesIds[i]);
                    TextView needPieces = (TextView) vh.getView(needPiecesIds[i]);
                    ProgressRing progressRing = (ProgressRing) vh.getView(progressIds[i]);

                    CommonUtils.settingCommonNumberFonts(activity,userPieces);
                    CommonUtils.settingCommonNumberFonts(activity,needPieces);
                    // A recycled holder keeps the previous slot's state, so every slot starts
                    // masked, unchecked and without a click handler. Slots with no bean stay that way.
                    vh.getView(maskFrameIds[i]).setVisibility(View.VISIBLE);
                    vh.getView(checkedIconIds[i]).setVisibility(View.GONE);
                    vh.getView(itemRowIds[i]).setOnClickListener(null);

                    int selectIndex = -1;
                    if (i < pieceListBeans.size()) {
                        selectIndex = i;
                    }
                    if (selectIndex != -1) {
                        PieceListBean bean = pieceListBeans.get(selectIndex);
                        // The checked piece keeps its check icon when its row is bound again.
                        if (bean == checkData) {
                            vh.getView(checkedIconIds[i]).setVisibility(View.VISIBLE);
                            // checkedView is re-pointed at the rebound icon so a later click on
                            // another piece can hide it.
                            checkedView = vh.getView(checkedIconIds[i]);
                        }
                        //兑换过的有没有遮罩
                        if (bean.getPiece_status()==1) {
                            vh.getView(maskFrameIds[i]).setVisibility(View.GONE);
                            vh.getView(maskImageIds[i]).setVisibility(View.GONE);
                        }

                        // The dialog opens for the piece whose debris_coupon_id equals the id
                        // given to setShowChitId, and only when it carries data_json; resetting
                        // showChitId to 0 keeps the dialog from opening again on the next bind.
                        if (bean.getDebris_coupon_id() == showChitId
                                &&bean.getData_json()!=null) {
                            showChitId = 0;
                            GlobalDialog.showChitDialog(activity, bean);
                        }
                        // In the star-level state, status 2 shows both the mask frame and mask
                        // image and status 0 shows neither. In the picking state, statuses 2 and 0
                        // both keep the frame, with the image shown only for 2. Status 1 was
                        // already unmasked above in both states.
                        if (currentState == 2){
                            if (bean.getPiece_status() == 2){
                                vh.getView(maskFrameIds[i]).setVisibility(View.VISIBLE);
                                vh.getView(maskImageIds[i]).setVisibility(View.VISIBLE);
                            }else if (bean.getPiece_status() == 0){
                                vh.getView(maskFrameIds[i]).setVisibility(View.GONE);
                                vh.getView(maskImageIds[i]).setVisibility(View.GONE);
                            }
                        }else {
                            if (bean.getPiece_status() == 2||bean.getPiece_status() == 0) {
                                vh.getView(maskFrameIds[i]).setVisibility(View.VISIBLE);
                                if (bean.getPiece_status() == 0){
                                    vh.getView(maskImageIds[i]).setVisibility(View.GONE);
                                }else {
                                    vh.getView(maskImageIds[i]).setVisibility(View.VISIBLE);
                                }

                            }
                        }

                        loadImage(bean.getImage_url(), image);
                        // Prices are in cents and shown with two decimals, so 1999 becomes ¥19.99;
                        // a price of 0 shows as empty text. setFlags replaces the paint's flags
                        // with anti-aliasing plus strike-through.
                        int salePriceInt = bean.getSale_price();

                        commodityName.setText(bean.getCommodity_name());

                         if (salePriceInt ==0){
                            itemPice.setText("");
                        }else {
                             itemPice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                             itemPice.setText("¥" + new DecimalFormat("0.00").format(salePriceInt / 100f));
                         }

                        // Lowest price is sale_price minus offset_amount and max_deduction, e.g.
                        // 5000 - 1000 - 500 = 3500, shown as ¥35.00; a result of exactly 0 shows
                        // empty.
                        int lowestPriceInt = bean.getSale_price() - bean.getOffset_amount() - bean.getMax_deduction();
                        if (lowestPriceInt ==0){
                            lowestPrice.setText("");
                        }else {
                            lowestPrice.setText("¥"+new DecimalFormat("0.00").format(lowestPriceInt/100f));
                        }
                        int userPiecesInt = bean.getPieces();
                        int needPiecesInt = bean.getPiece_num();
                        userPieces.setText("" + userPiecesInt);
                        needPieces.setText("" + needPiecesInt);
                        // The percentage is truncated toward zero: 3 of 8 pieces gives 37.5 and
                        // shows 37. A piece_num of 0 gives 0 instead of dividing by it.
                        progressRing.setProgress((int) (needPiecesInt != 0 ? (userPiecesInt / (needPiecesInt * 1f)) * 100f : 0));
                        int finalI = i;
                        // Each bind sets a fresh handler that captures this bean, slot and holder;
                        // the statistics event fires on every click, even while clicks are
                        // disabled.
                        vh.getView(itemRowIds[i]).setOnClickListener(v -> {
                            StatisticsUtil.statisticsOnEvent(activity,"ac_pie_con_value="+bean.getCommodity_sn(),"活动页_集碎片详情_内容");
                            if (itemCanClick) {
                                if (currentState == 1) {
                                    // Pieces with status 2 or 0 cannot be picked; the click ends
                                    // here and the listener is not told.
                                    if (bean.getPiece_status() == 2||bean.getPiece_status() == 0){
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        return;
                                    }
                                    // checkData takes the bean, its slot and the row's level
                                    // before the toggle is tested. If this slot's icon is already
                                    // visible the pick is undone and checkData cleared; otherwise
                                    // the previously shown icon is hidden, so only one piece looks
                                    // checked across all rows.
                                    this.checkData = bean;
                                    checkData.setPosition(finalI);
                                    checkData.setLevel(item.getLevel());
                                    if (vh.getView(checkedIconIds[finalI]).getVisibility() == View.VISIBLE) {
                                        vh.getView(checkedIconIds[finalI]).setVisibility(View.GONE);
                                        this.checkData = null;
                                    } else {
                                        if (checkedView != null) {
                                            checkedView.setVisibility(View.GONE);
                                        }
                                        vh.getView(checkedIconIds[finalI]).setVisibility(View.VISIBLE);
                                        checkedView = vh.getView(checkedIconIds[finalI]);
                                    }
                                } else {
                                    // Outside the picking state a click calls the presenter and
                                    // records the bean in clickItemData, so setmPresent must have
                                    // been called first.
                                    presenter.piecesTimes();
                                    clickItemData = bean;
                                }
                                // Every enabled click that reaches here is reported with isHeader
                                // false, including one that just unchecked a piece.
                                if (itemCheckListener != null) {
                                    itemCheckListener.onCheck(false, bean);
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }
                }
            }
        }
    }






    /**
     * The single check icon currently shown, shared by all rows.
     */
    View checkedView;

    /**
     * 重置相关状态
     *
     * */
    public void resetViewState(){
        // Hides the shown check icon only; checkData keeps its value.
        if (checkedView!=null){
            checkedView.setVisibility(View.GONE);
        }
    }

    private void bindHeader(View header) {
        // A click anywhere on the header reports onCheck with isHeader true and no piece.
        header.setOnClickListener(v -> {
            if (itemCheckListener != null) {
                itemCheckListener.onCheck(true, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView tvCurrentStar = header.findViewById(R.id.tvCurrentStar);
        TextView tvStartDesc02 = header.findViewById(R.id.tvStarDesc02);
        TextView tvStartDesc01 = header.findViewById(R.id.tvStarDesc01);

        LinearLayout llOverdue = header.findViewById(R.id.llOverdue);
        TextView tvOverdue = header.findViewById(R.id.tvOverdue);
        bannerView = header.findViewById(R.id.banner);
        // headerBean is read here, ahead of the null test further down, so it must be set before
        // the header binds.
        if (headerBean.getExpired_show() == 0) {
            llOverdue.setVisibility(View.GONE);
        } else {
            llOverdue.setVisibility(View.VISIBLE);
            tvOverdue.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvOverdue.getPaint().setAntiAlias(true);
            // Besides opening DebrisRecordActivity, the click sets expired_show to 0 on headerBean
            // so the reminder stays hidden on later binds.
            tvOverdue.setOnClickListener(v -> {
                presenter.updateOverdueState();
                Intent intent = new Intent(activity, DebrisRecordActivity.class);
                activity.startActivity(intent);
                headerBean.setExpired_show(0);
                llOverdue.setVisibility(View.GONE);

                StatisticsUtil.statisticsOnEvent(activity,"ac_piece_overdue_click","集碎片主页-过期提醒点击");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // State 2 shows the current-star line; any other value replaces it with a prompt to choose
        // a piece.
        if (currentState == 2) {
            tvCurrentStar.setVisibility(View.VISIBLE);
            tvStartDesc02.setVisibility(View.VISIBLE);
            tvStartDesc01.setText("当前星级为");
        } else {
            tvCurrentStar.setVisibility(View.GONE);
            tvStartDesc02.setVisibility(View.GONE);
            tvStartDesc01.setText("请选择您喜欢的商品");
        }

        header.findViewById(R.id.ivShare).setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(activity,"ac_pie_sha","活动页_集碎片详情_分享");
            if (headerBean != null && headerBean.getShare_info() != null) {
                ShareBean shareBean = headerBean.getShare_info();

                // The share image is loaded as a bitmap and saved to a file before sharing. A
                // failed load or save, or a missing share_info, falls back to a fixed image.
                ImageLoader.with(activity)
                        .url(shareBean.getShare_image_url())
                        .placeHolder(R.mipmap.common_default_img_308x308)
                        .error(R.mipmap.common_default_img_308x308)
                        .resizable(false)
                        .asBitmap(new SingleConfig.BitmapListener() {
                            @Override
                            public void onSuccess(Bitmap loadedImage) {
                                try {
                                    String imgPath = GlobalDialog.savePhoto(activity, loadedImage);
                                    ShareUtil.ShareView(activity, "newsevenstar", imgPath, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ShareUtil.ShareImage(activity, "2131624554", "newsevenstar");
                                }
                            }

                            @Override
                            public void onFail(Drawable drawable) {
                                // Share the default image.
                                ShareUtil.ShareImage(activity, "2131624554", "newsevenstar");
                            }
                        });


            } else {
                ShareUtil.ShareImage(activity, "2131624554", "newsevenstar");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The back listener is attached only if it was set before this header bind.
        if (backListener != null){
            header.findViewById(R.id.ivBack).setOnClickListener(backListener);
        }

        header.findViewById(R.id.ivRules).setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(activity,"ac_pie_oth","活动页_集碎片详情_其他");
            activity.startActivity(new Intent(activity, RuleActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        if (headerBean == null) {
            return;
        }

        String mCurrentTime = CommonTimeUtil.getTime2(headerBean.getCurrent_time() + "", "yyyy-MM-dd");

        // The 1-based month is passed to the Date constructor, which takes a 0-based month, and
        // day 0 rolls back one day, so date lands on the last day of that month number. days then
        // counts the days left including today: 17 on day 15 of a 31-day month.
        String year = mCurrentTime.substring(0, 4);
        String month = mCurrentTime.substring(5, 7);
        String day = mCurrentTime.substring(8, 10);
        // 当前月的最后一天
        Date date = new Date(Integer.valueOf(year), Integer.valueOf(month), 0);
        // 当月剩余天数
        String days = date.getDate() - Integer.valueOf(day) + 1 + "";

        tvCurrentStar.setText(headerBean.getStar_level() + "星，");
        // Level 7 gets the all-unlocked text, matching the last index of the star icon arrays.
        if (headerBean.getStar_level() == 7) {
            tvStartDesc02.setText("已解锁全部碎片收集权限");
        } else {
            tvStartDesc02.setText("完成100M值后可解锁下一星级");
        }

    }

    public void setBackListener(View.OnClickListener backListener) {
        this.backListener = backListener;
    }

    private View.OnClickListener backListener;

    private void loadImage(String imageUrl, ImageView imageView) {
        // Uses the default image both while loading and on failure.
        ImageLoader.with(activity)
                .url(imageUrl)
                .placeHolder(R.mipmap.common_default_img_308x308)
                .error(R.mipmap.common_default_img_308x308)
                .into(imageView);
    }

    public void setmPresent(StarHomePresent mPresent) {
        this.presenter = mPresent;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    /**
     *     兑换记录数据返回，设置滚动文字
     *
     *
     * */

    public void onBannerDataBack(ExchangeRecord exchangeExchange) {
        // Each entry is followed by a run of spaces to separate it in the scroll. bannerView comes
        // from the last header bind, so this must run after the header has been bound.
        List<String> list = exchangeExchange.getExchange_list();
        if(list==null){
            return;
        }
        StringBuffer str = new StringBuffer();
        for(int i=0; i< list.size();i++){
            str.append(list.get(i)+"               ");
        }
        bannerView.setText(str.toString());

        bannerView.init(activity.getWindowManager());
        bannerView.startScroll();//开始滚动
    }

    public StarMainBean getHeaderBean() {
        return headerBean;
    }

    public void setHeaderBean(StarMainBean headerBean) {
        this.headerBean = headerBean;
    }

    public boolean isItemCanClick() {
        return itemCanClick;
    }

    public void setItemCanClick(boolean itemCanClick) {
        this.itemCanClick = itemCanClick;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        itemCheckListener = listener;
    }

    public OnItemCheckListener getOnItemCheckListener() {
        return itemCheckListener;
    }

    public StarHomePresent getmPresent() {
        return presenter;
    }

    public void setShowChitId(long debris_coupon_id) {
        this.showChitId = debris_coupon_id;
    }

    public long getShowChitId() {
        return showChitId;
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH holder = super.onCreateViewHolder(parent, viewType);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; getLayoutId maps the two view types to the header and
        // item layouts.
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Item positions are shifted down by one to skip the header; with empty data only the
        // header is bound.
        if (position == 0) {
            convert(holder, null, position);
        } else if (data!= null && data.size() > 0) {
            convert(holder, data.get(position-1), position-1);
        }
    }

    @Override
    public int getItemCount() {
        // One position on top of the list size is for the header.
        return super.getItemCount() + 1;
    }

    @Override
    public int getLayoutId(int viewType) {
        if(viewType == VIEW_TYPE_HEADER) {
            return R.layout.activity_star_home_header;
        } else {
            return R.layout.home_star_item;
        }
    }

    public PieceListBean getCheckData() {
        return checkData;
    }

    public void setCheckData(PieceListBean checkData) {
        // Setting checkData does not touch any check icon; icons follow it on the next bind, where
        // the bean identical to checkData is shown checked.
        this.checkData = checkData;
    }

    public PieceListBean getClickItemData() {
        return clickItemData;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    /**
     * Receives true with a null piece for header clicks, and false with the clicked piece for
     * piece clicks.
     */
    public interface OnItemCheckListener {
        public void onCheck(boolean isHeader, PieceListBean list);
    }

}
