/*
 * Declares the view and presenter interfaces for the drug category screen. The presenter loads
 * categories, needle lists, specification kinds and keyword searches, and reports each result or
 * error to the view.
 */
package cn.garrotro.miao.bloodglucose.vp.drugclassification;

import cn.garrotro.data.entity.DrugTypeBean;
import cn.garrotro.data.entity.NeedleListBean;
import cn.garrotro.data.entity.SearchDrugBean;
import cn.garrotro.miao.base.IBasePresenter;
import cn.garrotro.miao.base.IBaseView;

import java.util.List;
import java.util.Map;

public class DrugClassificationContract{
    interface IDrugClassificationView extends IBaseView<DrugClassificationContract.IDrugClassificationPresenter>{

        void setData(List<DrugTypeBean> list);

        void setNeedleListData(List<NeedleListBean> data);

        void setSearchDrugData(SearchDrugBean data);

        void setSpecificationKindData(List<SearchDrugBean.DataBean> data);

        void onError(int code, String msg);
    }

    interface IDrugClassificationPresenter extends IBasePresenter {
        // 列表数据
        void getData(String module, String filterKey, int type_id);

        /**
         * The raw Map is passed through to the model unchanged.
         */
        void getSpecificationKindData(Map params);

        void searchDrug(Map params);
    }
}
