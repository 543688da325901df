/*
 * Shows a card of up to three recommended goods, with a title and a "more" link. It is filled
 * either from a CommodityBean or, when the isinsurance argument is "1", from a BSafeguardBean.
 * Title, module code and insurance flag arrive as arguments through newInstance and are read in
 * onCreate, and onViewCreated binds the views. The two setters fill goods slots 1 to 3 in order
 * from the bean's data list, and each keeps its last bean in a field so onResume can bind it
 * again. Both setters write to the views, so onViewCreated must have run before either is called.
 */
package cn.garrotro.miao.module_home.component;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import cn.garrotro.data.entity.BSafeguardBean;
import cn.garrotro.data.entity.CommodityBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;

import java.util.List;

/**
 * 商品推荐卡片Fragment
 * @Package cn.garrotro.miao.module_home.component
 * @FileName CommodityFragment
 */
public class CommodityFragment extends Fragment {

    /**
     * Bundle key for the card title; the other two keys carry the module code and insurance flag,
     * which the more link puts into its query string.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_MODULE_CODE ="moduleCode";
    private static final String ARG_IS_INSURANCE="isinsurance";

    private String title;
    private String moduleCode;
    private String isInsurance;

    private TextView titleView;
    private TextView moreView;
    private LinearLayoutCompat goods1Layout;
    private ImageView goods1Image;
    private TextView goods1Name;
    private TextView goods1Price;
    private TextView goods1OriginPrice;
    private LinearLayoutCompat goods2Layout;
    private ImageView goods2Image;
    private TextView goods2Name;
    private TextView goods2Price;
    private TextView goods2OriginPrice;
    private LinearLayoutCompat goods3Layout;
    private ImageView goods3Image;
    private TextView goods3Name;
    private TextView goods3Price;
    private TextView goods3OriginPrice;

    /**
     * Last bean given to each setter; onResume rebinds whichever one isInsurance selects, and
     * setCommodityBean compares against its stored bean to skip repeats.
     */
    private CommodityBean commodityBean;
    private BSafeguardBean safeguardBean;

    public CommodityFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go into a Bundle rather than straight into fields so the framework can recreate
     * the fragment through its empty constructor and still restore them in onCreate.
     */
    public static CommodityFragment newInstance(String title,String moudleCode,String isInsurance) {
        CommodityFragment fragment = new CommodityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_MODULE_CODE,moudleCode);
        args.putString(ARG_IS_INSURANCE,isInsurance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null, and onResume calls equals on isInsurance,
        // so the fragment has to be created through newInstance with a non-null insurance flag.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_PARAM1);
            moduleCode = getArguments().getString(ARG_MODULE_CODE);
            isInsurance=getArguments().getString(ARG_IS_INSURANCE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.home_fragment_commodity, container, false);
        return root;
    }

    @Override
    public void onResume() {
        // If no bean has been set yet, the chosen setter returns at once because its argument is
        // null.
        super.onResume();
        // 重新填充已保存的数据
        if (isInsurance.equals("1")) {
            // Taken only when isInsurance is "1". Every other value goes to setCommodityBean with the
            // saved commodity bean.
            setSafeGard(safeguardBean);
        } else {
            setCommodityBean(commodityBean);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.module_title);
        moreView = view.findViewById(R.id.tv_more);
        goods1Layout = view.findViewById(R.id.ll1);
        goods1Image = view.findViewById(R.id.im_goods1);
        goods1Name = view.findViewById(R.id.tv_goods1);
        goods1Price = view.findViewById(R.id.tv_price1);
        goods1OriginPrice = view.findViewById(R.id.tv_origin);
        goods2Layout = view.findViewById(R.id.ll2);
        goods2Image = view.findViewById(R.id.im_goods2);
        goods2Name = view.findViewById(R.id.tv_goods2);
        goods2Price = view.findViewById(R.id.tv_price2);
        goods2OriginPrice = view.findViewById(R.id.tv_origin2);
        goods3Layout = view.findViewById(R.id.ll3);
        goods3Image = view.findViewById(R.id.im_goods3);
        goods3Name = view.findViewById(R.id.tv_goods3);
        goods3Price = view.findViewById(R.id.tv_price3);
        goods3OriginPrice = view.findViewById(R.id.tv_origin3);
        //设置商品的划线样式
        goods1OriginPrice.getPaint().setFlags(goods1OriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
        // OR-ing with the current flags adds the strike-through while keeping every flag the paint
        // already has.
        goods2OriginPrice.getPaint().setFlags(goods2OriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
        goods3OriginPrice.getPaint().setFlags(goods3OriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
        titleView.setText(title);

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // For module code "A1" and flag "0" the host is followed by
                // mall2/qgoodList.html?module=A1&insurance=0, using the values read in onCreate.
                intent.putExtra("url", H5Urls.getH5_HOST()+"mall2/qgoodList.html?module="+ moduleCode+"&insurance="+isInsurance);
                ModuleJumpUtil_New.toJump(getContext(), "AllH5V", intent, false);
            }
        });
    }

