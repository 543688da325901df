/*
 * Holds the resources and values one report detail screen needs for the device type set last:
 * level label lists, background image, unit text, progress values and progress colors. It is a
 * single lazily created instance, so every caller shares one device type, and setDeviceType must
 * run before the getters. Most getters branch on that type; the background and unit getters
 * instead index arrays by the type's code. getSugarProgress works on its own, mapping a glucose
 * reading onto the same progress scale.
 */
package cn.garrotro.miao.plus.vp.report;

import cn.garrotro.miao.R;
import cn.garrotro.miao.plus.vp.connectdevice.MPDeviceType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 各种报告详情界面不同的资源图片
 */

public class ReportHomeBean {

    /**
     * Read by every getter; while it is null, getLevelBg and getUnit throw NullPointerException
     * because they call getCode on it.
     */
    private MPDeviceType deviceType;
    //血压测量结果情况文字
    private String[] bloodPressureLevels = {"低血压", "正常", "正常高\n值血压",
            "一级\n高血压", "二级\n高血压", "三级\n高血压"};
    //血糖结果文字
    private String[] bloodGlucoseLevels = {"低血糖", "正常", "糖尿病前期", "高血糖"};
    //体脂结果文字
    private String[] bodyFatLevels = {"过低", "偏低", "正常", "偏高", "过高"};
    //瘦身结果文字
    private String[] slimmingLevels = {"过低", "正常", "超重", "肥胖"};
    //详情界面背景，按设备类型编号取
    private int[] levelBackgrounds = {R.mipmap.mp_common_progress_four, R.mipmap.mp_common_progress_four, R.mipmap
            .mp_common_progress_six, R.mipmap.mp_common_progress_four, R.mipmap.mp_common_progress_four, R.mipmap
            .mp_common_progress_four, R.mipmap.mp_common_progress_four, R.mipmap.mp_common_progress_five,};
    /**
     * Indexed by device type code, like levelBackgrounds; both arrays hold eight entries, so a
     * code outside 0 to 7 throws ArrayIndexOutOfBoundsException.
     */
    private String[] units = {"单位:步","单位:小时","mmHg","mmol/L","单位:摄氏度","kg","单位:次/分钟","%"};
    //血压阈值
    private int[] progressThresholds = {300, 15, 65, 120, 175, 230, 285};
    //血压颜色
    private int[] progressColors = {R.color.mp_data_low, R.color.mp_data_low, R.color.mp_data_normal, R.color
            .mp_data_little_high, R.color.mp_data_high1, R.color.mp_data_high2, R.color.mp_data_high3};
    //瘦身仪进度数字
    private int[] slimmingProgresses = {100, 12, 37, 62, 87};
    //体脂进度数字
    private int[] bodyFatProgresses = {100, 10, 30, 50, 70, 90};
    /**
     * Created on the first getInstance call and then reused, so a device type set by one screen
     * stays in place for the next caller.
     */
    public static ReportHomeBean instance;

    public static ReportHomeBean getInstance() {
        if (null == instance) {
            instance = new ReportHomeBean();
        }
        return instance;
    }

    private ReportHomeBean() {
    }

    public MPDeviceType getDeviceType() {
        return deviceType;
    }

    public int getLevelBg() {
        // The device type code is used directly as the array position.
        return levelBackgrounds[deviceType.getCode()];
    }

    public int getProgress(int params) {
        if (deviceType == MPDeviceType.BLOOD_PRESSURE) {
            // params is used as an array index here and in the slimming and body fat branches, so
            // it must lie within that array's bounds.
            return progressThresholds[params];
        } else if (deviceType == MPDeviceType.BLOOD_GLUCOSE) {
            int color = R.color.mp_data_normal;
            if (-1 == params || -2 == params) {
                color = R.color.mp_data_low;
            } else if (1 == params) {
                color = R.color.mp_data_little_high;
            } else if (4 == params || 2 == params || 3 == params) {
                color = R.color.mp_data_high1;
            }
            return color;
        } else if (deviceType == MPDeviceType.SLIMMING) {
            return slimmingProgresses[params];
        } else if (deviceType == MPDeviceType.BODY_FAT) {
            return bodyFatProgresses[params];
        }
        // Device types without a branch fall back to 300.
        return progressThresholds[0];
    }

