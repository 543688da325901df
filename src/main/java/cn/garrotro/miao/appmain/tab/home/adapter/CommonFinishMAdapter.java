/*
 * List adapter that binds each string in its data list to the content text view of the
 * finish-dialog item layout.
 */
package cn.garrotro.miao.appmain.tab.home.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.miao.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommonFinishMAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CommonFinishMAdapter(@Nullable List<String> data) {
        super(R.layout.common_item_finish_m100_dialog, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String str) {
        // The view id comes from the XUI library's R class, so the item layout must declare a view
        // with that id.
        helper.setText(com.xuexiang.xui.R.id.tv_content, str);
    }
}
