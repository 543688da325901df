/*
 * Runs one cancellable timeout on a background thread. startTimeOut raises the shared timing flag
 * and replaces timerThread with a new thread. run polls every 500 ms, and callers cancel by
 * calling setTiming(false). When the loop ends with the flag still up and the thread not replaced,
 * the callback given to setCallback is run.
 */
package cn.jalvovio.sdk.hardware;

import cn.jalvovio.sdk.hardware.callback.CommonTimeOutCallback;

public class ThreadTimeOut implements Runnable{
    public static volatile Thread timerThread;
    private static volatile boolean timing;
    private static int flag=0;
    private static CommonTimeOutCallback commonTimeOutCallback;
    public static boolean isTiming() {
        return timing;
    }
    public static void setCallback(CommonTimeOutCallback callback){
        commonTimeOutCallback=callback;
    }
    public static synchronized void setTiming(boolean timing) {
        ThreadTimeOut.timing = timing;
    }
    public static synchronized void startTimeOut(){
        timing=true;
        flag=0;
        timerThread=new Thread(new ThreadTimeOut());
        timerThread.start();

    }
    @Override
    public void run() {
        Thread self=Thread.currentThread();
        int count=0;
        // count runs 0 to 30, so a wait that is never cancelled lasts 31 sleeps of 500 ms, about
        // 15.5 s. A thread whose self no longer equals timerThread was replaced by a later
        // startTimeOut and stops polling.
        while (count<=30&&timing&&self==timerThread){
            System.out.println("===running======="+count);
            count++;
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        boolean fire;
        // The test and the clear happen under the class lock also taken by setTiming and
        // startTimeOut, so the flag cannot change between them.
        synchronized (ThreadTimeOut.class){
            fire=timing&&self==timerThread;
            if(fire){
                timing=false;
            }
        }
        if(fire){
            System.out.println("===OutTime=======");
            commonTimeOutCallback.commonTimeOut();
        }

    }
}
