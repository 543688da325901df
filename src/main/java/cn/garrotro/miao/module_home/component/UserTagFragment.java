/*
 * Shows a user's tags as a horizontal list, each with one of three cycling icons. The host calls
 * setTags with a new list, which replaces the contents of the list given to the adapter at
 * construction and then refreshes the adapter. The text size shrinks for tags of five or more
 * characters.
 */
package cn.garrotro.miao.module_home.component;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.R;
import cn.garrotro.data.entity.UserTagsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户标签
 */

public class UserTagFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * This list is handed to the adapter when the field is initialised, and setTags changes it in
     * place rather than replacing it.
     */
    private List<UserTagsBean> tags = new ArrayList<>();
    private TagAdapter tagAdapter = new TagAdapter(tags);


    public static UserTagFragment newInstance() {
        return new UserTagFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_tag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(tagAdapter);
    }

    public void setTags(List<UserTagsBean> data) {
        // An equal list is ignored, so repeated pushes of the same tags cause no refresh. Nothing
        // is updated once the fragment is detached.
        if (isDetached() || data.equals(tags)) return;
        tags.clear();
        tags.addAll(data);
        tagAdapter.notifyDataSetChanged();

    }


    private static class TagAdapter extends CustomARecyclerViewAdapter<UserTagsBean> {
        /**
         * The three icons are picked by position in a repeating cycle.
         */
        private int[] tagIcons = {
                R.mipmap.home_ic_tags_c1,
                R.mipmap.home_ic_tags_c2,
                R.mipmap.home_ic_tags_c3
        };

        public TagAdapter(List<UserTagsBean> data) {
            super(data);
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.home_item_user_tags;
        }

        @Override
        public void convert(VH holder, UserTagsBean tag, int position) {
            holder.setText(R.id.tv_tag, tag.getTag());
            ImageView img = (ImageView) holder.getView(R.id.img);

            // position % 3 cycles through the icons. For example, position 4 gives index 1, the
            // second icon.
            img.setImageResource(tagIcons[position % 3]);
            //根据字段的长度进行对字体进行控制
            TextView textView = (TextView) holder.getView(R.id.tv_tag);
            int length = tag.getTag().length();
            // Tags of five or more characters use 8dip text and shorter ones use 12dip. For
            // example, a 4-character tag stays at 12dip.
            if (length >= 5) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }
        }
    }

}
