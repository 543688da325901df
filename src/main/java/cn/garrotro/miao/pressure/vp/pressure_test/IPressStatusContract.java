/*
 * Defines the view and presenter pair for the stress-level screen: the presenter's getGrade
 * fetches grade descriptions and replies through grade or onErro.
 */
package cn.garrotro.miao.pressure.vp.pressure_test;

import cn.garrotro.data.entity.GradeIntro;
import cn.garrotro.miao.pressure.base.IBasePresenter;
import cn.garrotro.miao.pressure.base.IBaseView;

import java.util.List;

/** 压力等级 **/
public interface IPressStatusContract {

    interface IPressStatusView extends IBaseView<IPressStatusPresenter>{
        void grade(List<GradeIntro> result);

        void onErro(String erro);

    }

    interface IPressStatusPresenter extends IBasePresenter{
        void getGrade();

    }
}
