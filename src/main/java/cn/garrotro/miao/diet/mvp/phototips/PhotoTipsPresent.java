/*
 * Builds the photo tips list locally from three fixed arrays and hands it to the bound view within
 * the same call. bindView must come before getPhotoTipsData, and unBind drops the view and the
 * context.
 */
package cn.garrotro.miao.diet.mvp.phototips;

import android.content.Context;

import cn.garrotro.data.entity.pthototips.PhotoTipsBean;
import cn.garrotro.miao.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class PhotoTipsPresent implements IPhotoTipsContract.IPhotoTipsPresenter {

    private String[] tips = {"请对准所要拍摄的主体哦", "请不要同时拍摄两种或多种菜品哦！", "拍照时请注意拍照角度和光线哦！"};
    private int[] rightImages = {R.drawable.diet_photo_tips_right01, R.drawable.diet_photo_tips_right02, R.drawable.diet_photo_tips_right03};
    private int[] wrongImages = {R.drawable.diet_photo_tips_wrong01, R.drawable.diet_photo_tips_wrong02, R.drawable.diet_photo_tips_wrong03};
    private IPhotoTipsContract.IPhotoTipsView view;
    private CompositeDisposable disposables;
    private Context context;

    public PhotoTipsPresent(Context context) {
        this.context = context;
        disposables = new CompositeDisposable();
    }


    @Override
    public void getPhotoTipsData() {
        List<PhotoTipsBean> data = new ArrayList<>();
        // Index i pairs tips[i] with rightImages[i] and wrongImages[i], so all three arrays must
        // stay in the same order, and the image arrays must be at least as long as tips.
        for (int i = 0; i < tips.length; i++) {
            PhotoTipsBean bean = new PhotoTipsBean();
            bean.setTip(tips[i]);
            bean.setRightImage(rightImages[i]);
            bean.setWrongImage(wrongImages[i]);
            data.add(bean);
        }
        // Without a bound view, for example after unBind, the list is built and then dropped.
        if (view != null) {
            view.onPhotoTipsDataBack(data);
        }
    }

    @Override
    public void unBind() {
        disposables.dispose();
        this.view = null;
        this.context = null;
        this.disposables = null;
    }

    @Override
    public void init() {

    }

    @Override
    public void bindView(IPhotoTipsContract.IPhotoTipsView view) {
        this.view = view;
    }
}
