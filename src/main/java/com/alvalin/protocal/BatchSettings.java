/*
 * Collects the settings sent to a device as one batch: step goal, user account, clock, body
 * profile, sedentary reminder, notification switches and payment flags. fromParams turns them into
 * one nested msgpack Value. The five nested static classes are plain holders whose package-visible
 * fields fromParams reads directly. fromParams fixes the order of every entry and needs all five
 * holders to be non-null.
 */
package com.alvalin.protocal;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.msgpack.value.Value;
import org.msgpack.value.a_2;

public class BatchSettings {
    /**
     * These defaults never survive, because the only constructor assigns every field from its
     * arguments.
     */
    int stepAim = 10000;
    String userAccount = "";
    UserProfiles userProfiles;
    PaymentSettings paymentSettings;
    TimeSettings timeSettings;
    SwitchSettings switchSettings;
    SendentaryInfo sendentaryInfo;

    /**
     * The argument order (time before profile, sedentary before switches) differs from the field
     * order. Nothing is checked here; missing holders only fail later in fromParams.
     */
    public BatchSettings(int stepAim, String userAccount,
            TimeSettings timeSettings, UserProfiles userProfiles,
            SendentaryInfo sendentaryInfo,
            SwitchSettings switchSettings,
            PaymentSettings paymentSettings) {
        this.stepAim = stepAim;
        this.userAccount = userAccount;
        this.userProfiles = userProfiles;
        this.paymentSettings = paymentSettings;
        this.timeSettings = timeSettings;
        this.switchSettings = switchSettings;
        this.sendentaryInfo = sendentaryInfo;
    }

    public int getStepAim() {
        return stepAim;
    }

    public String getUserAccount() {
        return userAccount;
    }


    /**
     * Builds a list of seven entries in this order: step goal, account, time list, profile list,
     * sedentary list, switch list and payment list. If any of the five holders is null, it throws
     * a RuntimeException before building anything. The receiver reads the entries by position, so
     * inserting, removing or reordering an add call changes the meaning of every later entry.
     */
    Value fromParams() {
        if (userProfiles == null || paymentSettings == null || switchSettings == null
                || timeSettings == null || sendentaryInfo == null) {
            throw new RuntimeException("Invalid params for BatchSettings");
        }
        List<Value> settingList = new ArrayList<Value>();
        List<Value> timeList = new ArrayList<Value>();
        final ArrayList<Value> peopleProfileList = new ArrayList<Value>();
        final ArrayList<Value> sedentaryList = new ArrayList<Value>();
        List<Value> switchList = new ArrayList<Value>();
        List<Value> assetList = new ArrayList<Value>();

        settingList.add(a_2.a(stepAim));
        // The replacement is written back to the field, so after this call getUserAccount returns
        // "" rather than null.
        if (userAccount == null) {
            userAccount = "";
        }
        Value userAccountValue = null;
        // On UnsupportedEncodingException, a value built from the empty string takes the account's
        // place. The entry count stays at seven and later positions do not shift.
        try {
            userAccountValue = AlvalinDeviceProtocal.getStringValueEx(userAccount, 30);
        } catch (UnsupportedEncodingException e) {
            userAccountValue = a_2.a("");
        }
        settingList.add(userAccountValue);
        // Three ints in the order time, timezone, networkGmtTime, passed through unchanged.
        timeList.add(a_2.a(this.timeSettings.time));
        timeList.add(a_2.a(this.timeSettings.timezone));
        timeList.add(a_2.a(this.timeSettings.networkGmtTime));
        settingList.add(a_2.a(timeList));
        // AlvalinDeviceProtocal.addProfileParams fills peopleProfileList from weight, height, age
        // and sex in that argument order; the filled list then becomes the fourth entry.
        AlvalinDeviceProtocal.addProfileParams(peopleProfileList,
                this.userProfiles.weight, this.userProfiles.height,
                this.userProfiles.age, this.userProfiles.sex);
        settingList.add(a_2.a(peopleProfileList));
        // The fields are passed by position in the order dayFlags, endTime, startTime,
        // sedentaryTime, threshold, enable, exclude; endTime comes before startTime. Swapping
        // arguments would silently exchange values, because all five int parameters share one
        // type.
        AlvalinDeviceProtocal.addSedentaryParams(sedentaryList,
                sendentaryInfo.senentary_dayFlags,
                sendentaryInfo.senentary_endTime,
                sendentaryInfo.senentary_startTime,
                sendentaryInfo.sedentaryTime,
                sendentaryInfo.senentary_threshold,
                sendentaryInfo.senentary_enable,
                sendentaryInfo.senentary_exclude);
        settingList.add(a_2.a(sedentaryList));
        // Each switch becomes 1 or 0 in field order qqOpen, wechatOpen, smsOpen, callOpen,
        // appOpen, hrmAutoDetectOpen. For example, with only wechatOpen and callOpen set, the list
        // is [0, 1, 0, 1, 0, 0].
        switchList.add(a_2.a(switchSettings.qqOpen ? 1 : 0));
        switchList.add(a_2.a(switchSettings.wechatOpen ? 1 : 0));
        switchList.add(a_2.a(switchSettings.smsOpen ? 1 : 0));
        switchList.add(a_2.a(switchSettings.callOpen ? 1 : 0));
        switchList.add(a_2.a(switchSettings.appOpen ? 1 : 0));
        switchList.add(a_2.a(switchSettings.hrmAutoDetectOpen ? 1 : 0));
        settingList.add(a_2.a(switchList));
        // The three payment flags become 1 or 0 in the order authState, relevencyState,
        // networkOpen; with authState and networkOpen set, the list is [1, 0, 1].
        assetList.add(a_2.a(paymentSettings.authState ? 1 : 0));
        assetList.add(a_2.a(paymentSettings.relevencyState ? 1 : 0));
        assetList.add(a_2.a(paymentSettings.networkOpen ? 1 : 0));
        settingList.add(a_2.a(assetList));
        // The outer list holds exactly seven entries; each of the five holder lists is nested as a
        // single entry.
        return a_2.a(settingList);
    }


