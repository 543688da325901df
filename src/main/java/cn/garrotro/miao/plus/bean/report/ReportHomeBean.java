/*
 * Maps a level index or a glucose reading to display values for whichever device type was set
 * last: progress positions, colour and drawable resource ids, unit text and level labels. One
 * shared instance holds the device type, so setDeviceType must run before getUnit, getLevelBg or
 * the level lookups, and every caller sees the latest choice. Most lookups index fixed arrays with
 * the caller's value, so the index must lie inside the array for the current type.
 */
package cn.garrotro.miao.plus.bean.report;

import cn.garrotro.miao.plus.MpResources;
import cn.garrotro.miao.plus.vp.connectdevice.MPDeviceType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportHomeBean {
    /**
     * Created lazily by getInstance; the private constructor leaves that method as the only way to
     * obtain an instance.
     */
    public static ReportHomeBean instance;
    private String[] press = {"低血压", "正常", "正常高\n值血压", "一级\n高血压", "二级\n高血压", "三级\n高血压"};
    private String[] gluce = {"低血糖", "正常", "糖尿病前期", "高血糖"};
    private String[] fat = {"过低", "偏低", "正常", "偏高", "过高"};
    private String[] weight = {"过低", "正常", "超重", "肥胖"};
    /**
     * Indexed by MPDeviceType.getCode() in getLevelBg, so it needs an entry for every code it is
     * given; it has eight, as unit does.
     */
    private int[] levelbg = {MpResources.MpDrawables.mp_common_progress_four, MpResources.MpDrawables.mp_common_progress_four, MpResources.MpDrawables.mp_common_progress_six, MpResources.MpDrawables.mp_common_progress_four, MpResources.MpDrawables.mp_common_progress_four, MpResources.MpDrawables.mp_common_progress_four, MpResources.MpDrawables.mp_common_progress_four, MpResources.MpDrawables.mp_common_progress_five};
    private MPDeviceType deviceType;
    private String[] unit = {"单位:步", "单位:小时", "mmHg", "mmol/L", "单位:摄氏度", "kg", "单位:次/分钟","%"};
    /**
     * Index 0 (300) is also what getProgress returns for unhandled device types; indices 1 to 6
     * rise from 15 to 285.
     */
    private int[] pressProgressLevel = {300, 15, 65, 120, 175, 230, 285};

    /**
     * Seven entries parallel to pressProgressLevel, so one blood pressure level indexes both
     * arrays; index 0 is the fallback colour for unhandled types.
     */
    private int[] pressProgressColor = {MpResources.MpColors.mp_data_low ,
            MpResources.MpColors.mp_data_low ,  MpResources.MpColors.mp_data_normal ,  MpResources.MpColors.mp_data_little_high ,
            MpResources.MpColors.mp_data_high1 ,  MpResources.MpColors.mp_data_high2 ,  MpResources.MpColors.mp_data_high3};
    /**
     * Valid slimming levels for getProgress are 0 to 4.
     */
    private int[] slimmingProgressLevel = {100, 12, 37, 62, 87};//从左到右依次过低，标准，超标等
    /**
     * Valid body fat levels for getProgress are 0 to 5.
     */
    private int[] fatProgressLevel = {100, 10, 30, 50, 70, 90};//从左到右依次过低，标准，超标等

    private ReportHomeBean() {
    }


    /**
     * Builds the instance on the first call and returns that same object afterwards.
     */
    public static ReportHomeBean getInstance() {
        if (null == instance) {
            instance = new ReportHomeBean();
        }
        return instance;
    }

    public MPDeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(MPDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * 获取对应level的progress
     */

    public int getProgress(int level) {
        // For blood pressure, level 0 gives 300 and level 3 gives 120; a level outside 0..6 throws
        // ArrayIndexOutOfBoundsException.
        if (deviceType == MPDeviceType.BLOOD_PRESSURE) {
            return pressProgressLevel[level];

        } else if (deviceType == MPDeviceType.BLOOD_GLUCOSE) {
            int color = MpResources.MpColors.mp_data_normal;
            if (-1 == level || -2 == level) {
                color = MpResources.MpColors.mp_data_low;

            } else if (1 == level) {
                color = MpResources.MpColors.mp_data_little_high;
            } else if (4 == level || 2 == level || 3 == level) {
                color = MpResources.MpColors.mp_data_high1;
            }
            return color;
        } else if (deviceType == MPDeviceType.SLIMMING) {
            return slimmingProgressLevel[level];
        } else if (deviceType == MPDeviceType.BODY_FAT) {
            return fatProgressLevel[level];
        } else {
            // Any other type, including a null deviceType, gets pressProgressLevel[0], which is
            // 300.
            return pressProgressLevel[0];
        }


    }

    /**
     * For blood pressure this indexes an array, so a bad level throws; the other branches choose
     * by comparison, so an out-of-range level there gets a default colour instead.
     */
    public int getProgressColor(int level) {
        if (deviceType == MPDeviceType.BLOOD_PRESSURE) {
            return pressProgressColor[level];
        } else if (deviceType == MPDeviceType.BLOOD_GLUCOSE) {
            int color = MpResources.MpColors.mp_data_normal;
            // Glucose levels -1 and -2 are low, 1 is little high, and 2 to 4 are high1; every
            // other value, 0 included, keeps the normal colour.
            if (-1 == level || -2 == level) {
                color = MpResources.MpColors.mp_data_low;

            } else if (1 == level) {
                color = MpResources.MpColors.mp_data_little_high;
            } else if (4 == level || 2 == level || 3 == level) {
                color = MpResources.MpColors.mp_data_high1;
            }
            return color;
        } else if (deviceType == MPDeviceType.SLIMMING) {
            // Slimming starts from low, so levels 0 and 1 and any unlisted value stay low; 2 is
            // normal, 3 little high and 4 high1.
            int color = MpResources.MpColors.mp_data_low;
            if (2 == level) {
                color = MpResources.MpColors.mp_data_normal;
            } else if (3 == level) {
                color = MpResources.MpColors.mp_data_little_high;
            } else if (4 == level) {
                color = MpResources.MpColors.mp_data_high1;
            }
            return color;
        } else if (deviceType == MPDeviceType.BODY_FAT) {
            // Body fat has one more step: unlisted levels such as 0 and 1 get low0, then 2 is low,
            // 3 normal, 4 little high and 5 high1.
            int color = MpResources.MpColors.mp_data_low0;
            if (2 == level) {
                color = MpResources.MpColors.mp_data_low;
            } else if (3 == level) {
                color = MpResources.MpColors.mp_data_normal;
            } else if (4 == level) {
                color = MpResources.MpColors.mp_data_little_high;
            } else if (5 == level) {
                color = MpResources.MpColors.mp_data_high1;
            }
            return color;
        } else {
            return pressProgressColor[0];
        }
    }

    public String getUnit() {
        // Indexes by the device type's code, so a deviceType must have been set; a null one throws
        // NullPointerException here.
        return unit[deviceType.getCode()];
    }

    /**
     * 获取档位信息
     */
    public List<String> getReportLevel() {
        // Other types, or no type set, get this new empty list.
        List<String> ls = new ArrayList<>();
        if (deviceType == MPDeviceType.BODY_FAT) {
            // Arrays.asList returns a fixed-size view backed by this instance's array: add or
            // remove throws UnsupportedOperationException, and set changes the labels for every
            // later caller.
            ls = Arrays.asList(fat);
        } else if (deviceType == MPDeviceType.BLOOD_GLUCOSE) {
            ls = Arrays.asList(gluce);
        } else if (deviceType == MPDeviceType.BLOOD_PRESSURE) {
            ls = Arrays.asList(press);
        } else if (deviceType == MPDeviceType.SLIMMING) {
            ls = Arrays.asList(weight);
        }
        return ls;
    }

    /**
     * 获取level的背景
     */
    public int getLevelBg() {
        // Uses the same code-based indexing as getUnit and has the same need for a non-null
        // deviceType.
        return levelbg[deviceType.getCode()];
    }


    /**
     * 获得血糖的进度
     *
     * @param sugarType 1餐前  2餐后
     * @param data      数值
     */
    public int getSugarProgress(int sugarType, float data) {
        // Clamps the reading to 0..25, so 30 scores the same as 25, which gives 250 when sugarType
        // is 1.
        if (data < 0)
            data = 0;
        if (data > 25) {
            data = 25;
        }

        // True only for readings above 3.9f; a reading of exactly 3.9 goes to the low band.
        if (!(data < 3.9f) && data != 3.9f) {//3.9以上
            // sugarType 1 uses the cut points 6.1 and 7.0; any other value uses 7.8 and 11.1.
            if (1 == sugarType) {
                if (data > 3.9 && data <= 6.1) {
                    // For example, 5.0 gives (int)(125*5.0/6.1) = 102.
                    return (int) (125 * data / 6.1d);
                } else if (data > 6.1 && data <= 7.0) {
                    // For example, 6.5 gives (int)(195*6.5/7.0) = 181.
                    return (int) (195f * data / 7.0f);
                } else if (data > 7.0 && data <= 25.0) {
                    // Spreads 7.0..25.0 over the 55 points above 195; 16.0 gives
                    // (int)(9*55/18)+195 = 222.
                    return (int) ((data - 7.0f) * 55f / (25.0f - 7.0f)) + 195;
                }
            } else {
                if (data > 3.9 && data <= 7.8) {
                    // For example, 6.0 gives (int)(125*6.0/7.8) = 96.
                    return (int) (125 * data / 7.8d);
                } else if (data > 7.8 && data <= 11.1) {
                    // For example, 10.0 gives (int)(195*10.0/11.1) = 175.
                    return (int) (195f * data / 11.1d);
                } else if (data > 11.1 && data <= 25.0) {
                    // For example, 18.0 gives (int)(6.9*55/13.9)+195 = 222.
                    return (int) (((double) data - 11.1) * 55.0 / 13.9) + 195;
                }
            }
        } else {//3.9及以下
            // Maps 0..3.9 linearly onto 0..55; 2.0 gives (int)(55*2.0/3.9) = 28.
            return (int) (55f * data / 3.9d);
        }
        // Clamped readings above 3.9 all land in some band, so only a NaN reading, which passes
        // the clamps and the first test but fails every band, ends here.
        return 0;
    }

}
