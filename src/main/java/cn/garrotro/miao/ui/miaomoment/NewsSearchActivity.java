/*
 * Lets the user type a keyword, asks AppNetModel for matching news items when the keyboard search
 * action or Enter is pressed, and lists them with the keyword highlighted. The list arrives in
 * onNext, is stored in results, and switches between the list and the no-result layout; a
 * non-empty list then posts message 1 so the handler builds a fresh SearchResultAdapter over it.
 * The adapter reads the search box's current text at bind time to pick what to highlight. Tapping
 * a row reads results by the same position to open the news detail page, and the cancel view
 * closes the activity.
 */
package cn.garrotro.miao.ui.miaomoment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.InfoSearchResultBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.oldnet.RequestHelper;
import cn.garrotro.miao.utils.CommonLog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯搜索结果页面
 */

public class NewsSearchActivity extends MiaoActivity {

    private final String TAG = NewsSearchActivity.class.getSimpleName();
    private TextView cancelView;
    private ListView resultList;
    private RelativeLayout noResultLayout;
    private EditText searchInput;
    private SearchResultAdapter resultAdapter;
    /**
     * Last list delivered by a search; null until the first response. The handler hands it to a
     * new adapter and item clicks index into it, so both see the same list.
     */
    private ArrayList<InfoSearchResultBean> results;
    private RequestHelper requestHelper;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity. Message
     * 1 builds a new adapter each time instead of updating the old one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //显示搜索结果
                    resultAdapter = new SearchResultAdapter(NewsSearchActivity.this, results);
                    resultList.setAdapter(resultAdapter);
                    break;
            }
        }
    };

    private void search(String keyword) {
       // Each call starts its own request, with no cancelling of earlier ones. Whichever onNext
       // runs last decides what results holds.
       AppNetModel.getInstance().getInfoSearch(keyword, new ProgressSuscriber<List<InfoSearchResultBean>>() {
           @Override
           protected void onErro(int code, String message) {
               super.onErro(code, message);
               CommonLog.d(TAG,"errorCode = "+code +" and errorMessage = "+ message);
           }

           @Override
           public void onNext(List<InfoSearchResultBean> list) {
               super.onNext(list);
               // The cast expects the returned list to be an ArrayList. Item clicks read this
               // field.
               results = (ArrayList<InfoSearchResultBean>) list;
               // A null or empty list shows the no-result layout; the old adapter stays attached
               // but hidden. Only a non-empty list triggers the adapter rebuild.
               if(results!=null&&results.size()>0){
                resultList.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);
                handler.sendEmptyMessage(1);
               }else{
                resultList.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
               }
           }
       });
    }


    @Override
    public void initView() {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        noResultLayout = (RelativeLayout) findViewById(R.id.no_result);
        resultList = (ListView) findViewById(R.id.lv);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The detail URL is the H5Urls.getNEWS_DETAIL() prefix with the row's info_id
                // appended, e.g. prefix plus "123" for an item whose id is 123.
                Intent intent = new Intent();
                intent.putExtra("url", H5Urls.getNEWS_DETAIL()+results.get(position).getInfo_id());
                ModuleJumpUtil_New.toJump(NewsSearchActivity.this, "AllH5V",intent,false);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        searchInput = (EditText) findViewById(R.id.et_search_key);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Trimming means input made only of spaces counts as empty and starts no search.
                String key = v.getText().toString().trim();
                // Both the soft keyboard's search action and a hardware Enter count. Either one
                // consumes the event by returning true, even when the key is empty; any other
                // action returns false and is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //键盘回车
                    if(key!=null&&!key.equals("")){
                        //触发搜索
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the keyboard before the request so the results are not covered
                        // when they arrive.
                        imm.hideSoftInputFromWindow(NewsSearchActivity.this.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        search(key);
                    }
                    return true;
                }
                return false;
            }
        });
        // Focus plus the always-visible soft input mode opens the keyboard as soon as the page
        // appears.
        searchInput.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void initData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // Only the cancel view is handled here; any other click just goes through super and the
        // tracking call.
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_news_search;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }


    /**
     * Rows are bound by position from the list passed in here, which also gives the count.
     */
    class SearchResultAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        /**
         * Same list object the handler passed in. getCount, getItem and getView all index into it,
         * so it must not shrink while the adapter is attached.
         */
        private ArrayList<InfoSearchResultBean> results;

        public SearchResultAdapter(Context context, ArrayList<InfoSearchResultBean> results) {
            this.context = context;
            this.results = results;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A null convertView inflates a new row and caches its child views in a ViewHolder stored
         * as the tag. A recycled row reuses that holder, and every field is set again so no old
         * values remain.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.search_result_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.msgNum = (TextView) convertView.findViewById(R.id.msg_num);
                holder.praiseNum = (TextView) convertView.findViewById(R.id.prase_num);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageLoader.with(context).
                    url(results.get(position).geMLogo()).
                    into(holder.icon);
            // The title goes into the view first because highlightKeyword reads its text back from
            // the view. Swapping the two lines would highlight the previous row's text.
            holder.title.setText(results.get(position).getTitle());
            holder.title.setText(highlightKeyword(holder.title, searchInput.getText().toString().trim()));
            holder.content.setText(results.get(position).getIntroduction());
            holder.content.setText(highlightKeyword(holder.content, searchInput.getText().toString().trim()));
            // Appending "" turns the count into a String, so setText never receives a number.
            holder.msgNum.setText(results.get(position).getComment_num() + "");
            holder.praiseNum.setText(results.get(position).getPraise_num() + "");

            return convertView;
        }

        class ViewHolder {
            private ImageView icon;
            private TextView title;
            private TextView content;
            private TextView msgNum;
            private TextView praiseNum;
        }
    }

    /**
     * 高亮显示搜索结果中的关键词
     */
    private SpannableStringBuilder highlightKeyword(TextView view, String keyword) {
        // Only the first match is styled, and the match is case-sensitive. For "cat and cat" with
        // keyword "cat", the span covers 0 to 3 only. Text that does not contain the keyword comes
        // back unstyled.
        String content = view.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        if (!TextUtils.isEmpty(content) && content.contains(keyword)) {
            int start = content.indexOf(keyword);
            ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.base_purple));
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The colour span is EXCLUSIVE_INCLUSIVE and the bold span is EXCLUSIVE_EXCLUSIVE.
            // Text later inserted right after the keyword takes the colour but not the bold.
            builder.setSpan(span1, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }
}