    public int getProgressColor(int params) {
        if (deviceType == MPDeviceType.BLOOD_PRESSURE) {
            // Blood pressure level index maps straight to progressColors, so index 1 and index 0
            // both give the low color.
            return progressColors[params];
        } else if (deviceType == MPDeviceType.BLOOD_GLUCOSE) {
            int color = R.color.mp_data_high1;
            // For glucose, -1 and -2 give low, 1 gives slightly high, 2, 3 and 4 give high, and
            // any other value gives normal.
            if (-1 == params || -2 == params) {
                color = R.color.mp_data_low;
            } else if (1 == params) {
                color = R.color.mp_data_little_high;
            } else if (4 != params && 2 != params && 3 != params) {
                color = R.color.mp_data_normal;
            }
            return color;
        } else if (deviceType == MPDeviceType.SLIMMING) {
            int color = R.color.mp_data_high1;
            // For slimming, 2 gives normal, 3 slightly high, 4 high, and any other value,
            // including 0 and 1, gives low.
            if (2 == params) {
                color = R.color.mp_data_normal;
            } else if (3 == params) {
                color = R.color.mp_data_little_high;
            } else if (4 != params) {
                color = R.color.mp_data_low;
            }
            return color;
        } else if (deviceType == MPDeviceType.BODY_FAT) {
            // For body fat, 2 to 5 step from low up to high, and any other value, such as 1, keeps
            // the lowest color.
            int color = R.color.mp_data_low0;
            if (2 == params) {
                color = R.color.mp_data_low;
            } else if (3 == params) {
                color = R.color.mp_data_normal;
            } else if (4 == params) {
                color = R.color.mp_data_little_high;
            } else if (5 == params) {
                color = R.color.mp_data_high1;
            }
            return color;
        }
        return progressColors[0];
    }

    public List<String> getReportLevel() {

        // Device types without level labels get this empty list.
        List<String> languages = new ArrayList<>();

        if (deviceType == MPDeviceType.BODY_FAT) {
            // Arrays.asList returns a fixed-size list backed by the field array, so set calls on
            // the result change the stored labels, while add or remove throws.
            languages = Arrays.asList(bodyFatLevels);
        } else if (deviceType == MPDeviceType.BLOOD_GLUCOSE) {
            languages = Arrays.asList(bloodGlucoseLevels);
        } else if (deviceType == MPDeviceType.BLOOD_PRESSURE) {
            languages = Arrays.asList(bloodPressureLevels);
        } else if (deviceType == MPDeviceType.SLIMMING) {
            languages = Arrays.asList(slimmingLevels);
        }
        return languages;
    }

    public String getUnit(){
        // Indexed by device type code in the same way as getLevelBg.
        return units[deviceType.getCode()];
    }

    public void setDeviceType(MPDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * 将血糖值（限制在0~25之间）换算为进度，israte为1时使用另一组分段阈值
     */
    public int getSugarProgress(int israte, float sugarData) {
        // The reading is clamped to 0 to 25 first, so the largest result is 250.
        if (sugarData < 0) {
            sugarData = 0;
        }
        if (sugarData > 25) {
            sugarData = 25;
        }
        // At or below 3.9 the scale runs from 0 to 55; for example 3.9 gives 55.
        if (sugarData < 3.9F || sugarData == 3.9F) {
            return (int) (sugarData * 55 / 3.9);
        } else if (1 == israte) {
            if (sugarData > 3.9 && sugarData <= 6.1) {
                return (int) (sugarData * 125 / 6.1);
            } else if (sugarData > 6.1 && sugarData <= 7.0) {
                return (int) (sugarData * 195 / 7.0F);
            } else if (sugarData > 7.0 && sugarData <= 25) {
                // Above 7.0 the remaining 18 units add up to 55, so 25 gives 195 + 55 = 250.
                return (int) (((sugarData - 7.0F) * 55 / 18.0F)) + 195;
            }
        } else {
            // Any other israte uses limits 7.8 and 11.1 for 125 and 195, and the last 13.9 units
            // up to 25 again add 55.
            if (sugarData > 3.9 && sugarData <= 7.8) {
                return (int) (sugarData * 125 / 7.8);
            } else if (sugarData > 7.8 && sugarData <= 11.1) {
                return (int) (sugarData * 195 / 11.1);
            } else if (sugarData > 11.1 && sugarData <= 25) {
                return ((int) (((sugarData - 11.1) * 55 / 13.9))) + 195;
            }
        }
        // Only a NaN reading gets here, because NaN fails every comparison above.
        return 0;
    }
}
