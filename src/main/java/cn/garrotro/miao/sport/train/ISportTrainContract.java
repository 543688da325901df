/*
 * Contract between the selected-courses view, which receives a list of SportTrainVO, and the
 * presenter that loads it; both nested interfaces are package-private.
 */
package cn.garrotro.miao.sport.train;

import cn.garrotro.domain.model.sport.SportTrainVO;
import cn.garrotro.miao.ranking.base.IBasePresent;
import cn.garrotro.miao.ranking.base.IBaseView;

import java.util.List;

public class ISportTrainContract {
    interface ISportTrainView extends IBaseView {
        void onTrainingDataBack(List<SportTrainVO> data);
    }

    interface ISportTrainPresent extends IBasePresent<ISportTrainView> {
        //获取训练课程
        void  getTrainingData();
    }
}
