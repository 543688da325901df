/*
 * Shows a result page after a question task. The title bar shows result.getDesc(), the header
 * shows result.getDesc1() and the list holds result.getContent() as its single row. The continue
 * button is relabeled "每日推荐食谱" and opens the daily recipe page for nextInfo, while back returns to
 * the index page.
 */
package cn.garrotro.kangwei;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;

public class RecipesStep3Fragment extends BaseFragment implements View.OnClickListener {

    private ListView listview;
    private View header;
    private TextView foodrecommend_title;
    private TextView foodrecommend_childtitle;

    public static RecipesStep3Fragment newInstance(TaskQuestionResult result, TaskInfo nextInfo, TaskInfo prevInfo) {
        return new RecipesStep3Fragment(result, nextInfo, prevInfo);
    }

    /**
     * Stores the result and the neighbouring tasks; initData reads the result and the continue
     * button reads nextInfo.
     */
    public RecipesStep3Fragment(TaskQuestionResult result, TaskInfo nextInfo, TaskInfo prevInfo) {
        this.result = result;
        this.nextInfo = nextInfo;
        this.prevInfo = prevInfo;
    }


    private TaskQuestionResult result;
    private TaskInfo nextInfo;
    private TaskInfo prevInfo;


    @Override
    public int getViewLayoutId() {
        return R.layout.foodrecommend_fragment;
    }

    @Override
    public void initView() {
        listview = (ListView) findViewById(R.id.foodrecommend_list);
        createListHeaderView(listview);
        Button btnGoon = (Button) findViewById(R.id.btn_goon);
        // The shared layout's continue button is relabeled to lead to the daily recipes.
        btnGoon.setText("每日推荐食谱");
        initViewOnClick();
        initData();
    }

    private void initViewOnClick() {
        findViewById(R.id.btn_title_back).setOnClickListener(this);
        findViewById(R.id.btn_goon).setOnClickListener(this);
    }

    /**
     * The header is inflated once and removed before it is re-added; the subtitle is hidden
     * because this page has only a title.
     */
    private void createListHeaderView(ListView listview) {
        if (header == null) {
            header = LayoutInflater.from(this.mContext).inflate(R.layout.foodrecommend_list_head, null);
        } else {
            listview.removeHeaderView(header);
        }
        listview.addHeaderView(header);
        foodrecommend_title = (TextView) findViewById(R.id.foodrecommend_title);
        foodrecommend_childtitle = (TextView) findViewById(R.id.foodrecommend_childtitle);
        foodrecommend_childtitle.setVisibility(View.GONE);
    }

    private void initData() {
        // With a null result, the page keeps the layout's defaults and an empty list.
        if (result != null) {
            TextView titlebar = (TextView) findViewById(R.id.tv_title);
            titlebar.setText(result.getDesc());
            foodrecommend_title.setText(result.getDesc1());
            SugarTaskListAdapter adapter = new SugarTaskListAdapter(
                    new String[]{result.getContent()}, getActivity());
            listview.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_title_back) {
            GarrotroHealthActivity garrotroHealthActivity = (GarrotroHealthActivity) getActivity();
            garrotroHealthActivity.toIndexMainFragment();
        } else if (id == R.id.btn_goon) {
            // nextInfo must be non-null here; its code, day and status open the day-by-day recipe
            // page.
            toFragment(RecipesResultFragment.newInstance(
                    nextInfo.getTaskCode(),
                    nextInfo.getTaskSeq(),
                    nextInfo.getTaskStatus()), true);
        }
    }

    @Override
    public boolean onBackPress() {
        GarrotroHealthActivity garrotroHealthActivity = (GarrotroHealthActivity) getActivity();
        garrotroHealthActivity.toIndexMainFragment();
        // Navigates to the index page first, then returns whatever the base class reports.
        return super.onBackPress();
    }
}
