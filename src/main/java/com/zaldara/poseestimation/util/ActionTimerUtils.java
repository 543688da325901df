/*
 * Formats a count of seconds as zero-padded clock text: mm:ss below one hour and hh:mm:ss from one
 * hour up.
 */
package com.zaldara.poseestimation.util;

public class ActionTimerUtils {
    public static String getTime(int recLen){
        int h , m ,s;
        String t = "";
        // Below 60 the output is "00:" plus two-digit seconds, so 7 gives "00:07" and 42 gives
        // "00:42".
        if (recLen < 10){
            t = "00:" + "0"+recLen;
        }else if (recLen < 60) {
            t = "00:" + recLen;
        }else if (recLen < 60 * 60) {
            m = recLen / 60;
            s = recLen - m * 60;
            if (m < 10){
                if (s < 10){
                    t = "0" + m + ":" + "0" + s;
                }else {
                    t = "0" + m + ":" +  s;
                }
            }else {
                if (s < 10){
                    t = m + ":" + "0" + s;
                }else {
                    t = m + ":" + s;
                }
            }
        } else {
            // 3725 gives h=1, newTime=125, m=2, s=5 and "01:02:05". Hours of 10 or more are not
            // padded or capped, so 36000 gives "10:00:00".
            h  = recLen /(60*60);
            int newTime = recLen - h *60*60;
            m = newTime/60;
            s = newTime-m*60;
            if (h<10){
                if (m<10){
                    if (s < 10){
                        t ="0"+h +":"+"0"+m+":"+"0"+s;
                    }else {
                        t ="0"+h +":"+"0"+m+":"+s;
                    }
                }else
                {
                    if (s < 10){
                        t ="0"+h +":"+ m+":"+"0"+s;
                    }else {
                        t ="0"+h +":"+ m+":"+s;
                    }
                }
            }else {
                if (m<10){
                    if (s < 10){
                        t =h + ":"+"0"+m+":"+"0"+s;
                    }else {
                        t =h + ":"+"0"+m+":"+s;
                    }
                }else
                {
                    if (s < 10){
                        t =h + ":" + m+":"+"0"+s;
                    }else {
                        t =h + ":" + m+":"+s;
                    }
                }
            }
        }
        return t;
    }
}
