/*
 * Shows a swipeable pager of video doctor products and tracks which one is selected. The host
 * passes a list to commodity(). That call refills the goods list the adapter was built on, selects
 * the first entry and reports it to the registered listener. Later swipes update the selection the
 * same way in onPageSelected. The action image reads a status flag from the "common" preferences
 * and follows the selected item's jump URL only when that flag is 1. commodity() and
 * onPageSelected use goods and adapter, so they depend on onViewCreated having run first.
 */
package cn.garrotro.miao.diagnose.vp.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.garrotro.data.entity.YouZanVideoDoctorBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.business.usercenter.utils.ZoomOutTranformer;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.diagnose.vp.video.adapter.GoodAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class GoodFragment extends Fragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ImageView turnOnImage;
    /**
     * Handed to GoodAdapter in onViewCreated; commodity() clears and refills this same instance
     * and then calls notifyDataSetChanged, instead of assigning a new list.
     */
    private List<YouZanVideoDoctorBean> goods;
    private GoodAdapter adapter;
    private OnPageChageListener pageChangeListener;
    /**
     * Null until commodity() gets a non-empty list or a page is selected, so onClick checks it
     * before jumping.
     */
    private YouZanVideoDoctorBean currentData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diagnose_btm_no_buy, container,false);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // goods and adapter are created here and not at declaration, so calling commodity() before
        // the view exists would find them null.
        goods = new ArrayList<>();
        turnOnImage = (ImageView)view.findViewById(R.id.im_turn_on);
        viewPager = (ViewPager)view.findViewById(R.id.vp_goods);
        adapter = new GoodAdapter(getContext(), goods);
        viewPager.setAdapter(adapter);
        // ViewPager keeps up to three pages on each side of the current one alive, so nearby
        // product cards are not rebuilt while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(false,new ZoomOutTranformer());
        viewPager.setOnPageChangeListener(this);
        turnOnImage.setOnClickListener(this);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A missing key reads as the default 1, so an unset flag counts as the service being
        // available.
        if (view.getId() == R.id.im_turn_on){
            int status = SharedPreferencesManager.getInstance()
                    .getSharedPreferencesUtil(getContext(), "common")
                    .read("cur_video_doctor_status", 1);
            // Any value other than 1 shows a fixed message and records the click before returning,
            // so analytics still sees the tap even though no jump happens.
            if (status != 1) {
                MToast.showToast("\u670d\u52a1\u6b63\u5728\u5347\u7ea7\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u2026");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Nothing happens when no product is selected yet or the selected product has no jump
            // URL.
            if (currentData != null && currentData.getJump_url() != null){
                ModuleJumpUtil_New.toJump(getContext(), currentData.getJump_url());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    // 切换物品
    @Override
    public void onPageSelected(int pos) {
        // A position past the end of goods is ignored, and the previous selection stays.
        if (pos < goods.size()) {
            currentData = goods.get(pos);
            // 回调，设置标签
            if (pageChangeListener != null) {
                pageChangeListener.onPageChange(currentData);
                adapter.setSlectData(currentData);
            }
        }
    }

    // 返回商品
    public YouZanVideoDoctorBean getCurrentData() {
        return currentData;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * A null or empty list returns at once and leaves the previous products and selection in
     * place.
     */
    public void commodity(List<YouZanVideoDoctorBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        goods.clear();
        goods.addAll(list);
        adapter.notifyDataSetChanged();
        // The selection always resets to index 0 here, whatever page the pager currently shows.
        currentData = list.get(0);
        // 回调，设置标签
        if (pageChangeListener != null) {
            pageChangeListener.onPageChange(currentData);
            adapter.setSlectData(currentData);
        }
    }

    public void setOnPageChageListener(OnPageChageListener listener) {
        pageChangeListener = listener;
    }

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

    /**
     * Called with the newly selected product after each page selection and after each non-empty
     * commodity() call.
     */
    interface OnPageChageListener {
        void onPageChange(YouZanVideoDoctorBean good);
    }
}
