/*
 * Contract between the department detail screen and its presenter: presenter methods start data
 * loads, the like update and the cover upload, and the view receives each result or error through
 * a matching callback.
 */
package cn.garrotro.miao.ranking.mvp.departmentdetail;

import cn.garrotro.data.entity.departmentdetail.DeptDetailBean;
import cn.garrotro.data.entity.departmentdetail.StaffRankingBean;
import cn.garrotro.miao.ranking.base.IBasePresent;
import cn.garrotro.miao.ranking.base.IBaseView;

public interface IDetailContract {

    interface IDetailView extends IBaseView {

        /**
         * flag is the like state that was requested and position is the list row to update.
         */
        void onThumbSuccess(boolean flag, int position);

        /**
         * Receives the local image path of the cover rather than its uploaded URL.
         */
        void onCoverUploadSuccess(String localPath);

        void onDeptDetailDataBack(DeptDetailBean bean);

        void onRankingDataBack(StaffRankingBean staffRankingBean);

        /**
         * Receives the locally built placeholder chart.
         */
        void onChartDataBack(DeptDetailBean bean);

        void onError(int errCode, String msg);

    }

    interface IDetailPresent extends IBasePresent<IDetailView> {

        void uploadCover(String enterprise_id,String dept_id,String mImagePath);

        void getDeptDetailData(String year, String weak);

        void getRnakingList(int enterprise_id, int dept_id, String year, String weak, int type);

        void updateThumb(String rank_ent_id, String rank_dept_id, String flag, String rank_year, String rank_day, String rank_type, String rank_pro_id,int position);

        void getChartList();
    }

}
