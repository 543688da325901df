/*
 * Pairs the correction screen's view, which receives the loaded SportCorrectVO, with the presenter
 * that starts loading it; IBasePresent ties the presenter to this view type.
 */
package cn.garrotro.miao.sport.correct;

import cn.garrotro.domain.model.sport.SportCorrectVO;
import cn.garrotro.miao.ranking.base.IBasePresent;
import cn.garrotro.miao.ranking.base.IBaseView;

public interface ISportCorrectContract {

    interface ISportCorrectView extends IBaseView {
        void onCorrectDataBack(SportCorrectVO data);
    }

    interface ISportCorrectPresent extends IBasePresent<ISportCorrectContract.ISportCorrectView> {
        //获取康复矫正数据
        void  getCorrectionList();
    }

}
