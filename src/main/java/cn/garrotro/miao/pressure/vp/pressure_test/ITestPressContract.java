/*
 * Defines the view and presenter pair for the stress test. The presenter loads questions into
 * onQust or onQuestErro, submits answers with a result in onResult or a message in onMsg, and
 * calls showFistGuide and guided for the first-use guide.
 */
package cn.garrotro.miao.pressure.vp.pressure_test;

import android.content.Context;

import cn.garrotro.data.entity.PressStateBean;
import cn.garrotro.data.entity.TestContent;
import cn.garrotro.miao.pressure.base.IBasePresenter;
import cn.garrotro.miao.pressure.base.IBaseView;

/** 压力测试 **/
public interface ITestPressContract {

    interface ITestPressView extends IBaseView<ITestPressPresenter>{
        //获取题目列表
        void onQust(TestContent testContent);
        void onQuestErro(String erro);

        //提交答案
        void onResult(PressStateBean result);
        void onMsg(String msg);

        void showFistGuide();
    }

    interface ITestPressPresenter extends IBasePresenter{

        void getTestQuestion();
        /**
         * answerList is the comma-joined "questionCode#optionCode" text that PressureTestActivity
         * builds.
         */
        void postAnswers(Context applicationContext, String m, String assessment_name, String answerList);

        void guided();
    }
}
