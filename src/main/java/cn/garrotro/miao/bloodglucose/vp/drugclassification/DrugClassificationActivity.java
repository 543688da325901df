/*
 * Shows drug categories for the module, which defaults to "bg", plus a keyword search, then routes
 * a choice to the next screen. initView creates the presenter and wires the search header,
 * placeholder and add button. initData reads jump_type and requests categories. setData installs a
 * category adapter whose rows open SelectDrugActivity. startSearchClickListener sends the keyword,
 * and setSearchDrugData either shows the empty view or puts results on the same RecyclerView.
 * jumpType picks the destination: 1 leads to AddMedicalRecordsActivity, any other value to
 * AddDrugRemindActivity.
 */
package cn.garrotro.miao.bloodglucose.vp.drugclassification;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.DrugTypeBean;
import cn.garrotro.data.entity.NeedleListBean;
import cn.garrotro.data.entity.SearchDrugBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.bloodglucose.vp.SearchDrugAdapter;
import cn.garrotro.miao.bloodglucose.vp.adddrugremind.AddDrugRemindActivity;
import cn.garrotro.miao.bloodglucose.vp.addmedicalrecords.AddMedicalRecordsActivity;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.searchview.SearchHeaderView;
import cn.garrotro.miao.utils.CommonLog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

/**
 * 描述：用药提醒 药品分类列表
 */

public class DrugClassificationActivity extends MiaoActivity implements SearchHeaderView.SearchHeaderViewListener, DrugClassificationContract.IDrugClassificationView {
    /**
     * Shared by the category adapter and the search adapter; whichever was set last is the one
     * shown.
     */
    protected RecyclerView recyclerView;

    protected SearchHeaderView searchHeaderView;
    protected EditText searchEditText;
    protected View wholeLayout;
    protected View searchHintView;
    protected ImageView searchIcon;

    /**
     * Created in initView and set to null in onDestroy after unBind.
     */
    protected DrugClassificationPresenter presenter;
    // 类型 1 药品分类；2 针头列表
    protected int typeId = 1;
    // 跳转类型(0 用药提醒；  1 加用药记录)
    protected int jumpType = 0;
    /**
     * Overwritten by each search, even an empty one. openAddDrugPage reuses it as the new drug's
     * name.
     */
    protected String keyword; //搜索关键字
    /**
     * Created on the first non-empty search result and reused afterwards.
     */
    protected SearchDrugAdapter searchAdapter;
    protected View emptyView; //搜索无结果
    protected Button addButton; //添加按钮
    /**
     * Sent with the category request and with every search.
     */
    protected String module = "bg";
    protected String filterKey;

    /**
     * 跳转到选择药品界面
     *
     * @param item DrugTypeBean
     */
    protected void openDrugTypeList(DrugTypeBean item) {
        // Forwards the category's type_sn and the current jumpType, so SelectDrugActivity receives
        // the same jump_type this screen got.
        Intent intent = new Intent(this, SelectDrugActivity.class);
        intent.putExtra("type_sn", item.getType_sn());
        intent.putExtra("jump_type", jumpType);
        startActivity(intent);
    }

    protected void openAddDrugPage(){
        Intent intent;
        // For jump type 1 the keyword goes over as a plain drug_name string. Otherwise it is
        // wrapped in a new DataBean with only the drug name set and sent as dataBean.
        if (1 == jumpType){
            intent = new Intent(this, AddMedicalRecordsActivity.class);
            intent.putExtra("drug_name", keyword);
        } else {
            SearchDrugBean.DataBean bean = new SearchDrugBean.DataBean();
            bean.setDrug_name(keyword);
            intent = new Intent(this, AddDrugRemindActivity.class);
            intent.putExtra("dataBean", bean);
        }
        startActivity(intent);
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_drug_classification;
    }

