/*
 * Connects the food-entry view, the local date and meal model, and the inherited network model.
 * Unit data is reduced to a single gram unit built from the food's calorie value. Date and meal
 * requests go to AddFoodLocalModel, and the filled bean is passed back to the view. Uploads turn
 * an AddFoodUploadBean into a string map and send it to the server. A response reports success to
 * the view and posts EVENT_UPLOAD_DIET on LiveEventBus, while a server error shows a toast and
 * forwards the code.
 */
package cn.garrotro.miao.diet.mvp.addfood;

import android.content.Context;
import android.text.TextUtils;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.addfood.AddFoodUploadBean;
import cn.garrotro.data.entity.addfood.DateMealBean;
import cn.garrotro.miao.diet.bean.addfood.UnitBean;
import cn.garrotro.data.entity.foodsearch.FSNormalBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.diet.base.BasePresent;
import cn.garrotro.miao.diet.base.IBaseView;
import cn.garrotro.miao.utils.StringUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 饮食采集单位,日期,餐次和上传的Presenter
 */
public class AddFoodPresenter extends BasePresent implements IAddFoodContract.IAddFoodPresenter {

    private IAddFoodContract.IAddFoodView view;
    private IAddFoodContract.IAddFoodModel addFoodModel;

    /**
     * Key is produced once when the class loads; observers must subscribe with this same value to
     * receive upload notifications.
     */
    public static String EVENT_UPLOAD_DIET = StringUtil. getEventKey();

    public AddFoodPresenter(IAddFoodContract.IAddFoodView view, Context context) {
        super(context);
        this.view = view;
        addFoodModel = new AddFoodLocalModel(context);
    }

    @Override
    public void bindView(IBaseView view) {

    }

    @Override
    public void getAddFoodUnit(FSNormalBean foodData) {
        //获取单位
        List<UnitBean> mUnitBeanList = new ArrayList<>();
        UnitBean unitBean = new UnitBean();
        unitBean.setUnit_name("克");
        unitBean.setUnit_g(1.0);
        // Calorie value is per 100 g, so dividing by 100 gives calories per gram: "250" becomes
        // 2.5. A null or non-numeric calory makes parseFloat throw.
        unitBean.setUnit_calory(Float.parseFloat(foodData.getCalory()) / 100.0f);
        mUnitBeanList.add(0,unitBean);

        foodData.setUnits(mUnitBeanList);
        view.onFoodUnit(foodData);

    }

    @Override
    public void getDateAndMeal(long time) {
        DateMealBean dateMealBean = new DateMealBean();
        // The model fills the new bean in place before it is handed to the view.
        addFoodModel.getDateAndMeal(time,dateMealBean);
        view.onDateAndMeal(dateMealBean);
    }

    @Override
    public void unBind() {
        super.unBind();
        // After this, getDateAndMeal and getAddFoodUnit would dereference null, so they must only
        // be called while bound.
        addFoodModel =null;
        view = null;
    }

    @Override
    public void uploadFoodMeal(final AddFoodUploadBean bean) {
        HashMap map = new HashMap<>();
        map.put("dietType",bean.getDiet_type()+"");
        map.put("unit_id",bean.getUnit_id()+"");
        map.put("amount",bean.getAmount()+"");
        map.put("dietDate",bean.getDate());
        map.put("foodName",bean.getFoodName());
        map.put("recordId",bean.getRecord_id());
        map.put("calory",bean.getCalory());
        map.put("imageUrl",bean.getImage_url());
        map.put("calorieUnit",bean.getCalory());
        map.put("unitName",bean.getUnitName());
        // A null or empty select type is sent as "1".
        if(!TextUtils.isEmpty(bean.getSelect_type())){
            map.put("selectType",bean.getSelect_type());
        }else{
            map.put("selectType","1");
        }
        // The subscriber's callbacks report back through the presenter's current view reference.
        Disposable disposable = model.uploadFoodMeal(map,new ProgressSuscriber<StatusBean>(){
            @Override
            protected void onErro(int code, String message) {
                // Server-reported failure: the message is shown as a toast, and the code and
                // message are passed to the view.
                super.onErro(code, message);                MToast.showToast(message);
                AddFoodPresenter.this.view.onError(code,message);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                // The flag passed to the view is true only when the record id is 0, and false for
                // any other id.
                if(bean.getRecord_id() == 0L){
                    AddFoodPresenter.this.view.onUploadFoodMeal(statusBean,true);
                }else{
                    AddFoodPresenter.this.view.onUploadFoodMeal(statusBean,false);
                }
                // Posted after the view is notified, so any observer of EVENT_UPLOAD_DIET learns
                // that an upload succeeded.
                LiveEventBus.get().with(AddFoodPresenter.EVENT_UPLOAD_DIET).post(new Object());
            }
        });
        // Keeping the subscription in the inherited disposables ties its lifetime to the
        // presenter.
        disposables.add(disposable);

    }


}
