/*
 * Lets the user choose, add or delete the person a consultation question is for, and then submit
 * the question. initData relies on the presenter created in initView; it reads the question
 * parameters from the intent and requests the list, and without parameters the screen stops there.
 * When the list arrives, the first person is applied, and tapping a row applies that person;
 * applyPeople copies the person's fields into questionParams, so a submit sends whoever was
 * applied last. Rows come from an anonymous adapter wrapped in a footer adapter whose footer is
 * the add-person entry. A long press offers deletion, and a successful submit opens the question
 * detail screen.
 */
package cn.garrotro.miao.doctor.mvp.selectinterrogationpeople;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.InterrogationPeople;
import cn.garrotro.data.entity.SubmitQuestionParameterBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.recycler.FooterAdapterWrapper;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.doctor.mvp.addinterrogationpeople.AddInterrogationPeopleActivity;
import cn.garrotro.miao.doctor.mvp.doctorquestiondetail.DoctorQuestionDetailActivity;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectInterrogationPeopleActivity extends MiaoActivity implements ISelectIllPeopleContract.ISelectIllPeopleView {

    private SubmitQuestionParameterBean questionParams;

    private List<InterrogationPeople> peopleList;

    private RecyclerView recyclerView;

    private View footerView;

    private CustomARecyclerViewAdapter<InterrogationPeople> adapter;

    private ISelectIllPeopleContract.ISelectIllPeoplePresenter presenter;

    private FooterAdapterWrapper footerAdapter;

    /**
     * Read from the intent. It is passed on to the add-person screen, and when true it adds
     * back_to_main for the detail screen.
     */
    private boolean fromModuleMain;

    /**
     * Taken from the first person of the most recent non-empty list. When true, the row at
     * layoutPosition (0 at the start) is marked as selected from its first bind.
     */
    private boolean latestConsult;

    /**
     * Cleared after a delete request, so the next bind of the selected row hides its mark once and
     * then sets the flag back to true.
     */
    private boolean keepSelection = true;

    private String sex ;
    private String age ;

    {
        // Defaults before any row is bound; convert overwrites both fields for each row it draws.
        sex = "男";
        age = "25岁";
    }


    @Override
    public void backClick(View v) {
        super.backClick(v);
        StatisticsUtil.statisticsOnEvent(context, "02-04-001", "在线问－选择问诊人－返回");
    }

    @Override
    public int getContentViewName() {
        return R.layout.doctor_select_interrogation_people_activity;
    }

    @Override
    public void initData() {
        // Without this parcelable the method returns before loading, and the click handlers make
        // the same null check.
        questionParams = getIntent().getParcelableExtra("parameterBean");
        fromModuleMain = getIntent().getBooleanExtra("from_module_main", false);
        if(questionParams == null) return;
        setHeaderTitleName("选择问诊人");
        // The dialog opened here is closed by setListData or onError.
        showProgressBarDialog();
        presenter.getListData();

    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        // The presenter has to exist before initData calls getListData.
        presenter = new SelectIllPeoplePresenter(this,context);

        recyclerView = (RecyclerView) findViewById(R.id.recy_interrogation_people);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the RecyclerView with attachToRoot false so it gets matching layout
        // params; it is attached later as the footer.
        footerView = LayoutInflater.from(this).inflate(R.layout.doctor_interrogation_people_foot_layout, recyclerView, false);
        footerView.findViewById(R.id.ll_doctor_list_add).setOnClickListener(this);

        findViewById(R.id.btn_submit_question).setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unBind();
    }

    @Override
    public void onError(int errcode, String errmsg) {
        hideProgressBar();
        String toastStr = errmsg;
        // Code 40377 shows a fixed message instead of errmsg; any other code shows errmsg
        // unchanged.
        if(errcode == 40377){
            toastStr = "您已经提问过这个问题了，去“我的问诊”看看医生的回复吧~";
        }
        MToast.showToast(toastStr);
    }

    @Override
    public void onNoDoubleClick(View view) {
        super.onNoDoubleClick(view);
        int id = view.getId();
        if (id == R.id.ll_doctor_list_add) {
            StatisticsUtil.statisticsOnEvent(context, "02-04-002", "在线问－选择问诊人－添加问诊人");
            if(questionParams == null) return;
            Intent intent = new Intent(this, AddInterrogationPeopleActivity.class);
            intent.putExtra("parameterBean", questionParams);
            intent.putExtra("from_module_main", fromModuleMain);
            startActivity(intent);
        } else if (id == R.id.btn_submit_question) {
            StatisticsUtil.statisticsOnEvent(context, "02-04-003", "在线问－选择问诊人－提问");
            if(questionParams == null) return;
            // The dialog is closed by skipDetail on success or by onError on failure.
            showProgressBarDialog();
            presenter.submitQuestion(questionParams);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        statistisTag = "在线问诊--选择问诊人页面";
        super.onResume();
    }

    @Override
    public void setListData(List<InterrogationPeople> peopleList) {
        this.peopleList = peopleList;
        hideProgressBar();
        // A null or empty result stores an empty list and applies nobody. Otherwise the first
        // person is applied immediately and sets latestConsult, so a submit without tapping a row
        // uses that person.
        if (peopleList == null || peopleList.size() == 0) {
            this.peopleList = new ArrayList<>();
        } else {
            InterrogationPeople people = peopleList.get(0);
            latestConsult = people.isLatest_consult();
            applyPeople(people);
        }
        // The adapter and footer wrapper are built only once. Later loads, such as the reload
        // after a delete, swap the list and refresh through the wrapper, which also covers the
        // footer row.
        if (adapter == null) {
            adapter = new CustomARecyclerViewAdapter<InterrogationPeople>(peopleList) {

                // layoutPosition holds the last tapped row and starts at 0. isFirstEnter keeps the
                // first row unmarked on the first bind unless latestConsult is set.
                public int layoutPosition;
                public boolean isFirstEnter = true;

                @Override
                public void convert(VH holder, final InterrogationPeople item, final int position) {
                    if (item == null)
                        return;
                    String headpic = item.getHeadpic();
                    final RelativeLayout rl_selected = (RelativeLayout) holder.getView(R.id.rl_selected);
                    TextView tv_gender_age = (TextView) holder.getView(R.id.tv_set_sex_age);
                    // Sex 2 gives the female label and any other value the male label; both fields
                    // are shared activity state that each row overwrites.
                    if (2 == item.getSex())
                        sex = "女";
                    else
                        sex = "男";
                    age = item.getOld();
                    tv_gender_age.setText(sex+","+age);
                    TextView tv_name = (TextView) holder.getView(R.id.tv_select_name);
                    tv_name.setText(item.getName());
                    ImageView imageHead = (ImageView) holder.getView(R.id.msd_interrogation_people_list_item);
                    // Resetting to the default avatar first stops a recycled holder from showing
                    // the previous row's picture while the new one loads, or when the person has
                    // none.
                    imageHead.setImageResource(R.drawable.res_default_no_sex);
                    if (!TextUtils.isEmpty(headpic)) {
                        ImageLoader.with(SelectInterrogationPeopleActivity.this.context).widthHeight(60, 60).url(headpic).asCircle(4095).into(imageHead);
                    }

                    TextView tv_line = (TextView) holder.getView(R.id.tv_line);
                    // The divider is hidden above the first row only.
                    if (position == 0) {
                        tv_line.setVisibility(View.INVISIBLE);
                    } else {
                        tv_line.setVisibility(View.VISIBLE);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // position is the index captured at bind time, so the person is read
                            // from the activity's current list at that index.
                            InterrogationPeople people = SelectInterrogationPeopleActivity.this.peopleList.get(position);
                            applyPeople(people);
                            layoutPosition = holder.getLayoutPosition();
                            // Refreshing the whole wrapper rebinds every row, which moves the mark
                            // to layoutPosition.
                            footerAdapter.notifyDataSetChanged();
                        }
                    });

                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // Returning true consumes the long press so no click follows it.
                            showDeleteDialog(position);
                            return true;
                        }
                    });


                    if(latestConsult){
                        isFirstEnter = false;
                    }
                    // Example: with latestConsult false, the first bind of row 0 takes the else
                    // branch, stays unmarked and clears isFirstEnter. After a tap on row 2,
                    // layoutPosition is 2 and the refresh marks only row 2. If a delete cleared
                    // keepSelection, the selected row is hidden once and the flag returns to true.
                    if(position == layoutPosition && ! isFirstEnter){
                        if(keepSelection){
                            rl_selected.setVisibility(View.VISIBLE);
                        }else{
                            rl_selected.setVisibility(View.GONE);
                            keepSelection = true;
                        }

                    }else{
                        rl_selected.setVisibility(View.GONE);
                        isFirstEnter = false;
                    }
                }

                @Override
                public int getLayoutId(int viewType) {
                    return R.layout.doctor_interrogation_people_list_item;
                }
            };
            footerAdapter = new FooterAdapterWrapper(adapter);
            footerAdapter.addFooterView(footerView);
            recyclerView.setAdapter(footerAdapter);
        } else {
            adapter.setList(peopleList);
            footerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void skipDetail(String problem_id, Long patient_id, int patient_type, String name) {
        hideProgressBar();
        Intent intent = new Intent(this, DoctorQuestionDetailActivity.class);
        intent.putExtra("problem_id", problem_id);
        intent.putExtra("other_id", patient_id);
        intent.putExtra("type", patient_type);
        intent.putExtra("name", name);
        // back_to_main is added only when this screen was opened from the main module.
        if (fromModuleMain) {
            intent.putExtra("back_to_main", true);
        }
        startActivity(intent);
    }

    private void showDeleteDialog(final int position){
        // position indexes peopleList as it stood when the row was bound.
        final InterrogationPeople people = peopleList.get(position);
        Dialog dialog = new CommonMsgDialog.Builder(this, null, "从列表中删除" + people.getName(), null).setDialogBg(R.color.white).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                StatisticsUtil.statisticsOnEvent(context, "02-04-004", "在线问－选择就诊人－删除");
                dialog.dismiss();
                int type = people.getType();
                // Only type 2 entries are sent for deletion; any other type shows a toast and
                // removes nothing. keepSelection is cleared so that, after the list reloads, the
                // selected row's mark is hidden once.
                if (2 == type) {
                    presenter.removeRelationPeople(people.getPatient_id(), type);
                    keepSelection = false;
                }else {
                    MToast.showToast(getString(R.string.doctor_delete_words));
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        // The title is hidden and the message recoloured after create(), once the dialog's views
        // exist.
        dialog.findViewById(R.id.tv_msg_dialog_title).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.tv_msg_dialog_content1)).setTextColor(getResources().getColor(R.color.resColorFont));
        dialog.show();
    }

    /**
     * Copies the chosen person into questionParams, which submitQuestion later sends. The person's
     * age and birth date (old) go into separate fields. questionParams has to be non-null, and
     * callers only get here after initData has loaded it.
     */
    private void applyPeople(InterrogationPeople people) {
        questionParams.setName(people.getName());
        questionParams.setGender(people.getSex());
        questionParams.setAge(people.getAge());
        questionParams.setBirth_date(people.getOld());
        questionParams.setType(people.getType());
        questionParams.setPatient_id(people.getPatient_id());
    }

    /**
     * Ignores the presenter it is given; the activity keeps the instance it created in initView.
     */
    @Override
    public void setPresenter(ISelectIllPeopleContract.ISelectIllPeoplePresenter presenter) {

    }
}