    @Override
    public void initData() {
        // A missing extra yields 0, the reminder flow. The request below uses the presenter built
        // in initView.
        jumpType = getIntent().getIntExtra("jump_type", 0);
        presenter.getData(module, filterKey, typeId);
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        setHeaderTitleName("药品分类");
        titleBarView.setDividerColor(getResources().getColor(R.color.bglu_e9e9e9));
        // The constructor calls setPresenter on this view, which does nothing here, so the field
        // is assigned directly from the constructor.
        presenter = new DrugClassificationPresenter(this, context);

        searchHeaderView = (SearchHeaderView) findViewById(R.id.searchheaderview);
        searchHeaderView.setRightTextVisiable(View.GONE);//取消按钮
        searchHeaderView.setLeftButtonGone();//取消左侧箭头
        searchHeaderView.setSearchHeaderViewListener(this);
        searchHeaderView.setSearchIconVisiable(View.GONE);
        // Starts with the keyboard hidden; the input is activated only when the placeholder is
        // tapped.
        searchHeaderView.closeKeyboard();

        searchIcon = (ImageView) findViewById(R.id.iv_search);
        wholeLayout = findViewById(R.id.ll_whole);
        searchHintView = findViewById(R.id.tv_search_hint);
        // The activity itself is the listener. onNoDoubleClick branches on ll_whole and brn_add,
        // the two views registered this way.
        wholeLayout.setOnClickListener(this);

        searchEditText = searchHeaderView.getEditText();
        // Keeps the soft keyboard in step with focus: it opens when focus is gained and closes
        // when it is lost.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    searchHeaderView.openKeyboard();
                } else {
                    searchHeaderView.closeKeyboard();
                }
            }
        });
        emptyView = findViewById(R.id.drug_empty_root);
        addButton = (Button) findViewById(R.id.brn_add);
        addButton.setOnClickListener(this);

        // The RecyclerView id comes from the xui library's resources, not from this app's R.
        recyclerView = (RecyclerView) findViewById(com.xuexiang.xui.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a presenter that was never created. unBind runs before the reference is
        // dropped.
        if (presenter == null) {
            return;
        }
        presenter.unBind();
        presenter = null;
    }

    @Override
    public void setPresenter(DrugClassificationContract.IDrugClassificationPresenter presenter) {

    }

    @Override
    public void onError(int code, String msg) {
        // Only the message is shown; the code is ignored.
        MToast.showToast(msg);
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        if (id == R.id.ll_whole) {
            // Input is enabled and made focusable before requestFocus, since Android gives no
            // focus to a view that is not focusable.
            searchHeaderView.setInputEnable(true);//设置可编辑
            searchHeaderView.setInputFocusable(true);//设置聚焦
            searchEditText.requestFocus();
            wholeLayout.setVisibility(View.GONE);//隐藏搜索占位视图
            searchHeaderView.setSearchIconVisiable(View.VISIBLE);//显示搜索图标
        } else if (id == R.id.brn_add) {
            // Uses the keyword from the last search, which also set the button's label.
            openAddDrugPage();
        }
    }

    @Override
    public void searchClearListener() {
        //清空输入内容
        searchHeaderView.clearInputContent();
    }

    @Override
    public void setData(List<DrugTypeBean> list) {
        // A null list leaves whatever adapter is currently set.
        if (list == null) {
            return;
        }
        // A new adapter is built on every call and replaces whatever adapter the RecyclerView
        // currently has.
        CustomARecyclerViewAdapter adapter = new CustomARecyclerViewAdapter<DrugTypeBean>(list) {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_drug_type;
            }

            @Override
            public void convert(VH holder, final DrugTypeBean typeBean, int position) {
                TextView textView = holder.getView(R.id.tv_type_name);
                textView.setText(typeBean.getType_name());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Opens the selection screen for this row's category.
                        openDrugTypeList(typeBean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setNeedleListData(List<NeedleListBean> data) {

    }

    @Override
    public void setSearchDrugData(SearchDrugBean bean) {
        // A null response is ignored and leaves the screen as it is.
        if (bean == null) {
            return;
        }
        List<SearchDrugBean.DataBean> data = bean.getData();
        // Null or empty results swap the list for the empty view. The add button was already
        // labelled in startSearchClickListener.
        if (data == null || data.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The first results create the adapter and attach it in place of the category adapter.
            // Later results reuse it with the new list and a full refresh.
            if (searchAdapter == null) {
                searchAdapter = new SearchDrugAdapter(context, data, jumpType);
                searchAdapter.setmOncliclelstener(new SearchDrugAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(SearchDrugBean.DataBean bean) {
                        openAddDrugPageWithBean(bean);
                    }
                });
                recyclerView.setAdapter(searchAdapter);
            } else {
                searchAdapter.setList(data);
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Unlike openAddDrugPage, this sends the whole picked bean as dataBean to either destination,
     * and chooses the destination by jumpType in the same way.
     */
    protected void openAddDrugPageWithBean(SearchDrugBean.DataBean bean){
        Intent intent ;
        if (1 == jumpType){
            intent = new Intent(context.getApplicationContext(), AddMedicalRecordsActivity.class);
        } else {
            intent = new Intent(context.getApplicationContext(), AddDrugRemindActivity.class);
        }
        intent.putExtra("dataBean", bean);
        context.startActivity(intent);
    }

    @Override
    public void setSpecificationKindData(List<SearchDrugBean.DataBean> data) {

    }

    @Override
    public void startSearchClickListener() {
        // Debug log of the current typeId.
        CommonLog.e("drug==", "type===============" + typeId);
        // keyword is stored before the emptiness check, so an empty search still overwrites the
        // previous keyword.
        keyword = searchHeaderView.getrInputContent();
        // TextUtils.isEmpty is true for both null and an empty string, so neither one sends a
        // request.
        if (TextUtils.isEmpty(keyword)) {
            MToast.showToast("搜索内容不能为空");
        } else {
            // The label is set before the request so it is ready if the empty view appears;
            // keyword X gives 添加"X".
            addButton.setText("添加\"" + keyword + "\"");
            // One page of up to 1000 matches is requested; nothing here asks for further pages.
            HashMap<String,Object> map = new HashMap<String, Object>(){{
                put("module", module);
                put("type_id", typeId);
                put("keyword", keyword);
                put("page_no", 1);
                put("page_size", 1000);
            }};
            presenter.searchDrug(map);
        }
    }
}
