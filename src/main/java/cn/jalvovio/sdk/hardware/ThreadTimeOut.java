package cn.jalvovio.sdk.hardware;

import cn.jalvovio.sdk.hardware.callback.CommonTimeOutCallback;

public class ThreadTimeOut implements Runnable{
    public static Thread timerThread;
    private static boolean timing;
    private static int flag=0;
    private static CommonTimeOutCallback commonTimeOutCallback;
    public static boolean isTiming() {
        return timing;
    }
    public static void setCallback(CommonTimeOutCallback callback){
        commonTimeOutCallback=callback;
    }
    public static void setTiming(boolean timing) {
        ThreadTimeOut.timing = timing;
    }
    public static void startTimeOut(){
        timing=true;
        flag=0;
        timerThread=new Thread(new ThreadTimeOut());
        timerThread.start();

    }
    @Override
    public void run() {
        while (flag<=30&&timing){
            System.out.println("===running======="+flag);
            flag++;
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if(timing){
            System.out.println("===OutTime=======");
            commonTimeOutCallback.commonTimeOut();
            timing=false;
        }

    }
}
