package cn.garrotro.miao.business.usercenter.ui.mbank;

import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.weburl.H5Urls;

public class LocalAddress {
    /**
     * Several drawables repeat, sport at 0 and 4 and sleep at 1, 5 and 12, so one icon can serve
     * several positions.
     */
    int[] normalImages = new int[]{
            R.drawable.mycenter_task_sport,
            R.drawable.mycenter_task_record_sleep,
            R.drawable.mycenter_task_loss_press,
            R.drawable.mycenter_task_read,
            R.drawable.mycenter_task_sport,
            R.drawable.mycenter_task_record_sleep,
            R.drawable.mycenter_task_record_diet,
            R.drawable.mycenter_task_record_heart,
            R.drawable.mycenter_task_record_bg,
            R.drawable.mycenter_task_record_tempture,
            R.drawable.mycenter_task_record_fat,
            R.drawable.mycenter_task_login_finish,
            R.drawable.mycenter_task_record_sleep,
            R.drawable.mycenter_task_diet_evaluate,
            R.drawable.mycenter_task_loss_press,
            R.drawable.mycenter_task_physical,
            R.drawable.mycenter_task_test,
            R.drawable.mycenter_task_perfect_msg
    };
    /**
     * Same order as normalImages; position 11 holds the same login drawable in both arrays.
     */
    int[] finishImages = new int[]{
            R.drawable.mycenter_task_sport_finish,
            R.drawable.mycenter_task_record_sleep_finish,
            R.drawable.mycenter_task_loss_press_finish,
            R.drawable.mycenter_task_read_finish,
            R.drawable.mycenter_task_sport_finish,
            R.drawable.mycenter_task_record_sleep_finish,
            R.drawable.mycenter_task_record_diet_finsih,
            R.drawable.mycenter_task_record_heart_finish,
            R.drawable.mycenter_task_record_bg_finish,
            R.drawable.mycenter_task_record_tempture_finish,
            R.drawable.mycenter_task_record_fat_finish,
            R.drawable.mycenter_task_login_finish,
            R.drawable.mycenter_task_record_sleep_finish,
            R.drawable.mycenter_task_diet_evaluate_finish,
            R.drawable.mycenter_task_loss_press_finish,
            R.drawable.mycenter_task_physical_evlauate_finish,
            R.drawable.mycenter_task_test_finsih,
            R.drawable.mycenter_task_perfect_msg_finish
    };
    /**
     * Only positions 12 to 16 have their own image; the other 13 use the default icon.
     */
    int[] outImages = new int[]{
            R.drawable.mycenter_icon_default,
            R.drawable.mycenter_icon_default,
            R.drawable.mycenter_icon_default,
            R.drawable.mycenter_icon_default,
            R.drawable.mycenter_icon_default,
            R.drawable.mycenter_icon_default,
            R.drawable.mycenter_icon_default,
            R.drawable.mycenter_icon_default,
            R.drawable.mycenter_icon_default,
            R.drawable.mycenter_icon_default,
            R.drawable.mycenter_icon_default,
            R.drawable.mycenter_icon_default,
            R.drawable.mycenter_task_sleep_out,
            R.drawable.mycenter_task_diet_evaluate_out,
            R.drawable.mycenter_task_loss_press_out,
            R.drawable.mycenter_task_physical_out,
            R.drawable.mycenter_task_test_out,
            R.drawable.mycenter_icon_default
    };
    String[] jumpActions = new String[]{
            "mjk://motion",
            "mjk://sleep",
            "mjk://mshDecompression",
            H5Urls.getNEWS_HOME(),
            "mjk://motion",
            "mjk://sleep",
            "mjk://diet",
            "mjk://bloodPressure",
            "mjk://bloodSuger",
            "mjk://brisavan",
            "mjk://brisavan",
            "登陆任务",
            H5Urls.getMANDISEASEEVALUATE(),
            H5Urls.getMANDISEASEEVALUATE(),
            "mjk://mentalStress",
            H5Urls.getMANDISEASEEVALUATE(),
            H5Urls.getExaminationMain(),
            "mjk://document"
    };

    /**
     * Returns the live array, not a copy; writing into it changes this instance.
     */
    public String[] getJumpAction() {
        return jumpActions;
    }

    public int[] getTaskFinish() {
        return finishImages;
    }

    public int[] getTaskNormalImages() {
        return normalImages;
    }

    public int[] getTaskOut() {
        return outImages;
    }

    /**
     * This and the three setters below store the given array with no length check; to keep entries
     * matched by position, pass arrays of the same length and order as the others.
     */
    public void setJumpAction(String[] jumpAction) {
        this.jumpActions = jumpAction;
    }

    public void setTaskFinish(int[] finishImages) {
        this.finishImages = finishImages;
    }

    public void setTaskNormalImages(int[] normalImages) {
        this.normalImages = normalImages;
    }

    public void setTaskOut(int[] outImages) {
        this.outImages = outImages;
    }
}
