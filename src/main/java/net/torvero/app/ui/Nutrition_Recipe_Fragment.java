/*
 * Shows a grid of recipes, each with an image and a name, backed by the shared recipes list that
 * RecipeAdapter reads on every call. onCreateView shows a progress dialog, wires the grid, then
 * loadRecipes runs a NutritionRecipeLoader on a new thread. handler is a NutritionRecipeHandler
 * built around this fragment. Item clicks go to a listener holding the fragment. onResume and
 * onPause report the page start and end to two analytics services under the fragment's class name.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.velsaro.app.util.ImageLoader2;
import net.torvero.app.AppContext;

public class Nutrition_Recipe_Fragment extends Fragment {

    private final int stateOne = 1;
    private final int stateTwo = 2;
    private final int stateThree = 3;
    private View scrollView;
    private GridView recipeGrid;
    private View rootView;
    private LayoutInflater inflater;
    /**
     * The adapter's only data source: getCount and getView read it directly on every call.
     */
    ArrayList<RecipeItem> recipes = new ArrayList<RecipeItem>();
    RecipeAdapter recipeAdapter;
    ProgressDialog loadingDialog;
    private ProgressDialog dialog = null;
    AppContext appContext;

    public Nutrition_Recipe_Fragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private ImageLoader2 defaultImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Decodes the default logo bitmap each time the view is created and wraps it in
        // ImageLoader2.
        defaultImage = new ImageLoader2(BitmapFactory.decodeResource(getResources(), R.drawable.logo_default1));
        rootView = inflater.inflate(R.layout.nutrition_recipe_fragment_layout, null);
        // ProgressDialog.show both creates and displays the dialog; loadRecipes calls show on it
        // again.
        loadingDialog = ProgressDialog.show(getActivity(), null, "正在加载");
        loadingDialog.setCanceledOnTouchOutside(false);
        appContext = (AppContext) getActivity().getApplicationContext();
        initViews();
        // Runs after initViews, so the grid and its adapter already exist when loading starts.
        loadRecipes();
        return rootView;
    }

    private void initViews() {
        scrollView = rootView.findViewById(R.id.parent_scrollview);
        // The grid is looked up inside the scroll container, not the root.
        recipeGrid = (GridView) scrollView.findViewById(R.id.nutrition_recipe_gv);
        recipeAdapter = new RecipeAdapter();
        recipeGrid.setAdapter(recipeAdapter);
        recipeGrid.setOnItemClickListener(new NutritionRecipeItemClickListener(this));
    }

    Handler handler = new NutritionRecipeHandler(this);

    private void loadRecipes() {
        loadingDialog.show();
        new Thread(new NutritionRecipeLoader(this)).start();
    }


    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        // The page name must match the one given to onPageStart in onResume for the pair to be
        // counted together.
        MobclickAgent.onPageEnd("Nutrition_Recipe_Fragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onPageStart("Nutrition_Recipe_Fragment");
    }

    public class RecipeAdapter extends BaseAdapter {
        public class RecipeViewHolder {
            ImageView icon;
            TextView title;
        }

        @Override
        public int getCount() {
            return recipes.size();
        }

        @Override
        public Object getItem(int position) {
            return recipes.get(position);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecipeViewHolder holder;
            if (convertView == null) {
                holder = new RecipeViewHolder();
                convertView = inflater.inflate(R.layout.nutrition_recipe_gv_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.item_iv);
                holder.title = (TextView) convertView.findViewById(R.id.item_tv);
                convertView.setTag(holder);
            } else {
                holder = (RecipeViewHolder) convertView.getTag();
            }
            ImageLoader.getInstance().displayImage("http://m.app.example" + recipes.get(position).getImagePath(), holder.icon, appContext.imageOptions);
            holder.title.setText(recipes.get(position).getName());

            return convertView;
        }
    }

}