    /**
     * Three payment flags that fromParams encodes as 1 or 0. Changes made through the setters take
     * effect on the next fromParams call, because the holder is read at that time and not copied.
     */
    public static class PaymentSettings {

        boolean authState;
        boolean relevencyState;
        boolean networkOpen;

        public PaymentSettings(boolean authState, boolean relevencyState, boolean networkOpen) {
            this.authState = authState;
            this.relevencyState = relevencyState;
            this.networkOpen = networkOpen;
        }


        public boolean isAuthState() {
            return authState;
        }

        public void setAuthState(boolean authState) {
            this.authState = authState;
        }

        public boolean isRelevencyState() {
            return relevencyState;
        }

        public void setRelevencyState(boolean relevencyState) {
            this.relevencyState = relevencyState;
        }

        public boolean isNetworkOpen() {
            return networkOpen;
        }

        public void setNetworkOpen(boolean networkOpen) {
            this.networkOpen = networkOpen;
        }
    }

    /**
     * Six notification and detection switches that fromParams encodes as 1 or 0, in field
     * declaration order.
     */
    public static class SwitchSettings {
        boolean qqOpen;
        boolean wechatOpen;
        boolean smsOpen;
        boolean callOpen;
        boolean appOpen;
        boolean hrmAutoDetectOpen;

        public SwitchSettings(boolean qqOpen, boolean wechatOpen, boolean smsOpen, boolean callOpen,
                boolean appOpen, boolean hrmAutoDetectOpen) {
            this.qqOpen = qqOpen;
            this.wechatOpen = wechatOpen;
            this.smsOpen = smsOpen;
            this.callOpen = callOpen;
            this.appOpen = appOpen;
            this.hrmAutoDetectOpen = hrmAutoDetectOpen;
        }

        public boolean isQqOpen() {
            return qqOpen;
        }

        public void setQqOpen(boolean qqOpen) {
            this.qqOpen = qqOpen;
        }

        public boolean isWechatOpen() {
            return wechatOpen;
        }

        public void setWechatOpen(boolean wechatOpen) {
            this.wechatOpen = wechatOpen;
        }

        public boolean isSmsOpen() {
            return smsOpen;
        }

        public void setSmsOpen(boolean smsOpen) {
            this.smsOpen = smsOpen;
        }

        public boolean isCallOpen() {
            return callOpen;
        }

