/*
 * Shows a titled strip of recommended plans in a ViewPager, with three radio buttons that follow
 * the current page. The title travels in the argument bundle built by newInstance, is read in
 * onCreate and is applied in onViewCreated. Plan data comes in through setPlanRecBeans, either
 * before or after the view exists. The list is kept in planRecBeans and copied into the shared
 * adapter, and showRadios shows one button per item once the views are bound. Tapping a page's
 * image opens either a goods detail web page or a plan introduction, chosen by the item's type.
 */
package cn.garrotro.miao.module_home.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.garrotro.data.entity.PlanRecBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PlanRecFragment extends Fragment {


    /**
     * Bundle key under which newInstance stores the title and onCreate reads it back, so both
     * sides must use this one constant.
     */
    private static final String ARG_PARAM = "param1";


    private String param;


    private TextView title;

    private LinearLayoutCompat pageContainer;

    private ViewPager viewPager;

    private RadioButton radio1, radio2, radio3;

    /**
     * The adapter is created with the fragment rather than with its view, so setPlanRecBeans can
     * fill it before onCreateView runs; onViewCreated then attaches it to the pager.
     */
    private ThisAdapter adapter = new ThisAdapter();

    /**
     * The last list accepted by setPlanRecBeans. It stays null until the first call and is
     * compared with equals, so identical data is not applied twice.
     */
    private List<PlanRecBean> planRecBeans;

    public PlanRecFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param 标题
     * @return A new instance of fragment PlanRecFragment.
     */
    public static PlanRecFragment newInstance(String param) {
        PlanRecFragment fragment = new PlanRecFragment();
        Bundle args = new Bundle();
        // Passing the title through arguments lets the framework recreate the fragment with the
        // empty constructor and still restore the title in onCreate.
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.home_fragment_plan_rec, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = view.findViewById(R.id.tv_title);
        pageContainer = view.findViewById(R.id.ll_page);
        viewPager = view.findViewById(R.id.viewpager);
        radio1 = view.findViewById(R.id.rd1);
        radio2 = view.findViewById(R.id.rd2);
        radio3 = view.findViewById(R.id.rd3);
        title.setText(param);
        viewPager.setAdapter(adapter);
        // Pages 0, 1 and 2 map to rd1, rd2 and rd3; any other position changes no button.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    radio1.setChecked(true);
                }
                if (position == 1) {
                    radio2.setChecked(true);
                }
                if (position == 2) {
                    radio3.setChecked(true);
                }
            }
        });


        // Radio visibility is set here, from the list held when the view is created, and in
        // setPlanRecBeans when data arrives after the view exists. One button shows per page.
        if (null != planRecBeans) {
            // Applies data that arrived before the view existed. For example, a two-item list
            // makes the pager show two pages and hides rd3.
            adapter.setRecBeanList(planRecBeans);
            showRadios();
        }

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Pager adapter that builds each page from recBeans when asked. Being static, it holds no
     * reference to the fragment and gets its data only through setRecBeanList.
     */
    static class ThisAdapter extends PagerAdapter {


        /**
         * The adapter's own list object. setRecBeanList clears and refills it, so later changes to
         * the caller's list object do not reach the pager, although the items themselves are
         * shared.
         */
        List<PlanRecBean> recBeans = new ArrayList<>();

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            // Removes the same view that instantiateItem returned and that isViewFromObject uses
            // as the page's key.
            container.removeView((View) object);
        }


        @Override
        public int getCount() {
            return recBeans.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page is inflated with no parent and is added further down with
            // container.addView, because a PagerAdapter must attach its page itself before
            // returning it.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.home_viewpage_planrec,
                    null, false);
            ImageView imgView = view.findViewById(R.id.img);
            TextView tv_plan_name = view.findViewById(cn.garrotro.miao.mlib.R.id.tv_plan_name);

            PlanRecBean planRecBean = recBeans.get(position);


            // An empty image URL is replaced by a fixed address, so the loader always gets a
            // non-empty string. The placeholder and the error image are both the default icon.
            String imageUrl = planRecBean.getImage_url();
            ImageLoader.with(imgView.getContext())
                    .url(TextUtils.isEmpty(imageUrl)
                            ? "http://noicon"
                            : imageUrl)
                    .placeHolder(R.mipmap.today_default_icon)
                    .error(R.mipmap.today_default_icon)
                    .into(imgView);


            // Type 2 marks a goods item: it shows an empty name, and tapping it opens the goods
            // detail URL with commodity_sn appended. Any other type shows plan_name and opens the
            // plan intro for plan_id. The listener below captures this local value.
            int type = planRecBean.getType();

            if (type == 2) {
                tv_plan_name.setText("");
            } else {
                tv_plan_name.setText(planRecBean.getPlan_name());
            }


            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (type == 2) {

                        Intent intent = new Intent();
                        intent.putExtra("url", H5Urls.getACTION_GOODSDETAILS_URL() + planRecBean.getCommodity_sn());
                        ModuleJumpUtil_New.toJump(v.getContext(), "AllH5V", intent, false);

                    } else {
                        MiaoCloudManager.getInstance().jumpPlanIntro(v.getContext(),
                                String.valueOf(planRecBean.getPlan_id()));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            container.addView(view);


            return view;
        }


        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page
            // instead of keeping cached ones, so a new list fully replaces the old pages.
            return POSITION_NONE;
        }

        /**
         * A null list empties recBeans but skips notifyDataSetChanged; a non-null list replaces
         * the contents and tells the pager.
         */
        public void setRecBeanList(List<PlanRecBean> recBeanList) {
            recBeans.clear();
            if (null != recBeanList) {
                recBeans.addAll(recBeanList);
                notifyDataSetChanged();
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }


    /**
     * Ignored once the fragment is detached, and also when the list equals the one already held.
     * Otherwise the adapter is refilled and the list is stored. The radios are updated now only if
     * the view exists; if not, onViewCreated applies them from the stored list.
     */
    public void setPlanRecBeans(List<PlanRecBean> planRecBeans) {

        if (isDetached()) return;

        if (!planRecBeans.equals(this.planRecBeans)) {
            adapter.setRecBeanList(planRecBeans);
            this.planRecBeans = planRecBeans;
            if (getView() != null) {
                showRadios();
            }
        }

    }

    /**
     * Uses thresholds on the list size: size 1 shows only rd1, and size 3 or more shows all three.
     * It needs the radios bound and planRecBeans non-null, and both callers check for that.
     */
    private void showRadios() {
        radio1.setVisibility(planRecBeans.size() >= 1 ? View.VISIBLE : View.GONE);
        radio2.setVisibility(planRecBeans.size() >= 2 ? View.VISIBLE : View.GONE);
        radio3.setVisibility(planRecBeans.size() >= 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * The three lifecycle overrides from here down call super first and then report the event to
     * the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