    /**
     * 设置多品推荐商品的保障数据
     */
    public void setSafeGard(BSafeguardBean safeguardBean){
        // A detached fragment or a null bean leaves both the views and the saved bean unchanged.
        if(this.isDetached()||safeguardBean==null){
            return;
        }
        // Views are filled only while the fragment is visible; otherwise the bean is still saved
        // below so onResume can bind it later.
        if(isVisible() && !safeguardBean.equals(commodityBean)){
            final List<CommodityBean.DataBean> data=safeguardBean.getData();
            // The three size checks run in turn and each later one widens the visible range. With
            // two items, the first block shows slot 1 and hides 2 and 3, then the second block
            // shows slot 2, leaving slot 3 hidden. An empty list changes no slot's visibility, so
            // the slots keep whatever they showed before.
            if(data.size()>=1){
                goods1Layout.setVisibility(View.VISIBLE);
                goods2Layout.setVisibility(View.INVISIBLE);
                goods3Layout.setVisibility(View.INVISIBLE);
                final CommodityBean.DataBean bean=data.get(0);
                if(bean!=null){
                    goods1Name.setText(bean.getCommodity_name());
                    // Prices are divided by 100f, so a sale_price of 1990 becomes the text "19.9";
                    // the market price is converted the same way and drawn struck through.
                    goods1Price.setText(String.valueOf(bean.getSale_price()/100f));
                    goods1OriginPrice.setText(String.valueOf(bean.getMarket_price()/100f));
                    // An empty image path is replaced with a fixed non-empty URL, and both the
                    // placeholder and the error image are the default icon.
                    ImageLoader.with(getContext()).url(TextUtils.isEmpty(bean.getSmall_image())?"http://noicon":bean.getSmall_image()).placeHolder(R.mipmap.today_default_icon).error(R.mipmap.today_default_icon).into(goods1Image);
                    // The listener holds this item's bean, so a click opens the goods-detail page
                    // for its commodity_sn; a null item keeps the slot's previous text and
                    // listener.
                    goods1Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("url",H5Urls.getACTION_GOODSDETAILS_URL()+bean.getCommodity_sn());
                            ModuleJumpUtil_New.toJump(getContext(), "AllH5V", intent, false);
                        }
                    });
                }
            }
            if(data.size()>=2){
                goods1Layout.setVisibility(View.VISIBLE);
                goods2Layout.setVisibility(View.VISIBLE);
                goods3Layout.setVisibility(View.INVISIBLE);
                final CommodityBean.DataBean bean=data.get(1);
                if(bean!=null){
                    goods2Name.setText(bean.getCommodity_name());
                    goods2Price.setText(String.valueOf(bean.getSale_price()/100f));
                    goods2OriginPrice.setText(String.valueOf(bean.getMarket_price()/100f));
                    ImageLoader.with(getContext()).url(TextUtils.isEmpty(bean.getSmall_image())?"http://noicon":bean.getSmall_image()).placeHolder(R.mipmap.today_default_icon).error(R.mipmap.today_default_icon).into(goods2Image);
                    goods2Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("url",H5Urls.getACTION_GOODSDETAILS_URL()+bean.getCommodity_sn());
                            ModuleJumpUtil_New.toJump(getContext(), "AllH5V", intent, false);
                        }
                    });
                }
            }
            if(data.size()>=3){
                goods1Layout.setVisibility(View.VISIBLE);
                goods2Layout.setVisibility(View.VISIBLE);
                goods3Layout.setVisibility(View.VISIBLE);
                final CommodityBean.DataBean bean=data.get(2);
                if(bean!=null){
                    goods3Name.setText(bean.getCommodity_name());
                    goods3Price.setText(String.valueOf(bean.getSale_price()/100f));
                    goods3OriginPrice.setText(String.valueOf(bean.getMarket_price()/100f));
                    ImageLoader.with(getContext()).url(TextUtils.isEmpty(bean.getSmall_image())?"http://noicon":bean.getSmall_image()).placeHolder(R.mipmap.today_default_icon).error(R.mipmap.today_default_icon).into(goods3Image);
                    goods3Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("url",H5Urls.getACTION_GOODSDETAILS_URL()+bean.getCommodity_sn());
                            ModuleJumpUtil_New.toJump(getContext(), "AllH5V", intent, false);
                        }
                    });
                }
            }

            // The more link shows only when total is 4 or more, the same threshold as
            // setCommodityBean, more than 3.
            if (safeguardBean.getTotal()>3){
                moreView.setVisibility(View.VISIBLE);
            }else {
                moreView.setVisibility(View.INVISIBLE);
            }
        }
        // Stored even when the views were not filled, which lets onResume show it once the
        // fragment is visible.
        this.safeguardBean=safeguardBean;
    }
    /**
     * 根据不同的数量进行初始化
     * 1 显示一张
     * 2 显示两张
     * 3显示三张
     */
    public void setCommodityBean(CommodityBean commodityBean) {
        // Unlike setSafeGard there is no visibility check here, so the views are written directly
        // and must already be bound by onViewCreated.
        if(this.isDetached()||commodityBean==null){return;}
        // Binding an equal but different bean again is skipped; the stored bean itself is always
        // rebound. The field is set only at the end, after all views are filled.
        if(commodityBean!=this.commodityBean && commodityBean.equals(this.commodityBean)){return;}
        // Slots follow the same cascade as setSafeGard: with three or more items all three slots
        // show, and items past the third are not displayed.
        final List<CommodityBean.DataBean> data = commodityBean.getData();
        if(data.size() >= 1){
            goods1Layout.setVisibility(View.VISIBLE);
            goods2Layout.setVisibility(View.INVISIBLE);
            goods3Layout.setVisibility(View.INVISIBLE);
            final CommodityBean.DataBean bean=data.get(0);
            if(bean!=null){
                goods1Name.setText(bean.getCommodity_name());
                goods1Price.setText(String.valueOf(bean.getSale_price()/100f));
                goods1OriginPrice.setText(String.valueOf(bean.getMarket_price()/100f));
                ImageLoader.with(getContext()).url(TextUtils.isEmpty(bean.getSmall_image())?"http://noicon":bean.getSmall_image()).placeHolder(R.mipmap.today_default_icon).error(R.mipmap.today_default_icon).into(goods1Image);
                goods1Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("url",H5Urls.getACTION_GOODSDETAILS_URL()+bean.getCommodity_sn());
                        ModuleJumpUtil_New.toJump(getContext(), "AllH5V", intent, false);
                    }
                });
            }
        }
        if(data.size() >= 2){
            goods1Layout.setVisibility(View.VISIBLE);
            goods2Layout.setVisibility(View.VISIBLE);
            goods3Layout.setVisibility(View.INVISIBLE);
            final CommodityBean.DataBean bean=data.get(1);
            if(bean!=null){
                goods2Name.setText(bean.getCommodity_name());
                goods2Price.setText(String.valueOf(bean.getSale_price()/100f));
                goods2OriginPrice.setText(String.valueOf(bean.getMarket_price()/100f));
                ImageLoader.with(getContext()).url(TextUtils.isEmpty(bean.getSmall_image())?"http://noicon":bean.getSmall_image()).placeHolder(R.mipmap.today_default_icon).error(R.mipmap.today_default_icon).into(goods2Image);
                goods2Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("url",H5Urls.getACTION_GOODSDETAILS_URL()+bean.getCommodity_sn());
                        ModuleJumpUtil_New.toJump(getContext(), "AllH5V", intent, false);
                    }
                });
            }
        }
        if(data.size() >= 3){
            goods1Layout.setVisibility(View.VISIBLE);
            goods2Layout.setVisibility(View.VISIBLE);
            goods3Layout.setVisibility(View.VISIBLE);
            final CommodityBean.DataBean bean=data.get(2);
            if(bean!=null){
                goods3Name.setText(bean.getCommodity_name());
                goods3Price.setText(String.valueOf(bean.getSale_price()/100f));
                goods3OriginPrice.setText(String.valueOf(bean.getMarket_price()/100f));
                ImageLoader.with(getContext()).url(TextUtils.isEmpty(bean.getSmall_image())?"http://noicon":bean.getSmall_image()).placeHolder(R.mipmap.today_default_icon).error(R.mipmap.today_default_icon).into(goods3Image);
                goods3Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("url",H5Urls.getACTION_GOODSDETAILS_URL()+bean.getCommodity_sn());
                        ModuleJumpUtil_New.toJump(getContext(), "AllH5V", intent, false);
                    }
                });
            }
        }

        // For example, total 5 with three items in data shows the link, while total 3 hides it
        // even though all three slots are full.
        if (commodityBean.getTotal()>3){
            moreView.setVisibility(View.VISIBLE);
        }else {
            moreView.setVisibility(View.INVISIBLE);
        }
        this.commodityBean = commodityBean;
    }


}
