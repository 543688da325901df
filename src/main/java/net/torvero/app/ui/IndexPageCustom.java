/*
 * Edits the grid of sections on the custom page. On creation, two item lists are restored from the
 * private "IndexPageCoutom" preferences into the grid's top and bottom areas. Grid listeners
 * handle item taps, blank-area taps and deletions. Both lists are written back when the user
 * leaves through the header's return button or the back key. Items are maps with "name", "code"
 * and "img" keys; the top list is stored under "size", "code_i" and "img_i", the bottom list under
 * the same keys prefixed with "x_". onPause and onDestroy do not save.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

/**
 * 更多的自定义页
 */
public class IndexPageCustom extends Activity implements HeaderView.OnHeaderViewListener {
    AppContext appContext;
    private HeaderView headerView;

    MyGridViewCustom gridView;

    /**
     * Read from the "msgCount" extra, 0 when absent, and not read again within this class.
     */
    int msgCount = 0;

    String shoushenTag = "more_shoushen";
    String aiqingGongyuTag = "more_aiqing_gongyu";
    String shiyongGongjuTag = "more_shiyong_gongju";


    public IndexPageCustom() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.indexpagecustom);

        readIntent();

        initViews();

        initExtra();
    }

    private void readIntent() {

        appContext = (AppContext) getApplication();

        msgCount = getIntent().getIntExtra("msgCount", 0);

    }

    private void initViews() {
        headerView = (HeaderView) findViewById(R.id.headview);
        headerView.setTitleText("更多");
        headerView.setHeaderViewListener(this);

        gridView = (MyGridViewCustom) findViewById(R.id.mygridviewcustom);
        gridView.setOnMyItemZHENGCHANGClickListener(new IndexPageNormalItemClickListener(this));
        gridView.setKONGBAIListener(new IndexPageBlankClickListener(this));
        gridView.setOnMyItemDeleteListener(new IndexPageItemDeleteListener(this));

        // loadItems needs gridView, so it runs only after the lookup and listener setup above.
        loadItems();
    }

    private void initExtra(){

    }

    /**
     * 读取已经保存的栏目
     */
    private void loadItems(){
        ArrayList<HashMap<String, String>> lst = new ArrayList<HashMap<String, String>>();
        SharedPreferences sp = getSharedPreferences("IndexPageCoutom", MODE_PRIVATE);
        // A missing "size" yields 0, so a first launch shows an empty top area; names are not
        // persisted, so each name is filled from the stored code.
        int size = sp.getInt("size", 0);
        for (int i = 0; i < size; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            // An index below size with no stored entry reads as an empty string rather than null.
            String id = sp.getString("code_" + i, "");
            map.put("name", id);
            map.put("code", id);
            map.put("img", sp.getString("img_" + i, ""));
            lst.add(map);
        }
        gridView.setTItemText(lst);
        // A fresh list is built for the bottom area instead of reusing the one already handed to
        // setTItemText.
        lst = new ArrayList<HashMap<String, String>>();
        size = sp.getInt("x_size", 0);
        for (int i = 0; i < size; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            String id = sp.getString("x_code_" + i, "");
            map.put("name", id);
            map.put("code", id);
            map.put("img", sp.getString("x_img_" + i, ""));
            lst.add(map);
        }
        gridView.setBItemText(lst);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 保存到本地缓存
     */
    private void saveItems() {
        // The count is written first, then one code and image per index. When the new size is
        // smaller, old keys above it stay stored, but loadItems reads only up to the saved size,
        // so they are ignored. Example: going from 5 to 3 items leaves code_3 and code_4 in place
        // but unread.
        ArrayList<HashMap<String, String>> topList = gridView.getTopArrayList();
        int size = topList.size();
        SharedPreferences sp = getSharedPreferences("IndexPageCoutom",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("size", size);
        for (int i = 0; i < size; i++) {
            HashMap<String, String> m = topList.get(i);
            editor.putString("code_" + i, m.get("code"));
            editor.putString("img_" + i, m.get("img"));
        }

        ArrayList<HashMap<String, String>> bottomList = gridView
                .getBottomArrayList();
        size = bottomList.size();
        editor.putInt("x_size", size);
        for (int i = 0; i < size; i++) {
            HashMap<String, String> m = bottomList.get(i);
            editor.putString("x_code_" + i, m.get("code"));
            editor.putString("x_img_" + i, m.get("img"));
        }

        // commit writes synchronously, so the values are persisted before finish or the default
        // back handling closes the activity.
        editor.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onReturnClick() {
        // 把当前栏目保存到本地缓存
        saveItems();

        finish();
    }

    @Override
    public void onBackPressed() {
        // 把当前栏目保存到本地缓存
        saveItems();

        super.onBackPressed();
    }
}
