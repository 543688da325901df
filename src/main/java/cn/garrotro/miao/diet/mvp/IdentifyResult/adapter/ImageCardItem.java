/*
 * Card in the stacked result view showing one identification result. getView inflates a fresh
 * layout on every call, loads the bean's food image with a placeholder and error icon, and shows
 * the recommend badge only when the bean is flagged recommended. setIdentifyResultBean must be
 * called before getView, which reads the bean without a null check.
 */
package cn.garrotro.miao.diet.mvp.IdentifyResult.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.garrotro.data.entity.identifyresult.IdentifyResultBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.image2.ImageLoader;

public class ImageCardItem extends BaseCardItem {
    private static final String TAG = "ImageCardItem";

    private IdentifyResultBean identifyResultBean;

    public ImageCardItem(Context context) {
        super(context);
    }

    public IdentifyResultBean getIdentifyResultBean() {
        return identifyResultBean;
    }

    @Override
    public View getView(View recycleView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.diet_identify_result_item_imagecard, null);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        ViewHolder viewHolder = new ViewHolder();
        view.setTag(viewHolder);

        ImageLoader.with(view.getContext()).url(identifyResultBean.getFoodUrl()).rectRoundCorner(5, -1)
                .placeHolder(R.mipmap.today_default_icon)
                .error(R.mipmap.today_default_icon).into(image);

        // The badge is set both ways on each inflate, so a card built for a bean flagged later
        // shows it correctly.
        if(identifyResultBean.isRecommend()) {
            view.findViewById(R.id.iv_recommend).setVisibility(View.VISIBLE);
        }else {
            view.findViewById(R.id.iv_recommend).setVisibility(View.GONE);
        }

        return view;
    }

    public void setIdentifyResultBean(IdentifyResultBean identifyResultBean) {
        this.identifyResultBean = identifyResultBean;
    }

    /**
     * Empty holder stored as the view tag; it carries no views.
     */
    public static class ViewHolder {
    }
}
