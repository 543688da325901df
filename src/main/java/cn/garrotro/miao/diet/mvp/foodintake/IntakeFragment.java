/*
 * One meal tab: shows the meal's icon, calories eaten, the recommended range with a status badge,
 * and a list of the foods recorded. The activity pushes data in through onUserRecordDataBack. The
 * fragment keeps one records list and clears and refills it in place, because the
 * FoodIntakeAdapter created in onViewCreated holds that same list. The meal index comes from the
 * arguments set by newInstance.
 */
package cn.garrotro.miao.diet.mvp.foodintake;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.diet.FoodIntakeBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.diet.mvp.foodintake.adapter.FoodIntakeAdapter;
import cn.garrotro.miao.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class IntakeFragment extends Fragment {


    /**
     * Meal index 0 to 3; it also selects the icon from mealIcons, so it must stay within that
     * range.
     */
    private int mealType;
    private RecyclerView recyclerView;
    private ImageView iconView ;
    private TextView kcalText;
    private TextView stateText;
    private TextView adviseText;
    private FoodIntakeAdapter adapter;

    /**
     * Shared with the adapter, so it is mutated rather than replaced.
     */
    private List<FoodIntakeBean.ListBean> records=new ArrayList<>();
    private LinearLayout noDataLayout;
    private int[] mealIcons=new int[]{R.mipmap.diet_breakfast,R.mipmap.diet_lunch,R.mipmap.diet_dinner,R.mipmap.diet_snack};

    private static final String ARG_TYPE = "TYPE";
    /**
     * Keeps the index in the arguments bundle, so it is still there when the system recreates the
     * fragment.
     */
    public static IntakeFragment newInstance(int type) {
        IntakeFragment fragment = new IntakeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mealType = getArguments().getInt(ARG_TYPE);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diet_food_intake_fragment, container, false);
        return view;

    }

    public void onUserRecordDataBack(FoodIntakeBean data){
        // Before onViewCreated has run, the text views are still null and the data is dropped.
        // Null data after the views exist resets the card to empty and shows the no-data hint.
        if (data==null || kcalText==null || stateText==null){
            if (stateText!=null){
                stateText.setText("");
                kcalText.setText("");
                adviseText.setText("");
                stateText.setBackgroundColor(Color.WHITE);
                records.clear();
                noDataLayout.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
            return;
        }
        kcalText.setText(CommonUtils.trimZero("" + data.getCalory()));
        // The bounds are truncated to ints for display only; the comparisons below use the
        // original values. With a begin of 399.8, the text shows 399, yet a calory of 399.9 is not
        // below 399.8, so it is not marked insufficient.
        int beginKcal = (int) data.getRecommendBegin();
        int endKcal = (int) data.getRecommendEnd();
        adviseText.setText("建议摄入" + beginKcal + "-" + endKcal + "千卡");
        // Below the range is insufficient and above it is excess; a value equal to either bound
        // counts as fitting. For example, a range of 400 to 600 with 650 eaten shows excess.
        if (data.getCalory() < data.getRecommendBegin()) {
            stateText.setText("不足");
            stateText.setBackgroundResource(R.drawable.diet_less_bg);
        } else if (data.getCalory() > data.getRecommendEnd()) {
            stateText.setText("过量");
            stateText.setBackgroundResource(R.drawable.diet_more_bg);
        } else {
            stateText.setText("合适");
            stateText.setBackgroundResource(R.drawable.diet_fit_bg);
        }

        List<FoodIntakeBean.ListBean> list = data.getList();
        // A null food list shows the no-data hint; an empty non-null list hides the hint and shows
        // an empty list.
        if (list != null) {
            records.clear();
            records.addAll(list);
            noDataLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }else{
            records.clear();
            adapter.notifyDataSetChanged();
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView=view.findViewById(R.id.rv_food);
        iconView = view.findViewById(cn.garrotro.clean.data.R.id.iv_icon);
        kcalText = view.findViewById(cn.garrotro.miao.mlib.R.id.tv_kcal);
        adviseText = view.findViewById(R.id.tv_advise);
        stateText = view.findViewById(R.id.tv_state);
        noDataLayout = view.findViewById(R.id.ll_no_data);
        CommonUtils.settingCommonNumberFonts(getContext(),kcalText);

        // Relies on mealType having been read from the arguments in onCreate.
        iconView.setImageResource(mealIcons[mealType]);
        adapter = new FoodIntakeAdapter(getActivity(),records);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
}
