/*
 * Maps a numeric type string onto a second set of device-type codes through a fixed table.
 */
package cn.garrotro.miao.plus.vp.device.devicebind;

public class DeviceUtil {

    /**
     * A null or non-numeric string makes parseInt throw, which leaves temp at -1 and returns 0
     * through default. For example, "4" and "5" both give 5, "7" and "8" give 1, "1" and "6" give
     * 3, and "9" gives 0.
     */
    public static int getDeviceType(String type){
        int temp=-1;
        try{
            temp=Integer.parseInt(type);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        int dType=0;
        switch(temp){
            case 1:
                dType=3;
                break;
            case 2:
                dType=4;
                break;
            case 3:
                dType=6;
                break;
            case 4:
                dType=5;
                break;
            case 5:
                dType=5;
                break;
            case 6:
                dType=3;
                break;
            case 7:
                dType=1;
                break;
            case 8:
                dType=1;
                break;
            default:
                dType=0;
                break;
        }
        return dType;
    }
}
