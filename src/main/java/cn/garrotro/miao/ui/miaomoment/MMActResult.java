/*
 * Shows the full list of circle or article results handed over by the search screen, chosen by the
 * "type" extra (1 for circles, 2 for articles), with the items themselves in the "data" extra.
 * onCreate reads the type, attaches the item-click listener, and then calls bindData to fill the
 * list. Tapping an entry opens the detail web page for that circle or article.
 */
package cn.garrotro.miao.ui.miaomoment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.garrotro.data.entity.MomentBean;
import cn.garrotro.data.entity.TopicListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.adapter.miaomoment.MM_adapter_article;
import cn.garrotro.miao.adapter.miaomoment.MM_adapter_circle;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 喵圈的搜索结果
 */
public class MMActResult extends MiaoActivity implements View.OnClickListener {

    private List<Map<String, Object>> dataMaps = new ArrayList<>();
    private ListView resultList;
    /**
     * Backing lists shared with the adapters; bindData clears and refills them in place so that
     * each adapter keeps working on the same list object.
     */
    private List<MomentBean> circleList = new ArrayList<>();
    private List<TopicListBean.ArticleListBean> articleList = new ArrayList<>();
    /**
     * Decides which list a tapped position indexes into; set once in onCreate.
     */
    private int resultType;
    private MM_adapter_circle circleAdapter;
    private MM_adapter_article articleAdapter;

    private void bindData() {
        circleAdapter = new MM_adapter_circle(this, circleList);
        articleAdapter = new MM_adapter_article(this, articleList);
        // Only a type of 1 or 2 attaches an adapter and sets the header title; any other value
        // leaves the ListView without an adapter.
        if (1 == getIntent().getIntExtra("type", 0)) {
            this.setHeaderTitleName("圈子结果");
            resultList.setAdapter(circleAdapter);
        } else if (2 == getIntent().getIntExtra("type", 0)) {
            this.setHeaderTitleName("话题结果");
            resultList.setAdapter(articleAdapter);
        }
        circleList.clear();
        // Both lists are filled from the same extra. Only the list whose adapter is attached is
        // shown, and the click listener reads the list that matches resultType. Because of generic
        // erasure, these casts do not check individual elements.
        circleList.addAll((List<MomentBean>) getIntent().getSerializableExtra("data"));
        articleList.clear();
        articleList.addAll((List<TopicListBean.ArticleListBean>) getIntent().getSerializableExtra("data"));
        circleAdapter.notifyDataSetChanged();
        articleAdapter.notifyDataSetChanged();
    }

    private void initListView() {
        resultList = (ListView) findViewById(R.id.lv);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is used directly as an index, so the list must be the same one the
                // attached adapter displays.
                if (resultType == 1) {
                    Intent intent = new Intent();
                    // The detail URL is the circle detail base URL with the circle id appended.
                    // The id also goes in "content_id" for the "AllH5V" route.
                    intent.putExtra("url", H5Urls.getCIRCLEDETAILS() + circleList.get(position).getCircle_id());
                    intent.putExtra("content_id", circleList.get(position).getCircle_id());
                    ModuleJumpUtil_New.toJump(MMActResult.this, "AllH5V", intent, false);
                } else if (resultType == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("content_id", articleList.get(position).getArticle_id());
                    intent.putExtra("url", H5Urls.getARTICLEDETAILS() + articleList.get(position).getArticle_id());
                    ModuleJumpUtil_New.toJump(MMActResult.this, "AllH5V", intent, false);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public int getContentViewName() {
        return R.layout.mm_act_result;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This default is 1, while bindData defaults the same extra to 0, so the two reads
        // disagree when "type" is absent.
        resultType = getIntent().getIntExtra("type", 1);
        initListView();
        bindData();
    }
}
