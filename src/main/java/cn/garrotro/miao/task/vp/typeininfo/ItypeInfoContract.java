/*
 * Contract between a personal info questionnaire screen and its presenter. The presenter reads
 * stored profile values, builds or fetches character tags and uploads answers, and the view
 * receives each outcome through these callbacks.
 */
package cn.garrotro.miao.task.vp.typeininfo;

import android.content.Context;

import cn.garrotro.data.entity.NewUserGuideTypeInfoBean;
import cn.garrotro.miao.task.base.IBasePresenter;
import cn.garrotro.miao.task.base.IBaseView;

public interface ItypeInfoContract {

    interface ITypeInfoView extends IBaseView<ITypeInfoPresenter> {
        /**
         * TypeInfoPresenter passes -1 for sex when the stored value is 0.
         */
        void showFragments(int sex, String birth, int height, double weight);

        void showCharacter(String[] tags);

        /**
         * isOk false with an empty message is also sent for local parse failures; the bean is
         * non-null only after a new user guide upload that is not a resubmission.
         */
        void uploadOK(boolean isOk, String msg, boolean isFromNewUserGuide, NewUserGuideTypeInfoBean newUserGuideTypeInfoBean);

        /**
         * 新用户指导提交完成后跳转到首页任务列表
         */
        void injectClickToToday(NewUserGuideTypeInfoBean bean);
    }

    interface ITypeInfoPresenter extends IBasePresenter {
        void getInfo(Context context);

        void computeCharacter(String s1);

        void getUserTags();

        void upload(Context context, String json);

        /**
         * 对新用户指导的提交
         */
        void uploadNewUserGuideAnswer(Context context, boolean isFromNewUserGuide, boolean isBack, String json);
    }
}