        public void setCallOpen(boolean callOpen) {
            this.callOpen = callOpen;
        }

        public boolean isAppOpen() {
            return appOpen;
        }

        public void setAppOpen(boolean appOpen) {
            this.appOpen = appOpen;
        }

        public boolean isHrmAutoDetectOpen() {
            return hrmAutoDetectOpen;
        }

        public void setHrmAutoDetectOpen(boolean hrmAutoDetectOpen) {
            this.hrmAutoDetectOpen = hrmAutoDetectOpen;
        }
    }

    /**
     * Sedentary reminder values that fromParams hands unchanged to
     * AlvalinDeviceProtocal.addSedentaryParams. Its five ints and two booleans have no range
     * checks here.
     */
    public static class SendentaryInfo {
        int senentary_dayFlags;
        int senentary_endTime;
        int senentary_startTime;
        int sedentaryTime;
        int senentary_threshold;
        boolean senentary_enable;
        boolean senentary_exclude;

        public SendentaryInfo(int senentary_dayFlags, int senentary_endTime, int senentary_startTime,
                int sedentaryTime, int senentary_threshold, boolean senentary_enable,
                boolean senentary_exclude) {
            this.senentary_dayFlags = senentary_dayFlags;
            this.senentary_endTime = senentary_endTime;
            this.senentary_startTime = senentary_startTime;
            this.sedentaryTime = sedentaryTime;
            this.senentary_threshold = senentary_threshold;
            this.senentary_enable = senentary_enable;
            this.senentary_exclude = senentary_exclude;
        }

        public int getSenentary_dayFlags() {
            return senentary_dayFlags;
        }

        public void setSenentary_dayFlags(int senentary_dayFlags) {
            this.senentary_dayFlags = senentary_dayFlags;
        }

        public int getSenentary_endTime() {
            return senentary_endTime;
        }

        public void setSenentary_endTime(int senentary_endTime) {
            this.senentary_endTime = senentary_endTime;
        }

        public int getSenentary_startTime() {
            return senentary_startTime;
        }

        public void setSenentary_startTime(int senentary_startTime) {
            this.senentary_startTime = senentary_startTime;
        }

        public int getSedentaryTime() {
            return sedentaryTime;
        }

        public void setSedentaryTime(int sedentaryTime) {
            this.sedentaryTime = sedentaryTime;
        }

        public int getSenentary_threshold() {
            return senentary_threshold;
        }

        public void setSenentary_threshold(int senentary_threshold) {
            this.senentary_threshold = senentary_threshold;
        }

        public boolean isSenentary_enable() {
            return senentary_enable;
        }

        public void setSenentary_enable(boolean senentary_enable) {
            this.senentary_enable = senentary_enable;
        }

        public boolean isSenentary_exclude() {
            return senentary_exclude;
        }

        public void setSenentary_exclude(boolean senentary_exclude) {
            this.senentary_exclude = senentary_exclude;
        }
    }


    /**
     * Body profile values that fromParams passes to AlvalinDeviceProtocal.addProfileParams. No
     * range checks are done on weight, height or age.
     */
    public static class UserProfiles {
        int weight;
        int height;
        int age;
        IPaceProtocal.Sex sex;

        public UserProfiles(int weight, int height, int age, IPaceProtocal.Sex sex) {
            this.weight = weight;
            this.height = height;
            this.age = age;
            this.sex = sex;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public IPaceProtocal.Sex getSex() {
            return sex;
        }

        public void setSex(IPaceProtocal.Sex sex) {
            this.sex = sex;
        }
    }

    /**
     * Three int clock values that fromParams copies into the time list unchanged, in the order
     * time, timezone, networkGmtTime.
     */
    public static class TimeSettings {
        int time;
        int timezone;
        int networkGmtTime;

        public TimeSettings(int time, int timezone, int networkGmtTime) {
            this.time = time;
            this.timezone = timezone;
            this.networkGmtTime = networkGmtTime;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getTimezone() {
            return timezone;
        }

        public void setTimezone(int timezone) {
            this.timezone = timezone;
        }

        public int getNetworkGmtTime() {
            return networkGmtTime;
        }

        public void setNetworkGmtTime(int networkGmtTime) {
            this.networkGmtTime = networkGmtTime;
        }
    }


}
